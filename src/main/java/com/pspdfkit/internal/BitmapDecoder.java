/*
 * A stateless singleton that reads an image through the content resolver and decodes it at full
 * size.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images.
 */
public final class BitmapDecoder {
    public static final BitmapDecoder INSTANCE = new BitmapDecoder();

    private BitmapDecoder() {}

    /** Decodes the image at the given Uri; throws when it can't be read or decoded. */
    public Bitmap decode(Context context, Uri uri) throws IOException {
        // openInputStream can return null, and try-with-resources accepts a null resource, so that
        // case reaches the IOException below. The stream is closed on every path.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Could not decode an image from " + uri);
            }
            return bitmap;
        }
    }
}
