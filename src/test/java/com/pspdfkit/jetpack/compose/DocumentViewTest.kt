/*
 * Tests the PDF viewer fragments and the DocumentView composable against a three-page PDF written
 * with PDFBox. The plain fragment tests check page layout, listener events and the page range. The
 * DocumentView tests check that page changes flow both ways between DocumentState and the hosted
 * fragment, including fast changes and a page set before the fragment exists. They also cover
 * removal when the composable leaves, and the error outside a FragmentActivity. Loading happens
 * off the main thread, so the helpers run the main looper until a condition holds.
 */
package com.pspdfkit.jetpack.compose

import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.FragmentActivity
import annotations2.SquareAnnotation
import app.resources.IdRes
import com.pspdfkit.ui.BasePdfUiFragment
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder
import document.Document
import documentstate.DocumentState
import documentstate.NoFragmentActivityException
import galvatec.Configuration
import java.io.File
import listeners.DocumentListener
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainLooper

@RunWith(RobolectricTestRunner::class)
class DocumentViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<FragmentActivity>()

    /** A PDF of three pages: tall, wide, tall. */
    private val uri: Uri by lazy {
        // Lazy so the file is written once per test instance, after the activity exists.
        val file = File(rule.activity.cacheDir, "pages.pdf")
        PDDocument().use { pdf ->
            for (size in listOf(PDRectangle(200f, 400f), PDRectangle(400f, 200f), PDRectangle(200f, 400f))) {
                pdf.addPage(PDPage(size))
            }
            pdf.save(file)
        }
        Uri.fromFile(file)
    }

    private fun show(configuration: Configuration = Configuration.Builder().build()): PdfUiFragment {
        // Added into android.R.id.content with commitNow, so the fragment exists and is attached
        // when show returns.
        val fragment = PdfUiFragmentBuilder.fromUri(rule.activity, uri).configuration(configuration).build() as PdfUiFragment
        rule.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Runs the main looper until the condition holds (the document loads on a background thread). */
    private fun idleUntil(condition: () -> Boolean) = MainLooper.awaitIdle(10_000, condition)

    /**
     * Waits for the background load; the document is non-null afterwards.
     */
    private fun awaitDocument(fragment: PdfFragment): Document {
        idleUntil { fragment.document != null }
        return fragment.document!!
    }

    /** DocumentView over the state, once its fragment has loaded the document. */
    private fun documentView(state: DocumentState): BasePdfUiFragment {
        rule.setContent { DocumentView(state) }
        // DocumentView adds its fragment later, so the helper waits for it and then for its
        // document; single() also fails if more than one fragment was added.
        idleUntil { rule.activity.supportFragmentManager.fragments.isNotEmpty() }
        val ui = rule.activity.supportFragmentManager.fragments.single() as BasePdfUiFragment
        awaitDocument(ui.requirePdfFragment())
        return ui
    }

    /**
     * The fragment's view is a ScrollView whose first child holds one view per page.
     */
    private fun pages(fragment: PdfFragment) = (fragment.requireView() as ScrollView).getChildAt(0) as ViewGroup

    @Test
    fun fragmentShowsThePagesAndTellsOfLoadPageChangesAndPageUpdates() {
        val pdf = show().requirePdfFragment()
        val events = mutableListOf<String>()
        pdf.addDocumentListener(object : DocumentListener {
            override fun onDocumentLoaded(document: Document) { events += "loaded ${document.pageCount}" }
            override fun onPageChanged(document: Document, pageIndex: Int) { events += "page $pageIndex" }
            override fun onPageUpdated(document: Document, pageIndex: Int) { events += "updated $pageIndex" }
        })
        val document = awaitDocument(pdf)
        rule.waitForIdle()
        val pages = pages(pdf)
        assertEquals(3, pages.childCount)
        // Page views keep the page shapes: the tall pages are twice as high as wide, the wide page
        // half as high.
        assertEquals(pages.getChildAt(0).width * 2, pages.getChildAt(0).height)
        assertEquals(pages.getChildAt(1).width / 2, pages.getChildAt(1).height)

        // Scrolling to the third page reports page 2. Setting page 1 reports page 1 and scrolls
        // its top into view. Adding an annotation on page 1 reports "updated 1".
        pdf.requireView().scrollTo(0, pages.getChildAt(2).top)
        pdf.pageIndex = 1
        rule.waitForIdle()
        assertEquals(pages.getChildAt(1).top, pdf.requireView().scrollY)
        document.annotationManager.addAnnotationToPage(SquareAnnotation(1, RectF(0f, 50f, 50f, 0f)))
        rule.waitForIdle()
        assertEquals(listOf("loaded 3", "page 2", "page 1", "updated 1"), events)
    }

    @Test
    fun uiFragmentHostsThePdfFragmentWithItsConfigurationAndMovesItsPage() {
        // With pageSpacing 0, the first page's bottom meets the second page's top.
        val configuration = Configuration.Builder().apply { pageSpacing = 0f }.build()
        val ui = show(configuration)
        val pdf = ui.requirePdfFragment()
        awaitDocument(pdf)
        rule.waitForIdle()
        assertSame(configuration, ui.configuration)
        assertEquals(3, ui.document!!.pageCount)
        assertEquals(pages(pdf).getChildAt(0).bottom, pages(pdf).getChildAt(1).top)

        // The UI fragment passes its page index to the hosted PdfFragment at once, with no looper
        // run.
        ui.pageIndex = 2
        assertEquals(2, pdf.pageIndex)
        assertEquals(2, ui.pageIndex)
    }

    @Test
    fun pageRange() {
        val pdf = show().requirePdfFragment()
        // A page set before loading is kept and clamped: 7 becomes 2 for three pages. After
        // loading, -1 and 3 throw and leave the page at 2.
        pdf.pageIndex = 7 // before the document is loaded: its last page
        awaitDocument(pdf)
        assertEquals(2, pdf.pageIndex)
        for (page in intArrayOf(-1, 3)) {
            assertThrows(IllegalArgumentException::class.java) { pdf.pageIndex = page }
        }
        assertEquals(2, pdf.pageIndex)
    }

    @Test
    fun documentViewFollowsTheStateAndTellsItOfPageChanges() {
        val state = DocumentState(uri)
        val ui = documentView(state)
        // The fragment is placed in the container with id IdRes.documentContainer.
        assertEquals(IdRes.documentContainer, (ui.requireView().parent as ViewGroup).id)

        state.scrollToPage(2)
        rule.waitForIdle()
        assertEquals(2, ui.pageIndex)
        ui.pageIndex = 1
        // A change made on the fragment reaches the state later, so the test waits for the state
        // before checking the fragment again.
        idleUntil { state.pageIndex == 1 }
        rule.waitForIdle()
        assertEquals(1, ui.pageIndex)
    }

    @Test
    fun quickPageChangesReachTheStateInOrder() {
        val state = DocumentState(uri)
        val ui = documentView(state)
        // 60 changes end on 59 % 3 = 2. The 100 ms run lets any change that was still pending
        // land; the state and the fragment must both end on 2, twenty times in a row.
        repeat(20) {
            for (page in 0..59) ui.pageIndex = page % 3
            MainLooper.idleUntil(100) { false } // time for any late change to land
            rule.waitForIdle()
            assertEquals(2, state.pageIndex)
            assertEquals(2, ui.pageIndex)
        }
    }

    @Test
    fun documentViewAppliesAPageSetBeforeTheFragmentExists() {
        // The page is set on the state before any fragment exists, and the fragment still opens on
        // it.
        val state = DocumentState(uri).apply { scrollToPage(2) }
        val ui = documentView(state)
        rule.waitForIdle()
        assertEquals(2, ui.pageIndex)
        assertEquals(2, state.pageIndex)
    }

    @Test
    fun documentViewRemovesItsFragmentWhenItLeaves() {
        val shown = mutableStateOf(true)
        val state = DocumentState(uri)
        // Setting shown to false removes DocumentView from the composition, and its fragment must
        // then leave the manager.
        rule.setContent { if (shown.value) DocumentView(state) }
        idleUntil { rule.activity.supportFragmentManager.fragments.isNotEmpty() }
        shown.value = false
        rule.waitForIdle()
        idleUntil { rule.activity.supportFragmentManager.fragments.isEmpty() }
    }

    @Test
    fun documentViewOutsideAFragmentActivityThrows() {
        // DocumentView gets its context from LocalContext; the application context is not a
        // FragmentActivity, so composing it throws NoFragmentActivityException.
        assertThrows(NoFragmentActivityException::class.java) {
            rule.setContent {
                CompositionLocalProvider(LocalContext provides rule.activity.applicationContext) { DocumentView(uri) }
            }
        }
    }
}
