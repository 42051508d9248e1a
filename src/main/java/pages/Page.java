/*
 * Immutable pair of a size and an optional source item. The item is null when the new page dialog
 * had no items to choose from.
 */
package pages;

import androidx.annotation.Nullable;

import com.pspdfkit.utils.Size;

import pagecreation.PageItem;

/**
 * A new page to insert into a document: its size and the item it was made from.
 */
public final class Page {
    public final Size pageSize;
    @Nullable public final PageItem pageItem;

    public Page(Size pageSize, @Nullable PageItem pageItem) {
        this.pageSize = pageSize;
        this.pageItem = pageItem;
    }
}
