package com.pspdfkit.internal;

import android.graphics.RectF;

import java.util.List;

import document.Document;
import forms.FormProvider;
import text.TextBlock;

/**
 * The engine's document.
 */
public abstract class ed_2 implements Document {
    /** The text blocks on the page that lie under the given rects. */
    public abstract List<TextBlock> a(int pageIndex, List<RectF> rects, boolean exact);

    /** The text of the given blocks, joined. */
    public abstract String a(List<TextBlock> blocks);

    /** The form elements of this document. */
    public abstract FormProvider e();
}
