package permissions;

/**
 * What the document allows its reader to do.
 */
public enum DocumentPermission {
    /** Copying or otherwise extracting its text and images. */
    EXTRACT
}
