/*
 * Holds the callback contract for image picks; the class itself has a private constructor and
 * can't be instantiated.
 */
package app.imagepicker;

import android.net.Uri;

/**
 * Picking images.
 */
public final class ImagePicker {

  private ImagePicker() {}

  /** Receives the outcome of an image pick. */
  public interface ImagePickerCallbacks {

    void onImagePicked(Uri imageUri);

    void onImagePickerCancelled();

    void onCameraPermissionDeclined(boolean isPermanentlyDenied);

    void onImagePickerUnknownError();
  }
}
