package app.imagepicker;

import android.net.Uri;

/**
 * An implementation of {@link ImagePicker.ImagePickerCallbacks} with no-ops.
 *
 * <p>Can be used as a base class to only override the callbacks relevant for the case.
 */
public class NoOpImagePickerCallbacks implements ImagePicker.ImagePickerCallbacks {

  @Override
  public void onImagePicked(Uri imageUri) {}

  @Override
  public void onImagePickerCancelled() {}

  /**
   * Both temporary and permanent denials are ignored here.
   */
  @Override
  public void onCameraPermissionDeclined(boolean isPermanentlyDenied) {}

  @Override
  public void onImagePickerUnknownError() {}
}
