/*
 * Holds the three ink colours a user can pick when drawing a signature, as packed ARGB ints, and
 * carries them between components as a Parcelable. equals, hashCode and the parcel format all use
 * the three values in slot order, so two instances with the same colours in the same slots are
 * equal.
 */
package signatures;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The three ink colours offered when a signature is drawn.
 */
public final class SignatureColorOptions implements Parcelable {
    public final int option1;
    public final int option2;
    public final int option3;

    public SignatureColorOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public static SignatureColorOptions defaultOptions() {
        return new SignatureColorOptions(Color.BLACK, Color.BLUE, Color.RED);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SignatureColorOptions)) return false;
        SignatureColorOptions that = (SignatureColorOptions) o;
        return option1 == that.option1 && option2 == that.option2 && option3 == that.option3;
    }

    @Override
    public int hashCode() {
        // Combines the slots with factor 31, and int overflow simply wraps. Example: slots 1, 2, 3
        // give (1 * 31 + 2) * 31 + 3 = 1026.
        return (option1 * 31 + option2) * 31 + option3;
    }

    @Override
    public String toString() {
        // Colours print in hex, so Color.BLACK shows as ff000000.
        return "SignatureColorOptions{" + Integer.toHexString(option1) + ", " + Integer.toHexString(option2) + ", " + Integer.toHexString(option3) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel, which reads option1, option2 and option3 as
        // constructor arguments, evaluated left to right.
        dest.writeInt(option1);
        dest.writeInt(option2);
        dest.writeInt(option3);
    }

    public static final Creator<SignatureColorOptions> CREATOR = new Creator<SignatureColorOptions>() {
        @Override
        public SignatureColorOptions createFromParcel(Parcel in) {
            return new SignatureColorOptions(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public SignatureColorOptions[] newArray(int size) {
            return new SignatureColorOptions[size];
        }
    };
}
