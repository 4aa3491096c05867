/*
 * Holds eight string constants, each set once from StringDecoder.decode when the interface is
 * first initialized.
 */
package unnamed;

public interface StringConstants {
    String constantA = StringDecoder.decode("");
    String constantB = StringDecoder.decode("");
    String constantC = StringDecoder.decode("");
    String constantD = StringDecoder.decode("");
    String constantE = StringDecoder.decode("");
    String constantF = StringDecoder.decode("");
    String constantG = StringDecoder.decode("");
    String constantH = StringDecoder.decode("");
}
