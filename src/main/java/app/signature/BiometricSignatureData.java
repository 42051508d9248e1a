package app.signature;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data related to the biometrics of the signature - pressure, time and so on.
 */
@AutoValue
public abstract class BiometricSignatureData implements Parcelable {
    public abstract List<Float> getMutablePressurePoints();

    /** Time points. Starts from 0. */
    public abstract List<Long> getMutableTimePoints();

    public abstract Float getTouchRadius();

    /**
     * Get the {@link InputMethod} used to draw the signature.
     *
     * @return The {@link InputMethod} used to draw the {@link SignatureAnnotationData}.
     */
    public abstract InputMethod getInputMethod();

    /**
     * Get a read-only version of the pressure points.
     *
     * @return an unmodifiable List of pressure points or a null reference.
     */
    public final List<Float> getUnmodifiablePressurePoints() {
        // The view wraps the stored list without copying it, so changes to the mutable list show
        // through it.
        List<Float> mutablePressurePoints = getMutablePressurePoints();
        return (mutablePressurePoints != null) ? Collections.unmodifiableList(mutablePressurePoints) : null;
    }

    /**
     * Get a read-only version of time points. Starts from 0.
     *
     * @return an unmodifiable List of time points or a null reference.
     */
    public final List<Long> getUnmodifiableTimePoints() {
        List<Long> mutableTimePoints = getMutableTimePoints();
        return (mutableTimePoints != null) ? Collections.unmodifiableList(mutableTimePoints) : null;
    }

    /**
     * Signature drawing input method.
     */
    public enum InputMethod {
        FINGER,
        STYLUS,
        MOUSE,
        APPLE_PENCIL
    }

    public static final class Builder {
        public List<Float> mutablePressurePoints = null;
        public List<Long> mutableTimePoints = null;
        public Float touchRadius = null;
        public InputMethod inputMethod = null;
        /**
         * Creates a new builder instance that can be used to create a BiometricSignatureData.
         */
        public Builder() {
        }

        public Builder setMutablePressurePoints(List<Float> list) {
            mutablePressurePoints = list;
            return this;
        }

        public Builder setMutableTimePoints(List<Long> list) {
            mutableTimePoints = list;
            return this;
        }

        public Builder setTouchRadius(Float touchRadius) {
            this.touchRadius = touchRadius;
            return this;
        }

        public Builder setInputMethod(InputMethod inputMethod) {
            this.inputMethod = inputMethod;
            return this;
        }

        public BiometricSignatureData build() {
            // Make sure that the first point in the vector is at 0.
            List<Long> timePoints = mutableTimePoints;
            ArrayList<Long> normalizedTimePoints = null;
            // A null list stays null and an empty list becomes a new empty list, so callers can
            // tell "not recorded" from "no points".
            if (timePoints != null) {
                normalizedTimePoints = new ArrayList<>(timePoints.size());
                if (timePoints.size() > 0) {
                    // Every point is shifted by the first one, e.g. [1500, 1520, 1600] becomes [0,
                    // 20, 100]. Later points smaller than the first become negative, and a null
                    // element fails on unboxing.
                    Long offset = timePoints.get(0);
                    for (int i = 0; i < timePoints.size(); i++) {
                        normalizedTimePoints.add(timePoints.get(i) - offset);
                    }
                }
            }
            return new AutoValue_BiometricSignatureData(mutablePressurePoints, normalizedTimePoints, touchRadius, inputMethod);
        }
    }
}
