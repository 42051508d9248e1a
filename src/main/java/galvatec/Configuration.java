/*
 * Holds viewer settings for page layout, zoom, annotation tools, signatures, sharing and feature
 * switches as abstract getters, plus a Builder that keeps the same settings in public fields with
 * defaults. A caller starts either from a new Builder or from a copy of an existing Configuration.
 * The caller then changes fields directly or through the chained setters and calls build().
 * build() fills an empty annotation-tool list and passes every value to ParcelableConfiguration in
 * one fixed positional order. Values move between the Builder, that constructor and the parcel by
 * position only, so all three orders must stay in step.
 */
package galvatec;

import android.os.Parcelable;

import signatures.SignatureCertificateSelectionMode;
import signatures.SignatureColorOptions;
import signatures.SignatureCreationMode;
import signatures.SignatureSavingStrategy;

import com.google.auto.value.AutoValue;
import com.pspdfkit.internal.AccessibilityUtils;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.utils.Size;

import annotations2.BoundedAnnotation;
import annotations2.AnnotationType;

import annotationtools.AnnotationTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.signature.SignatureAppearance;

import pagelayout.FitMode;
import pagelayout.LayoutMode;
import pagelayout.ScrollDirection;
import pagelayout.ScrollMode;

import theme.ThemeMode;

import ui.AnnotationReplyFeatures;
import ui.CopyPasteFeature;

import signaturepicker.SignaturePickerOrientation;

import sharing.ShareFeature;

@AutoValue
public abstract class Configuration implements Parcelable {

    /**
     * Boxed Integer.MIN_VALUE, the Builder's default for selectionPage; being non-null, it stays
     * apart from null, which the parcel code records with its own flag.
     */
    public static final Integer UNSET_INT = Integer.MIN_VALUE;

    public abstract ScrollDirection getOrientation();

    public abstract ScrollMode getPageScrollMode();

    public abstract FitMode getFitMode();

    public abstract LayoutMode getZoomMode();

    public abstract ThemeMode getDisplayMode();

    public abstract List<AnnotationType> getBookmarkItems();

    public abstract List<AnnotationTool> getEnabledAnnotationTypes();

    public abstract List<Float> getZoomSteps();

    public abstract ArrayList<AnnotationType> getPageBookmarks();

    /**
     * May be null, which is the Builder default, so getters of this value must not be unboxed
     * without a check.
     */
    public abstract Integer getStartZoomPage();

    public abstract boolean isPageTransitionEnabled();

    public abstract boolean isFormFillingEnabled();

    public abstract boolean isPrintingEnabled();

    public abstract int getInitialPage();

    /**
     * May hold null, UNSET_INT or a real value, so callers must not unbox it blindly; the Builder
     * starts at UNSET_INT.
     */
    public abstract Integer getSelectionPage();

    public abstract int getMemoryCacheSize();

    public abstract boolean isReadOnly();

    public abstract boolean isOverlayEnabled();

    public abstract float getMinZoom();

    public abstract float getMaxZoom();

    public abstract boolean isKeepScreenOn();

    public abstract boolean isDoubleTapZoomEnabled();

    public abstract boolean isVerticalScrollEnabled();

    public abstract boolean isPreloadingEnabled();

    public abstract boolean isPageSnappingEnabled();

    public abstract boolean isAutoZoomEnabled();

    public abstract boolean isSearchEnabled();

    public abstract boolean isAnnotationListEnabled();

    public abstract boolean isTextSelectionEnabled();

    public abstract float getPageSpacing();

    public abstract boolean isFullTextSearchEnabled();

    public abstract boolean isSinglePageMode();

    public abstract int getThumbnailCount();

    public abstract boolean isPrintDialogEnabled();

    public abstract boolean isAccessibilityEnabled();

    /**
     * Builder(Configuration) copies this value into fitPageInitially, and writeToParcel writes it
     * in the slot that CREATOR reads back as the fitPageInitially argument.
     */
    public abstract boolean isAutoSaveEnabled();

    public abstract boolean isFloatingToolbarEnabled();

    public abstract boolean isAnnotationCopyEnabled();

    public abstract EnumSet<CopyPasteFeature> getEnabledTools();

    public abstract boolean isDocumentEditingEnabled();

    public abstract boolean isHighlightSelectionEnabled();

    public abstract AnnotationReplyFeatures getAnnotationReplyFeatures();

    public abstract boolean isAnnotationEditingEnabled();

    public abstract SignaturePickerOrientation getNoteMode();

    public abstract SignatureSavingStrategy getSaveStrategy();

    /**
     * Null unless set; the parcel code writes a presence flag ahead of it.
     */
    public abstract String getPassword();

    public abstract SignatureColorOptions getSaveOptions();

    public abstract List<SignatureCreationMode> getSignatureDataTypes();

    public abstract SignatureCertificateSelectionMode getSaveMode();

    public abstract SignatureAppearance getCustomDataProvider();

    public abstract boolean isCropEnabled();

    public abstract boolean isSignatureSavingEnabled();

    public abstract boolean isSignatureSigningEnabled();

    /**
     * Builder(Configuration) copies this value into pageLabelsEnabled, and writeToParcel writes it
     * in the slot that CREATOR reads back as pageLabelsEnabled.
     */
    public abstract boolean isFullScreenEnabled();

    public abstract EnumSet<ShareFeature> getShareFeatures();

    public abstract boolean isCachingEnabled();

    public abstract boolean isMagnifierEnabled();

    public abstract boolean isReorderingEnabled();

    public abstract int getThumbnailQuality();

    public abstract boolean isSmoothScrollEnabled();

    /**
     * Keyed by a class's simple name, the key getSizeByType builds for its lookup.
     */
    public abstract Map<String, Size> getSizesByClass();

    /**
     * Looks up by getSimpleName(), so two annotation classes with the same simple name in
     * different packages share one entry; a name with no stored size yields null, and a null type
     * throws NullPointerException.
     */
    public Size getSizeByType(final Class<? extends BoundedAnnotation> type) {
        return getSizesByClass().get(type.getSimpleName());
    }

    /**
     * Every field is public and can be written directly; the setters add only null checks, a
     * defensive copy or a side effect for a few fields, and each returns this so calls can be
     * chained.
     */
    public static final class Builder {
        /**
         * The default zoom steps. Each builder wraps its own copy with Arrays.asList, so its
         * zoomSteps list is fixed-size and add() throws, and a set() on it leaves this array alone.
         */
        public static final Float[] DEFAULT_ZOOM_STEPS = {5f, 20f};

        /**
         * Field defaults below apply to each new Builder; Builder(Configuration) overwrites all of
         * them from the given configuration.
         */
        public ScrollDirection orientation = ScrollDirection.HORIZONTAL;
        public FitMode fitMode = FitMode.FIT_TO_SCREEN;
        public ScrollMode pageScrollMode = ScrollMode.PER_PAGE;
        public LayoutMode zoomMode = LayoutMode.AUTO;
        public ThemeMode displayMode = ThemeMode.DEFAULT;
        /**
         * These four collections have no initializer here; the no-argument constructor gives each
         * Builder its own instances.
         */
        public List<AnnotationType> bookmarkItems;
        public List<AnnotationTool> enabledAnnotationTypes;
        public List<Float> zoomSteps;
        public ArrayList<AnnotationType> pageBookmarks;
        public Integer startZoomPage = null;
        /**
         * Starts empty, so getSizeByType returns null for every type until sizes are put in under
         * simple class names.
         */
        public Map<String, Size> sizesByClass = new HashMap<>();

        public boolean pageTransitionEnabled = false;
        public boolean formFillingEnabled = false;
        public boolean printingEnabled = true;
        public int initialPage = -1;
        /**
         * Starts at the UNSET_INT sentinel rather than null, so a fresh configuration writes a
         * present value, Integer.MIN_VALUE, to the parcel.
         */
        public Integer selectionPage = UNSET_INT;
        /**
         * A quarter of the heap limit, divided before it is narrowed to int.
         */
        public int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        public boolean readOnly = false;
        public boolean overlayEnabled = false;
        /**
         * No initializer here; the no-argument constructor sets it to true, and the copying
         * constructor then overwrites it.
         */
        public boolean singlePageMode;

        public float minZoom = 1.0f;
        public float maxZoom = 15.0f;
        public boolean keepScreenOn = true;
        public boolean doubleTapZoomEnabled = true;
        public boolean verticalScrollEnabled = true;
        public boolean preloadingEnabled = false;
        public boolean pageSnappingEnabled = true;
        public boolean autoZoomEnabled = true;
        public boolean searchEnabled = true;
        public boolean annotationListEnabled = true;
        public boolean textSelectionEnabled = true;
        public boolean fullTextSearchEnabled = true;
        public boolean cachingEnabled = false;
        public boolean magnifierEnabled = true;
        public boolean reorderingEnabled = false;
        /**
         * build() passes this in the constructor's pageLabelsEnabled slot, second to last before
         * sizesByClass.
         */
        public boolean pageLabelsEnabled = true;
        public boolean smoothScrollEnabled = true;

        public float pageSpacing = 30.0f;

        public int thumbnailCount = 16;

        /**
         * build() passes this in the constructor slot right after accessibilityEnabled.
         */
        public boolean fitPageInitially = false;
        /**
         * Sampled once when the Builder is created; a later change to the system's accessibility
         * state does not reach an existing Builder.
         */
        public boolean accessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled();
        public boolean documentEditingEnabled = true;
        public boolean printDialogEnabled = true;
        public boolean floatingToolbarEnabled = false;
        public boolean annotationCopyEnabled = true;
        public boolean highlightSelectionEnabled = true;
        public AnnotationReplyFeatures annotationReplyFeatures = AnnotationReplyFeatures.ENABLED;
        public boolean annotationEditingEnabled = true;
        public SignaturePickerOrientation noteMode = SignaturePickerOrientation.AUTOMATIC;
        public SignatureSavingStrategy saveStrategy = SignatureSavingStrategy.SAVE_IF_SELECTED;
        public SignatureCertificateSelectionMode saveMode = SignatureCertificateSelectionMode.IF_AVAILABLE;
        public String password = null;
        public SignatureAppearance customDataProvider;
        /**
         * A fixed-size Arrays.asList view: set() works but add() and remove() throw. Each Builder
         * creates its own through this initializer.
         */
        public List<SignatureCreationMode> signatureDataTypes = Arrays.asList(SignatureCreationMode.DRAW, SignatureCreationMode.IMAGE, SignatureCreationMode.TYPE);
        public SignatureColorOptions saveOptions = SignatureColorOptions.defaultOptions();
        public boolean signatureSavingEnabled = false;
        public boolean signatureSigningEnabled = true;
        public boolean cropEnabled = true;
        public EnumSet<CopyPasteFeature> enabledTools = CopyPasteFeature.defaultFeatures();
        /**
         * Each Builder gets its own set from defaultFeatures(); setShareFeatures replaces it with
         * a copy of the caller's set.
         */
        public EnumSet<ShareFeature> shareFeatures = ShareFeature.defaultFeatures();
        public int thumbnailQuality = 24;

        /**
         * Each builder gets fresh mutable ArrayLists, except zoomSteps, which is the fixed-size
         * view over a copy of DEFAULT_ZOOM_STEPS.
         */
        public Builder() {
            singlePageMode = true;
            bookmarkItems = new ArrayList<>();
            enabledAnnotationTypes = new ArrayList<>();
            pageBookmarks = new ArrayList<>();
            zoomSteps = Arrays.asList(DEFAULT_ZOOM_STEPS.clone());
        }

        /**
         * Copies every setting held by config. Of its collections only shareFeatures is copied here;
         * the other lists and the size map are stored exactly as the getters return them.
         */
        public Builder(Configuration config) {
            // The default constructor runs first so the fields start initialized, but every field
            // is then assigned from config, so none of its defaults or fresh lists survive.
            this();
            orientation = config.getOrientation();
            pageScrollMode = config.getPageScrollMode();
            fitMode = config.getFitMode();
            zoomMode = config.getZoomMode();
            displayMode = config.getDisplayMode();
            pageTransitionEnabled = config.isPageTransitionEnabled();
            formFillingEnabled = config.isFormFillingEnabled();
            printingEnabled = config.isPrintingEnabled();
            initialPage = config.getInitialPage();
            selectionPage = config.getSelectionPage();
            readOnly = config.isReadOnly();
            overlayEnabled = config.isOverlayEnabled();
            singlePageMode = config.isSinglePageMode();
            doubleTapZoomEnabled = config.isDoubleTapZoomEnabled();
            verticalScrollEnabled = config.isVerticalScrollEnabled();
            preloadingEnabled = config.isPreloadingEnabled();
            pageSnappingEnabled = config.isPageSnappingEnabled();
            autoZoomEnabled = config.isAutoZoomEnabled();
            bookmarkItems = config.getBookmarkItems();
            enabledAnnotationTypes = config.getEnabledAnnotationTypes();
            searchEnabled = config.isSearchEnabled();
            annotationListEnabled = config.isAnnotationListEnabled();
            textSelectionEnabled = config.isTextSelectionEnabled();
            pageSpacing = config.getPageSpacing();
            zoomSteps = config.getZoomSteps();
            fullTextSearchEnabled = config.isFullTextSearchEnabled();
            pageBookmarks = config.getPageBookmarks();
            thumbnailCount = config.getThumbnailCount();
            fitPageInitially = config.isAutoSaveEnabled();

            printDialogEnabled = config.isPrintDialogEnabled();
            memoryCacheSize = config.getMemoryCacheSize();
            minZoom = config.getMinZoom();
            maxZoom = config.getMaxZoom();
            keepScreenOn = config.isKeepScreenOn();
            accessibilityEnabled = config.isAccessibilityEnabled();
            floatingToolbarEnabled = config.isFloatingToolbarEnabled();
            annotationCopyEnabled = config.isAnnotationCopyEnabled();
            documentEditingEnabled = config.isDocumentEditingEnabled();
            highlightSelectionEnabled = config.isHighlightSelectionEnabled();
            noteMode = config.getNoteMode();
            saveStrategy = config.getSaveStrategy();
            password = config.getPassword();
            saveOptions = config.getSaveOptions();
            signatureDataTypes = config.getSignatureDataTypes();
            saveMode = config.getSaveMode();
            customDataProvider = config.getCustomDataProvider();
            startZoomPage = config.getStartZoomPage();
            annotationEditingEnabled = config.isAnnotationEditingEnabled();
            enabledTools = config.getEnabledTools();
            signatureSavingEnabled = config.isSignatureSavingEnabled();
            annotationReplyFeatures = config.getAnnotationReplyFeatures();
            signatureSigningEnabled = config.isSignatureSigningEnabled();
            cropEnabled = config.isCropEnabled();
            // EnumSet.copyOf given an EnumSet accepts an empty set, so an empty share-feature set
            // copies without error; a null set would throw NullPointerException.
            shareFeatures = EnumSet.copyOf(config.getShareFeatures());
            cachingEnabled = config.isCachingEnabled();
            magnifierEnabled = config.isMagnifierEnabled();
            reorderingEnabled = config.isReorderingEnabled();
            thumbnailQuality = config.getThumbnailQuality();
            smoothScrollEnabled = config.isSmoothScrollEnabled();
            // The same map object is kept, so putting a size into this Builder's sizesByClass
            // writes into the map config returns.
            sizesByClass = config.getSizesByClass();
            pageLabelsEnabled = config.isFullScreenEnabled();
        }

        public Builder setAnnotationReplyFeatures(AnnotationReplyFeatures annotationReplyFeatures) {
            // Null is rejected before the field changes, so a failed call leaves the Builder as it
            // was.
            Preconditions.requireArgumentNotNull(annotationReplyFeatures, "annotationReplyFeatures");
            this.annotationReplyFeatures = annotationReplyFeatures;
            return this;
        }

        public Builder setFloatingToolbarEnabled(boolean enabled) {
            floatingToolbarEnabled = enabled;
            return this;
        }

        public Builder setSinglePageMode(boolean enabled) {
            singlePageMode = enabled;
            return this;
        }

        /**
         * Each call returns a new ParcelableConfiguration and passes the Builder's current list,
         * set and map objects themselves, not copies of them.
         */
        public Configuration build() {
            // An empty tool list means every tool except the two instant ones. The builder takes a
            // new list of them, so a caller's list, even an unmodifiable one, is never changed, and a
            // second build() on this builder sees it already filled.
            if (enabledAnnotationTypes.isEmpty()) {
                EnumSet<AnnotationTool> tools = EnumSet.allOf(AnnotationTool.class);
                tools.remove(AnnotationTool.INSTANT_COMMENT_MARKER);
                tools.remove(AnnotationTool.INSTANT_HIGHLIGHT_COMMENT);
                // EnumSet iterates in declaration order, so the resulting list follows the order
                // of AnnotationTool's constants.
                enabledAnnotationTypes = new ArrayList<>(tools);
            }
            // Arguments are positional and must match the ParcelableConfiguration constructor one
            // to one; pageLabelsEnabled sits just before sizesByClass, and fitPageInitially just
            // after accessibilityEnabled.
            return new ParcelableConfiguration(
                    orientation,
                    pageScrollMode,
                    fitMode,
                    zoomMode,
                    displayMode,
                    pageTransitionEnabled,
                    formFillingEnabled,
                    printingEnabled,
                    initialPage,
                    selectionPage,
                    memoryCacheSize,
                    readOnly,
                    overlayEnabled,
                    minZoom,
                    maxZoom,
                    keepScreenOn,
                    doubleTapZoomEnabled,
                    verticalScrollEnabled,
                    preloadingEnabled,
                    pageSnappingEnabled,
                    autoZoomEnabled,
                    bookmarkItems, enabledAnnotationTypes,
                    searchEnabled,
                    annotationListEnabled,
                    textSelectionEnabled,
                    pageSpacing,
                    zoomSteps,
                    fullTextSearchEnabled,
                    pageBookmarks,
                    singlePageMode,
                    thumbnailCount,
                    accessibilityEnabled,
                    fitPageInitially,
                    printDialogEnabled,
                    floatingToolbarEnabled,
                    annotationCopyEnabled,
                    enabledTools,
                    documentEditingEnabled,
                    highlightSelectionEnabled,
                    annotationReplyFeatures,
                    startZoomPage,
                    annotationEditingEnabled,
                    noteMode,
                    saveStrategy,
                    password,
                    saveOptions,
                    signatureDataTypes,
                    saveMode,
                    customDataProvider,
                    signatureSavingEnabled,
                    signatureSigningEnabled,
                    cropEnabled,
                    shareFeatures,
                    cachingEnabled,
                    magnifierEnabled,
                    reorderingEnabled,
                    thumbnailQuality,
                    smoothScrollEnabled,
                    pageLabelsEnabled,
                    sizesByClass);
        }

        public Builder disablePageSnapping() {
            pageSnappingEnabled = false;
            return this;
        }

        /**
         * autoZoomEnabled defaults to true, and this is the only chained method that changes it;
         * turning it back on means writing the field directly.
         */
        public Builder disableAutoZoom() {
            autoZoomEnabled = false;
            return this;
        }

        public Builder setBookmarkItems(List<AnnotationType> bookmarkItems) {
            // Null becomes a fresh empty list; a non-null list is kept by reference, so later
            // changes to it by the caller show up in this Builder.
            this.bookmarkItems = (bookmarkItems == null) ? new ArrayList<AnnotationType>() : bookmarkItems;
            return this;
        }

        public Builder enablePageSnapping() {
            pageSnappingEnabled = true;
            return this;
        }

        public Builder setEnabledAnnotationTypes(List<AnnotationTool> annotationTypes) {
            // Null becomes an empty list, and build() treats an empty list as the full tool set
            // minus the two instant tools; setEnabledAnnotationTypes(null) therefore enables the
            // default tools rather than none.
            enabledAnnotationTypes = annotationTypes == null ? new ArrayList<AnnotationTool>() : annotationTypes;
            return this;
        }

        public Builder setPageTransitionEnabled(boolean enabled) {
            pageTransitionEnabled = enabled;
            return this;
        }

        public Builder setFitMode(FitMode mode) {
            Preconditions.requireArgumentNotNull(mode, "mode");
            fitMode = mode;
            return this;
        }

        public Builder setReadOnly(boolean enabled) {
            readOnly = enabled;
            return this;
        }

        public Builder setZoomMode(LayoutMode mode) {
            Preconditions.requireArgumentNotNull(mode, "mode");
            zoomMode = mode;
            return this;
        }

        public Builder setOrientation(ScrollDirection orientation) {
            Preconditions.requireArgumentNotNull(orientation, "orientation");
            this.orientation = orientation;
            return this;
        }

        public Builder setPageScrollMode(ScrollMode scrollMode) {
            Preconditions.requireArgumentNotNull(scrollMode, "mode");
            pageScrollMode = scrollMode;
            return this;
        }

        public Builder setShareFeatures(EnumSet<ShareFeature> enabledShareFeatures) {
            // The null check comes first because EnumSet.copyOf would otherwise throw its own
            // NullPointerException; the copy means the caller's later changes to the set are not
            // seen.
            Preconditions.requireArgumentNotNull(enabledShareFeatures, "enabledShareFeatures");
            shareFeatures = EnumSet.copyOf(enabledShareFeatures);
            return this;
        }

        public Builder setDoubleTapZoomEnabled(boolean enabled) {
            doubleTapZoomEnabled = enabled;
            return this;
        }

        public Builder setDisplayMode(ThemeMode mode) {
            Preconditions.requireArgumentNotNull(mode, "mode");
            displayMode = mode;
            return this;
        }

        public Builder setOverlayEnabled(boolean overlayEnabled) {
            this.overlayEnabled = overlayEnabled;
            return this;
        }

        public Builder setDocumentEditingEnabled(boolean enable) {
            this.documentEditingEnabled = enable;
            // Disabling document editing also clears highlightSelectionEnabled, but enabling it
            // does not restore that flag: calling this with false and then true leaves
            // highlightSelectionEnabled false.
            if (!enable) {
                this.highlightSelectionEnabled = false;
            }
            return this;
        }
    }
}
