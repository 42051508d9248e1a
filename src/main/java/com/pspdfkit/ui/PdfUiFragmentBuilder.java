/*
 * Collects the Uri of a document and a configuration, then packs both into an arguments Bundle
 * under PdfFragment's argument keys. It attaches that Bundle to a new PdfUiFragment. The fragment
 * reads its document and settings only from those arguments.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import galvatec.Configuration;

/**
 * Builds the UI fragment that shows the document at a Uri.
 */
public final class PdfUiFragmentBuilder {
    private final Uri uri;
    /**
     * Default used when configuration() is never called: a configuration built from an empty
     * builder.
     */
    private Configuration configuration = new Configuration.Builder().build();

    private PdfUiFragmentBuilder(Uri uri) {
        this.uri = uri;
    }

    public static PdfUiFragmentBuilder fromUri(Context context, Uri uri) {
        return new PdfUiFragmentBuilder(uri);
    }

    public PdfUiFragmentBuilder configuration(Configuration configuration) {
        // Replaces the whole configuration, so the last call before build wins.
        this.configuration = configuration;
        return this;
    }

    public BasePdfUiFragment build() {
        // Each build makes a new Bundle and a new fragment, so one builder can build several
        // fragments with the same arguments.
        final Bundle arguments = new Bundle();
        arguments.putParcelable(PdfFragment.ARG_URI, uri);
        arguments.putParcelable(PdfFragment.ARG_CONFIGURATION, configuration);
        final PdfUiFragment fragment = new PdfUiFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
