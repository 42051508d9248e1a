/*
 * Turns one annotation into an ACTION_SEND intent and opens the system chooser for it. start
 * builds the intent on an I/O thread, writing any payload file first, and opens the chooser back
 * on the main thread. A failure at any step is only logged. Since start disposes the previous run,
 * each task has one run at most, and cancel stops a pending run before its chooser opens.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.pspdfkit.ui.PdfUiFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import annotations2.Annotation;
import annotations2.FileAnnotation;
import annotations2.SoundAnnotation;
import annotations2.StampAnnotation;
import document.Document;
import editing.AnnotationEditingMode;

/**
 * Shares an annotation through the share sheet: the text of a note or free text, the image of a stamp, the
 * recording of a sound (as a WAV file) or the file embedded behind a file annotation. Files are written in the
 * background to the app's cache and handed on through its file provider. A cancelled task shares nothing.
 */
public final class AnnotationSharingTask {
    /** The authority of the app's file provider (see the manifest). */
    public static final String AUTHORITY = "com.belrozo.videobox.files";

    private final Context context;
    @Nullable private final Document document;
    private final Annotation annotation;
    @Nullable private Disposable running;

    private AnnotationSharingTask(Context context, @Nullable Document document, Annotation annotation) {
        this.context = context;
        this.document = document;
        this.annotation = annotation;
    }

    public static AnnotationSharingTask create(@NonNull PdfUiFragment fragment, @NonNull Annotation annotation) {
        // The task keeps the fragment's activity for the cache directory, the file provider and
        // starting the chooser. The document may be null.
        return new AnnotationSharingTask(fragment.requireActivity(), fragment.getDocument(), annotation);
    }

    public void start() {
        // Disposing first drops any run still pending from an earlier start.
        cancel();
        running = Single.fromCallable(this::createShareIntent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> context.startActivity(Intent.createChooser(intent, null)),
                        error -> Log.e("AnnotationSharingTask", "Can't share the annotation", error));
    }

    public void cancel() {
        if (running != null) {
            running.dispose();
            running = null;
        }
    }

    /**
     * Runs on the I/O thread. Anything it throws, including the default branch's
     * IllegalStateException, reaches the error handler in start.
     */
    private Intent createShareIntent() throws IOException {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        switch (annotation.getAnnotationType()) {
            case NOTE:
            case FREETEXT:
                return intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, annotation.getContents());
            case STAMP: {
                // The image comes from the annotation's property store and is written as PNG, a
                // lossless format, so the quality argument of 100 has no effect.
                final Bitmap image = annotation.getInternal().getProperties().get(StampAnnotation.KEY_IMAGE, Bitmap.class);
                // Each kind of share uses a fixed file name in one directory, so a new share
                // overwrites the previous file of its kind.
                final File file = sharedFile("stamp.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return withStream(intent, "image/png", file);
            }
            case SOUND:
                return withStream(intent, "audio/wav", write(sharedFile("sound.wav"),
                        wav(((SoundAnnotation) annotation).getAudioData())));
            case FILE: {
                // The icon's resource id names the embedded file. Without a document of the
                // internal type no data is found, and the run fails with an IOException.
                final String name = ((FileAnnotation) annotation).getIcon().resourceId;
                final byte[] data = document instanceof InternalPdfDocument ? ((InternalPdfDocument) document).getEmbeddedFile(name) : null;
                if (data == null) {
                    throw new IOException("The document embeds no file " + name);
                }
                // The type is guessed from the extension alone, and an unknown extension falls
                // back to a generic binary type.
                final String type = URLConnection.guessContentTypeFromName(name);
                // Only the last path segment of the name is used, so the file lands directly in
                // the shared directory.
                return withStream(intent, type != null ? type : "application/octet-stream",
                        write(sharedFile(new File(name).getName()), data));
            }
            default:
                throw new IllegalStateException(annotation.getAnnotationType() + " annotations can't be shared.");
        }
    }

    private File sharedFile(String name) {
        final File directory = new File(context.getCacheDir(), "shared");
        // If the directory cannot be made, the FileOutputStream that follows throws
        // FileNotFoundException, and the run ends as a logged error.
        directory.mkdirs();
        return new File(directory, name);
    }

    private static File write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private Intent withStream(Intent intent, String type, File file) {
        // The provider must expose this cache directory, otherwise getUriForFile throws
        // IllegalArgumentException. The read-grant flag lets the chosen app open the content URI.
        final Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        return intent.setType(type).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** The recorded samples (16-bit mono PCM) behind a WAV header. */
    private static byte[] wav(byte[] samples) {
        // The header is 44 bytes long. The RIFF size counts everything after its own field, which
        // is 36 + n. The fmt chunk holds PCM format 1 with one channel, a byte rate of rate × 2
        // and a block align of 2, because each mono sample takes two bytes. Example: 1000 sample
        // bytes give a 1044-byte array with a RIFF size of 1036.
        final int rate = AnnotationEditingMode.AUDIO_SAMPLE_RATE;
        return ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples.length)
                .put(samples).array();
    }
}
