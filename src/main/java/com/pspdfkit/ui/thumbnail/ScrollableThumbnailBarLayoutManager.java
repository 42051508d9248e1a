/*
 * Lays out the thumbnail bar's items as a linear list and can scroll so that a page, or a two-page
 * spread, sits centred in the RecyclerView.
 */
package com.pspdfkit.ui.thumbnail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out the scrollable thumbnail bar's thumbnails in a row.
 */
public class ScrollableThumbnailBarLayoutManager extends LinearLayoutManager {
    public ScrollableThumbnailBarLayoutManager(Context context) {
        super(context);
    }

    /** Scrolls the page, or in dual-page mode its spread of two, to the middle of the list. */
    public void centerPage(int pageIndex, int itemTotalWidth, RecyclerView recyclerView, boolean dualPageMode) {
        // The offset places the item's left edge so the item sits in the middle. For example, a
        // list width of 1000 and an item width of 100 give (1000-100)/2 = 450. In dual-page mode
        // the width counts twice: (1000-200)/2 = 400, so the spread covers 400..600. The offset
        // turns negative when the items are wider than the list.
        scrollToPositionWithOffset(pageIndex, (recyclerView.getWidth() - itemTotalWidth * (dualPageMode ? 2 : 1)) / 2);
    }
}
