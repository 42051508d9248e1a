/*
 * Wraps a PdfFragment in a container view. onCreate adds the child on first creation and
 * onCreateView supplies the container under the id it is added to. The page accessors reach the
 * child through requirePdfFragment.
 */
package com.pspdfkit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.belrozo.videobox.R;

/**
 * The UI fragment: hosts a {@link PdfFragment} for the document Uri and configuration of its arguments. Built by
 * {@link PdfUiFragmentBuilder}.
 */
public class BasePdfUiFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore, the child fragment manager brings back the earlier PdfFragment, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            final PdfFragment fragment = new PdfFragment();
            // The child gets a copy of this fragment's arguments; requireArguments throws when
            // none were set.
            fragment.setArguments(new Bundle(requireArguments()));
            getChildFragmentManager().beginTransaction().add(R.id.pdfFragmentContainer, fragment).commitNow();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentContainerView view = new FragmentContainerView(inflater.getContext());
        view.setId(R.id.pdfFragmentContainer);
        return view;
    }

    public PdfFragment requirePdfFragment() {
        // Looked up by container id in the child fragment manager; the result is null until the
        // child has been added.
        final PdfFragment fragment = (PdfFragment) getChildFragmentManager().findFragmentById(R.id.pdfFragmentContainer);
        if (fragment == null) {
            throw new IllegalStateException("Fragment " + this + " holds no PdfFragment yet.");
        }
        return fragment;
    }

    public int getPageIndex() {
        return requirePdfFragment().getPageIndex();
    }

    public void setPageIndex(int pageIndex) {
        requirePdfFragment().setPageIndex(pageIndex);
    }
}
