package com.pspdfkit.jetpack.compose

import documentstate.DocumentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageIndexListener(
    private val scope: CoroutineScope,
    private val documentState: DocumentState,
) : (Int) -> Unit {
    override fun invoke(pageIndex: Int) {
        // Called on the main thread; the scope's main dispatcher runs the page changes in order.
        scope.launch {
            documentState.scrollToPage(pageIndex)
        }
    }
}
