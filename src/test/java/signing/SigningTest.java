package signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import annotations2.AnnotationType;
import app.signature.BiometricSignatureData;
import app.signature.ParcelableSignature;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import signaturepicker.SignaturePickerOrientation;
import signatures.SignatureCertificateSelectionMode;
import signatures.SignatureSavingStrategy;

@RunWith(RobolectricTestRunner.class)
public class SigningTest {

    @SuppressWarnings("deprecation")
    static <T extends Parcelable> T roundTrip(T value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("v", value);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(SigningTest.class.getClassLoader());
        parcel.recycle();
        return read.getParcelable("v");
    }

    private static BiometricSignatureData biometric() {
        return new BiometricSignatureData.Builder()
                .setMutablePressurePoints(Arrays.asList(0.5f, 0.7f, 0.9f))
                .setMutableTimePoints(Arrays.asList(1500L, 1520L, 1600L))
                .setTouchRadius(3f)
                .setInputMethod(BiometricSignatureData.InputMethod.STYLUS)
                .build();
    }

    @Test
    public void signingOptionsHaveDefaultsSettersAndSurviveAParcel() {
        SigningOptions defaults = new SigningOptions.SigningOptionsBuilder().build();
        assertEquals(SignaturePickerOrientation.AUTOMATIC, defaults.mode());
        assertEquals(SignatureCertificateSelectionMode.IF_AVAILABLE, defaults.availability());
        assertEquals(SignatureSavingStrategy.SAVE_IF_SELECTED, defaults.saveStrategy());
        assertNull(defaults.signerName());
        assertEquals(defaults, roundTrip(defaults));

        SigningOptions options = new SigningOptions.SigningOptionsBuilder()
                .setMode(SignaturePickerOrientation.LANDSCAPE)
                .setAvailability(SignatureCertificateSelectionMode.ALWAYS)
                .setSaveStrategy(SignatureSavingStrategy.NEVER_SAVE)
                .setSignerName("Ann")
                .build();
        assertNotEquals(defaults, options);
        SigningOptions back = roundTrip(options);
        assertEquals(options, back);
        assertEquals(options.hashCode(), back.hashCode());
        assertEquals(SignatureSavingStrategy.NEVER_SAVE, back.saveStrategy());
        assertEquals("Ann", back.signerName());

        SigningOptions.SigningOptionsBuilder nullMode = new SigningOptions.SigningOptionsBuilder().setMode(null);
        assertThrows(NullPointerException.class, nullMode::build);
    }

    @Test
    public void biometricDataStartsAtZeroAndSurvivesAParcel() {
        BiometricSignatureData data = biometric();
        assertEquals(Arrays.asList(0L, 20L, 100L), data.getUnmodifiableTimePoints());
        assertThrows(UnsupportedOperationException.class, () -> data.getUnmodifiablePressurePoints().add(1f));
        assertEquals(data, biometric());
        assertEquals(data.hashCode(), biometric().hashCode());
        assertEquals(data, roundTrip(data));

        BiometricSignatureData empty = new BiometricSignatureData.Builder().build();
        assertNull(empty.getUnmodifiableTimePoints());
        assertNotEquals(data, empty);
        assertEquals(empty, roundTrip(empty));
    }

    @Test
    public void parcelableSignatureComparesByValueAndSurvivesAParcel() {
        ParcelableSignature signature = new ParcelableSignature(AnnotationType.INK, 7L, 0xff0000ff, 2f,
                Collections.singletonList(Arrays.asList(new PointF(1, 2), new PointF(3, 4))), "signer", biometric(),
                0.5f, 0, new RectF(0, 0, 10, 5));
        ParcelableSignature back = roundTrip(signature);
        assertEquals(signature, back);
        assertEquals(signature.hashCode(), back.hashCode());
        assertEquals(biometric(), back.getBiometricData());

        ParcelableSignature other = new ParcelableSignature(AnnotationType.INK, 7L, 0xff0000ff, 2f,
                signature.getLines(), null, null, 0.5f, 0, null);
        assertNotEquals(signature, other);
        assertEquals(other, roundTrip(other));
    }
}
