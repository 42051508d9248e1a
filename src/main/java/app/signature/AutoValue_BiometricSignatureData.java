/*
 * Writes the values to a Parcel and reads them back in one fixed order: pressure list, time list,
 * touch radius, then input method. Each nullable value is preceded by an int flag, and the enum
 * travels by its name. The writer and the reader must change together, or reading will take the
 * wrong values.
 */
package app.signature;

import android.os.Parcel;

import java.util.List;

/**
 * Parcelable value implementation of {@link BiometricSignatureData}; all four values may be null.
 */
public final class AutoValue_BiometricSignatureData extends AbstractBiometricSignatureData {

    @SuppressWarnings("unchecked")
    public static final Creator<AutoValue_BiometricSignatureData> CREATOR = new Creator<AutoValue_BiometricSignatureData>() {
        @Override
        public AutoValue_BiometricSignatureData createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes.
            return new AutoValue_BiometricSignatureData(
                    in.readArrayList(BiometricSignatureData.class.getClassLoader()),
                    in.readArrayList(BiometricSignatureData.class.getClassLoader()),
                    in.readInt() == 0 ? in.readFloat() : null,
                    in.readInt() == 0 ? BiometricSignatureData.InputMethod.valueOf(in.readString()) : null);
        }

        @Override
        public AutoValue_BiometricSignatureData[] newArray(int size) {
            return new AutoValue_BiometricSignatureData[size];
        }
    };

    AutoValue_BiometricSignatureData(
            List<Float> pressurePoints,
            List<Long> timePoints,
            Float touchRadius,
            BiometricSignatureData.InputMethod inputMethod) {
        // Package-private, so instances come from CREATOR or from code in this package; the values
        // pass to the parent unchanged.
        super(pressurePoints, timePoints, touchRadius, inputMethod);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList marks a null list itself; the two nullable values use flag 1 = null, 0 = value follows.
        dest.writeList(getMutablePressurePoints());
        dest.writeList(getMutableTimePoints());
        // For example, a null radius writes only 1. A radius of 2.5 writes 0 and then 2.5, and the
        // reader reads the float only after seeing 0.
        if (getTouchRadius() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeFloat(getTouchRadius());
        }
        if (getInputMethod() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // Stored by name and read back with valueOf, which throws IllegalArgumentException if
            // the constant has been renamed since the data was written.
            dest.writeString(getInputMethod().name());
        }
    }
}
