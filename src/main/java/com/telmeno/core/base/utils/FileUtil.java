/*
 * Compresses a byte array to GZIP and expands GZIP bytes back into UTF-8 text, both entirely in
 * memory.
 */
package com.telmeno.core.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    public static byte[] getGZIPBytes(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the GZIP stream before toByteArray runs, which writes the GZIP
        // trailer. Reading out inside the block would return incomplete data.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // Only a memory stream is written, so an IOException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static String getUnZipString(byte[] data) throws IOException {
        // Input that is not GZIP fails here with an IOException, which reaches the caller.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole output at once, so multibyte characters split across buffer reads
            // stay intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
