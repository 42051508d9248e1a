/*
 * Immutable holder of one resource id string, with no checks on it.
 */
package icons;

/**
 * The file embedded behind a file annotation, named by its resource id.
 */
public final class FileIcon {
    public final String resourceId;

    public FileIcon(String resourceId) {
        this.resourceId = resourceId;
    }
}
