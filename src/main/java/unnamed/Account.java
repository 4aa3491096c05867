package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** How the app hides the device's ids in its request headers: XOR-Base64 (XorCodec) or AES. */
public final class Account {
    private static final Account INSTANCE = new Account();
    private final XorCodec codec = new XorCodec();

    private Account() {
    }

    public static Account getInstance() {
        return INSTANCE;
    }

    public String encode(String text, String secretKey) {
        return codec.encode(text, secretKey);
    }

    /** AES of the text with the key and IV, in the given transformation (e.g. AES/CBC/PKCS5Padding), Base64. */
    public String encrypt(String text, String key, String iv, String transformation) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }
}
