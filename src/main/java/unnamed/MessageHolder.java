/*
 * Holds one public, mutable message string; each constructor sets only the message.
 */
package unnamed;

public class MessageHolder {
    public String message;

    static {
        new MessageHolder(null);
    }

    public MessageHolder(String message) {
        this(message, null, null);
    }

    public String getMessage() {
        return this.message;
    }

    public MessageHolder(String message, Object[] key, Throwable throwable) {
        this.message = message;
    }
}
