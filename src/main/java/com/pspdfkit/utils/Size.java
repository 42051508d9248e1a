/*
 * An immutable pair of floats with value equality that can be written to and read from a Parcel.
 */
package com.pspdfkit.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A width and a height.
 */
public final class Size implements Parcelable {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Size)) return false;
        Size that = (Size) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the bit values used by hashCode, so equal sizes always hash alike.
        return Float.compare(width, that.width) == 0 && Float.compare(height, that.height) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return "Size{" + width + " x " + height + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the floats are read in the order
            // writeToParcel wrote them: width, then height.
            return new Size(in.readFloat(), in.readFloat());
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
