/*
 * Robolectric tests that build annotations either from scratch or from an AnnotationPropertyMap
 * filled by key, then check the type each class reports and how its accessors read and guard that
 * map. They cover markup rect lists and null rejection, link and widget actions and form defaults,
 * file icons, copies of media flag sets, engine-typed generic annotations, and the licence check
 * on redaction.
 */
package annotations2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.jni.NativeAnnotationType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import actions.Action;
import actions.TriggerEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text markup, links and widgets, files, media, engine-typed and redaction annotations. */
@RunWith(RobolectricTestRunner.class)
public class OtherAnnotationsTest {

    @Test
    public void textMarkupKeepsEachRect() {
        List<RectF> rects = Arrays.asList(new RectF(0, 20, 100, 10), new RectF(0, 40, 50, 30));
        List<QuadAnnotation> markups = Arrays.asList(new HighlightAnnotation(0, rects),
                new StrikeOutAnnotation(0, rects), new UnderlineAnnotation(0, rects), new SquigglyAnnotation(0, rects));
        assertEquals(Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE,
                AnnotationType.SQUIGGLY), Arrays.asList(markups.get(0).getAnnotationType(), markups.get(1).getAnnotationType(),
                markups.get(2).getAnnotationType(), markups.get(3).getAnnotationType()));
        HighlightAnnotation highlight = (HighlightAnnotation) markups.get(0);
        // Equal lists show the rects come back in order with their fields unchanged, top still
        // greater than bottom.
        assertEquals(rects, highlight.getRects());
        assertFalse(highlight.isResizable());
        assertEquals("", highlight.getText());
        // A markup built from a map without rects gives an empty list, not null.
        assertTrue(new HighlightAnnotation(new AnnotationPropertyMap(), false).getRects().isEmpty());

        assertThrows(NullPointerException.class, () -> highlight.setRects(null));
        assertThrows(NullPointerException.class, () -> highlight.setRects(Arrays.asList(new RectF(), null)));
        // Both rejected calls must leave the earlier rects in place, so the check happens before
        // anything is stored.
        assertEquals(rects, highlight.getRects());
    }

    @Test
    public void linksAndWidgetsCarryActionsAndFormProperties() {
        Action action = new Action() {};
        LinkAnnotation link = new LinkAnnotation(0);
        assertNull(link.getAction());
        link.setAction(action);
        assertSame(action, link.getAction());
        assertEquals(AnnotationType.LINK, link.getAnnotationType());

        AnnotationPropertyMap store = new AnnotationPropertyMap();
        // Additional actions are keyed by trigger event: a trigger without an entry gives null,
        // while a null trigger throws.
        store.set(InternalAnnotation.KEY_ADDITIONAL_ACTIONS, Collections.singletonMap(TriggerEvent.MOUSE_UP, action));
        store.set(1002, Float.valueOf(12f));
        store.set(1006, Byte.valueOf((byte) 1));
        WidgetAnnotation widget = new WidgetAnnotation(store, true, "widget-1");
        assertSame(action, widget.getAdditionalAction(TriggerEvent.MOUSE_UP));
        assertNull(widget.getAdditionalAction(TriggerEvent.MOUSE_DOWN));
        assertThrows(NullPointerException.class, () -> widget.getAdditionalAction(null));
        assertEquals(12f, widget.getTextSize(), 0f);
        assertEquals(VerticalAlignment.CENTER, widget.getVerticalAlignment());

        RectF box = new RectF(0, 30, 100, 0);
        WidgetAnnotation fresh = new WidgetAnnotation(3, box);
        assertEquals(box, fresh.getInternal().getProperties().get(9, RectF.class));
        assertEquals(AnnotationType.WIDGET, fresh.getAnnotationType());
        // With nothing set, text size defaults to 0 and vertical alignment to TOP, unlike the
        // CENTER read back from the filled map above.
        assertEquals(0f, fresh.getTextSize(), 0f);
        assertEquals(VerticalAlignment.TOP, fresh.getVerticalAlignment());
        assertEquals(0, fresh.getRotation());
        ((Annotation) fresh).setRotation(90);
        // A rotation set through the Annotation type is what the widget's getter reports.
        assertEquals(90, fresh.getRotation());
        // A widget without a form element gives null, and the async variant completes empty rather
        // than with an error.
        assertNull(fresh.getFormElement());
        assertTrue(fresh.getFormElementAsync().isEmpty().blockingGet());
    }

    @Test
    public void fileAnnotationsShowTheirIcon() {
        FileAnnotation bare = new FileAnnotation(new AnnotationPropertyMap(), false, null);
        assertNull(bare.getIcon());
        // With no resource id and no stored name, the icon is null and the name falls back to
        // PushPin.
        assertEquals("PushPin", bare.getIconName());
        assertEquals(AnnotationType.FILE, bare.getAnnotationType());

        AnnotationPropertyMap store = new AnnotationPropertyMap();
        store.set(4000, "Paperclip");
        store.set(7001, EnumSet.of(AnnotationFlag.LOCKED));
        FileAnnotation file = new FileAnnotation(store, true, "file-7");
        assertEquals("file-7", file.getIcon().resourceId);
        assertEquals("Paperclip", file.getIconName());
        // LOCKED alone makes isLocked true while isEditable stays true, so the two are separate
        // checks.
        assertTrue(file.isLocked());
        assertTrue(file.isEditable());
        assertFalse(file.isResizable());
    }

    @Test
    public void mediaAnnotationsGiveTheirTypeAndACopyOfTheirFlags() {
        AnnotationPropertyMap store = new AnnotationPropertyMap();
        ScreenAnnotation screen = new ScreenAnnotation(store, true, "uuid");
        assertEquals(AnnotationType.SCREEN, screen.getAnnotationType());
        // Both media types share one store, and each reports its own type from it.
        assertEquals(AnnotationType.RICHMEDIA, new RichMediaAnnotation(store, true, "uuid").getAnnotationType());
        assertTrue(screen.getFlagSet().isEmpty());

        EnumSet<AnnotationFlag> flags = EnumSet.of(AnnotationFlag.HIDDEN, AnnotationFlag.READONLY);
        store.set(7001, flags);
        EnumSet<AnnotationFlag> read = screen.getFlagSet();
        assertEquals(flags, read);
        // getFlagSet returns a new set on every call, so clearing it leaves the two stored flags
        // intact.
        assertNotSame(flags, read);
        read.clear();
        assertEquals(2, screen.getFlagSet().size());
        // HIDDEN together with READONLY makes isSecured true but not isLockedContents.
        assertTrue(screen.isSecured());
        assertFalse(screen.isLockedContents());
    }

    @Test
    public void genericAnnotationsTakeTheEngineType() {
        GenericAnnotation caret = new GenericAnnotation(NativeAnnotationType.CARET, new AnnotationPropertyMap(), true);
        // The reported type comes from the engine type passed in, not from the class.
        assertEquals(AnnotationType.CARET, caret.getAnnotationType());
    }

    @Test
    public void redactionIsRefusedWithoutALicence() {
        List<RectF> rects = Collections.singletonList(new RectF(0, 10, 10, 0));
        // Both constructors, from rects or from a property map, throw because no licence is set up
        // in this test runtime.
        assertThrows(InvalidPSPDFKitLicenseException.class, () -> new RedactionAnnotation(0, rects));
        assertThrows(InvalidPSPDFKitLicenseException.class, () -> new RedactionAnnotation(new AnnotationPropertyMap(), true));
    }
}
