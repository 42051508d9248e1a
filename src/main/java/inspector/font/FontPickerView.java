/*
 * Shows a single row with the active font's name, drawn in that font's typeface, and opens a font
 * list as the inspector's detail view when the row is clicked. Clicks only work once
 * bindController has supplied a controller. Picking a font in that list updates the label and
 * passes the font to the picker's own listener. Saved state records whether the font list was the
 * visible detail view. On restore the list is shown again, without animation, just before the next
 * draw.
 */
package inspector.font;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.pspdfkit.internal.InspectorTheme;
import com.pspdfkit.internal.LocalizedStrings;
import com.pspdfkit.internal.nf_2;

import java.util.ArrayList;
import java.util.List;

import fonts.FontItem;
import propertyinspector.InspectorController;
import propertyinspector.PropertyInspectorView;

public class FontPickerView extends FrameLayout implements PropertyInspectorView {
    /**
     * Null until bindController runs and again after unbindController; while it is null, clicks do
     * nothing and the saved expanded flag is false.
     */
    public InspectorController controller;
    public FontListView fontList;
    public TextView label;
    public final FontSelectedListener listener;
    /**
     * The picker's own copy of the given fonts, plus the active font when it has no typeface;
     * FontListView receives this same list object.
     */
    public final List<FontItem> fonts = new ArrayList<>();

    public interface FontSelectedListener {
        void onFontSelected(FontItem fontItem);
    }

    /**
     * Adds one boolean to the view's saved state, stored as the int 1 or 0 after the parent's
     * fields.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean expanded;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.expanded ? 1 : 0);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Read after super(in) because writeToParcel writes it after the parent's data; the
            // two orders must match.
            this.expanded = in.readInt() == 1;
        }
    }

    public FontPickerView(Context context, List<FontItem> fonts, FontItem activeFont, FontSelectedListener listener) {
        super(context);
        this.fonts.addAll(fonts);
        // A font without a typeface is not in the given list, so it is added to be selectable.
        if (activeFont != null && activeFont.getTypeface() == null) {
            this.fonts.add(activeFont);
        }
        this.listener = listener;
        init(activeFont);
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        InspectorController inspectorController = this.controller;
        // Remember whether the font list is the currently shown detail view.
        savedState.expanded = inspectorController != null ? inspectorController.getVisibleDetailView() == this.fontList : false;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state not created by this class is handed to the parent unchanged and never reopens
        // the list.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.expanded) {
            // Reopening waits for the next pre-draw. If no controller is bound by then,
            // toggleDetail does nothing. Despite its name, hideList shows the list through
            // toggleDetail(false).
            OneShotPreDrawListener.add(this, () -> hideList());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        // Minimum, maximum and suggested heights all equal the measured height, so the inspector
        // treats this row as a fixed size.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void bindController(InspectorController controller) {
        this.controller = controller;
    }

    @Override
    public void unbindController() {
        this.controller = null;
    }

    /**
     * Steps must stay in this order: the label has to be found before applyFont writes to it. When
     * no active font is given, the first available font is used. That fallback is not added to
     * fonts, and an empty font list would make get(0) throw.
     */
    public final void init(FontItem activeFont) {
        InspectorTheme theme = InspectorTheme.fromContext(getContext());
        // Inflated without a parent and then added with match-parent width and wrap-content
        // height, with at least the theme's row height.
        View view = FrameLayout.inflate(getContext(), LayoutRes.pspdf__font_picker_view, null);
        view.setMinimumHeight(theme.getRowHeight());
        this.label = view.findViewById(IdRes.pspdf__text);
        if (activeFont == null) {
            activeFont = nf_2.getFontManager().getAvailableFonts().get(0);
        }
        // False here, so showing the starting font does not report a selection to the listener.
        applyFont(activeFont, false);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A selection in the list goes through onFontPicked, which updates the label and then
        // calls the picker's listener.
        this.fontList = new FontListView(getContext(), this.fonts, activeFont, new FontSelectedListener() {
            @Override
            public void onFontSelected(FontItem fontItem) {
                FontPickerView.this.onFontPicked(fontItem);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontPickerView.this.onViewClicked(v);
            }
        });
    }

    private void onFontPicked(FontItem font) {
        applyFont(font, true);
    }

    public final void applyFont(FontItem font, boolean informListener) {
        // A null typeface resets the label to the default typeface, and the name is then shown
        // through a localized formatted string.
        this.label.setTypeface(font.getTypeface());
        if (font.getTypeface() == null) {
            this.label.setText(LocalizedStrings.getString(getContext(), StringRes.pspdf__italic, this.label, font.getName()));
        } else {
            this.label.setText(font.getName());
        }
        if (informListener) {
            this.listener.onFontSelected(font);
        }
    }

    private void onViewClicked(View v) {
        toggleDetail(true);
    }

    /**
     * Despite the name, this always asks the controller to show the font list and never hides it.
     * The title comes from a string resource.
     */
    public final void toggleDetail(boolean animate) {
        InspectorController inspectorController = this.controller;
        if (inspectorController != null) {
            inspectorController.showDetailView(this.fontList, LocalizedStrings.getString(getContext(), StringRes.pspdf__expand_arrow, null), animate);
        }
    }

    private void hideList() {
        toggleDetail(false);
    }
}
