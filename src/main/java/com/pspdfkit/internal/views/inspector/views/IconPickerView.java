/*
 * Builds a vertical list inside a scroll view: a title row, then one icon row per item. Selection
 * lives only in the rows' selected state. pick moves it to the tapped row, then hands that item's
 * value to the subclass through onItemPicked.
 */
package com.pspdfkit.internal.views.inspector.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrozo.videobox.R;
import com.pspdfkit.internal.InspectorTheme;

import java.util.List;
import java.util.Objects;

/**
 * A titled, scrolling column of item icons with the selected item highlighted. A tapped item
 * becomes the selected one and goes to onItemPicked.
 */
public abstract class IconPickerView<T> extends ScrollView {
    private final LinearLayout column;

    public static class Item<T> {
        public final Drawable icon;
        public final T value;

        public Item(Drawable icon, T value) {
            this.icon = icon;
            this.value = value;
        }
    }

    public IconPickerView(Context context, String title, List<Item<T>> items, T selected) {
        super(context);
        // The rows and the title's padding both follow the inspector theme's row height; the title
        // gets a third of it on each side.
        int rowHeight = InspectorTheme.fromContext(context).getRowHeight();
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(rowHeight / 3, rowHeight / 3, rowHeight / 3, rowHeight / 3);
        column.addView(titleView);
        for (Item<T> item : items) {
            ImageView itemView = new ImageView(context);
            itemView.setImageDrawable(item.icon);
            itemView.setBackgroundResource(R.drawable.pspdf__picker_item_background);
            // Objects.equals lets a null selected value match a null item value; every row whose
            // value equals selected starts selected.
            itemView.setSelected(Objects.equals(item.value, selected));
            itemView.setOnClickListener(v -> pick(v, item.value));
            column.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        addView(column);
    }

    private void pick(View itemView, T value) {
        // Starts at 1 because child 0 is the title.
        for (int i = 1; i < column.getChildCount(); i++) {
            column.getChildAt(i).setSelected(column.getChildAt(i) == itemView);
        }
        onItemPicked(value);
    }

    public abstract void onItemPicked(T item);
}
