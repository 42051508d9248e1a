/*
 * Immutable holder whose name is the row label in the new page dialog.
 */
package pagecreation;

/**
 * An item offered when a new page is made, such as a page pattern, shown under its name.
 */
public final class PageItem {
    public final String name;

    public PageItem(String name) {
        this.name = name;
    }
}
