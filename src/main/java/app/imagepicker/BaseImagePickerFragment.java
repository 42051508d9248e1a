/*
 * A subclass builds the picker intent, launches it, and handles the result. The result reaches
 * handlePickerResult only when its request code matches this fragment's code, and dismissPicker
 * removes the fragment afterwards.
 */
package app.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A headless fragment that starts a picker and hands its result to {@link #handlePickerResult}.
 */
public abstract class BaseImagePickerFragment extends Fragment {

  /** Receives the picker result; set by the host. */
  public ImagePicker.ImagePickerCallbacks callbacks;

  /** A picker intent kept until the fragment is created. */
  protected Intent pendingIntent;

  public abstract int getRequestCode();

  public abstract Intent createPickerIntent();

  public abstract void handlePickerResult(int resultCode, Intent data);

  public abstract void launchPicker(Intent pickerIntent);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for other request codes are passed to the superclass and otherwise ignored here.
    if (requestCode == getRequestCode()) {
      handlePickerResult(resultCode, data);
    }
  }

  /** Removes this fragment from its fragment manager. */
  protected void dismissPicker() {
    // commitAllowingStateLoss lets the removal go through even after the host has saved its state.
    // The cost is that the removal is lost if that saved state is restored.
    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }
}
