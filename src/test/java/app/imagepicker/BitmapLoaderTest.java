/*
 * Tests the image helpers in BitmapLoader: drawing a drawable resource into a bitmap at its own
 * size, and loading an image file through an Rx source that does its work off the calling thread.
 * The load test writes a small PNG into the cache directory and reads it back. The failure test
 * points at a file that does not exist.
 */
package app.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.belrozo.videobox.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void drawsADrawableAtItsSize() {
    // The placeholder drawable yields a 40 x 20 ARGB_8888 bitmap.
    Bitmap bitmap = BitmapLoader.drawableToBitmap(context, R.drawable.image_picker_placeholder);
    assertEquals(40, bitmap.getWidth());
    assertEquals(20, bitmap.getHeight());
    assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
  }

  @Test
  public void loadsAnImageFileInTheBackground() throws Exception {
    File file = new File(context.getCacheDir(), "image.png");
    Bitmap image = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
    image.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(file)) {
      image.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // A one-element array, because the lambda can only capture an effectively final variable; it
    // records the thread that delivered the result.
    Thread[] worker = new Thread[1];
    // blockingGet waits for the result, and the thread seen in doOnSuccess must differ from the
    // test thread.
    Bitmap loaded =
        BitmapLoader.loadBitmapObservable(context, Uri.fromFile(file))
            .doOnSuccess(bitmap -> worker[0] = Thread.currentThread())
            .blockingGet();
    assertNotSame(Thread.currentThread(), worker[0]);
    assertEquals(6, loaded.getWidth());
    assertEquals(3, loaded.getHeight());
    // (5, 2) is the bottom-right pixel of the 6 x 3 image, so the whole file must have been
    // decoded.
    assertEquals(Color.BLUE, loaded.getPixel(5, 2));
  }

  @Test
  public void failsOnAMissingFile() {
    Uri missing = Uri.fromFile(new File(context.getCacheDir(), "missing.png"));
    // A missing file must end the source with FileNotFoundException within five seconds instead of
    // emitting a bitmap.
    BitmapLoader.loadBitmapObservable(context, missing)
        .test()
        .awaitDone(5, TimeUnit.SECONDS)
        .assertError(FileNotFoundException.class);
  }
}
