package annotations2;

import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import actions.Action;
import actions.TriggerEvent;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.ValueChecks;

/**
 * Represents a widget annotation.
 */
public class WidgetAnnotation extends LinkAnnotation {
  public WidgetAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage, @Nullable String resourceId) {
    super(nativeAnnotation, attachedToPage);

    // A resource is attached only when an id is given.
    if (resourceId != null) {
      getInternal().setAnnotationResource(new com.pspdfkit.internal.WidgetAppearanceResource(this, resourceId));
    }
  }

  public WidgetAnnotation(int pageIndex, @NonNull RectF boundingBox) {
    super(pageIndex);

    Preconditions.requireArgumentNotNull(boundingBox, "boundingBox");
    properties.set(9, boundingBox);
  }

  @Nullable
  public Action getAdditionalAction(@NonNull TriggerEvent triggerEvent) {
    Preconditions.requireArgumentNotNull(triggerEvent, "triggerEvent");
    return getInternal().getAdditionalAction(triggerEvent);
  }

  public float getTextSize() {
    // Defaults to 0.
    return properties.get(1002, 0f);
  }

  /**
   * Returns the form element associated with this widget annotation.
   *
   * @return The form element associated with this widget annotation, or null if the annotation
   * is not attached to a document.
   */
  @Nullable
  @WorkerThread
  public forms.FormElement getFormElement() {
    final InternalPdfDocument document = this.document;
    // A detached annotation yields null. The method is marked for worker threads, so UI code
    // should use getFormElementAsync.
    return document == null ? null : document.getFormProvider().getFormElementForAnnotation(this);
  }

  /**
   * Returns the form element associated with this widget annotation asynchronously.
   *
   * @see WidgetAnnotation#getFormElement()
   *
   * @return An async result with the form element, empty if the annotation is not attached
   * to a document.
   */
  @NonNull
  public async.AsyncResult<forms.FormElement> getFormElementAsync() {
    final InternalPdfDocument document = this.document;
    // A detached annotation yields an empty result, not null.
    return document != null ? document.getFormProvider().getFormElementForAnnotationAsync(this) : async.AsyncResult.empty();
  }

  @NonNull
  public VerticalAlignment getVerticalAlignment() {
    // A missing value reads as 0, which is TOP. The code indexes values(), so the enum order must
    // not change.
    int verticalAlignmentCode = properties.get(1006, Byte.class, (byte) 0);
    return VerticalAlignment.values()[verticalAlignmentCode];
  }

  @NonNull
  @Override
  public AnnotationType getAnnotationType() {
    return AnnotationType.WIDGET;
  }

  @Override
  public void setRotation(@IntRange(from = 0, to = 360) int rotation) {
    // The rotation passes through ValueChecks.checkStoredValue before it is stored under key 13.
    properties.set(13, ValueChecks.checkStoredValue(rotation));
  }

  @Override
  public int getRotation() {
    // An unset rotation reads as 0.
    return properties.get(13, 0);
  }
}
