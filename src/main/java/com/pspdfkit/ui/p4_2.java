package com.pspdfkit.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import galvatec.Configuration;

/**
 * Builds the UI fragment that shows the document at a Uri.
 */
public final class p4_2 {
    private final Uri uri;
    private Configuration configuration = new Configuration.Builder().build();

    private p4_2(Uri uri) {
        this.uri = uri;
    }

    public static p4_2 i(Context context, Uri uri) {
        return new p4_2(uri);
    }

    public p4_2 f(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    public o4_2 e() {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(PdfFragment.ARG_URI, uri);
        arguments.putParcelable(PdfFragment.ARG_CONFIGURATION, configuration);
        final PdfUiFragment fragment = new PdfUiFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
