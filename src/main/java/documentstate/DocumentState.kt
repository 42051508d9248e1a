/*
 * The page is Compose snapshot state, so composables that read pageIndex recompose when
 * scrollToPage sets it.
 */
package documentstate

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import galvatec.Configuration

/**
 * The document a DocumentView shows, with its configuration, and its current page: DocumentView moves its fragment
 * to that page, and the fragment's page changes come back here.
 */
@Stable
class DocumentState(
    val uri: Uri,
    val source: Configuration = Configuration.Builder().build(),
) {
    /**
     * Starts at the first page; only scrollToPage can write it.
     */
    var pageIndex by mutableIntStateOf(0)
        private set

    /** Only sets the state, so any thread may call it. */
    fun scrollToPage(pageIndex: Int) {
        this.pageIndex = pageIndex
    }
}

/**
 * Keyed by URI: a new URI gives a fresh state at page 0 with the default configuration, and the
 * same URI keeps its state across recompositions.
 */
@Composable
fun rememberDocumentState(uri: Uri): DocumentState = remember(uri) { DocumentState(uri) }
