/*
 * Makes a signature value parcelable. writeToParcel flattens the ten fields in a fixed order, and
 * CREATOR reads them back in that same order through the constructor, which forwards to
 * AbstractSignature and its null checks. A change to the order or types on one side must be made
 * on the other as well.
 */
package app.signature;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import annotations2.AnnotationType;

import java.util.List;

public final class ParcelableSignature extends AbstractSignature {

  public static final Parcelable.Creator<ParcelableSignature> CREATOR = new Parcelable.Creator<ParcelableSignature>() {
    @Override
    public ParcelableSignature createFromParcel(Parcel in) {
      // Restores the annotation type from its enum name, so Enum.valueOf throws
      // IllegalArgumentException for a name with no matching constant. The int read just before
      // signerIdentifier is the null flag written by writeToParcel.
      return new ParcelableSignature(
          Enum.valueOf(AnnotationType.class, in.readString()),
          in.readLong(),
          in.readInt(),
          in.readFloat(),
          in.readArrayList(SignatureAnnotationData.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null,
          in.readParcelable(SignatureAnnotationData.class.getClassLoader()),
          in.readFloat(),
          in.readInt(),
          in.readParcelable(SignatureAnnotationData.class.getClassLoader()));
    }

    @Override
    public ParcelableSignature[] newArray(int size) {
      return new ParcelableSignature[size];
    }
  };

  public ParcelableSignature(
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
    super(
        annotationType, id, inkColor, lineWidth, lines, signerIdentifier, biometricData,
        signatureDrawWidthRatio, bitmapIdentifier, stampRect);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(getAnnotationType().name());
    parcel.writeLong(getId());
    parcel.writeInt(getInkColor());
    parcel.writeFloat(getLineWidth());
    parcel.writeList(getLines());
    // Writes 1 for a null signer identifier, or 0 followed by the string. The reader checks for 0
    // before reading a string, so swapping these values would shift every later field.
    if (getSignerIdentifier() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(getSignerIdentifier());
    }
    parcel.writeParcelable(getBiometricData(), flags);
    parcel.writeFloat(getSignatureDrawWidthRatio());
    parcel.writeInt(getBitmapIdentifier());
    parcel.writeParcelable(getStampRect(), flags);
  }
}
