/*
 * Immutable record that StaticThumbnailBarLayout makes for each placed thumbnail; the left edge is
 * in pixels from the row's start.
 */
package com.pspdfkit.internal;

import com.pspdfkit.utils.Size;

/**
 * One page in the static thumbnail bar's row: its page, its left edge in the row and its size.
 */
public final class StaticThumbnailBarItem {
    private final int pageIndex;
    private final int left;
    /**
     * The thumbnail's width and height, as the layout computed them from the style.
     */
    private final Size size;

    StaticThumbnailBarItem(int pageIndex, int left, Size size) {
        this.pageIndex = pageIndex;
        this.left = left;
        this.size = size;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getLeft() {
        return left;
    }

    public Size getSize() {
        return size;
    }
}
