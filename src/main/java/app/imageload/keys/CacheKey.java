package app.imageload.keys;

import java.security.MessageDigest;

/**
 * A cache key: adds its identifying bytes to a digest. Implementations define equals and hashCode.
 */
public interface CacheKey {
    void updateDigest(MessageDigest digest);
}
