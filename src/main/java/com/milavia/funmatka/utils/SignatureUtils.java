/*
 * Hashes the timestamp joined to the body, with no separator between them, into the hex signature
 * that callers send with each request.
 */
package com.milavia.funmatka.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Request signing: lowercase hex SHA-256 of the UTF-8 bytes of timestamp + body. */
public final class SignatureUtils {
    private SignatureUtils() {
    }

    public static String sign(String timestamp, String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((timestamp + body).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x writes every byte as exactly two lowercase hex digits, negative bytes
                // included, e.g. 10 as 0a, so the 32-byte digest always yields 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
