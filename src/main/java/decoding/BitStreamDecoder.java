/*
 * Calls ZXing's MaxiCode bit-stream parser by reflection, lifting its access check, and keeps only
 * the text, paired with the mode it was given.
 */
package decoding;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import decodedata.DecodedResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Turns a symbol's data codewords into text, through ZXing's package-private bit-stream parser.
 */
final class BitStreamDecoder {
    private BitStreamDecoder() {}

    static DecodedResult decode(byte[] bytes, int mode) throws FormatException {
        try {
            Method decode = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser")
                    .getDeclaredMethod("decode", byte[].class, int.class);
            decode.setAccessible(true);
            // decode is static, so it is invoked with no receiver.
            return new DecodedResult(((DecoderResult) decode.invoke(null, bytes, mode)).getText(), mode);
        } catch (InvocationTargetException e) {
            // InvocationTargetException is caught first because it is also a
            // ReflectiveOperationException. A parser format error comes out as ZXing's shared
            // FormatException; any other failure, or a missing class or method, comes out as
            // IllegalStateException.
            if (e.getCause() instanceof FormatException) {
                throw FormatException.getFormatInstance();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
