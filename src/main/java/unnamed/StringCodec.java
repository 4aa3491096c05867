package unnamed;

/** A reversible text encoding with a secret key (XorCodec). */
public interface StringCodec {
    boolean isTooLong(String s, String secretKey);

    String decode(String s, String secretKey);

    String encode(String s, String secretKey);
}
