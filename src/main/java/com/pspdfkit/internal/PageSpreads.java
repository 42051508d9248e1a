/*
 * Decides where spreads start by page parity alone; a single first page shifts the pairing by one.
 */
package com.pspdfkit.internal;

/**
 * Page spreads: where pages are shown two by two, the pairs are (0, 1), (2, 3)... or, with the first page alone,
 * 0, then (1, 2), (3, 4)...
 */
public final class PageSpreads {
    private PageSpreads() {}

    /** Whether the page opens its spread. Every caller passes false as the last argument; it changes nothing here. */
    public static boolean opensSpread(int pageIndex, boolean firstPageSingle, boolean unused) {
        // With the first page single, index 3 opens (3, 4); without it, index 3 closes (2, 3).
        return firstPageSingle ? pageIndex == 0 || pageIndex % 2 == 1 : pageIndex % 2 == 0;
    }
}
