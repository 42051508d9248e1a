/*
 * Tests the scrolling ThumbnailBar, which shows pages through a RecyclerView, and the
 * StaticThumbnailBar, which lays out a fixed sample of page views. Each test writes PDFs with
 * PDFBox, optionally marked right-to-left in the viewer preferences, and attaches a bar to the
 * activity. It then waits through settle until views exist and page images replace placeholders,
 * and checks sizes, selected views, the pages reported in told, and saved state. Page changes from
 * the viewer arrive through onPageChanged, while clicks and touches stand for the user.
 */
package thumbnail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.PagePlaceholderDrawable;
import drawables.DrawableProvider;
import drawables.PageDrawable;
import galvatec.Configuration;
import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import pagelayout.LayoutMode;
import resources.R;
import testing.MainLooper;

/** Both thumbnail bars on Letter-sized PDFs written here, shown in an activity 320 px wide. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailBarTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each setContentView replaces the bar attached before, so one test can build several bars in
     * turn.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Pages the bars report to their listener, in order; only clicks and touches add to it, not
     * onPageChanged.
     */
    private final List<Integer> told = new ArrayList<>();

    /**
     * Letter pages are 612 by 792 points. The R2L reading direction is what the tests treat as
     * right-edge binding, which reverses the page order.
     */
    private InternalPdfDocument pdf(int pages, boolean rightToLeft) throws Exception {
        File file = folder.newFile();
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                doc.addPage(new PDPage(PDRectangle.LETTER));
            }
            if (rightToLeft) {
                PDViewerPreferences preferences = new PDViewerPreferences(new COSDictionary());
                preferences.setReadingDirection(PDViewerPreferences.READING_DIRECTION.R2L);
                doc.getDocumentCatalog().setViewerPreferences(preferences);
            }
            doc.save(file);
        }
        return InternalPdfDocument.open(file);
    }

    /**
     * Double-page layout, used to check that selection follows whole spreads.
     */
    private static Configuration dual() {
        return new Configuration.Builder().setZoomMode(LayoutMode.DOUBLE).setPageTransitionEnabled(true).build();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        MainLooper.awaitIdle(3_000, done);
    }

    /**
     * Waits for the RecyclerView's first child views, which means the adapter is bound and laid
     * out.
     */
    private ThumbnailBar scrollable(InternalPdfDocument document, Configuration configuration) throws Exception {
        ThumbnailBar bar = new ThumbnailBar(activity);
        bar.setOnPageChangedListener((b, page) -> told.add(page));
        activity.setContentView(bar);
        bar.setDocument(document, configuration);
        settle(() -> bar.recyclerView.getChildCount() > 0);
        return bar;
    }

    /**
     * Idles first so a pending layout binds the view at this position, then waits for the render
     * to swap its placeholder for a BitmapDrawable.
     */
    private static Bitmap page(ThumbnailBar bar, int pageIndex) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView view = (ImageView) bar.layoutManager.findViewByPosition(pageIndex);
        settle(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void scrollableBarShowsPagesAndFollowsTheSelection() throws Exception {
        InternalPdfDocument document = pdf(6, false);
        Set<Integer> drawn = new TreeSet<>();
        ThumbnailBar bar = new ThumbnailBar(activity);
        bar.setThumbnailHeight(100);
        // The provider's drawable records its page index on every draw, so drawn shows which pages
        // got the provider drawn.
        bar.setDrawableProviders(Collections.singletonList((DrawableProvider) (context, doc, pageIndex) ->
                Collections.singletonList(new PageDrawable() {
                    public void draw(Canvas canvas) { drawn.add(pageIndex); }
                    public void setAlpha(int alpha) {}
                    public void setColorFilter(ColorFilter filter) {}
                    public int getOpacity() { return PixelFormat.OPAQUE; }
                })));
        bar.setOnPageChangedListener((b, page) -> told.add(page));
        activity.setContentView(bar);
        bar.setDocument(document, new Configuration.Builder().build());
        settle(() -> bar.recyclerView.getChildCount() > 0);

        assertEquals(6, bar.getItemCount());
        // Width follows the page's aspect ratio with integer division: 100 * 612 / 792 = 61200 /
        // 792 = 77.
        assertEquals(100 * 612 / 792, bar.getThumbnailWidth());
        // The bar's height adds vertical padding and the selection border on both sides of the
        // thumbnail.
        assertEquals(100 + 2 * bar.verticalPadding + 2 * bar.selectedBorderWidth, bar.getMeasuredHeight());
        Bitmap first = page(bar, 0);
        assertEquals(77, first.getWidth());
        assertEquals(99, first.getHeight());
        page(bar, 1);
        assertTrue(drawn.containsAll(Arrays.asList(0, 1)));
        assertTrue(bar.layoutManager.findViewByPosition(0).isSelected());
        assertFalse(bar.layoutManager.findViewByPosition(1).isSelected());

        Drawable second = ((ImageView) bar.layoutManager.findViewByPosition(1)).getDrawable();
        // A click selects page 2 and reports it once.
        bar.layoutManager.findViewByPosition(2).performClick();
        assertEquals(Arrays.asList(2), told);
        assertEquals(2, bar.getSelectedPage());
        View list = bar.recyclerView; // laid out now, before the new images come: the rebound pages keep theirs
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertNotNull(((ImageView) bar.layoutManager.findViewByPosition(2)).getDrawable());
        page(bar, 2);
        // Page 1 was rebound but kept the same drawable object, so its image was not rendered
        // again.
        assertSame(second, ((ImageView) bar.layoutManager.findViewByPosition(1)).getDrawable());
        assertTrue(bar.layoutManager.findViewByPosition(2).isSelected());
        assertFalse(bar.layoutManager.findViewByPosition(0).isSelected());
        bar.onPageChanged(document, 1); // the viewer still on its way to page 2
        assertEquals(2, bar.getSelectedPage());
        // Once the viewer reaches the page the bar asked for, later changes such as 4 are followed
        // again.
        bar.onPageChanged(document, 2);
        bar.onPageChanged(document, 4);
        assertEquals(4, bar.getSelectedPage());

        Parcel parcel = Parcel.obtain(); // the state as a killed process gets it back
        bar.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ThumbnailBar restored = new ThumbnailBar(activity);
        restored.onRestoreInstanceState(ThumbnailBar.SavedState.CREATOR.createFromParcel(parcel));
        activity.setContentView(restored);
        restored.setDocument(document, new Configuration.Builder().build());
        settle(() -> restored.recyclerView.getChildCount() > 0);
        // The restored selection survives attaching the document.
        assertEquals(4, restored.getSelectedPage());
        restored.onPageChanged(document, 4); // applies the restored layout
        // A change after the restored one is followed, and the selection outlives the new adapter
        // that setThumbnailHeight builds.
        restored.onPageChanged(document, 1);
        restored.setThumbnailHeight(90); // builds a new adapter
        assertEquals(1, restored.getSelectedPage());
    }

    @Test
    public void scrollableBarSelectsSpreadsAndRunsRightToLeftForRightEdgeBinding() throws Exception {
        InternalPdfDocument document = pdf(6, false);
        ThumbnailBar bar = scrollable(document, dual());
        bar.onPageChanged(document, 2); // spreads 0, (1, 2), (3, 4), 5
        // Page 2 selects its whole spread, so the selected page is the spread's first page, 1, and
        // both 1 and 2 show as selected.
        assertEquals(1, bar.getSelectedPage());
        page(bar, 2);
        assertTrue(bar.layoutManager.findViewByPosition(1).isSelected());
        assertTrue(bar.layoutManager.findViewByPosition(2).isSelected());
        assertFalse(bar.layoutManager.findViewByPosition(3).isSelected());
        // A click on page 4 reports 3, the first page of its spread.
        bar.layoutManager.findViewByPosition(4).performClick();
        assertEquals(Arrays.asList(3), told);
        assertFalse(bar.layoutManager.getReverseLayout());

        ThumbnailBar rightToLeft = scrollable(pdf(6, true), new Configuration.Builder().build());
        // In an R2L document, page 0 sits to the right of page 1.
        assertTrue(rightToLeft.layoutManager.findViewByPosition(0).getLeft() > rightToLeft.layoutManager.findViewByPosition(1).getLeft());
    }

    private StaticThumbnailBar floating(InternalPdfDocument document, Configuration configuration) throws Exception {
        StaticThumbnailBar bar = new StaticThumbnailBar(activity);
        bar.setOnPageChangedListener((b, page) -> told.add(page));
        activity.setContentView(bar);
        bar.setDocument(document, configuration);
        // Waits until page views exist and the bar has a measured width.
        settle(() -> bar.pageViewCount > 0 && bar.getWidth() > 0);
        return bar;
    }

    /**
     * Page views come first among the children, and each carries its page index as a tag.
     */
    private static List<Object> pages(StaticThumbnailBar bar) {
        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < bar.pageViewCount; i++) {
            pages.add(bar.getChildAt(i).getTag(R.id.thumbnailbar_child_page_index_tag));
        }
        return pages;
    }

    /**
     * A single ACTION_DOWN at height 20 selects; x alone decides the page.
     */
    private static void touch(StaticThumbnailBar bar, float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
    }

    @Test
    public void staticBarShowsThePagesThatFitAndSelectsByTouch() throws Exception {
        InternalPdfDocument document = pdf(12, false);
        StaticThumbnailBar bar = floating(document, new Configuration.Builder().build());
        // 64 dp high Letter pages are 49 px wide: five fit in 320 - 2 * 12 px, first and last among them.
        assertEquals(Arrays.asList(0, 3, 6, 8, 11), pages(bar));
        // Two 12 px paddings, five 49 px thumbnails and four 4 px gaps: 24 + 245 + 16 = 285 px.
        assertEquals(2 * 12 + 5 * 49 + 4 * 4, bar.getWidth());
        // The floating style uses a drawable background rather than a plain color, with an
        // elevation of 4.
        assertFalse(bar.getBackground() instanceof ColorDrawable);
        assertEquals(4f, bar.getElevation(), 0);
        ImageView selected = bar.getLeftSelectedImage();
        // The selection image is drawn larger than an ordinary thumbnail.
        assertTrue(selected.getWidth() > bar.getChildAt(0).getWidth());
        // Waits until both the selection image and the last thumbnail show real renders.
        settle(() -> !(selected.getDrawable() instanceof PagePlaceholderDrawable) && !(((ImageView) bar.getChildAt(4)).getDrawable() instanceof PagePlaceholderDrawable));

        // Touches map evenly over the 261 px between the paddings, 12 pages at 21.75 px each, so
        // the middle of page 6 lies at 12 + 6.5 * 21.75 = 153.375 px.
        touch(bar, 12 + 6.5f * 261 / 12);
        assertEquals(Arrays.asList(6), told);
        assertEquals(6, bar.leftPageIndex);
        // A viewer change to another page is ignored until the page the touch asked for arrives;
        // after that, 8 is followed.
        bar.onPageChanged(document, 2);
        assertEquals(6, bar.leftPageIndex);
        bar.onPageChanged(document, 6);
        bar.onPageChanged(document, 8);
        // The selection image moves to the left edge of child 3, which shows page 8, less the page
        // spacing.
        assertEquals(bar.getChildAt(3).getLeft() - bar.pageSpacing, selected.getTranslationX(), 0);

        View thumbnail = bar.getChildAt(0);
        bar.setRedactionAnnotationPreviewEnabled(true); // rendered again with the new preview
        assertNotSame(thumbnail, bar.getChildAt(0));

        bar.setLayoutStyle(StaticThumbnailBar.LayoutStyle.PINNED);
        bar.setBackgroundColor(Color.TRANSPARENT);
        // The pinned style spans the whole 320 px width, and a transparent color counts as a
        // transparent background.
        settle(() -> bar.getWidth() == 320);
        assertTrue(bar.isBackgroundTransparent());
    }

    @Test
    public void staticBarShowsSpreadsRightToLeftForRightEdgeBinding() throws Exception {
        InternalPdfDocument document = pdf(12, true);
        StaticThumbnailBar bar = floating(document, new Configuration.Builder().setZoomMode(LayoutMode.DOUBLE).build());
        // Right-edge binding lists the shown pages from last to first.
        assertEquals(Arrays.asList(11, 10, 1, 0), pages(bar));
        assertEquals(1, bar.rightPageIndex);
        // A touch 2 px inside the left padding selects from the end of the document: page 10 is
        // reported and the right page becomes 11.
        touch(bar, 14);
        assertEquals(Arrays.asList(10), told);
        assertEquals(11, bar.rightPageIndex);
    }
}
