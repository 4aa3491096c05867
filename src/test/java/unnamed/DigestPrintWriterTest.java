/*
 * Writes the same text once as a String and once as a char array, then checks both the output
 * bytes and the SHA-256 digest against the default-charset encoding of the text written twice.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/** The writer's digest is that of the bytes it writes. */
public class DigestPrintWriterTest {
    @Test
    public void theDigestIsThatOfTheWrittenText() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        DigestPrintWriter writer = new DigestPrintWriter(out, digest, null);
        writer.write("壁纸");
        writer.write("壁纸".toCharArray());
        // Flushing first makes the written bytes reach out before they are compared.
        writer.flush();
        byte[] written = "壁纸壁纸".getBytes(Charset.defaultCharset());
        assertArrayEquals(written, out.toByteArray());
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(written), digest.digest());
    }
}
