/*
 * Builds the font list once, when a FontManager is created, and hands the same unmodifiable list
 * to every caller. Families are keyed in a sorted map, so the list comes out in name order.
 */
package fonts;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontStyle;
import android.graphics.fonts.SystemFonts;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fonts the machine has, one per family (a font file's name up to its first '-' or '.'), from its regular file where it
 * has one. Before API 29, or where the system lists none, the font families every Android system has.
 */
public final class FontManager {
    private final List<FontItem> fonts = systemFonts();

    public List<FontItem> getAvailableFonts() {
        return fonts;
    }

    private static List<FontItem> systemFonts() {
        final Map<String, File> files = new TreeMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (Font font : SystemFonts.getAvailableFonts()) {
                final File file = font.getFile();
                // The family is the file name cut at its first '-' or '.', so Roboto-Regular.ttf
                // and Roboto-Bold.ttf both give Roboto.
                final String family = file != null ? file.getName().split("[-.]")[0] : null;
                // A family's first file is kept until a file with the default style, normal weight
                // and upright, replaces it.
                if (family != null && (!files.containsKey(family) || font.getStyle().equals(new FontStyle()))) {
                    files.put(family, file);
                }
            }
        }
        if (files.isEmpty()) {
            return Collections.unmodifiableList(Arrays.asList(
                    new FontItem("Sans Serif", Typeface.SANS_SERIF),
                    new FontItem("Serif", Typeface.SERIF),
                    new FontItem("Monospace", Typeface.MONOSPACE)));
        }
        final List<FontItem> fonts = new ArrayList<>();
        for (Map.Entry<String, File> family : files.entrySet()) {
            // Each chosen file is loaded as a typeface here, once per family.
            fonts.add(new FontItem(family.getKey(), Typeface.createFromFile(family.getValue())));
        }
        return Collections.unmodifiableList(fonts);
    }
}
