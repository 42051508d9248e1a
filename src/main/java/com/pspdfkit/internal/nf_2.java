/*
 * Holds app-wide services in static fields: a licence object, a font manager made on first use,
 * background schedulers per priority and a pool of reusable bitmaps. All but the font manager
 * exist from class load, and every accessor returns the same instance each time. The scheduler map
 * and the bitmap pool each lock their own object, so both can be used from any thread.
 */
package com.pspdfkit.internal;

import android.graphics.Bitmap;
import android.os.Process;

import androidx.annotation.Nullable;

import fonts.FontManager;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Shared services.
 */
public final class nf_2 {
    private static final License LICENSE = new License();
    private static FontManager fontManager;
    private static final Threads THREADS = new Threads();
    private static final Bitmaps BITMAPS = new Bitmaps();

    private nf_2() {}

    /** The licence in force. */
    public static License j() {
        return LICENSE;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single manager.
     */
    public static synchronized FontManager getFontManager() {
        if (fontManager == null) {
            fontManager = new FontManager();
        }
        return fontManager;
    }

    /** The background threads. */
    public static Threads getThreads() {
        return THREADS;
    }

    /** Bitmaps for reuse. */
    public static Bitmaps getBitmaps() {
        return BITMAPS;
    }

    /** Background schedulers, one per thread priority. */
    public static final class Threads {
        private final Map<Integer, Scheduler> schedulers = new HashMap<>();

        Threads() {}

        /** A scheduler whose daemon threads run at the given {@link Process} thread priority. */
        public synchronized Scheduler getScheduler(int priority) {
            // One cached pool per priority, made on the first request and reused afterwards; its
            // threads are daemons, so they don't keep the JVM from exiting.
            return schedulers.computeIfAbsent(priority, p -> Schedulers.from(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(() -> {
                    // Set inside the new thread, because setThreadPriority applies to the calling
                    // thread.
                    Process.setThreadPriority(p);
                    task.run();
                });
                thread.setDaemon(true);
                return thread;
            })));
        }

        /** The scheduler for background work. */
        public Scheduler getBackgroundScheduler() {
            return getScheduler(Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

    /** Bitmaps handed back after use, kept for the next of the same size. */
    public static final class Bitmaps {
        private static final int MAX_KEPT = 32;
        private final List<Bitmap> kept = new ArrayList<>();

        Bitmaps() {}

        /** A kept bitmap of this size, or a new one. */
        public synchronized Bitmap obtain(int width, int height) {
            // Only an exact size match is taken, and it leaves the pool, so one bitmap goes to one
            // caller at a time.
            for (Iterator<Bitmap> it = kept.iterator(); it.hasNext(); ) {
                final Bitmap bitmap = it.next();
                if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                    it.remove();
                    return bitmap;
                }
            }
            // With no match, a new ARGB_8888 bitmap is made.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        /** Hands a bitmap back; null is ignored. It isn't recycled, since a view may still show it. */
        public synchronized void release(@Nullable Bitmap bitmap) {
            // A bitmap already kept, or one that arrives when 32 are kept, is simply dropped.
            if (bitmap != null && kept.size() < MAX_KEPT && !kept.contains(bitmap)) {
                kept.add(bitmap);
            }
        }
    }

    /** The licensed features. No key is issued here, so no licensed feature is granted. */
    public static final class License {
        License() {}

        /** Whether redaction is licensed: never. */
        public boolean o() {
            return false;
        }
    }
}
