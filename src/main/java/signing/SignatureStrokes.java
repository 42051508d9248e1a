/*
 * Groups the recorded data of a drawn signature: point paths, stroke widths, timestamps, pressures
 * and the input method.
 */
package signing;

import android.graphics.PointF;

import java.util.List;

import app.signature.BiometricSignatureData;

public class SignatureStrokes {
    public final List<Float> widths;
    public final List<List<PointF>> paths;
    public final List<Long> timestamps;
    public final List<Float> pressures;
    /**
     * Set from the constructor's inputMethod argument.
     */
    public final BiometricSignatureData.InputMethod listener;

    public SignatureStrokes(List<List<PointF>> paths, List<Float> widths, List<Long> timestamps, List<Float> pressures, BiometricSignatureData.InputMethod inputMethod) {
        // Stores the caller's lists as given, without copying.
        this.paths = paths;
        this.widths = widths;
        this.timestamps = timestamps;
        this.pressures = pressures;
        this.listener = inputMethod;
    }
}
