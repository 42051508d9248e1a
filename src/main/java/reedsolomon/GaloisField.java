/*
 * Holds a shared ZXing field constant in a class that cannot be instantiated.
 */
package reedsolomon;

import com.google.zxing.common.reedsolomon.GenericGF;

/**
 * Galois fields for Reed-Solomon codes.
 */
public final class GaloisField {
    /** GF(64), primitive polynomial x^6 + x + 1, generator base 1. */
    public static final GenericGF FIELD_64 = GenericGF.MAXICODE_FIELD_64;

    private GaloisField() {}
}
