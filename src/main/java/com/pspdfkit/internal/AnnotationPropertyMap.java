/*
 * Stores annotation properties under int keys in a HashMap guarded by this object's lock. Its
 * typed reads return null or the caller's default instead of failing on a missing or mistyped
 * value. Copying goes through copy, which rebuilds lists, sets, maps, points and rects so that two
 * stores share none of them.
 */
package com.pspdfkit.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The property store of an annotation: values by numeric key. A null value removes the key.
 */
public final class AnnotationPropertyMap {
    private final Map<Integer, Object> values;

    public AnnotationPropertyMap() {
        values = new HashMap<>();
    }

    /** An independent copy of another store: its lists (nested too), points, rects, sets and maps are copied. */
    public AnnotationPropertyMap(AnnotationPropertyMap other) {
        values = new HashMap<>();
        // Locks the source so it cannot change while its entries are read.
        synchronized (other) {
            for (Map.Entry<Integer, Object> value : other.values.entrySet()) {
                values.put(value.getKey(), copy(value.getValue()));
            }
        }
    }

    /** Replaces all values by copies of those of another store. */
    public synchronized void setAll(AnnotationPropertyMap other) {
        values.clear();
        values.putAll(new AnnotationPropertyMap(other).values);
    }

    /**
     * The order of the branches matters: EnumSet is tested before Set, so it stays an EnumSet
     * through clone instead of becoming a LinkedHashSet. Lists come back as ArrayList and other
     * sets as LinkedHashSet in their iteration order. Maps come back as LinkedHashMap with the
     * same keys and copied values. Anything else, such as strings, numbers or bitmaps, is shared.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) {
        if (value instanceof PointF) {
            return new PointF(((PointF) value).x, ((PointF) value).y);
        } else if (value instanceof RectF) {
            return new RectF((RectF) value);
        } else if (value instanceof EnumSet) {
            return ((EnumSet) value).clone();
        } else if (value instanceof List || value instanceof Set) {
            final List<Object> items = new ArrayList<>();
            for (Object item : (Iterable<?>) value) {
                items.add(copy(item));
            }
            return value instanceof List ? items : new LinkedHashSet<>(items);
        } else if (value instanceof Map) {
            final Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    public synchronized void set(int key, Object value) {
        // A null value deletes the key, so later reads of it give null or the default.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** The value under key if it is of the given type, else null. */
    public synchronized <T> T get(int key, Class<T> type) {
        final Object value = values.get(key);
        // A missing key and a value of another type both give null. For example, an Integer stored
        // under k gives null for get(k, String.class).
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public <T> T get(int key, Class<T> type, T defaultValue) {
        final T value = get(key, type);
        return value != null ? value : defaultValue;
    }

    public int get(int key, int defaultValue) {
        // Any Number is accepted and narrowed: a Float 2.7 stored under k gives 2 here, and an
        // Integer 3 gives 3.0 from the float overload.
        final Number value = get(key, Number.class);
        return value != null ? value.intValue() : defaultValue;
    }

    public float get(int key, float defaultValue) {
        final Number value = get(key, Number.class);
        return value != null ? value.floatValue() : defaultValue;
    }

    public String getString(int key) {
        return get(key, String.class);
    }

    public boolean get(int key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }
}
