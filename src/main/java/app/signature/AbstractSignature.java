/*
 * Keeps the ten values of a signature annotation as public final fields and exposes them through
 * the getters that SignatureAnnotationData declares. It also compares, hashes and prints instances
 * by value, with equals, hashCode and toString all covering the same ten fields. The constructor
 * is the only place the fields are set, so its null checks are the one invariant every instance
 * keeps.
 */
package app.signature;

import android.graphics.PointF;
import android.graphics.RectF;

import annotations2.AnnotationType;

import java.util.List;

/**
 * Value implementation of {@link SignatureAnnotationData}.
 */
public abstract class AbstractSignature extends SignatureAnnotationData {
    public final AnnotationType annotationType;
    public final long id;
    public final int inkColor;
    public final float lineWidth;
    public final List<List<PointF>> lines;
    public final String signerIdentifier;
    public final BiometricSignatureData biometricData;
    public final float signatureDrawWidthRatio;
    public final int bitmapIdentifier;
    public final RectF stampRect;


    /**
     * Subclasses pass arguments in this order; ParcelableSignature forwards them unchanged, and
     * its parcel reader follows the same order.
     */
    public AbstractSignature(
        AnnotationType annotationType,
        long id,
        int inkColor,
        float lineWidth,
        List<List<PointF>> lines,
        String signerIdentifier,
        BiometricSignatureData biometricData,
        float signatureDrawWidthRatio,
        int bitmapIdentifier,
        RectF stampRect) {
    // Only annotationType and lines are required, because equals and hashCode dereference both
    // without a null check. signerIdentifier, biometricData and stampRect may be null.
    if (annotationType == null) {
      throw new NullPointerException("Null annotationType");
    }
    this.annotationType = annotationType;
    this.id = id;
    this.inkColor = inkColor;
    this.lineWidth = lineWidth;
    if (lines == null) {
      throw new NullPointerException("Null lines");
    }
    // The list is kept by reference, so the caller still holds it, and later edits to it change
    // this signature's equality and hash.
    this.lines = lines;
    this.signerIdentifier = signerIdentifier;
    this.biometricData = biometricData;
    this.signatureDrawWidthRatio = signatureDrawWidthRatio;
    this.bitmapIdentifier = bitmapIdentifier;
    this.stampRect = stampRect;
  }

    @Override
    public AnnotationType getAnnotationType() {
    return annotationType;
  }

    @Override
    public long getId() {
    return id;
  }

    @Override
    public int getInkColor() {
    return inkColor;
  }

    @Override
    public float getLineWidth() {
    return lineWidth;
  }

    @Override
    public List<List<PointF>> getLines() {
    return lines;
  }

    @Override
    public String getSignerIdentifier() {
    return signerIdentifier;
  }

    @Override
    public BiometricSignatureData getBiometricData() {
    return biometricData;
  }

    @Override
    public float getSignatureDrawWidthRatio() {
    return signatureDrawWidthRatio;
  }

    @Override
    public int getBitmapIdentifier() {
    return bitmapIdentifier;
  }

    @Override
    public RectF getStampRect() {
    return stampRect;
  }


    @Override
    public String toString() {
    return "Signature{"
        + "annotationType=" + annotationType + ", "
        + "id=" + id + ", "
        + "inkColor=" + inkColor + ", "
        + "lineWidth=" + lineWidth + ", "
        + "lines=" + lines + ", "
        + "signerIdentifier=" + signerIdentifier + ", "
        + "biometricData=" + biometricData + ", "
        + "signatureDrawWidthRatio=" + signatureDrawWidthRatio + ", "
        + "bitmapIdentifier=" + bitmapIdentifier + ", "
        + "stampRect=" + stampRect
        + "}";
  }

    @Override
    public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignatureAnnotationData) {
        SignatureAnnotationData that = (SignatureAnnotationData) o;
      // Any SignatureAnnotationData whose getters return matching values counts as equal. Floats
      // are compared by their int bit patterns, so NaN equals NaN while 0.0f and -0.0f (bits 0 and
      // 0x80000000) differ.
      return this.annotationType.equals(that.getAnnotationType())
          && this.id == that.getId()
          && this.inkColor == that.getInkColor()
          && Float.floatToIntBits(this.lineWidth) == Float.floatToIntBits(that.getLineWidth())
          && this.lines.equals(that.getLines())
          && (signerIdentifier == null ? that.getSignerIdentifier() == null : signerIdentifier.equals(that.getSignerIdentifier()))
          && (biometricData == null ? that.getBiometricData() == null : biometricData.equals(that.getBiometricData()))
          && Float.floatToIntBits(this.signatureDrawWidthRatio) == Float.floatToIntBits(that.getSignatureDrawWidthRatio())
          && this.bitmapIdentifier == that.getBitmapIdentifier()
          && (stampRect == null ? that.getStampRect() == null : stampRect.equals(that.getStampRect()));
    }
    return false;
  }

    @Override
    public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= annotationType.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit id into an int by XORing its high and low halves. For id = (1L << 32) | 5,
    // id >>> 32 is 1, and 1 ^ id truncated to int gives 4, which is what gets mixed in.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= inkColor;
    h$ *= 1000003;
    // Uses the same bit patterns as equals, so values that equals treats as different, such as
    // 0.0f and -0.0f, also feed different bits into the hash.
    h$ ^= Float.floatToIntBits(lineWidth);
    h$ *= 1000003;
    h$ ^= lines.hashCode();
    h$ *= 1000003;
    h$ ^= (signerIdentifier == null) ? 0 : signerIdentifier.hashCode();
    h$ *= 1000003;
    h$ ^= (biometricData == null) ? 0 : biometricData.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(signatureDrawWidthRatio);
    h$ *= 1000003;
    h$ ^= bitmapIdentifier;
    h$ *= 1000003;
    // Nullable fields contribute 0 when null, matching the null handling in equals, so two
    // signatures without a stamp rectangle still hash alike.
    h$ ^= (stampRect == null) ? 0 : stampRect.hashCode();
    return h$;
  }

}
