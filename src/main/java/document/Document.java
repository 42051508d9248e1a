/*
 * What the viewer reads from a document: page count and sizes, binding, permissions, and the
 * manager of its annotations.
 */
package document;

import com.pspdfkit.utils.Size;

import java.util.EnumSet;

import annotations2.AnnotationManager;
import pdf.PageBinding;
import permissions.DocumentPermission;

/**
 * A PDF document.
 */
public interface Document {
    int getPageCount();

    /** The size of a page in PDF points, as it is shown (its rotation applied). */
    Size getPageSize(int pageIndex);

    PageBinding getPageBinding();

    EnumSet<DocumentPermission> getPermissions();

    AnnotationManager getAnnotationManager();
}
