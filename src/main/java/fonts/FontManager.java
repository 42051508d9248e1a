package fonts;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The font families every Android system has.
 */
public final class FontManager {
    private final List<FontItem> fonts = Collections.unmodifiableList(Arrays.asList(
            new FontItem("Sans Serif", Typeface.SANS_SERIF),
            new FontItem("Serif", Typeface.SERIF),
            new FontItem("Monospace", Typeface.MONOSPACE)));

    public List<FontItem> getAvailableFonts() {
        return fonts;
    }
}
