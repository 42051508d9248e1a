/*
 * Checks the Configuration builder and the value it builds: defaults and explicit settings, the
 * expansion of a null or empty tool list, null checks in setters, copy construction, value
 * equality and hashing, and survival of a Bundle-to-Parcel round trip. Most tests start from
 * customized(), which mixes fluent setters with direct writes to builder fields, so one fixture
 * covers both paths and two calls give equal but separate configurations. It runs under
 * Robolectric so that Bundle and Parcel behave as they do on a device.
 */
package galvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import annotationtools.AnnotationTool;
import annotations2.AnnotationType;
import annotations2.BoundedAnnotation;
import app.signature.SignatureAppearance;
import com.pspdfkit.utils.Size;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pagelayout.FitMode;
import pagelayout.ScrollDirection;
import sharing.ShareFeature;
import theme.ThemeMode;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    /**
     * Marker classes whose simple names are the keys for getSizeByType; only Stamp gets an entry
     * in customized(), so Ink gives the empty case.
     */
    static class Stamp implements BoundedAnnotation {}

    static class Ink implements BoundedAnnotation {}

    /**
     * A new builder on each call, so a test can change one copy, as with setReadOnly(false),
     * without touching another; several fields below are written directly on the builder, with no
     * setter.
     */
    private static Configuration.Builder customized() {
        Configuration.Builder builder = new Configuration.Builder()
                .setOrientation(ScrollDirection.VERTICAL)
                .setFitMode(FitMode.FIT_TO_WIDTH)
                .setDisplayMode(ThemeMode.NIGHT)
                .setReadOnly(true)
                .disablePageSnapping()
                .setShareFeatures(EnumSet.of(ShareFeature.IMAGE_SHARING))
                .setBookmarkItems(new ArrayList<>(Arrays.asList(AnnotationType.INK)));
        builder.password = "secret";
        builder.startZoomPage = 3;
        builder.customDataProvider = new SignatureAppearance(true, false);
        // Keyed by the class's simple name string, which is what sizeByTypeUsesTheSimpleName
        // relies on: Stamp.class finds this entry and Ink.class finds none.
        builder.sizesByClass.put("Stamp", new Size(10f, 20f));
        builder.fitPageInitially = true;
        builder.pageLabelsEnabled = false;
        return builder;
    }

    /** Through a Bundle, as a fragment keeps its configuration. */
    private static Configuration roundTrip(Configuration config) {
        // The whole Bundle is written and read back, not only the Configuration, so the test
        // covers the same path as saved fragment state.
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start, since reading otherwise begins where writing stopped; the class
        // loader passed next lets the Bundle find the Parcelable's CREATOR.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(ConfigurationTest.class.getClassLoader());
        parcel.recycle();
        return restored.getParcelable("config");
    }

    @Test
    public void buildGivesDefaultsAndSettings() {
        Configuration config = customized().build();
        // build returns the parcelable implementation, which the round-trip tests below depend on.
        assertTrue(config instanceof ParcelableConfiguration);
        assertEquals(ScrollDirection.VERTICAL, config.getOrientation());
        assertEquals(FitMode.FIT_TO_WIDTH, config.getFitMode());
        assertEquals(ThemeMode.NIGHT, config.getDisplayMode());
        assertTrue(config.isReadOnly());
        assertFalse(config.isPageSnappingEnabled());
        assertEquals(EnumSet.of(ShareFeature.IMAGE_SHARING), config.getShareFeatures());
        assertEquals("secret", config.getPassword());
        assertEquals(Integer.valueOf(3), config.getStartZoomPage());
        // defaults
        assertEquals(15f, config.getMaxZoom(), 0f);
        // With no selection page given, the getter returns the UNSET_INT marker rather than null.
        assertEquals(Configuration.UNSET_INT, config.getSelectionPage());
        assertTrue(config.isSinglePageMode());
        assertTrue(new Configuration.Builder().build().isFullScreenEnabled());
        // The cache default follows the heap: a quarter of Runtime.maxMemory, so a 512 MiB heap
        // gives 128 MiB.
        assertEquals(Runtime.getRuntime().maxMemory() / 4, config.getMemoryCacheSize());
        assertEquals(Arrays.asList(5f, 20f), config.getZoomSteps());
    }

    @Test
    public void emptyToolListBecomesEveryToolButTheInstantOnes() {
        // null expands to every AnnotationTool except the two instant tools, in declaration order
        // because complementOf yields an EnumSet that iterates that way; an empty list expands the
        // same way.
        Configuration all = new Configuration.Builder().setEnabledAnnotationTypes(null).build();
        assertEquals(new ArrayList<>(EnumSet.complementOf(EnumSet.of(AnnotationTool.INSTANT_COMMENT_MARKER,
                AnnotationTool.INSTANT_HIGHLIGHT_COMMENT))), all.getEnabledAnnotationTypes());
        assertEquals(all.getEnabledAnnotationTypes(), new Configuration.Builder()
                .setEnabledAnnotationTypes(Collections.<AnnotationTool>emptyList()).build().getEnabledAnnotationTypes());
        // A non-empty list is kept as given, even when it holds only an instant tool that the
        // expansion would leave out.
        Configuration some = new Configuration.Builder()
                .setEnabledAnnotationTypes(new ArrayList<>(Arrays.asList(AnnotationTool.INSTANT_COMMENT_MARKER))).build();
        assertEquals(Arrays.asList(AnnotationTool.INSTANT_COMMENT_MARKER), some.getEnabledAnnotationTypes());
    }

    @Test
    public void settersRejectNulls() {
        Configuration.Builder builder = new Configuration.Builder();
        // Each setter throws NullPointerException at once, before build is called.
        assertThrows(NullPointerException.class, () -> builder.setFitMode(null));
        assertThrows(NullPointerException.class, () -> builder.setShareFeatures(null));
        assertThrows(NullPointerException.class, () -> builder.setAnnotationReplyFeatures(null));
    }

    @Test
    public void disablingDocumentEditingTurnsHighlightSelectionOff() {
        // Editing is switched off and then on again, yet highlight selection stays off: switching
        // off clears it and switching back on does not restore it.
        Configuration config = new Configuration.Builder().setDocumentEditingEnabled(false).setDocumentEditingEnabled(true).build();
        assertTrue(config.isDocumentEditingEnabled());
        assertFalse(config.isHighlightSelectionEnabled());
    }

    @Test
    public void copyBuilderGivesAnEqualConfiguration() {
        Configuration config = customized().build();
        Configuration copy = new Configuration.Builder(config).build();
        assertEquals(config, copy);
        assertEquals(ScrollDirection.VERTICAL, copy.getOrientation());
    }

    @Test
    public void separatelyBuiltConfigurationsAreEqualValues() {
        Configuration a = customized().build();
        Configuration b = customized().build();
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // One differing flag is enough to break equality.
        assertNotEquals(a, customized().setReadOnly(false).build());
        // toString must list getter-named key=value pairs; passing the string as the message
        // prints all of it when the check fails.
        assertTrue(a.toString(), a.toString().contains("getScrollDirection=VERTICAL"));
        assertTrue(a.toString().contains("getDefaultSigner=secret"));
    }

    @Test
    public void parcelRoundTripGivesAnEqualConfiguration() {
        Configuration config = customized().build();
        assertEquals(config, roundTrip(config));
    }

    @Test
    public void parcelKeepsNullSlots() {
        Configuration.Builder builder = new Configuration.Builder();
        // selectionPage is forced to null, where it would otherwise hold UNSET_INT; with
        // startZoomPage, password and the data provider left unset, this checks that null slots
        // come back as null and not as a default.
        builder.selectionPage = null;
        Configuration config = builder.build();
        Configuration restored = roundTrip(config);
        assertEquals(config, restored);
        assertNull(restored.getSelectionPage());
        assertNull(restored.getStartZoomPage());
        assertNull(restored.getPassword());
        assertNull(restored.getCustomDataProvider());
    }

    @Test
    public void sizeByTypeUsesTheSimpleName() {
        Configuration config = customized().build();
        assertEquals(new Size(10f, 20f), config.getSizeByType(Stamp.class));
        assertNull(config.getSizeByType(Ink.class));
    }
}
