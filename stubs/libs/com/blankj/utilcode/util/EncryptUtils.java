// Replacement for AndroidUtilCode's EncryptUtils: the SHA-256 digest as upper-case hex.
package com.blankj.utilcode.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {
    public static String encryptSHA256ToString(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            // A null string throws here; the library returns an empty string.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
