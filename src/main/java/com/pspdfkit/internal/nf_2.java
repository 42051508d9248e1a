package com.pspdfkit.internal;

import android.os.Process;

import fonts.FontManager;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Shared services.
 */
public final class nf_2 {
    private static final License LICENSE = new License();
    private static FontManager fontManager;
    private static final Threads THREADS = new Threads();

    private nf_2() {}

    /** The licence in force. */
    public static License j() {
        return LICENSE;
    }

    public static synchronized FontManager t() {
        if (fontManager == null) {
            fontManager = new FontManager();
        }
        return fontManager;
    }

    /** The background threads. */
    public static Threads u() {
        return THREADS;
    }

    /** Background schedulers, one per thread priority. */
    public static final class Threads {
        private final Map<Integer, Scheduler> schedulers = new HashMap<>();

        Threads() {}

        /** A scheduler whose daemon threads run at the given {@link Process} thread priority. */
        public synchronized Scheduler a(int priority) {
            return schedulers.computeIfAbsent(priority, p -> Schedulers.from(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(() -> {
                    Process.setThreadPriority(p);
                    task.run();
                });
                thread.setDaemon(true);
                return thread;
            })));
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
