/*
 * Mutable holder of two public strings; the no-argument constructor leaves both null.
 */
package unnamed;

public class Pair3 {

    public String first;

    public String second;

    public Pair3() {

    }

    public Pair3(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
