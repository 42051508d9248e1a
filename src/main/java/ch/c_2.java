package ch;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Reed-Solomon decoder over a Galois field.
 */
public final class c_2 {
    private final ReedSolomonDecoder decoder;

    public c_2(GenericGF field) {
        decoder = new ReedSolomonDecoder(field);
    }

    /**
     * Corrects {@code received} in place.
     *
     * @param twoS number of error correction codewords at its end
     * @throws e_2 if there are more errors than can be corrected
     */
    public void a(int[] received, int twoS) throws e_2 {
        try {
            decoder.decode(received, twoS);
        } catch (ReedSolomonException e) {
            throw new e_2(e.getMessage());
        }
    }
}
