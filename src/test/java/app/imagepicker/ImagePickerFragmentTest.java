package app.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.internal.IntentFactories;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerFragmentTest {
  /**
   * One activity for the whole test instance; every picker in a test is added to it.
   */
  private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
  private final List<String> calls = new ArrayList<>();
  /**
   * Each callback records a readable entry, so one list comparison checks both which callbacks ran
   * and their order.
   */
  private final ImagePicker.ImagePickerCallbacks callbacks =
      new NoOpImagePickerCallbacks() {
        @Override
        public void onImagePicked(Uri imageUri) {
          calls.add("picked " + imageUri);
        }

        @Override
        public void onImagePickerCancelled() {
          calls.add("cancelled");
        }

        @Override
        public void onImagePickerUnknownError() {
          calls.add("error");
        }
      };

  private ImagePickerFragment picker() {
    ImagePickerFragment picker = new ImagePickerFragment();
    // The callbacks field is set directly, before the fragment is added.
    picker.callbacks = callbacks;
    return picker;
  }

  private void add(ImagePickerFragment picker) {
    // Added without a container, so the fragment has no view; commitNow makes it added before the
    // next line runs.
    activity.getSupportFragmentManager().beginTransaction().add(picker, null).commitNow();
  }

  /** Answers the started image-pick intent; returns whether the picker is still added. */
  private boolean answer(ImagePickerFragment picker, int resultCode, Intent data) {
    // Takes the next request the activity started and checks its action and type before delivering
    // the result.
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
    assertEquals("image/*", started.intent.getType());
    shadowOf(activity).receiveResult(started.intent, resultCode, data);
    // The result is handled on the main looper, so it has to be idled before isAdded can show the
    // removal.
    shadowOf(Looper.getMainLooper()).idle();
    return picker.isAdded();
  }

  @Test
  public void picksAnImageAndRemovesItself() {
    ImagePickerFragment picker = picker();
    add(picker);
    picker.launchPicker(picker.createPickerIntent());
    assertFalse(answer(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/7"))));
    assertEquals(List.of("picked content://images/7"), calls);
  }

  @Test
  public void reportsCancelAndOtherResultsAsSuch() {
    // RESULT_CANCELED reports a cancel. RESULT_OK without a data URI and RESULT_FIRST_USER both
    // report an unknown error. The fragment removes itself every time.
    int[] codes = {Activity.RESULT_CANCELED, Activity.RESULT_OK, Activity.RESULT_FIRST_USER};
    for (int code : codes) {
      ImagePickerFragment picker = picker();
      add(picker);
      picker.launchPicker(picker.createPickerIntent());
      assertFalse(answer(picker, code, new Intent()));
    }
    assertEquals(List.of("cancelled", "error", "error"), calls);
  }

  @Test
  public void launchesOnCreateWhenNotYetAdded() {
    ImagePickerFragment picker = picker();
    // A launch before the fragment is added starts nothing. The request goes out once the fragment
    // is added, and a cancel with null data still reports "cancelled".
    picker.launchPicker(IntentFactories.IMAGE_PICKER.create(activity, null, new ArrayList<>()));
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    add(picker);
    assertFalse(answer(picker, Activity.RESULT_CANCELED, null));
    assertEquals(List.of("cancelled"), calls);
  }
}
