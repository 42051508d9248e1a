package com.pspdfkit.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The property store of an annotation: values by numeric key. A null value removes the key.
 */
public final class i1_2 {
    private final Map<Integer, Object> values;

    public i1_2() {
        values = new HashMap<>();
    }

    /** A copy of another store. Values are shared; setters replace them, so the stores stay apart. */
    public i1_2(i1_2 other) {
        values = new HashMap<>(other.values);
    }

    /** Replaces all values by those of another store. */
    public synchronized void setAll(i1_2 other) {
        values.clear();
        values.putAll(other.values);
    }

    public synchronized void a(int key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** The value under key if it is of the given type, else null. */
    public synchronized <T> T a(int key, Class<T> type) {
        final Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public <T> T a(int key, Class<T> type, T defaultValue) {
        final T value = a(key, type);
        return value != null ? value : defaultValue;
    }

    public int a(int key, int defaultValue) {
        final Number value = a(key, Number.class);
        return value != null ? value.intValue() : defaultValue;
    }

    public float a(int key, float defaultValue) {
        final Number value = a(key, Number.class);
        return value != null ? value.floatValue() : defaultValue;
    }

    public String d(int key) {
        return a(key, String.class);
    }

    public void set(int key, Object value) {
        a(key, value);
    }

    public int get(int key, int defaultValue) {
        return a(key, defaultValue);
    }

    public boolean get(int key, boolean defaultValue) {
        return a(key, Boolean.class, defaultValue);
    }

    public String getString(int key) {
        return d(key);
    }
}
