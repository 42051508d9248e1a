/*
 * Shows a list of fonts as a vertical, scrolling list with a divider between rows, and acts as a
 * panel inside the property inspector. The constructor stores the given font list and listener and
 * then builds the adapter. The adapter receives this view, the fonts, the font that starts as
 * active and the selection listener. The list keeps the caller's list object as given, without
 * copying it. Its height reports come from its own measured and minimum sizes, and binding a
 * controller has no effect.
 */
package inspector.font;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.FontListAdapter;
import com.pspdfkit.internal.ListDividerDecoration;

import java.util.List;

import fonts.FontItem;
import propertyinspector.InspectorController;
import propertyinspector.PropertyInspectorView;

public class FontListView extends RecyclerView implements PropertyInspectorView {
    public FontListAdapter adapter;
    public final FontPickerView.FontSelectedListener listener;
    public final List<FontItem> fonts;

    public FontListView(Context context, List<FontItem> fonts, FontItem activeFont, FontPickerView.FontSelectedListener listener) {
        super(context);
        this.fonts = fonts;
        this.listener = listener;
        setupList(activeFont);
    }

    public final void setupList(FontItem activeFont) {
        // The adapter is rebuilt on each call, but addItemDecoration adds one more divider each
        // time, so calling setupList again would stack dividers.
        FontListAdapter adapter = new FontListAdapter(getContext(), this, this.fonts, activeFont, this.listener);
        this.adapter = adapter;
        setAdapter(adapter);
        // Vertical, not reversed.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        addItemDecoration(new ListDividerDecoration(getContext(), null));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getSuggestedHeight() {
        // This is the size from the last measure pass, so it is zero before the view has been laid
        // out.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        // The minimum comes from setMinimumHeight, while the maximum below is the measured height,
        // so the range can be wider than a single value.
        return getMinimumHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void bindController(InspectorController controller) {
    }

    @Override
    public void unbindController() {
    }
}
