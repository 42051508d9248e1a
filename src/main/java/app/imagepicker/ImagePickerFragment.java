package app.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pspdfkit.internal.IntentFactories;

import java.util.ArrayList;

/**
 * A fragment that can pick images using {@link IntentFactories}.
 *
 * <p>The picker result is delivered to the {@link ImagePicker.ImagePickerCallbacks} set on this fragment.
 */
public class ImagePickerFragment extends BaseImagePickerFragment {

  public ImagePickerFragment() {}

  @Override
  public int getRequestCode() {
    return 100;
  }

  @Override
  public Intent createPickerIntent() {
    Context context = requireContext();
    return IntentFactories.IMAGE_PICKER.create(context, null, new ArrayList<>());
  }

  @Override
  public void handlePickerResult(int resultCode, Intent data) {
    // Without callbacks the result is dropped and the picker is not dismissed.
    if (callbacks != null) {
      // RESULT_OK without a data URI is reported as an unknown error, like any code other than OK
      // or CANCELED.
      if (resultCode == Activity.RESULT_OK && data.getData() != null) {
        callbacks.onImagePicked(data.getData());
      } else if (resultCode == Activity.RESULT_CANCELED) {
        callbacks.onImagePickerCancelled();
      } else {
        callbacks.onImagePickerUnknownError();
      }

      dismissPicker();
    }
  }

  @Override
  public void launchPicker(Intent pickerIntent) {
    if (isAdded()) {
      startActivityForResult(pickerIntent, getRequestCode());
    } else {
      // Fragment isn't yet attached, delay until onCreate is called.
      this.pendingIntent = pickerIntent;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Cleared after launching so a later onCreate does not open the picker a second time.
    if (pendingIntent != null) {
      launchPicker(pendingIntent);
      pendingIntent = null;
    }
  }
}
