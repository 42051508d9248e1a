/*
 * Lets a Configuration travel through an Android Parcel. writeToParcel writes each setting in one
 * fixed sequence, and CREATOR reads the same sequence back by passing its reads straight in as
 * constructor arguments; the constructor hands them all to GalvaTec, which supplies the getters.
 * Booleans travel as 1 or 0 and enums by name(). A nullable Integer or String is preceded by a
 * flag of 1 for null or 0 for present. Lists and the map use the Parcel's generic list and map
 * calls, the two EnumSets travel as Serializable and two option objects as Parcelable.
 */
package galvatec;

import android.os.Parcel;

import signatures.SignatureCertificateSelectionMode;
import signatures.SignatureColorOptions;
import signatures.SignatureCreationMode;
import signatures.SignatureSavingStrategy;

import com.pspdfkit.utils.Size;

import annotations2.AnnotationType;

import annotationtools.AnnotationTool;

import java.util.ArrayList;
import java.util.EnumSet;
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

/**
 * Configuration that supports parcelable interface.
 */
public final class ParcelableConfiguration extends GalvaTec {

    /**
     * Each read here must pair with the write at the same position in writeToParcel; adding,
     * dropping or moving one field on only one side shifts every later read onto the wrong value.
     */
    public static final Creator<ParcelableConfiguration> CREATOR = new Creator<ParcelableConfiguration>() {
        @Override
        public ParcelableConfiguration createFromParcel(Parcel source) {
            // Reads happen in argument order because Java evaluates arguments left to right. Only
            // 1 reads as true. A nullable value reads its flag first and then, on 0 only, the
            // value: selectionPage written as 0 then 7 reads 0 and then 7, while a flag of 1
            // yields null and consumes nothing more. Lists and the map return as ArrayList and
            // HashMap loaded with Configuration's class loader, and the EnumSet casts are
            // unchecked.
            return new ParcelableConfiguration(Enum.valueOf(ScrollDirection.class, source.readString()), Enum.valueOf(ScrollMode.class, source.readString()), Enum.valueOf(FitMode.class, source.readString()), Enum.valueOf(LayoutMode.class, source.readString()), Enum.valueOf(ThemeMode.class, source.readString()), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt(), source.readInt() == 0 ? source.readInt() : null, source.readInt(), source.readInt() == 1, source.readInt() == 1, source.readFloat(), source.readFloat(), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readArrayList(Configuration.class.getClassLoader()), source.readArrayList(Configuration.class.getClassLoader()), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readFloat(), source.readArrayList(Configuration.class.getClassLoader()), source.readInt() == 1, source.readArrayList(Configuration.class.getClassLoader()), source.readInt() == 1, source.readInt(), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, (EnumSet<CopyPasteFeature>) source.readSerializable(), source.readInt() == 1, source.readInt() == 1, Enum.valueOf(AnnotationReplyFeatures.class, source.readString()), source.readInt() == 0 ? source.readInt() : null, source.readInt() == 1, SignaturePickerOrientation.valueOf(source.readString()), Enum.valueOf(SignatureSavingStrategy.class, source.readString()), source.readInt() == 0 ? source.readString() : null, source.readParcelable(Configuration.class.getClassLoader()), source.readArrayList(Configuration.class.getClassLoader()), Enum.valueOf(SignatureCertificateSelectionMode.class, source.readString()), source.readParcelable(
                    Configuration.class.getClassLoader()),
                    source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, (EnumSet<ShareFeature>) source.readSerializable(), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1, source.readInt(), source.readInt() == 1, source.readInt() == 1, source.readHashMap(Configuration.class.getClassLoader()));
        }

        @Override
        public ParcelableConfiguration[] newArray(int size) {
            // Required by Parcelable.Creator; returns an array of the requested length with every
            // slot null.
            return new ParcelableConfiguration[size];
        }
    };

    /**
     * Passes every argument straight to GalvaTec by position. The order must stay aligned
     * with Builder.build() and with the reads in CREATOR.
     */
    public ParcelableConfiguration(final ScrollDirection orientation, final ScrollMode pageScrollMode, final FitMode fitMode, final LayoutMode zoomMode, final ThemeMode displayMode, final boolean pageTransitionEnabled, final boolean formFillingEnabled, final boolean printingEnabled, final int initialPage, final Integer selectionPage, final int memoryCacheSize, boolean readOnly, final boolean overlayEnabled, final float minZoom, final float maxZoom, final boolean keepScreenOn, final boolean doubleTapZoomEnabled, final boolean verticalScrollEnabled, final boolean preloadingEnabled, final boolean pageSnappingEnabled, final boolean autoZoomEnabled, final List<AnnotationType> bookmarkItems, final List<AnnotationTool> enabledAnnotationTypes, final boolean searchEnabled, final boolean annotationListEnabled, final boolean textSelectionEnabled, final float pageSpacing, final List<Float> zoomSteps, final boolean fullTextSearchEnabled, final ArrayList<AnnotationType> pageBookmarks, final boolean singlePageMode, final int thumbnailCount, final boolean accessibilityEnabled, final boolean fitPageInitially, final boolean printDialogEnabled, final boolean floatingToolbarEnabled, final boolean annotationCopyEnabled, final EnumSet<CopyPasteFeature> enabledTools, final boolean documentEditingEnabled, final boolean highlightSelectionEnabled, final AnnotationReplyFeatures annotationReplyFeatures, final Integer startZoomPage, final boolean annotationEditingEnabled, final SignaturePickerOrientation noteMode, final SignatureSavingStrategy saveStrategy, final String password, final SignatureColorOptions saveOptions, final List<SignatureCreationMode> signatureDataTypes, final SignatureCertificateSelectionMode saveMode, SignatureAppearance customDataProvider, final boolean signatureSavingEnabled, final boolean signatureSigningEnabled, final boolean cropEnabled, final EnumSet<ShareFeature> shareFeatures, final boolean cachingEnabled, final boolean magnifierEnabled, final boolean reorderingEnabled, final int thumbnailQuality, final boolean smoothScrollEnabled, boolean pageLabelsEnabled, Map<String, Size> sizesByClass) {
        // The class declares no instance fields, so all state held by an instance lives in
        // GalvaTec.
        super(orientation, pageScrollMode, fitMode, zoomMode, displayMode, pageTransitionEnabled, formFillingEnabled, printingEnabled, initialPage, selectionPage, memoryCacheSize, readOnly, overlayEnabled, minZoom, maxZoom, keepScreenOn, doubleTapZoomEnabled, verticalScrollEnabled, preloadingEnabled, pageSnappingEnabled, autoZoomEnabled, bookmarkItems, enabledAnnotationTypes, searchEnabled, annotationListEnabled, textSelectionEnabled, pageSpacing, zoomSteps, fullTextSearchEnabled, pageBookmarks, singlePageMode, thumbnailCount, accessibilityEnabled, fitPageInitially, printDialogEnabled, floatingToolbarEnabled, annotationCopyEnabled, enabledTools, documentEditingEnabled, highlightSelectionEnabled, annotationReplyFeatures, startZoomPage, annotationEditingEnabled, noteMode, saveStrategy, password, saveOptions, signatureDataTypes, saveMode, customDataProvider, signatureSavingEnabled, signatureSigningEnabled, cropEnabled, shareFeatures, cachingEnabled, magnifierEnabled, reorderingEnabled, thumbnailQuality, smoothScrollEnabled, pageLabelsEnabled, sizesByClass);
    }

    @Override
    public int describeContents() {
        // Zero flags no file descriptors or other special objects in the written parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go out by name(), so the reader needs a constant of that exact name or
        // Enum.valueOf throws IllegalArgumentException; a null enum from a getter throws
        // NullPointerException here.
        dest.writeString(getOrientation().name());
        dest.writeString(getPageScrollMode().name());
        dest.writeString(getFitMode().name());
        dest.writeString(getZoomMode().name());
        dest.writeString(getDisplayMode().name());
        dest.writeInt(isPageTransitionEnabled() ? 1 : 0);
        dest.writeInt(isFormFillingEnabled() ? 1 : 0);
        dest.writeInt(isPrintingEnabled() ? 1 : 0);
        dest.writeInt(getInitialPage());
        // The flag is 1 for null and 0 for a following value, the reverse of the boolean encoding;
        // UNSET_INT counts as present, so a default configuration writes 0 and then
        // Integer.MIN_VALUE.
        if (getSelectionPage() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getSelectionPage());
        }
        dest.writeInt(getMemoryCacheSize());
        dest.writeInt(isReadOnly() ? 1 : 0);
        dest.writeInt(isOverlayEnabled() ? 1 : 0);
        dest.writeFloat(getMinZoom());
        dest.writeFloat(getMaxZoom());
        dest.writeInt(isKeepScreenOn() ? 1 : 0);
        dest.writeInt(isDoubleTapZoomEnabled() ? 1 : 0);
        dest.writeInt(isVerticalScrollEnabled() ? 1 : 0);
        dest.writeInt(isPreloadingEnabled() ? 1 : 0);
        dest.writeInt(isPageSnappingEnabled() ? 1 : 0);
        dest.writeInt(isAutoZoomEnabled() ? 1 : 0);
        // writeList tags each element with its type so readArrayList can rebuild it; a fixed-size
        // Arrays.asList list comes back as an ordinary ArrayList.
        dest.writeList(getBookmarkItems());
        dest.writeList(getEnabledAnnotationTypes());
        dest.writeInt(isSearchEnabled() ? 1 : 0);
        dest.writeInt(isAnnotationListEnabled() ? 1 : 0);
        dest.writeInt(isTextSelectionEnabled() ? 1 : 0);
        dest.writeFloat(getPageSpacing());
        dest.writeList(getZoomSteps());
        dest.writeInt(isFullTextSearchEnabled() ? 1 : 0);
        dest.writeList(getPageBookmarks());
        dest.writeInt(isSinglePageMode() ? 1 : 0);
        dest.writeInt(getThumbnailCount());
        dest.writeInt(isAccessibilityEnabled() ? 1 : 0);
        // Written in the position CREATOR passes to the constructor as fitPageInitially.
        dest.writeInt(isAutoSaveEnabled() ? 1 : 0);
        dest.writeInt(isPrintDialogEnabled() ? 1 : 0);
        dest.writeInt(isFloatingToolbarEnabled() ? 1 : 0);
        dest.writeInt(isAnnotationCopyEnabled() ? 1 : 0);
        // Written as a Serializable and read back with an unchecked cast to EnumSet.
        dest.writeSerializable(getEnabledTools());
        dest.writeInt(isDocumentEditingEnabled() ? 1 : 0);
        dest.writeInt(isHighlightSelectionEnabled() ? 1 : 0);
        dest.writeString(getAnnotationReplyFeatures().name());
        // Uses the same flag scheme as selectionPage; since the Builder default is null, a default
        // configuration writes only the 1 here.
        if (getStartZoomPage() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getStartZoomPage());
        }
        dest.writeInt(isAnnotationEditingEnabled() ? 1 : 0);
        // Read back through SignaturePickerOrientation.valueOf, which matches by name just like
        // the other enum reads.
        dest.writeString(getNoteMode().name());
        dest.writeString(getSaveStrategy().name());
        // Same flag scheme; with the null Builder default only the 1 is written and no string
        // follows, so the reader must skip its readString.
        if (getPassword() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getPassword());
        }
        // writeParcelable records the object's class, and readParcelable resolves it with
        // Configuration's class loader.
        dest.writeParcelable(getSaveOptions(), flags);
        dest.writeList(getSignatureDataTypes());
        dest.writeString(getSaveMode().name());
        // The Builder gives this field no initializer, so it stays null unless a value is assigned
        // before build().
        dest.writeParcelable(getCustomDataProvider(), flags);
        dest.writeInt(isSignatureSavingEnabled() ? 1 : 0);
        dest.writeInt(isSignatureSigningEnabled() ? 1 : 0);
        dest.writeInt(isCropEnabled() ? 1 : 0);
        dest.writeSerializable(getShareFeatures());
        dest.writeInt(isCachingEnabled() ? 1 : 0);
        dest.writeInt(isMagnifierEnabled() ? 1 : 0);
        dest.writeInt(isReorderingEnabled() ? 1 : 0);
        dest.writeInt(getThumbnailQuality());
        dest.writeInt(isSmoothScrollEnabled() ? 1 : 0);
        // Written in the position CREATOR passes as pageLabelsEnabled, the last boolean before the
        // map.
        dest.writeInt(isFullScreenEnabled() ? 1 : 0);
        // readHashMap rebuilds this as a HashMap keyed by the same simple class names that
        // getSizeByType looks up.
        dest.writeMap(getSizesByClass());
    }
}
