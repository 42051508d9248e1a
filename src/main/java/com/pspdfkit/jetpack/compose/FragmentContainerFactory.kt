package com.pspdfkit.jetpack.compose

import android.content.Context
import androidx.fragment.app.FragmentContainerView
import app.resources.IdRes

internal object FragmentContainerFactory : (Context) -> FragmentContainerView {
    /**
     * This id must equal the container id in DocumentView's fragment transaction, or the fragment
     * has no view.
     */
    override fun invoke(context: Context): FragmentContainerView = FragmentContainerView(context).apply {
        // Assign a specific id to the UI view.
        id = IdRes.documentContainer
    }
}
