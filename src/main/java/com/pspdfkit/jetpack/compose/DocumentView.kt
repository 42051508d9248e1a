package com.pspdfkit.jetpack.compose

import android.net.Uri
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import com.pspdfkit.ui.BasePdfUiFragment
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder
import documentstate.DocumentListenerAdapter
import documentstate.DocumentState
import documentstate.NoFragmentActivityException
import documentstate.rememberDocumentState
import app.resources.IdRes

/**
 * Shows the document at the given uri.
 */
@Keep
@Composable
fun DocumentView(
    documentUri: Uri,
    modifier: Modifier = Modifier,
) {
    DocumentView(
        documentState = rememberDocumentState(documentUri),
        modifier = modifier
    )
}

@Keep
@Composable
fun DocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
) {
    // Find out if we are inside an activity from composable.
    val context = LocalContext.current
    // Throws NoFragmentActivityException outside a FragmentActivity, because the fragment is
    // attached through its supportFragmentManager.
    val activity = (context as? FragmentActivity) ?: throw NoFragmentActivityException()

    val documentUri = documentState.uri
    val configurationSource = documentState.source

    val scope = rememberCoroutineScope()

    // Create a document fragment for the given inputs.
    val documentFragment: BasePdfUiFragment = remember(documentUri, configurationSource) {
        // Keyed on uri and source, so a change to either builds a new fragment and restarts the
        // LaunchedEffect below.
        PdfUiFragmentBuilder
            .fromUri(activity, documentUri)
            .configuration(configurationSource)
            .build()
    }

    AndroidView(
        factory = FragmentContainerFactory,
        modifier = modifier,
        update = { view ->
            // Read before the check, so a later page change re-runs this update.
            val pageIndex = documentState.pageIndex
            // Only apply the page index once the fragment has been created.
            if (documentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                documentFragment.pageIndex = pageIndex

            }
        }
    )

    // Add the fragment to its container and listen for page changes once it is started.
    LaunchedEffect(documentFragment) {
        // Uses the id that FragmentContainerFactory gives the container, so the fragment lands
        // inside this AndroidView.
        activity.supportFragmentManager
            .beginTransaction()
            .add(IdRes.documentContainer, documentFragment)
            .commit()

        // withStarted suspends until the fragment is at least STARTED; the state's page is applied
        // and the listener added only then.
        documentFragment.lifecycle.withStarted {
            documentFragment.pageIndex = documentState.pageIndex
            addDocumentListener(
                documentFragment.requirePdfFragment(),
                PageIndexListener(scope, documentState)
            )
        }
    }

    // Remove the fragment, and with it its document listener, when the view leaves composition or
    // a new uri or source replaces the fragment.
    DisposableEffect(documentFragment) {
        onDispose {
            activity.supportFragmentManager.beginTransaction().remove(documentFragment).commitAllowingStateLoss()
        }
    }
}

fun addDocumentListener(
    pdfFragment: PdfFragment,
    emitter: (Int) -> Unit,
) {
    pdfFragment.addDocumentListener(
        DocumentListenerAdapter(emitter)
    )
}
