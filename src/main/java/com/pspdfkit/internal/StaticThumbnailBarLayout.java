/*
 * Picks which pages the static bar shows and where each one sits. configure must be called before
 * layout, because layout reads the style and flags it stores. layout groups the pages into spreads
 * and tries ever fewer evenly spaced spreads until the row fits, leaving the result in the items
 * list through place. getItems and getPages read that list as the last layout left it.
 */
package com.pspdfkit.internal;

import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import document.Document;

/**
 * The row of the static thumbnail bar: as many pages as fit its width, spread evenly over the document from the first
 * page to the last. In dual-page mode it shows whole spreads, their pages side by side; with right-edge binding the row
 * runs from right to left.
 */
public final class StaticThumbnailBarLayout {
    private final Document document;
    private final List<StaticThumbnailBarItem> items = new ArrayList<>();
    private int pageSpacing;
    private boolean dualPageMode;
    private boolean rightEdgeBinding;
    private boolean firstPageSingle;
    private StaticThumbnailBarStyle style;

    public StaticThumbnailBarLayout(Document document) {
        this.document = document;
    }

    public void configure(int pageSpacing, boolean dualPageMode, boolean rightEdgeBinding, boolean firstPageSingle, StaticThumbnailBarStyle style) {
        this.pageSpacing = pageSpacing;
        this.dualPageMode = dualPageMode;
        this.rightEdgeBinding = rightEdgeBinding;
        this.firstPageSingle = firstPageSingle;
        this.style = style;
    }

    /** Chooses the pages for a row of the given width, at least the first page (or spread). */
    public void layout(int width) {
        // Outside dual-page mode every page is its own spread; in it, a new group starts whenever
        // PageSpreads.opensSpread says so.
        final List<List<Integer>> spreads = new ArrayList<>();
        for (int page = 0; page < document.getPageCount(); page++) {
            if (spreads.isEmpty() || !dualPageMode || PageSpreads.opensSpread(page, firstPageSingle, false)) {
                spreads.add(new ArrayList<>());
            }
            spreads.get(spreads.size() - 1).add(page);
        }
        List<List<Integer>> shown = spreads;
        // Tries all spreads first, then one fewer each round; if none fits, the last round (one
        // spread) stands. An empty document skips the loop and shows nothing.
        for (int count = spreads.size(); count > 0; count--) {
            shown = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // The first and last spreads are always kept and the rest evenly spaced: for 10
                // spreads and a count of 4 the indices are 0, 3, 6 and 9.
                shown.add(spreads.get(count == 1 ? 0 : Math.round(i * (spreads.size() - 1f) / (count - 1))));
            }
            if (place(shown) <= width) {
                break;
            }
        }
        // Reversing comes after fitting, as it leaves the row's width unchanged; the pages inside
        // each spread are reversed too.
        if (rightEdgeBinding) {
            Collections.reverse(shown);
            for (List<Integer> spread : shown) {
                Collections.reverse(spread);
            }
        }
        // Placed again so the items' left edges follow the final, possibly reversed, order.
        place(shown);
    }

    /** Lays the spreads out from the left into the items, and returns the row's width. */
    private int place(List<List<Integer>> spreads) {
        // Every call rebuilds the items, so trial placements during fitting overwrite one another.
        items.clear();
        int left = 0;
        for (List<Integer> spread : spreads) {
            // Spacing goes only between spreads; the pages of one spread touch.
            left += items.isEmpty() ? 0 : pageSpacing;
            for (int page : spread) {
                final Size size = getThumbnailSize(page);
                items.add(new StaticThumbnailBarItem(page, left, size));
                // The width is truncated to whole pixels, and the row width is the sum of these.
                left += (int) size.width;
            }
        }
        return left;
    }

    /** The items, from left to right. */
    public List<StaticThumbnailBarItem> getItems() {
        return items;
    }

    /** The items' pages, from left to right, in a new list. */
    public List<Integer> getPages() {
        final List<Integer> pages = new ArrayList<>();
        for (StaticThumbnailBarItem item : items) {
            pages.add(item.getPageIndex());
        }
        return pages;
    }

    /** The thumbnail size of a page. */
    public Size getThumbnailSize(int pageIndex) {
        if (!style.usePageAspectRatio) {
            return new Size(style.thumbnailWidth, style.thumbnailHeight);
        }
        final Size page = document.getPageSize(pageIndex);
        // Height stays fixed and width follows the page: a 600 by 800 page at height 100 gives
        // width 75.
        return new Size(style.thumbnailHeight * page.width / page.height, style.thumbnailHeight);
    }
}
