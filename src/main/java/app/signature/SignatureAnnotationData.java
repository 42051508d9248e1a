/*
 * Describes a saved signature as a parcelable value. It holds the annotation type, id, ink lines
 * with their colour and width, the signer and biometric data, and the draw-width ratio, bitmap id
 * and stamp rectangle.
 */
package app.signature;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcelable;

import annotations2.AnnotationType;

import java.util.List;

/**
 * A signature as the user drew or typed it: its ink lines or stamp, and who signs with it.
 */
public abstract class SignatureAnnotationData implements Parcelable {
    public abstract AnnotationType getAnnotationType();

    public abstract long getId();

    public abstract int getInkColor();

    public abstract float getLineWidth();

    public abstract List<List<PointF>> getLines();

    public abstract String getSignerIdentifier();

    public abstract BiometricSignatureData getBiometricData();

    public abstract float getSignatureDrawWidthRatio();

    public abstract int getBitmapIdentifier();

    public abstract RectF getStampRect();
}
