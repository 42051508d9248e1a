package app.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;

import androidx.core.content.ContextCompat;

import com.pspdfkit.internal.BitmapDecoder;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.nf_2;

import io.reactivex.Single;

import java.io.IOException;


/**
 * Helper methods to load a bitmap from an Uri or a Drawable.
 */
public class BitmapLoader {

  /**
   * Load a bitmap from an Uri.
   *
   * @param context A context used to resolve the given {@link Uri}.
   * @param imageUri The {@link Uri} to load a {@link Bitmap} from.
   * @return the loaded bitmap.
   */
  public static Bitmap loadBitmap(Context context, Uri imageUri) throws IOException {
    Preconditions.requireArgumentNotNull(context, "context");
    Preconditions.requireArgumentNotNull(imageUri, "imageUri");
    return BitmapDecoder.INSTANCE.decode(context, imageUri);
  }

  /**
   * Load a bitmap from an Uri in the background and return the result.
   *
   * @param context A context used to resolve the given {@link Uri}.
   * @param imageUri The {@link Uri} to retrieve the bitmap from.
   * @return An observable with the loaded bitmap on success or an error upon failure which was
   *     raised {@link #loadBitmap(Context, Uri)}.
   */
  public static Single<Bitmap> loadBitmapObservable(Context context, Uri imageUri) {
    // Arguments are checked right away, while the load itself sits in a lambda and runs only when
    // invoked.
    Preconditions.requireArgumentNotNull(context, "context");
    Preconditions.requireArgumentNotNull(imageUri, "imageUri");

    return Single.fromCallable(() -> loadBitmapOrThrow(context, imageUri))
        .subscribeOn(nf_2.getThreads().getScheduler(Process.THREAD_PRIORITY_BACKGROUND));
  }

  /**
   * Load a bitmap from a {@link Context} and {@link Uri}.
   *
   * <p>This method throws if the load failed.
   *
   * @param context A context used to resolve the given {@link Uri}.
   * @param imageUri The {@link Uri} to load a {@link Bitmap} from.
   * @return The loaded bitmap.
   * @throws Exception if the load failed.
   */
  public static Bitmap loadBitmapOrThrow(Context context, Uri imageUri) throws Exception {
    return loadBitmap(context, imageUri);
  }

  /**
   * Load a bitmap from a drawable resource.
   *
   * @param context A context used to resolve the given {@link Drawable}.
   * @param drawableResId The drawable resource id.
   * @return The created bitmap.
   */
  public static Bitmap drawableToBitmap(Context context, int drawableResId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
    Canvas canvas = new Canvas();
    // Uses the drawable's intrinsic size, which must be positive, since createBitmap rejects zero
    // or negative dimensions. ARGB_8888 keeps alpha at 4 bytes per pixel, so a 48x48 drawable
    // takes 9216 bytes.
    Bitmap bitmap =
        Bitmap.createBitmap(
            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    // The bitmap must be attached before drawing, or the canvas has no pixels to draw into.
    canvas.setBitmap(bitmap);
    // Bounds match the bitmap so the drawable fills it exactly; with empty bounds nothing would be
    // drawn.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);
    return bitmap;
  }
}
