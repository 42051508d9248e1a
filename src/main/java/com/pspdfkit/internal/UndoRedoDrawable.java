package com.pspdfkit.internal;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/** The creation toolbar's name for {@link UndoRedoView}. */
public class UndoRedoDrawable extends UndoRedoView {
    public UndoRedoDrawable(@NonNull Context context, boolean showUndo, boolean showRedo, @DrawableRes int undoIcon,
                            @DrawableRes int redoIcon) {
        super(context, showUndo, showRedo, undoIcon, redoIcon);
    }
}
