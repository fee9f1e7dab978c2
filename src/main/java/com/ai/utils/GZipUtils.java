/*
 * Wraps a byte array in a gzip stream held in memory and unwraps it again. The output of compress
 * is the input decompress expects.
 */
package com.ai.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing finishes the deflater and writes the gzip trailer. Reading out before this step
        // would give a truncated stream.
        gzip.close();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the data, which ends the loop. Each pass copies only the n
        // bytes actually read.
        while ((n = gzip.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        gzip.close();
        return out.toByteArray();
    }
}
