/*
 * Builds ZXing's MaxiCode bit-matrix parser over the builder's matrix by reflection and returns
 * what its readCodewords gives. The lookup and the access lift run again on every call.
 */
package decoding;

import com.google.zxing.common.BitMatrix;
import decodedata.DecodedDataBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reads the 144 codewords of a symbol from its modules, through ZXing's package-private reader.
 */
final class BitStreamReader {
    private final DecodedDataBuilder dataBuilder;

    BitStreamReader(DecodedDataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    byte[] readBytes() {
        try {
            Class<?> parser = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
            Constructor<?> constructor = parser.getDeclaredConstructor(BitMatrix.class);
            Method readCodewords = parser.getDeclaredMethod("readCodewords");
            constructor.setAccessible(true);
            readCodewords.setAccessible(true);
            // The matrix is taken when readBytes runs, so every module must be set on the builder
            // before this call.
            return (byte[]) readCodewords.invoke(constructor.newInstance(dataBuilder.getBits()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
