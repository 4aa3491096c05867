/*
 * Holds one fixed string and returns it through the ValueProvider type.
 */
package unnamed;

public class StringWrapper implements ValueProvider {
    private final String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
