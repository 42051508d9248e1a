/*
 * Wraps one private SharedPreferences file. It stores a colour int and a float thickness for each
 * tool and variant, under string keys built by key. A read falls back to a default when nothing
 * was stored: a per-tool colour, or one shared thickness. Writes use apply, so they reach disk in
 * the background, while a read right after already sees the new value.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.ColorInt;

import annotationtools.AnnotationTool;
import creation.AnnotationToolVariant;

/** The colour and line thickness that each tool (and variant) creates annotations with, kept across runs. */
public final class AnnotationPreferences {
    private static final float DEFAULT_THICKNESS = 5f;

    private final SharedPreferences preferences;

    private AnnotationPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call creates a new wrapper, but all of them use the same file by name.
     */
    public static AnnotationPreferences get(Context context) {
        return new AnnotationPreferences(context.getSharedPreferences("annotation_preferences", Context.MODE_PRIVATE));
    }

    @ColorInt
    public int getColor(AnnotationTool tool, AnnotationToolVariant variant) {
        return preferences.getInt(key(tool, variant, "color"), defaultColor(tool));
    }

    public void setColor(AnnotationTool tool, AnnotationToolVariant variant, @ColorInt int color) {
        preferences.edit().putInt(key(tool, variant, "color"), color).apply();
    }

    public float getThickness(AnnotationTool tool, AnnotationToolVariant variant) {
        return preferences.getFloat(key(tool, variant, "thickness"), DEFAULT_THICKNESS);
    }

    public void setThickness(AnnotationTool tool, AnnotationToolVariant variant, float thickness) {
        preferences.edit().putFloat(key(tool, variant, "thickness"), thickness).apply();
    }

    private static String key(AnnotationTool tool, AnnotationToolVariant variant, String property) {
        // Example: HIGHLIGHT, a variant named "pen" and "color" give "HIGHLIGHT/pen/color".
        return tool.name() + "/" + variant.name + "/" + property;
    }

    @ColorInt
    private static int defaultColor(AnnotationTool tool) {
        // HIGHLIGHT, NOTE and INK/FREETEXT have their own defaults; every other tool shares the
        // last one.
        switch (tool) {
            case HIGHLIGHT:
                return 0xffffeb3b;
            case NOTE:
                return 0xffff9800;
            case INK:
            case FREETEXT:
                return 0xff2196f3;
            default:
                return 0xfff44336;
        }
    }
}
