package engine;

/**
 * A loaded resource.
 */
public interface ResourceRef {
    Object get();
}
