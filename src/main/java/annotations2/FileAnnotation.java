package annotations2;

import android.graphics.RectF;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.EmbeddedFileResource;

import icons.FileIcon;

/**
 * Represents a file annotation.
 */
public class FileAnnotation extends Annotation {
    @Nullable public EmbeddedFileResource annotationResource;

    public FileAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage, @Nullable String resourceId) {
        super(nativeAnnotation, attachedToPage);

        if (resourceId != null) {
            // The resource exists only when an id is given. Without it, getIcon returns null.
            annotationResource = new EmbeddedFileResource(this, resourceId);
            getInternal().setAnnotationResource(annotationResource);
        }
    }

    /**
     * Does nothing, so changes to the bounding box leave the stored geometry alone.
     */
    @Override
    public void validateBoundingBoxes(@NonNull RectF oldBoundingBox, @NonNull RectF newBoundingBox) {}

    @AnyThread
    @Override
    public boolean isEditable() {
        // Always editable, whatever the base class decides.
        return true;
    }

    @AnyThread
    @Override
    public boolean isResizable() {
        // Never resizable.
        return false;
    }

    /**
     * Returns the icon of the attached file resource.
     *
     * @return Icon of the file if a resource exists, returns null otherwise.
     */
    @Nullable
    public FileIcon getIcon() {
        // Reads the resource field under this object's lock.
        synchronized (this) {
            final EmbeddedFileResource resource = annotationResource;
            return resource != null ? resource.getIcon() : null;
        }
    }

    /**
     * Getter for icon name that belongs to the file annotation.
     *
     * @return Name of the file icon that currently belongs to the annotation.
     *         If none is set it returns "PushPin".
     */
    @NonNull
    public String getIconName() {
        final String iconName = properties.getString(4000);
        // Falls back to "PushPin" when key 4000 is unset.
        return iconName != null ? iconName : "PushPin";
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.FILE;
    }
}
