package fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Base class of the dialogs that are shown through a fragment manager.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
