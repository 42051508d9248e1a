package com.pspdfkit.jetpack.compose

import documentstate.DocumentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PageIndexListener(
    private val scope: CoroutineScope,
    private val documentState: DocumentState,
) : (Int) -> Unit {
    override fun invoke(pageIndex: Int) {
        // Each page change starts its own IO coroutine, so several scrollToPage calls can overlap
        // and finish out of order.
        scope.launch(Dispatchers.IO) {
            documentState.scrollToPage(pageIndex)
        }
    }
}
