/*
 * Exposes a generated theme attribute id as a constant; the class has no instances.
 */
package res;

import com.belrozo.videobox.R;

/** Theme attributes of the annotation creation toolbar. */
public final class Attributes {
    private Attributes() {}

    public static final int annotationCreationToolbarStyle = R.attr.annotationCreationToolbarStyle;
}
