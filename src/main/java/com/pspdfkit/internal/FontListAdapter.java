/*
 * Binds a fixed list of fonts to CheckedTextView rows and keeps the active font as adapter state.
 * A row click finds the row's current position and makes that font active. It then redraws every
 * row so that only the active font is checked, and only after that reports the font to the
 * listener.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.R;

import java.util.List;

import fonts.FontItem;
import inspector.font.FontPickerView;

/**
 * Rows of a font list, each name in its own typeface, with the active font checked. A tapped font
 * becomes the active one and goes to the listener.
 */
public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final RecyclerView list;
    private final List<FontItem> fonts;
    private final FontPickerView.FontSelectedListener listener;
    private FontItem activeFont;

    public FontListAdapter(Context context, RecyclerView list, List<FontItem> fonts, FontItem activeFont, FontPickerView.FontSelectedListener listener) {
        this.context = context;
        this.list = list;
        this.fonts = fonts;
        this.activeFont = activeFont;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a CheckedTextView, because onBindViewHolder casts itemView to
        // it. The listener is attached once per created row. The position is looked up at click
        // time because recycled rows change position.
        View row = LayoutInflater.from(context).inflate(R.layout.pspdf__font_list_item, parent, false);
        row.setOnClickListener(this::onRowClicked);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontItem font = fonts.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setTypeface(font.getTypeface());
        // A font without a typeface shows its name through the pspdf__italic string instead of the
        // bare name.
        row.setText(font.getTypeface() == null ? LocalizedStrings.getString(context, R.string.pspdf__italic, row, font.getName()) : font.getName());
        // Fonts are compared by identity, so the activeFont given must be the same object as the
        // list entry; an equal copy is never checked.
        row.setChecked(font == activeFont);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    private void onRowClicked(View row) {
        int position = list.getChildAdapterPosition(row);
        // NO_POSITION comes while the adapter has changes not yet laid out, and such a click is
        // dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        activeFont = fonts.get(position);
        notifyDataSetChanged();
        listener.onFontSelected(activeFont);
    }
}
