/*
 * Holds one fixed snapshot of viewer settings (scrolling, zoom, theme, rendering, annotation,
 * signature, sharing and copy-paste options) in public final fields that the constructor fills
 * once. The constructor rejects null for every object-typed setting except four. Each overridden
 * Configuration getter returns exactly one field, but the getter names often differ from the field
 * names; getInitialPage, for instance, returns backgroundColor. equals reads another Configuration
 * through those same getters, while hashCode and toString walk the fields in declaration order, so
 * all four places must stay in step with the field list.
 */
package galvatec;

import com.pspdfkit.utils.Size;

import annotations2.AnnotationType;

import app.signature.SignatureAppearance;

import sharing.ShareFeature;

import signatures.SignatureCertificateSelectionMode;
import signatures.SignatureColorOptions;
import signatures.SignatureCreationMode;
import signatures.SignatureSavingStrategy;

import theme.ThemeMode;

import annotationtools.AnnotationTool;

import ui.AnnotationReplyFeatures;
import ui.CopyPasteFeature;

import signaturepicker.SignaturePickerOrientation;

import pagelayout.FitMode;
import pagelayout.LayoutMode;
import pagelayout.ScrollDirection;
import pagelayout.ScrollMode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable set of viewer configuration values with value-based equality.
 */
public abstract class GalvaTec extends Configuration {

    /**
     * Read through getOrientation, and matched in equals against the other object's
     * getOrientation; the field name and getter name differ, so both sides of that pairing must
     * change together.
     */
    public final ScrollDirection scrollDirection;

    public final ScrollMode scrollMode;

    public final FitMode fitMode;

    public final LayoutMode layoutMode;

    public final ThemeMode themeMode;

    public final boolean firstPageAlwaysSingle;

    public final boolean showGapBetweenPages;

    public final boolean scrollbarsEnabled;

    /**
     * Plain int, stored as given and exposed through getInitialPage; hashCode XORs the raw value
     * in without any transformation.
     */
    public final int backgroundColor;

    /**
     * Nullable: the constructor does not check it, equals treats two nulls as equal, hashCode
     * mixes null as 0, and toString prints "null".
     */
    public final Integer loadingProgressDrawable;

    public final int memoryCacheSize;

    public final boolean invertColors;

    public final boolean toGrayscale;

    /**
     * Stored without checking it against maxZoomScale or any range. equals and hashCode compare it
     * through Float.floatToIntBits, so two NaN values count as equal while 0.0f and -0.0f do not.
     */
    public final float startZoomScale;

    public final float maxZoomScale;

    public final boolean zoomOutBounce;

    public final boolean textSelectionEnabled;

    public final boolean formEditingEnabled;

    public final boolean autoSelectNextFormElementEnabled;

    public final boolean annotationEditingEnabled;

    public final boolean annotationRotationEnabled;

    /**
     * The constructor keeps the caller's list reference rather than a copy, so any later change to
     * that list alters this object's equals and hashCode results. List equality is
     * order-sensitive, so [A, B] and [B, A] differ.
     */
    public final List<AnnotationType> editableAnnotationTypes;

    public final List<AnnotationTool> enabledAnnotationTools;

    public final boolean selectedAnnotationResizeEnabled;

    public final boolean selectedAnnotationResizeGuidesEnabled;

    public final boolean selectedAnnotationFontScalingOnResizeEnabled;

    public final float resizeGuideSnapAllowance;

    /**
     * Compared element by element as a List of Float, so values are matched with Float.equals
     * rather than ==, and order matters.
     */
    public final List<Float> guideLineIntervals;

    public final boolean annotationInspectorEnabled;

    /**
     * Declared as ArrayList rather than List, and getPageBookmarks returns this same
     * concrete instance. Comparison is order-sensitive like the other lists.
     */
    public final ArrayList<AnnotationType> excludedAnnotationTypes;

    public final boolean autosaveEnabled;

    public final int pagePadding;

    public final boolean videoPlaybackEnabled;

    public final boolean playingMultipleMediaInstancesEnabled;

    public final boolean lastViewedPageRestorationEnabled;

    public final boolean automaticLinkGenerationEnabled;

    public final boolean copyPasteEnabled;

    /**
     * EnumSet equality is set equality, so insertion order is irrelevant here, unlike the
     * List-typed fields. The reference is kept as passed.
     */
    public final EnumSet<CopyPasteFeature> enabledCopyPasteFeatures;

    public final boolean undoEnabled;

    public final boolean redoEnabled;

    public final AnnotationReplyFeatures annotationReplyFeatures;

    /**
     * Nullable like loadingProgressDrawable, and handled the same way in equals, hashCode and
     * toString; it is exposed through getStartZoomPage.
     */
    public final Integer fixedLowResRenderPixelCount;

    public final boolean multithreadedRenderingEnabled;

    public final SignaturePickerOrientation signaturePickerOrientation;

    public final SignatureSavingStrategy signatureSavingStrategy;

    /**
     * Nullable String returned by getPassword. A null here equals only a null from the other side,
     * and it hashes to 0.
     */
    public final String defaultSigner;

    public final SignatureColorOptions signatureColorOptions;

    public final List<SignatureCreationMode> signatureCreationModes;

    public final SignatureCertificateSelectionMode signatureCertificateSelectionMode;

    /**
     * The only nullable setting whose type is not a boxed number or String; equals delegates to
     * SignatureAppearance.equals when it is non-null.
     */
    public final SignatureAppearance signatureAppearance;

    public final boolean noteAnnotationNoZoomHandlingEnabled;

    public final boolean javaScriptEnabled;

    public final boolean textSelectionPopupToolbarEnabled;

    /**
     * Kept by reference like the copy-paste feature set, and compared with set semantics.
     */
    public final EnumSet<ShareFeature> enabledShareFeatures;

    public final boolean allowMultipleBookmarksPerPage;

    public final boolean scrollOnEdgeTapEnabled;

    public final boolean animateScrollOnEdgeTaps;

    public final int scrollOnEdgeTapMargin;

    public final boolean magnifierEnabled;

    public final boolean showSignHereOverlay;

    /**
     * Compared with Map.equals, so entry order and map implementation do not matter, only the
     * key/value pairs; the reference is stored as passed.
     */
    public final Map<String, Size> minimumAnnotationSizeMap;

    /**
     * Takes every setting positionally, and the parameter order matches the field order. Swapping
     * two arguments of the same type, such as two booleans, compiles silently and stores each
     * value in the wrong field.
     */
    public GalvaTec(ScrollDirection scrollDirection, ScrollMode scrollMode, FitMode fitMode, LayoutMode layoutMode, ThemeMode themeMode, boolean firstPageAlwaysSingle, boolean showGapBetweenPages, boolean scrollbarsEnabled, int backgroundColor, Integer loadingProgressDrawable, int memoryCacheSize, boolean invertColors, boolean toGrayscale, float startZoomScale, float maxZoomScale, boolean zoomOutBounce, boolean textSelectionEnabled, boolean formEditingEnabled, boolean autoSelectNextFormElementEnabled, boolean annotationEditingEnabled, boolean annotationRotationEnabled, List<AnnotationType> editableAnnotationTypes, List<AnnotationTool> enabledAnnotationTools, boolean selectedAnnotationResizeEnabled, boolean selectedAnnotationResizeGuidesEnabled, boolean selectedAnnotationFontScalingOnResizeEnabled, float resizeGuideSnapAllowance, List<Float> guideLineIntervals, boolean annotationInspectorEnabled, ArrayList<AnnotationType> excludedAnnotationTypes, boolean autosaveEnabled, int pagePadding, boolean videoPlaybackEnabled, boolean playingMultipleMediaInstancesEnabled, boolean lastViewedPageRestorationEnabled, boolean automaticLinkGenerationEnabled, boolean copyPasteEnabled, EnumSet<CopyPasteFeature> enabledCopyPasteFeatures, boolean undoEnabled, boolean redoEnabled, AnnotationReplyFeatures annotationReplyFeatures, Integer fixedLowResRenderPixelCount, boolean multithreadedRenderingEnabled, SignaturePickerOrientation signaturePickerOrientation, SignatureSavingStrategy signatureSavingStrategy, String defaultSigner, SignatureColorOptions signatureColorOptions, List<SignatureCreationMode> signatureCreationModes, SignatureCertificateSelectionMode signatureCertificateSelectionMode, SignatureAppearance signatureAppearance, boolean noteAnnotationNoZoomHandlingEnabled, boolean javaScriptEnabled, boolean textSelectionPopupToolbarEnabled, EnumSet<ShareFeature> enabledShareFeatures, boolean allowMultipleBookmarksPerPage, boolean scrollOnEdgeTapEnabled, boolean animateScrollOnEdgeTaps, int scrollOnEdgeTapMargin, boolean magnifierEnabled, boolean showSignHereOverlay, Map<String, Size> minimumAnnotationSizeMap) {

        // Each requireNonNull throws NullPointerException with a "Null getX" message naming the
        // setting. Checks run top to bottom, so only the first null in this order is reported and
        // no instance is returned.
        this.scrollDirection = Objects.requireNonNull(scrollDirection, "Null getScrollDirection");
        this.scrollMode = Objects.requireNonNull(scrollMode, "Null getScrollMode");
        this.fitMode = Objects.requireNonNull(fitMode, "Null getFitMode");
        this.layoutMode = Objects.requireNonNull(layoutMode, "Null getLayoutMode");
        this.themeMode = Objects.requireNonNull(themeMode, "Null getThemeMode");
        this.firstPageAlwaysSingle = firstPageAlwaysSingle;
        this.showGapBetweenPages = showGapBetweenPages;
        this.scrollbarsEnabled = scrollbarsEnabled;
        this.backgroundColor = backgroundColor;
        // No null check here or on fixedLowResRenderPixelCount, defaultSigner or
        // signatureAppearance; these four are the nullable settings, and every other object-typed
        // argument must be non-null.
        this.loadingProgressDrawable = loadingProgressDrawable;
        this.memoryCacheSize = memoryCacheSize;
        this.invertColors = invertColors;
        this.toGrayscale = toGrayscale;
        this.startZoomScale = startZoomScale;
        this.maxZoomScale = maxZoomScale;
        this.zoomOutBounce = zoomOutBounce;
        this.textSelectionEnabled = textSelectionEnabled;
        this.formEditingEnabled = formEditingEnabled;
        this.autoSelectNextFormElementEnabled = autoSelectNextFormElementEnabled;
        this.annotationEditingEnabled = annotationEditingEnabled;
        this.annotationRotationEnabled = annotationRotationEnabled;
        // The list references are stored directly, so a caller that keeps and mutates the list
        // changes this object's observed values.
        this.editableAnnotationTypes = Objects.requireNonNull(editableAnnotationTypes, "Null getEditableAnnotationTypes");
        this.enabledAnnotationTools = Objects.requireNonNull(enabledAnnotationTools, "Null getEnabledAnnotationTools");
        this.selectedAnnotationResizeEnabled = selectedAnnotationResizeEnabled;
        this.selectedAnnotationResizeGuidesEnabled = selectedAnnotationResizeGuidesEnabled;
        this.selectedAnnotationFontScalingOnResizeEnabled = selectedAnnotationFontScalingOnResizeEnabled;
        this.resizeGuideSnapAllowance = resizeGuideSnapAllowance;
        this.guideLineIntervals = Objects.requireNonNull(guideLineIntervals, "Null getGuideLineIntervals");
        this.annotationInspectorEnabled = annotationInspectorEnabled;
        this.excludedAnnotationTypes = Objects.requireNonNull(excludedAnnotationTypes, "Null getExcludedAnnotationTypes");
        this.autosaveEnabled = autosaveEnabled;
        this.pagePadding = pagePadding;
        this.videoPlaybackEnabled = videoPlaybackEnabled;
        this.playingMultipleMediaInstancesEnabled = playingMultipleMediaInstancesEnabled;
        this.lastViewedPageRestorationEnabled = lastViewedPageRestorationEnabled;
        this.automaticLinkGenerationEnabled = automaticLinkGenerationEnabled;
        this.copyPasteEnabled = copyPasteEnabled;
        this.enabledCopyPasteFeatures = Objects.requireNonNull(enabledCopyPasteFeatures, "Null getEnabledCopyPasteFeatures");
        this.undoEnabled = undoEnabled;
        this.redoEnabled = redoEnabled;
        this.annotationReplyFeatures = Objects.requireNonNull(annotationReplyFeatures, "Null getAnnotationReplyFeatures");
        // Nullable; equals and hashCode both use a null-aware branch for it so that a null value
        // neither throws nor hashes inconsistently.
        this.fixedLowResRenderPixelCount = fixedLowResRenderPixelCount;
        this.multithreadedRenderingEnabled = multithreadedRenderingEnabled;
        this.signaturePickerOrientation = Objects.requireNonNull(signaturePickerOrientation, "Null getSignaturePickerOrientation");
        this.signatureSavingStrategy = Objects.requireNonNull(signatureSavingStrategy, "Null getSignatureSavingStrategy");
        // A null default signer is allowed and kept as null, not replaced with an empty string.
        this.defaultSigner = defaultSigner;
        this.signatureColorOptions = Objects.requireNonNull(signatureColorOptions, "Null getSignatureColorOptions");
        this.signatureCreationModes = Objects.requireNonNull(signatureCreationModes, "Null getSignatureCreationModes");
        this.signatureCertificateSelectionMode = Objects.requireNonNull(signatureCertificateSelectionMode, "Null getSignatureCertificateSelectionMode");
        // Stored as given, null included; the remaining object arguments after this one are
        // checked again.
        this.signatureAppearance = signatureAppearance;
        this.noteAnnotationNoZoomHandlingEnabled = noteAnnotationNoZoomHandlingEnabled;
        this.javaScriptEnabled = javaScriptEnabled;
        this.textSelectionPopupToolbarEnabled = textSelectionPopupToolbarEnabled;
        this.enabledShareFeatures = Objects.requireNonNull(enabledShareFeatures, "Null getEnabledShareFeatures");
        this.allowMultipleBookmarksPerPage = allowMultipleBookmarksPerPage;
        this.scrollOnEdgeTapEnabled = scrollOnEdgeTapEnabled;
        this.animateScrollOnEdgeTaps = animateScrollOnEdgeTaps;
        this.scrollOnEdgeTapMargin = scrollOnEdgeTapMargin;
        this.magnifierEnabled = magnifierEnabled;
        this.showSignHereOverlay = showSignHereOverlay;
        // Last assignment; after this every non-nullable field holds a non-null reference, which
        // equals and hashCode rely on when they call methods on these fields without guards.
        this.minimumAnnotationSizeMap = Objects.requireNonNull(minimumAnnotationSizeMap, "Null getMinimumAnnotationSizeMap");
    }

    /**
     * Each override below returns one field unchanged. equals uses the same getter for the same
     * field on the other object, so renaming or re-pairing a getter here without matching equals
     * breaks symmetry between instances.
     */
    @Override
    public ScrollDirection getOrientation() {
        return scrollDirection;
    }

    @Override
    public ScrollMode getPageScrollMode() {
        return scrollMode;
    }

    @Override
    public FitMode getFitMode() {
        return fitMode;
    }

    @Override
    public LayoutMode getZoomMode() {
        return layoutMode;
    }

    @Override
    public ThemeMode getDisplayMode() {
        return themeMode;
    }

    /**
     * Returns firstPageAlwaysSingle; equals compares it with == against the other object's
     * isPageTransitionEnabled.
     */
    @Override
    public boolean isPageTransitionEnabled() {
        return firstPageAlwaysSingle;
    }

    @Override
    public boolean isFormFillingEnabled() {
        return showGapBetweenPages;
    }

    @Override
    public boolean isPrintingEnabled() {
        return scrollbarsEnabled;
    }

    /**
     * Returns the stored backgroundColor int.
     */
    @Override
    public int getInitialPage() {
        return backgroundColor;
    }

    /**
     * Returns the nullable loadingProgressDrawable, so callers must handle null.
     */
    @Override
    public Integer getSelectionPage() {
        return loadingProgressDrawable;
    }

    @Override
    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    @Override
    public boolean isReadOnly() {
        return invertColors;
    }

    @Override
    public boolean isOverlayEnabled() {
        return toGrayscale;
    }

    /**
     * getMinZoom returns startZoomScale and getMaxZoom returns maxZoomScale; nothing here enforces
     * that the first is not larger than the second.
     */
    @Override
    public float getMinZoom() {
        return startZoomScale;
    }

    @Override
    public float getMaxZoom() {
        return maxZoomScale;
    }

    @Override
    public boolean isKeepScreenOn() {
        return zoomOutBounce;
    }

    @Override
    public boolean isDoubleTapZoomEnabled() {
        return textSelectionEnabled;
    }

    @Override
    public boolean isVerticalScrollEnabled() {
        return formEditingEnabled;
    }

    @Override
    public boolean isPreloadingEnabled() {
        return autoSelectNextFormElementEnabled;
    }

    @Override
    public boolean isPageSnappingEnabled() {
        return annotationEditingEnabled;
    }

    @Override
    public boolean isAutoZoomEnabled() {
        return annotationRotationEnabled;
    }

    /**
     * Returns the stored list reference itself, so callers see and can alter the same list that
     * equals and hashCode read.
     */
    @Override
    public List<AnnotationType> getBookmarkItems() {
        return editableAnnotationTypes;
    }

    @Override
    public List<AnnotationTool> getEnabledAnnotationTypes() {
        return enabledAnnotationTools;
    }

    @Override
    public boolean isSearchEnabled() {
        return selectedAnnotationResizeEnabled;
    }

    @Override
    public boolean isAnnotationListEnabled() {
        return selectedAnnotationResizeGuidesEnabled;
    }

    @Override
    public boolean isTextSelectionEnabled() {
        return selectedAnnotationFontScalingOnResizeEnabled;
    }

    @Override
    public float getPageSpacing() {
        return resizeGuideSnapAllowance;
    }

    @Override
    public List<Float> getZoomSteps() {
        return guideLineIntervals;
    }

    @Override
    public boolean isFullTextSearchEnabled() {
        return annotationInspectorEnabled;
    }

    /**
     * The only getter with a concrete ArrayList return type.
     */
    @Override
    public ArrayList<AnnotationType> getPageBookmarks() {
        return excludedAnnotationTypes;
    }

    @Override
    public boolean isSinglePageMode() {
        return autosaveEnabled;
    }

    @Override
    public int getThumbnailCount() {
        return pagePadding;
    }

    @Override
    public boolean isAccessibilityEnabled() {
        return videoPlaybackEnabled;
    }

    @Override
    public boolean isAutoSaveEnabled() {
        return playingMultipleMediaInstancesEnabled;
    }

    @Override
    public boolean isPrintDialogEnabled() {
        return lastViewedPageRestorationEnabled;
    }

    @Override
    public boolean isFloatingToolbarEnabled() {
        return automaticLinkGenerationEnabled;
    }

    @Override
    public boolean isAnnotationCopyEnabled() {
        return copyPasteEnabled;
    }

    /**
     * Returns the enabled copy-paste feature set under the name getEnabledTools.
     */
    @Override
    public EnumSet<CopyPasteFeature> getEnabledTools() {
        return enabledCopyPasteFeatures;
    }

    @Override
    public boolean isDocumentEditingEnabled() {
        return undoEnabled;
    }

    @Override
    public boolean isHighlightSelectionEnabled() {
        return redoEnabled;
    }

    @Override
    public AnnotationReplyFeatures getAnnotationReplyFeatures() {
        return annotationReplyFeatures;
    }

    /**
     * Nullable result, taken from fixedLowResRenderPixelCount.
     */
    @Override
    public Integer getStartZoomPage() {
        return fixedLowResRenderPixelCount;
    }

    @Override
    public boolean isAnnotationEditingEnabled() {
        return multithreadedRenderingEnabled;
    }

    @Override
    public SignaturePickerOrientation getNoteMode() {
        return signaturePickerOrientation;
    }

    @Override
    public SignatureSavingStrategy getSaveStrategy() {
        return signatureSavingStrategy;
    }

    /**
     * May return null, since defaultSigner is not checked in the constructor.
     */
    @Override
    public String getPassword() {
        return defaultSigner;
    }

    @Override
    public SignatureColorOptions getSaveOptions() {
        return signatureColorOptions;
    }

    @Override
    public List<SignatureCreationMode> getSignatureDataTypes() {
        return signatureCreationModes;
    }

    @Override
    public SignatureCertificateSelectionMode getSaveMode() {
        return signatureCertificateSelectionMode;
    }

    /**
     * May return null; this is the nullable signatureAppearance.
     */
    @Override
    public SignatureAppearance getCustomDataProvider() {
        return signatureAppearance;
    }

    @Override
    public boolean isSignatureSavingEnabled() {
        return noteAnnotationNoZoomHandlingEnabled;
    }

    @Override
    public boolean isSignatureSigningEnabled() {
        return javaScriptEnabled;
    }

    @Override
    public boolean isCropEnabled() {
        return textSelectionPopupToolbarEnabled;
    }

    @Override
    public EnumSet<ShareFeature> getShareFeatures() {
        return enabledShareFeatures;
    }

    @Override
    public boolean isCachingEnabled() {
        return allowMultipleBookmarksPerPage;
    }

    @Override
    public boolean isMagnifierEnabled() {
        return scrollOnEdgeTapEnabled;
    }

    @Override
    public boolean isReorderingEnabled() {
        return animateScrollOnEdgeTaps;
    }

    @Override
    public int getThumbnailQuality() {
        return scrollOnEdgeTapMargin;
    }

    @Override
    public boolean isSmoothScrollEnabled() {
        return magnifierEnabled;
    }

    @Override
    public boolean isFullScreenEnabled() {
        return showSignHereOverlay;
    }

    /**
     * Returns the minimum annotation size map by reference.
     */
    @Override
    public Map<String, Size> getSizesByClass() {
        return minimumAnnotationSizeMap;
    }

    /**
     * Builds one line starting with "GalvaTec{" and ending with "}", listing every field in
     * declaration order as label=value. Labels use getter-style names such as
     * "getBackgroundColor", not the overriding method names. Nullable fields print as "null", and
     * lists, sets and maps print through their own toString.
     */
    @Override
    public String toString() {
        return new StringBuilder("GalvaTec{getScrollDirection=").append(scrollDirection).append(", getScrollMode=").append(scrollMode)
                .append(", getFitMode=").append(fitMode).append(", getLayoutMode=").append(layoutMode).append(", getThemeMode=")
                .append(themeMode).append(", isFirstPageAlwaysSingle=").append(firstPageAlwaysSingle).append(", showGapBetweenPages=").append(showGapBetweenPages)
                .append(", isScrollbarsEnabled=").append(scrollbarsEnabled).append(", getBackgroundColor=").append(backgroundColor)
                .append(", getLoadingProgressDrawable=").append(loadingProgressDrawable).append(", getMemoryCacheSize=").append(memoryCacheSize)
                .append(", isInvertColors=").append(invertColors).append(", isToGrayscale=").append(toGrayscale)
                .append(", getStartZoomScale=").append(startZoomScale).append(", getMaxZoomScale=").append(maxZoomScale)
                .append(", shouldZoomOutBounce=").append(zoomOutBounce).append(", isTextSelectionEnabled=").append(textSelectionEnabled)
                .append(", isFormEditingEnabled=").append(formEditingEnabled).append(", isAutoSelectNextFormElementEnabled=").append(autoSelectNextFormElementEnabled)
                .append(", isAnnotationEditingEnabled=").append(annotationEditingEnabled).append(", isAnnotationRotationEnabled=").append(annotationRotationEnabled)
                .append(", getEditableAnnotationTypes=").append(editableAnnotationTypes).append(", getEnabledAnnotationTools=").append(enabledAnnotationTools)
                .append(", getSelectedAnnotationResizeEnabled=").append(selectedAnnotationResizeEnabled)
                .append(", getSelectedAnnotationResizeGuidesEnabled=").append(selectedAnnotationResizeGuidesEnabled)
                .append(", getSelectedAnnotationFontScalingOnResizeEnabled=").append(selectedAnnotationFontScalingOnResizeEnabled)
                .append(", getResizeGuideSnapAllowance=").append(resizeGuideSnapAllowance).append(", getGuideLineIntervals=").append(guideLineIntervals)
                .append(", isAnnotationInspectorEnabled=").append(annotationInspectorEnabled).append(", getExcludedAnnotationTypes=").append(excludedAnnotationTypes)
                .append(", isAutosaveEnabled=").append(autosaveEnabled).append(", getPagePadding=").append(pagePadding)
                .append(", isVideoPlaybackEnabled=").append(videoPlaybackEnabled).append(", isPlayingMultipleMediaInstancesEnabled=")
                .append(playingMultipleMediaInstancesEnabled).append(", isLastViewedPageRestorationEnabled=").append(lastViewedPageRestorationEnabled)
                .append(", isAutomaticLinkGenerationEnabled=").append(automaticLinkGenerationEnabled).append(", isCopyPasteEnabled=").append(copyPasteEnabled)
                .append(", getEnabledCopyPasteFeatures=").append(enabledCopyPasteFeatures).append(", isUndoEnabled=").append(undoEnabled)
                .append(", isRedoEnabled=").append(redoEnabled).append(", getAnnotationReplyFeatures=").append(annotationReplyFeatures)
                .append(", getFixedLowResRenderPixelCount=").append(fixedLowResRenderPixelCount).append(", isMultithreadedRenderingEnabled=")
                .append(multithreadedRenderingEnabled).append(", getSignaturePickerOrientation=").append(signaturePickerOrientation)
                .append(", getSignatureSavingStrategy=").append(signatureSavingStrategy).append(", getDefaultSigner=").append(defaultSigner)
                .append(", getSignatureColorOptions=").append(signatureColorOptions).append(", getSignatureCreationModes=").append(signatureCreationModes)
                .append(", getSignatureCertificateSelectionMode=").append(signatureCertificateSelectionMode).append(", getSignatureAppearance=")
                .append(signatureAppearance).append(", isNoteAnnotationNoZoomHandlingEnabled=").append(noteAnnotationNoZoomHandlingEnabled)
                .append(", isJavaScriptEnabled=").append(javaScriptEnabled).append(", isTextSelectionPopupToolbarEnabled=").append(textSelectionPopupToolbarEnabled)
                .append(", getEnabledShareFeatures=").append(enabledShareFeatures).append(", allowMultipleBookmarksPerPage=").append(allowMultipleBookmarksPerPage)
                .append(", scrollOnEdgeTapEnabled=").append(scrollOnEdgeTapEnabled).append(", animateScrollOnEdgeTaps=").append(animateScrollOnEdgeTaps)
                .append(", scrollOnEdgeTapMargin=").append(scrollOnEdgeTapMargin).append(", isMagnifierEnabled=").append(magnifierEnabled)
                .append(", showSignHereOverlay=").append(showSignHereOverlay).append(", getMinimumAnnotationSizeMap=").append(minimumAnnotationSizeMap)
                .append("}").toString();
    }

    /**
     * Compares 61 settings joined by &&, so evaluation stops at the first mismatch.
     * Reference-typed fields on this side are known non-null and call equals directly; nullable
     * ones use a ternary. Floats are compared by their int bits to match hashCode.
     */
    @Override
    public boolean equals(Object o) {
        // A quick identity check that skips all the field comparisons when an object is compared
        // with itself.
        if (o == this) {
            return true;
        }
        // Accepts any Configuration, not only GalvaTec, so two different implementations
        // with the same getter values compare equal. Null and objects of other types fall through
        // to false.
        if (o instanceof Configuration) {
            // The cast is safe after the instanceof check; every value from here on is read
            // through Configuration getters, never through fields of the other object.
            Configuration that = (Configuration) o;
            // If the other object returns null from a getter whose field here is non-null, the
            // call such as this.fitMode.equals(null) yields false rather than throwing.
            return this.scrollDirection.equals(that.getOrientation()) && this.scrollMode.equals(that.getPageScrollMode()) && this.fitMode.equals(that.getFitMode()) && this.layoutMode.equals(that.getZoomMode()) && this.themeMode.equals(that.getDisplayMode()) && this.firstPageAlwaysSingle == that.isPageTransitionEnabled() && this.showGapBetweenPages == that.isFormFillingEnabled() && this.scrollbarsEnabled == that.isPrintingEnabled() && this.backgroundColor == that.getInitialPage() && (this.loadingProgressDrawable == null ? that.getSelectionPage() == null : this.loadingProgressDrawable.equals(that.getSelectionPage())) && this.memoryCacheSize == that.getMemoryCacheSize() && this.invertColors == that.isReadOnly() && this.toGrayscale == that.isOverlayEnabled() && Float.floatToIntBits(this.startZoomScale) == Float.floatToIntBits(that.getMinZoom()) && Float.floatToIntBits(this.maxZoomScale) == Float.floatToIntBits(that.getMaxZoom()) && this.zoomOutBounce == that.isKeepScreenOn() && this.textSelectionEnabled == that.isDoubleTapZoomEnabled() && this.formEditingEnabled == that.isVerticalScrollEnabled() && this.autoSelectNextFormElementEnabled == that.isPreloadingEnabled() && this.annotationEditingEnabled == that.isPageSnappingEnabled() && this.annotationRotationEnabled == that.isAutoZoomEnabled() && this.editableAnnotationTypes.equals(that.getBookmarkItems()) && this.enabledAnnotationTools.equals(that.getEnabledAnnotationTypes()) && this.selectedAnnotationResizeEnabled == that.isSearchEnabled() && this.selectedAnnotationResizeGuidesEnabled == that.isAnnotationListEnabled() && this.selectedAnnotationFontScalingOnResizeEnabled == that.isTextSelectionEnabled() && Float.floatToIntBits(this.resizeGuideSnapAllowance) == Float.floatToIntBits(that.getPageSpacing()) && this.guideLineIntervals.equals(that.getZoomSteps()) && this.annotationInspectorEnabled == that.isFullTextSearchEnabled() && this.excludedAnnotationTypes.equals(that.getPageBookmarks()) && this.autosaveEnabled == that.isSinglePageMode() && this.pagePadding == that.getThumbnailCount() && this.videoPlaybackEnabled == that.isAccessibilityEnabled() && this.playingMultipleMediaInstancesEnabled == that.isAutoSaveEnabled() && this.lastViewedPageRestorationEnabled == that.isPrintDialogEnabled() && this.automaticLinkGenerationEnabled == that.isFloatingToolbarEnabled() && this.copyPasteEnabled == that.isAnnotationCopyEnabled() && this.enabledCopyPasteFeatures.equals(that.getEnabledTools()) && this.undoEnabled == that.isDocumentEditingEnabled() && this.redoEnabled == that.isHighlightSelectionEnabled() && this.annotationReplyFeatures.equals(that.getAnnotationReplyFeatures()) && (this.fixedLowResRenderPixelCount == null ? that.getStartZoomPage() == null : this.fixedLowResRenderPixelCount.equals(that.getStartZoomPage())) && this.multithreadedRenderingEnabled == that.isAnnotationEditingEnabled() && this.signaturePickerOrientation.equals(that.getNoteMode()) && this.signatureSavingStrategy.equals(that.getSaveStrategy()) && (this.defaultSigner == null ? that.getPassword() == null : this.defaultSigner.equals(that.getPassword())) && this.signatureColorOptions.equals(that.getSaveOptions()) && this.signatureCreationModes.equals(that.getSignatureDataTypes()) && this.signatureCertificateSelectionMode.equals(that.getSaveMode()) && (this.signatureAppearance == null ? that.getCustomDataProvider() == null : this.signatureAppearance.equals(that.getCustomDataProvider())) && this.noteAnnotationNoZoomHandlingEnabled == that.isSignatureSavingEnabled() && this.javaScriptEnabled == that.isSignatureSigningEnabled() && this.textSelectionPopupToolbarEnabled == that.isCropEnabled() && this.enabledShareFeatures.equals(that.getShareFeatures()) && this.allowMultipleBookmarksPerPage == that.isCachingEnabled() && this.scrollOnEdgeTapEnabled == that.isMagnifierEnabled() && this.animateScrollOnEdgeTaps == that.isReorderingEnabled() && this.scrollOnEdgeTapMargin == that.getThumbnailQuality() && this.magnifierEnabled == that.isSmoothScrollEnabled() && this.showSignHereOverlay == that.isFullScreenEnabled() && this.minimumAnnotationSizeMap.equals(that.getSizesByClass());
        }
        // Reached for null and for any object that is not a Configuration.
        return false;
    }

    /**
     * Mixes every field in declaration order: multiply the running value by 1000003, then XOR in
     * the field's hash. Int overflow wraps silently and is part of the mixing. Changing the order
     * changes the resulting values but keeps them consistent with equals.
     */
    @Override
    public int hashCode() {
        // Starts from 1 so that the first multiply gives 1000003 before the first field is mixed
        // in.
        int h$ = 1;
        // The multiply before each XOR spreads earlier bits, so the same values in different
        // fields, for example two swapped booleans, usually give different hashes.
        h$ *= 1000003;
        h$ ^= this.scrollDirection.hashCode();
        h$ *= 1000003;
        h$ ^= this.scrollMode.hashCode();
        h$ *= 1000003;
        h$ ^= this.fitMode.hashCode();
        h$ *= 1000003;
        h$ ^= this.layoutMode.hashCode();
        h$ *= 1000003;
        h$ ^= this.themeMode.hashCode();
        h$ *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses. With the running value at 1000003, a true flag gives 1000003 ^ 1231 = 1001100.
        h$ ^= this.firstPageAlwaysSingle ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.showGapBetweenPages ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.scrollbarsEnabled ? 1231 : 1237;
        h$ *= 1000003;
        // An int is XORed in as its own value, so a backgroundColor of 0 leaves the bits from the
        // multiply unchanged.
        h$ ^= this.backgroundColor;
        h$ *= 1000003;
        // Nullable fields contribute 0 when null, which matches equals treating two nulls as
        // equal.
        h$ ^= (this.loadingProgressDrawable == null) ? 0 : this.loadingProgressDrawable.hashCode();
        h$ *= 1000003;
        h$ ^= this.memoryCacheSize;
        h$ *= 1000003;
        h$ ^= this.invertColors ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.toGrayscale ? 1231 : 1237;
        h$ *= 1000003;
        // Uses the same floatToIntBits conversion as equals, so values that equals treats as equal
        // (such as two NaNs) also hash the same.
        h$ ^= Float.floatToIntBits(this.startZoomScale);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(this.maxZoomScale);
        h$ *= 1000003;
        h$ ^= this.zoomOutBounce ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.textSelectionEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.formEditingEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.autoSelectNextFormElementEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.annotationEditingEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.annotationRotationEnabled ? 1231 : 1237;
        h$ *= 1000003;
        // List hash depends on element order, which matches the order-sensitive List.equals used
        // in equals.
        h$ ^= this.editableAnnotationTypes.hashCode();
        h$ *= 1000003;
        h$ ^= this.enabledAnnotationTools.hashCode();
        h$ *= 1000003;
        h$ ^= this.selectedAnnotationResizeEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.selectedAnnotationResizeGuidesEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.selectedAnnotationFontScalingOnResizeEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(this.resizeGuideSnapAllowance);
        h$ *= 1000003;
        h$ ^= this.guideLineIntervals.hashCode();
        h$ *= 1000003;
        h$ ^= this.annotationInspectorEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.excludedAnnotationTypes.hashCode();
        h$ *= 1000003;
        h$ ^= this.autosaveEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.pagePadding;
        h$ *= 1000003;
        h$ ^= this.videoPlaybackEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.playingMultipleMediaInstancesEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.lastViewedPageRestorationEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.automaticLinkGenerationEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.copyPasteEnabled ? 1231 : 1237;
        h$ *= 1000003;
        // EnumSet hash is the sum of its element hashes, so it does not depend on order, matching
        // set equality.
        h$ ^= this.enabledCopyPasteFeatures.hashCode();
        h$ *= 1000003;
        h$ ^= this.undoEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.redoEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.annotationReplyFeatures.hashCode();
        h$ *= 1000003;
        h$ ^= (this.fixedLowResRenderPixelCount == null) ? 0 : this.fixedLowResRenderPixelCount.hashCode();
        h$ *= 1000003;
        h$ ^= this.multithreadedRenderingEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.signaturePickerOrientation.hashCode();
        h$ *= 1000003;
        h$ ^= this.signatureSavingStrategy.hashCode();
        h$ *= 1000003;
        h$ ^= (this.defaultSigner == null) ? 0 : this.defaultSigner.hashCode();
        h$ *= 1000003;
        h$ ^= this.signatureColorOptions.hashCode();
        h$ *= 1000003;
        h$ ^= this.signatureCreationModes.hashCode();
        h$ *= 1000003;
        h$ ^= this.signatureCertificateSelectionMode.hashCode();
        h$ *= 1000003;
        h$ ^= (this.signatureAppearance == null) ? 0 : this.signatureAppearance.hashCode();
        h$ *= 1000003;
        h$ ^= this.noteAnnotationNoZoomHandlingEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.javaScriptEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.textSelectionPopupToolbarEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.enabledShareFeatures.hashCode();
        h$ *= 1000003;
        h$ ^= this.allowMultipleBookmarksPerPage ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.scrollOnEdgeTapEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.animateScrollOnEdgeTaps ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.scrollOnEdgeTapMargin;
        h$ *= 1000003;
        h$ ^= this.magnifierEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.showSignHereOverlay ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.minimumAnnotationSizeMap.hashCode();
        // Returns the final mixed value. Another Configuration that equals this one only hashes
        // the same if it mixes the same values the same way.
        return h$;
    }
}
