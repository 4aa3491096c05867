/*
 * Groups shared key strings, each decoded once when the interface is first initialized.
 */
package unnamed;

public interface Constants {
    interface Keys {
        String text2 = StringDecoder.decode("");
        String text4 = StringDecoder.decode("");
        String text1 = StringDecoder.decode("");
        String text3 = StringDecoder.decode("");
    }
}
