// Stand-in for the reporter of the Pangle (CSJ) UROI statistics SDK (com.bytedance.uroi), which Maven Central does not serve.
package unnamed;

public class UroiReporter {
    public static void report(UroiEvent event) {
    }
}
