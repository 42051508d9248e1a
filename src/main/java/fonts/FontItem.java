/*
 * Pairs a display name with the typeface as given; nothing is checked, so callers must handle a
 * null typeface.
 */
package fonts;

import android.graphics.Typeface;

/**
 * A font by name. The typeface is null for a font that is known but not loaded.
 */
public class FontItem {
    private final String name;
    private final Typeface typeface;

    public FontItem(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
