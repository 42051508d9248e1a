/*
 * Offers a choice of line-end types as icons, each drawn as a small line preview that shows the
 * type at one end of the line only. The isStart flag decides whether the type appears at the
 * line's start or its end, and NONE is drawn at the other end. Each icon's value is the line-end
 * type itself. A pick goes to the listener together with this view.
 */
package inspector.font;

import android.content.Context;
import android.util.TypedValue;

import annotations2.LineEndType;

import com.pspdfkit.internal.InspectorTheme;
import com.pspdfkit.internal.LineEndPreviewDrawable;
import com.pspdfkit.internal.views.inspector.views.IconPickerView;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends IconPickerView<LineEndType> {
    public ItemPickedListener listener;

    public interface ItemPickedListener {
        void onItemPicked(ItemPickerView itemPickerView, LineEndType lineEndType);
    }

    public ItemPickerView(Context context, String title, List<LineEndType> selectionList, LineEndType selectedItem, boolean isStart, ItemPickedListener listener) {
        super(context, title, createItems(context, selectionList, isStart), selectedItem);
        this.listener = listener;
    }

    /**
     * Static so that it can run inside the super constructor call, before any instance field
     * exists. It builds one item per entry in the list, in the same order.
     */
    public static List<IconPickerView.Item<LineEndType>> createItems(Context context, List<LineEndType> selectionList, boolean isStart) {
        List<IconPickerView.Item<LineEndType>> result = new ArrayList<>();
        InspectorTheme theme = InspectorTheme.fromContext(context);
        // Converts 2dp to pixels and drops the fraction: at a density of 2.625 this gives 5.25,
        // which becomes 5.0.
        float strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics());
        int color = theme.getIconColor();
        for (LineEndType lineEndType : selectionList) {
            // When isStart is true, the type is drawn at the start and NONE at the end; when it is
            // false, the two are swapped.
            result.add(new IconPickerView.Item<>(new LineEndPreviewDrawable(context, color, strokeWidth, LinePreviewStyle.DEFAULT, isStart ? lineEndType : LineEndType.NONE, isStart ? LineEndType.NONE : lineEndType), lineEndType));
        }
        return result;
    }

    @Override
    public void onItemPicked(LineEndType selectedItem) {
        // The listener is public and may be null; in that case picks are ignored.
        if (this.listener != null) {
            this.listener.onItemPicked(this, selectedItem);
        }
    }
}
