/*
 * Holds two display switches for a signature field as an immutable value, compared by both flags
 * and passed between Android components as a parcel of two ints.
 */
package app.signature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a digital signature shows on its form field: with or without the signer's name and the
 * signing date.
 */
public final class SignatureAppearance implements Parcelable {
    public final boolean showSignerName;
    public final boolean showSignDate;

    public SignatureAppearance(boolean showSignerName, boolean showSignDate) {
        this.showSignerName = showSignerName;
        this.showSignDate = showSignDate;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SignatureAppearance)) return false;
        SignatureAppearance that = (SignatureAppearance) o;
        return showSignerName == that.showSignerName && showSignDate == that.showSignDate;
    }

    @Override
    public int hashCode() {
        // Each of the four flag combinations gets its own hash from 0 to 3: both flags give 3,
        // name only 2, date only 1 and neither 0.
        return (showSignerName ? 2 : 0) + (showSignDate ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SignatureAppearance{showSignerName=" + showSignerName + ", showSignDate=" + showSignDate + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name flag is written first and then the date flag, and createFromParcel must read
        // them in that same order.
        dest.writeInt(showSignerName ? 1 : 0);
        dest.writeInt(showSignDate ? 1 : 0);
    }

    public static final Creator<SignatureAppearance> CREATOR = new Creator<SignatureAppearance>() {
        @Override
        public SignatureAppearance createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt fills showSignerName.
            // Any int other than 1 reads as false.
            return new SignatureAppearance(in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public SignatureAppearance[] newArray(int size) {
            return new SignatureAppearance[size];
        }
    };
}
