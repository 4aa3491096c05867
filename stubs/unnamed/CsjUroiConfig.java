// Stand-in for the init config of the Pangle (CSJ) UROI statistics SDK (com.bytedance.uroi), which Maven Central does not serve.
package unnamed;

public class CsjUroiConfig {
    public CsjUroiConfig(String appId, String channel) {
    }
}
