/*
 * Shows a single-choice list of page item names and reports the result through a Callback. The
 * static show method sets the fields directly rather than through arguments, so they exist only in
 * the instance it creates. The positive button builds a Page from the page size and the checked
 * item. The negative button, a back press or a touch outside all report onCancelled.
 */
package pagecreation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;
import com.pspdfkit.utils.Size;

import java.util.List;

import pages.Page;

/**
 * A dialog that lists the page items; confirming makes a page of the given size from the checked item.
 */
public final class NewPageDialog extends DialogFragment {
    /**
     * Tag under which show adds the fragment.
     */
    public static final String FRAGMENT_TAG = "pagecreation.NewPageDialog";

    private Size pageSize;
    private List<PageItem> pageItems;
    private boolean showProgress;
    private Callback callback;
    /**
     * Starts at 0, so the first row is preselected, and confirming without touching the list uses
     * it.
     */
    private int checkedItem;

    public interface Callback {
        void onCancelled();

        void onPageCreated(Page page);
    }

    /**
     * Use this instead of the constructor, because it sets the fields the dialog reads.
     */
    public static void show(FragmentManager fragmentManager, Size pageSize, List<PageItem> pageItems, boolean showProgress, Callback callback) {
        final NewPageDialog dialog = new NewPageDialog();
        dialog.pageSize = pageSize;
        dialog.pageItems = pageItems;
        dialog.showProgress = showProgress;
        dialog.callback = callback;
        dialog.show(fragmentManager, FRAGMENT_TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (callback == null) {
            // Recreated by the system: the caller's callback is gone, so there is no one to hand a page to.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        final String[] names = new String[pageItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pageItems.get(i).name;
        }
        // checkedItem is read when the button is pressed, so the last tapped row wins. With no
        // items the Page gets a null item instead of indexing an empty list.
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pspdf__new_page)
                .setSingleChoiceItems(names, checkedItem, (d, which) -> checkedItem = which)
                .setPositiveButton(R.string.pspdf__add_page, (d, which) ->
                        callback.onPageCreated(new Page(pageSize, names.length == 0 ? null : pageItems.get(checkedItem))))
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancelled());
        if (showProgress) {
            // A busy indicator for hosts whose page creation takes a while.
            builder.setView(new ProgressBar(requireContext()));
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached on a back press or a touch outside. The buttons only dismiss, so they do not
        // come through here.
        callback.onCancelled();
    }
}
