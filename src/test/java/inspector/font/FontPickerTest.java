/*
 * Exercises the inspector's pickers under Robolectric: the collapsed FontPickerView row, the
 * FontListView it opens inside a bound PropertyInspector, ItemPickerView line-end previews, the
 * fallback to the machine's first font, and state restore. Two shadows supply what Robolectric
 * lacks: MachineFonts makes SystemFonts report three font files written to the cache directory,
 * and FileFont lets each of those Font objects return its file. The tests expect the two Sans
 * files to give one font entry and Mono another. Every picker reports picks into the picked list
 * through its listener.
 */
package inspector.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.fonts.Font;
import android.graphics.fonts.SystemFonts;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import annotations2.LineEndType;
import app.resources.IdRes;
import com.belrozo.videobox.R;
import com.pspdfkit.internal.nf_2;
import fonts.FontItem;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowFont;
import propertyinspector.PropertyInspector;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FontPickerTest.MachineFonts.class, FontPickerTest.FileFont.class})
public class FontPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FontItem sans = new FontItem("Sans", Typeface.SANS_SERIF);
    private final FontItem serif = new FontItem("Serif", Typeface.SERIF);
    // An item with no typeface; lists and the picker show it through the italic string resource
    // instead of its plain name.
    private final FontItem missing = new FontItem("Gone", null);
    private final List<FontItem> picked = new ArrayList<>();

    /** The machine's fonts (Robolectric has no font set): two files of one family and one of another. */
    @Implements(SystemFonts.class)
    public static class MachineFonts {
        static final Map<Font, File> files = new IdentityHashMap<>(); // the stand-in fonts compare equal

        /**
         * Writes each file with its own name as content and builds a Font from it on every call;
         * the map's values let FileFont give back the file for a given Font object.
         */
        @Implementation
        protected static Set<Font> getAvailableFonts() throws IOException {
            for (String name : new String[] {"Sans-Bold.ttf", "Sans-Regular.ttf", "Mono.ttf"}) {
                File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
                Files.write(file.toPath(), name.getBytes());
                files.put(new Font.Builder(file).build(), file);
            }
            return files.keySet();
        }
    }

    /** Robolectric's fonts have no file. */
    @Implements(Font.class)
    public static class FileFont extends ShadowFont {
        @RealObject Font font;

        /**
         * Looks the real Font up by identity in the map, so a Font not built by MachineFonts gets
         * null.
         */
        @Implementation protected File getFile() { return MachineFonts.files.get(font); }
    }

    // Lays a view out at a fixed 480 by 960 pixels; the tests do this before reading or clicking
    // list rows.
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 960);
    }

    private static String label(View picker) {
        return ((TextView) picker.findViewById(IdRes.pspdf__text)).getText().toString();
    }

    @Test
    public void tapOpensFontListAndPickRelabelsRow() {
        FontPickerView picker = new FontPickerView(context, Arrays.asList(sans, serif), sans, picked::add);
        TextView row = picker.findViewById(IdRes.pspdf__text);
        assertEquals("Sans", label(picker));
        // Clicking before bindController has nowhere to show the list and must not throw.
        row.performClick(); // no controller yet
        PropertyInspector inspector = new PropertyInspector(context);
        picker.bindController(inspector);
        row.performClick();
        // The click puts fontList into the inspector as its visible detail view, under a title row
        // reading Font, starting at alpha 0 for the fade-in.
        assertSame(picker.fontList, inspector.getVisibleDetailView());
        assertSame(inspector, picker.fontList.getParent());
        assertEquals("Font", ((TextView) inspector.getChildAt(0)).getText().toString());
        assertEquals(0, picker.fontList.getAlpha(), 0); // fading in

        layOut(picker.fontList);
        // Child 1 is the Serif row; picking it relabels the row, sets its typeface and reports
        // serif exactly once.
        picker.fontList.getChildAt(1).performClick();
        assertEquals("Serif", label(picker));
        assertSame(Typeface.SERIF, row.getTypeface());
        assertEquals(Arrays.asList(serif), picked);
    }

    @Test
    public void fontListMarksActiveFontAndReportsTap() {
        FontListView list = new FontListView(context, Arrays.asList(sans, serif, missing), serif, picked::add);
        layOut(list);
        assertEquals(3, list.getChildCount());
        assertFalse(((Checkable) list.getChildAt(0)).isChecked());
        assertTrue(((Checkable) list.getChildAt(1)).isChecked());
        // Three rows for three items; only serif, the active font, is checked, and the item
        // without a typeface is labelled through the italic string.
        assertEquals(context.getString(R.string.pspdf__italic, "Gone"), ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(sans), picked);
        // After the tap sans is active; the list is laid out again before its rows are read.
        layOut(list);
        assertTrue(((Checkable) list.getChildAt(0)).isChecked());
        assertFalse(((Checkable) list.getChildAt(1)).isChecked());
    }

    // Draws the preview at a fixed 300 by 60 into a Canvas that only records the last path given
    // to drawPath, and returns that path's bounds.
    private static RectF drawnBounds(Drawable preview) {
        Path[] drawn = new Path[1];
        preview.setBounds(0, 0, 300, 60);
        preview.draw(new Canvas() {
            @Override public void drawPath(Path path, Paint paint) { drawn[0] = path; }
        });
        RectF bounds = new RectF();
        drawn[0].computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void itemPickerDrawsEachLineEndAndReportsPick() {
        List<Object> got = new ArrayList<>();
        List<LineEndType> types = Arrays.asList(LineEndType.NONE, LineEndType.CIRCLE, LineEndType.OPEN_ARROW);
        // The boolean selects the start side: with it, the same CIRCLE preview grows to the left
        // instead of the right. Child 0 of the item group is the title, so type i sits at child i
        // + 1.
        ItemPickerView end = new ItemPickerView(context, "End", types, LineEndType.CIRCLE, false, (view, type) -> got.add(type));
        ItemPickerView start = new ItemPickerView(context, "Start", types, LineEndType.NONE, true, null);
        ViewGroup items = (ViewGroup) end.getChildAt(0);
        assertEquals(4, items.getChildCount()); // title and one item per type
        assertTrue(items.getChildAt(2).isSelected());

        RectF none = drawnBounds(((ImageView) items.getChildAt(1)).getDrawable());
        RectF endCircle = drawnBounds(((ImageView) items.getChildAt(2)).getDrawable());
        RectF startCircle = drawnBounds(((ImageView) ((ViewGroup) start.getChildAt(0)).getChildAt(2)).getDrawable());
        // NONE draws a flat line of zero height; the circle extends past its right end for an end
        // picker and past its left end for a start picker.
        assertEquals(0, none.height(), 0.01);
        assertTrue(endCircle.height() > 0 && endCircle.right > none.right && endCircle.left == none.left);
        assertTrue(startCircle.left < none.left && startCircle.right == none.right);

        // Clicking OPEN_ARROW reports it and moves the selection off CIRCLE.
        items.getChildAt(3).performClick();
        assertEquals(Arrays.asList(LineEndType.OPEN_ARROW), got);
        assertTrue(items.getChildAt(3).isSelected());
        assertFalse(items.getChildAt(2).isSelected());
        ((ViewGroup) start.getChildAt(0)).getChildAt(2).performClick(); // no listener: ignored
    }

    @Test
    public void withoutActiveFontShowsFirstFontOfTheMachine() {
        // With no fonts and no active font, the label falls back to the machine's first font,
        // Mono, ahead of the single Sans entry; the picker's own list stays empty.
        FontPickerView picker = new FontPickerView(context, new ArrayList<>(), null, picked::add);
        List<FontItem> machine = nf_2.getFontManager().getAvailableFonts();
        assertEquals("Mono", label(picker));
        assertEquals(2, machine.size());
        assertEquals("Sans", machine.get(1).getName());
        assertTrue(shadowOf(machine.get(0).getTypeface()).getFontDescription().getFamilyName().endsWith("Mono.ttf"));
        assertTrue(picker.fonts.isEmpty());

        // An active font missing from the list is appended to the picker's copy, leaving the
        // caller's list at one item.
        List<FontItem> given = new ArrayList<>(Arrays.asList(sans));
        FontPickerView withMissing = new FontPickerView(context, given, missing, picked::add);
        assertEquals(Arrays.asList(sans, missing), withMissing.fonts);
        assertEquals(1, given.size());
        assertEquals(context.getString(R.string.pspdf__italic, "Gone"), label(withMissing));
    }

    @Test
    public void restoredStateReopensListWithoutAnimation() {
        FontPickerView picker = new FontPickerView(context, Arrays.asList(sans, serif), sans, picked::add);
        picker.bindController(new PropertyInspector(context));
        // expanded is false before the tap; the state saved after the tap is the one written to
        // the parcel.
        assertFalse(((FontPickerView.SavedState) picker.onSaveInstanceState()).expanded);
        picker.findViewById(IdRes.pspdf__text).performClick();
        Parcel parcel = Parcel.obtain();
        picker.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        FontPickerView again = new FontPickerView(context, Arrays.asList(sans, serif), sans, picked::add);
        PropertyInspector restored = new PropertyInspector(context);
        again.bindController(restored);
        // Restoring does not attach the list at once; it appears on the next pre-draw pass at full
        // alpha, without the fade-in a tap uses.
        again.onRestoreInstanceState(FontPickerView.SavedState.CREATOR.createFromParcel(parcel));
        assertNull(restored.getVisibleDetailView());
        again.getViewTreeObserver().dispatchOnPreDraw();
        assertSame(again.fontList, restored.getVisibleDetailView());
        assertEquals(1, again.fontList.getAlpha(), 0);
    }
}
