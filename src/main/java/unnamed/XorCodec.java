/*
 * XORs a string's UTF-8 bytes with the key's characters, repeating the key, then Base64-encodes
 * them with flag 2; decoding reverses this, as XOR with the same key restores the bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class XorCodec implements StringCodec {


    private static byte[] xor(byte[] input, String password) {

        // The array is changed in place; a 5-byte input with a 2-character key uses key positions
        // 0, 1, 0, 1, 0, and only each character's low 8 bits count.
        final int plen = password.length();
        final int ilen = input.length;


        int pos = 0;
        for (int offset = 0; offset < ilen; offset++, pos++) {
            if (pos >= plen) {
                pos = 0;
            }
            input[offset] ^= password.charAt(pos);
        }
        return input;
    }


    @Override
    public boolean isTooLong(String s, String secretKey) {
        // Estimates the encoded length as four thirds of the character count: 49152 characters
        // give 65536 and count as too long, 49151 give 65534.
        return s != null && s.length() * 4 / 3 >= 65535;
    }

    @Override
    public String decode(String s, String secretKey) {
        String xor;
        try {
            xor = new String(xor(Base64Util.decode(s, 2), secretKey), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            xor = new String(xor(Base64Util.decode(s, 2), secretKey));
        }
        return xor;
    }

    @Override
    public String encode(String s, String secretKey) {
        String enc;
        try {
            enc = new String(Base64Util.encode(xor(s.getBytes("UTF-8"), secretKey), 2));
        } catch (UnsupportedEncodingException e) {
            enc = new String(Base64Util.encode(xor(s.getBytes(), secretKey), 2));
        }

        return enc;
    }

    private static final String CHARSET_NAME = "UTF-8";
}
