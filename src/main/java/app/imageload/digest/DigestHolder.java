/*
 * Wraps one SHA-256 MessageDigest per instance, so pooled users such as ItemFactory's items can
 * reuse it.
 */
package app.imageload.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A reusable SHA-256 digest.
 */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder() {
        try {
            // Every Java platform must provide SHA-256, so the checked exception is only wrapped.
            this.digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
