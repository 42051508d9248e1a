package inspector.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import propertyinspector.InspectorController;
import propertyinspector.PropertyInspectorView;

@RunWith(RobolectricTestRunner.class)
public class FontPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FontItem sans = new FontItem("Sans", Typeface.SANS_SERIF);
    private final FontItem serif = new FontItem("Serif", Typeface.SERIF);
    private final FontItem missing = new FontItem("Gone", null);
    private final List<FontItem> picked = new ArrayList<>();

    static class Controller implements InspectorController {
        PropertyInspectorView detail;
        String title;
        boolean animate;

        @Override public PropertyInspectorView getVisibleDetailView() { return detail; }

        @Override public void showDetailView(PropertyInspectorView detail, String title, boolean animate) {
            this.detail = detail;
            this.title = title;
            this.animate = animate;
        }
    }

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
        row.performClick(); // no controller yet
        Controller controller = new Controller();
        picker.bindController(controller);
        row.performClick();
        assertSame(picker.fontList, controller.detail);
        assertEquals("Font", controller.title);
        assertTrue(controller.animate);

        layOut(picker.fontList);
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
        assertEquals(context.getString(R.string.pspdf__italic, "Gone"), ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(sans), picked);
        layOut(list);
        assertTrue(((Checkable) list.getChildAt(0)).isChecked());
        assertFalse(((Checkable) list.getChildAt(1)).isChecked());
    }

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
        ItemPickerView end = new ItemPickerView(context, "End", types, LineEndType.CIRCLE, false, (view, type) -> got.add(type));
        ItemPickerView start = new ItemPickerView(context, "Start", types, LineEndType.NONE, true, null);
        ViewGroup items = (ViewGroup) end.getChildAt(0);
        assertEquals(4, items.getChildCount()); // title and one item per type
        assertTrue(items.getChildAt(2).isSelected());

        RectF none = drawnBounds(((ImageView) items.getChildAt(1)).getDrawable());
        RectF endCircle = drawnBounds(((ImageView) items.getChildAt(2)).getDrawable());
        RectF startCircle = drawnBounds(((ImageView) ((ViewGroup) start.getChildAt(0)).getChildAt(2)).getDrawable());
        assertEquals(0, none.height(), 0.01);
        assertTrue(endCircle.height() > 0 && endCircle.right > none.right && endCircle.left == none.left);
        assertTrue(startCircle.left < none.left && startCircle.right == none.right);

        items.getChildAt(3).performClick();
        assertEquals(Arrays.asList(LineEndType.OPEN_ARROW), got);
        assertTrue(items.getChildAt(3).isSelected());
        assertFalse(items.getChildAt(2).isSelected());
        ((ViewGroup) start.getChildAt(0)).getChildAt(2).performClick(); // no listener: ignored
    }

    @Test
    public void withoutActiveFontShowsFirstAvailableFont() {
        FontPickerView picker = new FontPickerView(context, new ArrayList<>(), null, picked::add);
        assertEquals(nf_2.t().getAvailableFonts().get(0).getName(), label(picker));
        assertTrue(picker.fonts.isEmpty());

        List<FontItem> given = new ArrayList<>(Arrays.asList(sans));
        FontPickerView withMissing = new FontPickerView(context, given, missing, picked::add);
        assertEquals(Arrays.asList(sans, missing), withMissing.fonts);
        assertEquals(1, given.size());
        assertEquals(context.getString(R.string.pspdf__italic, "Gone"), label(withMissing));
    }

    @Test
    public void restoredStateReopensListWithoutAnimation() {
        FontPickerView picker = new FontPickerView(context, Arrays.asList(sans, serif), sans, picked::add);
        Controller controller = new Controller();
        picker.bindController(controller);
        assertFalse(((FontPickerView.SavedState) picker.onSaveInstanceState()).expanded);
        picker.findViewById(IdRes.pspdf__text).performClick();
        Parcel parcel = Parcel.obtain();
        picker.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        FontPickerView again = new FontPickerView(context, Arrays.asList(sans, serif), sans, picked::add);
        Controller restored = new Controller();
        again.bindController(restored);
        again.onRestoreInstanceState(FontPickerView.SavedState.CREATOR.createFromParcel(parcel));
        assertNull(restored.detail);
        again.getViewTreeObserver().dispatchOnPreDraw();
        assertSame(again.fontList, restored.detail);
        assertFalse(restored.animate);
    }
}
