/*
 * Carries the three optional texts of a signature as an immutable value that can be sent between
 * Android components in a parcel. The fields are written and read back in one fixed order.
 */
package app.signature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a digital signature records besides the signature itself: the signer's name, the reason
 * and the location of signing. Each may be null.
 */
public final class SignatureMetadata implements Parcelable {
    public final String signerName;
    public final String signatureReason;
    public final String signatureLocation;

    public SignatureMetadata(String signerName, String signatureReason, String signatureLocation) {
        this.signerName = signerName;
        this.signatureReason = signatureReason;
        this.signatureLocation = signatureLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives null back, so absent values survive
        // the round trip.
        dest.writeString(signerName);
        dest.writeString(signatureReason);
        dest.writeString(signatureLocation);
    }

    public static final Creator<SignatureMetadata> CREATOR = new Creator<SignatureMetadata>() {
        @Override
        public SignatureMetadata createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the three reads fill the name, the reason
            // and the location in the order writeToParcel wrote them.
            return new SignatureMetadata(in.readString(), in.readString(), in.readString());
        }

        @Override
        public SignatureMetadata[] newArray(int size) {
            return new SignatureMetadata[size];
        }
    };
}
