/*
 * Reads and writes whole files as UTF-8 text, computes a file's MD5 hex digest and creates
 * directories. readStringFromFile and getFileMD5 both read in 8 KB chunks. readAll closes the
 * stream it is given, so the caller hands over ownership. The string helpers print failures and
 * swallow them, while getFileMD5 throws.
 */
package com.erp.service.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件读写工具。The string helpers return "" or do nothing when the file cannot be read or written.
 */
public class IOHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String readStringFromFile(String path) {
        try {
            // readAll closes the file stream, even when reading fails.
            return new String(readAll(new FileInputStream(path)), UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            // An empty file also yields "", so callers cannot tell an empty file from a failed
            // read.
            return "";
        }
    }

    public static void writeStringToFile(String path, String content) {
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(path);
            try {
                // The whole content is encoded in memory first, and it replaces any existing file
                // contents.
                out.write(content.getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's MD5 as 32 lower-case hex digits. */
    public static String getFileMD5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking turns a signed byte such as -1 into 255, printed "ff". %02x pads to two
                // digits, so 10 becomes "0a" and the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wraps the missing-algorithm case so that callers handle only IOException.
            throw new IOException(e);
        }
    }

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs creates any missing parent directories as well.
            dir.mkdirs();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
