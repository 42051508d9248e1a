/*
 * Holds the four biometric values of a signature as public final fields, returns them from the
 * getters that BiometricSignatureData declares, and defines toString, equals and hashCode over
 * those same four fields, so instances with equal contents compare and hash alike.
 */
package app.signature;

import java.util.List;

public abstract class AbstractBiometricSignatureData extends BiometricSignatureData {
    public final List<Float> mutablePressurePoints;
    public final List<Long> mutableTimePoints;
    public final Float touchRadius;
    public final BiometricSignatureData.InputMethod inputMethod;


    /**
     * Stores each argument as given, with no null checks and no copying, so any field may be null
     * and later changes to the passed lists show through the getters.
     */
    public AbstractBiometricSignatureData(
        List<Float> mutablePressurePoints,
        List<Long> mutableTimePoints,
        Float touchRadius,
        BiometricSignatureData.InputMethod inputMethod) {
    this.mutablePressurePoints = mutablePressurePoints;
    this.mutableTimePoints = mutableTimePoints;
    this.touchRadius = touchRadius;
    this.inputMethod = inputMethod;
  }

    @Override
    public List<Float> getMutablePressurePoints() {
    return mutablePressurePoints;
  }

    @Override
    public List<Long> getMutableTimePoints() {
    return mutableTimePoints;
  }

    @Override
    public Float getTouchRadius() {
    return touchRadius;
  }

    @Override
    public BiometricSignatureData.InputMethod getInputMethod() {
    return inputMethod;
  }


    @Override
    public String toString() {
    return "BiometricSignatureData{"
        + "mutablePressurePoints=" + mutablePressurePoints + ", "
        + "mutableTimePoints=" + mutableTimePoints + ", "
        + "getTouchRadius=" + touchRadius + ", "
        + "getInputMethod=" + inputMethod
        + "}";
  }

    @Override
    public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BiometricSignatureData, not only this class, and reads the other side through
    // its getters. Each field pair matches when both are null or equals() holds, so two objects
    // with null time points and equal other fields are equal.
    if (o instanceof BiometricSignatureData) {
        BiometricSignatureData that = (BiometricSignatureData) o;
      return (mutablePressurePoints == null ? that.getMutablePressurePoints() == null : mutablePressurePoints.equals(that.getMutablePressurePoints()))
          && (mutableTimePoints == null ? that.getMutableTimePoints() == null : mutableTimePoints.equals(that.getMutableTimePoints()))
          && (touchRadius == null ? that.getTouchRadius() == null : touchRadius.equals(that.getTouchRadius()))
          && (inputMethod == null ? that.getInputMethod() == null : inputMethod.equals(that.getInputMethod()));
    }
    return false;
  }

    @Override
    public int hashCode() {
    // Starts at 1, then for each field, in the same order as equals, multiplies by 1000003 and
    // XORs in the field's hash, counting null as 0. Equal objects therefore get equal hashes, and
    // reordering the steps changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (mutablePressurePoints == null) ? 0 : mutablePressurePoints.hashCode();
    h$ *= 1000003;
    h$ ^= (mutableTimePoints == null) ? 0 : mutableTimePoints.hashCode();
    h$ *= 1000003;
    h$ ^= (touchRadius == null) ? 0 : touchRadius.hashCode();
    h$ *= 1000003;
    h$ ^= (inputMethod == null) ? 0 : inputMethod.hashCode();
    return h$;
  }

}
