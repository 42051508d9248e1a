package annotations2;

import android.graphics.Color;
import android.graphics.RectF;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.ValueChecks;
import com.pspdfkit.internal.nf_2;

import java.util.List;

/**
 * Represents a redaction annotation.
 * <p>
 * Redaction annotations remove the covered page content and display a rectangle with a specified color and text.
 */
public class RedactionAnnotation extends QuadAnnotation {

    /**
     * Numeric keys into the annotation properties. Key 11 holds the rectangle color, separate from
     * the overlay color.
     */
    private static final int PDF_RECT_COLOR_KEY = 11;
    private static final int PDF_OVERLAY_COLOR_KEY = 8001;

    /**
     * The text to be shown as the overlay text.
     */
    private static final int PDF_OVERLAY_TEXT_KEY = 8002;

    /**
     * True if the overlay text should be repeated.
     */
    private static final int PDF_REPEAT_OVERLAY_TEXT_KEY = 8003;

    public RedactionAnnotation(int page, List<RectF> rects) {
        super(page);
        // Throws after super(page) has run when the check fails. The other constructor repeats the
        // same check.
        if(!nf_2.j().o()){
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
        setRects(rects);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.REDACT;
    }

    /**
     * Gets the color of the redaction overlay.
     */
    public int getOverlayColor() {
        // Falls back to red when no overlay color is stored.
        return properties.get(PDF_OVERLAY_COLOR_KEY, Color.RED);
    }

    /**
     * Sets the color of the redaction overlay.
     *
     * @param overlayColor The overlay color.
     */
    public void setOverlayColor(int overlayColor) {
        // The color is passed through ValueChecks.checkStoredValue before it is stored.
        properties.set(PDF_OVERLAY_COLOR_KEY, ValueChecks.checkStoredValue(overlayColor));
    }

    public String getOverlayText() {
        return properties.getString(PDF_OVERLAY_TEXT_KEY);
    }

    public void setOverlayText(String overlayText) {
        properties.set(PDF_OVERLAY_TEXT_KEY, overlayText);
    }

    public void setRepeatOverlayText(boolean repeat) {
        properties.set(PDF_REPEAT_OVERLAY_TEXT_KEY, repeat);
    }

    public boolean isRepeatOverlayText() {
        return properties.get(PDF_REPEAT_OVERLAY_TEXT_KEY, false);
    }

    @Override
    public int getColor() {
        // Falls back to black when key 11 is unset.
        return properties.get(PDF_RECT_COLOR_KEY, Color.BLACK);
    }

    /**
     * Intentionally empty, so no bounding box is ever rejected.
     */
    @Override
    public void validateBoundingBoxes(final RectF boundingBox, final RectF originalBoundingBox) {
        // Redaction annotations accept any bounding box.
    }

    public RedactionAnnotation(AnnotationPropertyMap acroInternal, boolean isAttached) {
        super(acroInternal, isAttached);
        if(!nf_2.j().o()){
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }
}
