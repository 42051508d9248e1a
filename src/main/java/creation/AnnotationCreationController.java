/*
 * Holds the creation state that the toolbar and the inspector work from: one active tool and
 * variant, whose colour and thickness are read and written through the annotation preferences
 * under that pair. Every change goes out through the fragment's annotation manager. Entering is
 * sent on construction, then mode changes, settings changes and exit, each after the state is
 * updated so listeners read the new values. The inspector dialog is held in one field and closes
 * when the tool changes to one without a picker or when the mode exits, so at most one is shown.
 */
package creation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.pspdfkit.internal.DensityUtils;
import com.pspdfkit.ui.PdfFragment;

import annotationtools.AnnotationTool;
import galvatec.Configuration;
import items.ToolbarItem;
import manager.AnnotationManager;
import preferences.AnnotationPreferences;
import settings.ToolbarSettings;

/**
 * The annotation creation mode of a viewer: the active tool and its variant (none at first), the
 * colour and thickness of that tool, and an inspector to pick them. Changes reach the listeners of
 * its {@link AnnotationManager}.
 */
public class AnnotationCreationController {
    /**
     * The inspector's swatches in the order shown; each value is handed to setColor as it stands.
     */
    private static final int[] INSPECTOR_COLORS = {0xff000000, 0xfff44336, 0xffff9800, 0xffffeb3b, 0xff4caf50, 0xff2196f3};

    private final PdfFragment fragment;
    private final AnnotationManager annotationManager;
    private AnnotationTool activeTool = AnnotationTool.NONE;
    private AnnotationToolVariant activeVariant = AnnotationToolVariant.defaultVariant();
    /**
     * The shown inspector dialog, or null; toggleAnnotationInspector, its dismiss listener and
     * dismissInspector keep it null whenever no dialog is up.
     */
    @Nullable private Dialog inspector;

    /** Starts annotation creation, with no tool yet, in the fragment with a loaded document. */
    public AnnotationCreationController(@NonNull PdfFragment fragment) {
        this.fragment = fragment;
        this.annotationManager = fragment.getAnnotationManager();
        // Listeners hear of the mode as soon as the controller exists, while its tool is still
        // NONE.
        annotationManager.notifyAnnotationCreationModeEntered(this);
    }

    @Nullable
    public Configuration getConfiguration() {
        return fragment.getConfiguration();
    }

    @NonNull
    public AnnotationManager getAnnotationManager() {
        return annotationManager;
    }

    @NonNull
    public PdfFragment getFragment() {
        return fragment;
    }

    @NonNull
    public AnnotationPreferences getAnnotationPreferences() {
        // Looked up on every call through requireContext, so it throws once the fragment is no
        // longer attached.
        return AnnotationPreferences.get(fragment.requireContext());
    }

    @NonNull
    public AnnotationTool getActiveAnnotationTool() {
        return activeTool;
    }

    @NonNull
    public AnnotationToolVariant getActiveAnnotationToolVariant() {
        return activeVariant;
    }

    /** Makes the tool active (NONE: no tool); a tool goes first in the saved tool order. */
    public void changeAnnotationCreationMode(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant) {
        activeTool = tool;
        activeVariant = variant;
        if (tool != AnnotationTool.NONE) {
            // Use is recorded only for real tools, so choosing NONE leaves the saved order alone.
            ToolbarSettings.get(fragment.requireContext()).setToolUsed(tool, variant);
        }
        // The swatches and the slider write to whatever tool is active, so a picker left open
        // would edit the new tool; it closes when the new tool has no picker.
        if (!shouldDisplayPicker()) {
            dismissInspector();
        }
        // Sent last, so listeners that read the tool and variant get the new ones.
        annotationManager.notifyAnnotationCreationModeChanged(this);
    }

    /** Whether the active tool has a colour and thickness to pick. */
    public boolean shouldDisplayPicker() {
        // A tool has a picker when any sticky toolbar item carries it; the first match returns.
        for (ToolbarItem item : ToolbarItem.values()) {
            if (item.annotationTool == activeTool && item.sticky) {
                return true;
            }
        }
        return false;
    }

    @ColorInt
    public int getColor() {
        // Colour and thickness are stored per tool and variant pair, so two variants of one tool
        // keep separate settings.
        return getAnnotationPreferences().getColor(activeTool, activeVariant);
    }

    public void setColor(@ColorInt int color) {
        getAnnotationPreferences().setColor(activeTool, activeVariant, color);
        // Stored before the notification, so listeners that call getColor get the new value.
        annotationManager.notifyAnnotationCreationModeSettingsChanged(this);
    }

    public float getThickness() {
        return getAnnotationPreferences().getThickness(activeTool, activeVariant);
    }

    public void setThickness(float thickness) {
        getAnnotationPreferences().setThickness(activeTool, activeVariant, thickness);
        annotationManager.notifyAnnotationCreationModeSettingsChanged(this);
    }

    /** Shows the colour and thickness picker of the active tool, or closes it when it is shown. */
    public void toggleAnnotationInspector() {
        // One call both opens and closes: a shown dialog is closed, and a tool with no picker
        // never opens one.
        if (inspector != null || !shouldDisplayPicker()) {
            dismissInspector();
            return;
        }
        final Context context = fragment.requireContext();
        // Swatches are 40dp squares with 4dp margins, converted to pixels for the layout params.
        final int size = DensityUtils.dpToPx(context, 40);
        final int margin = DensityUtils.dpToPx(context, 4);
        final LinearLayout colors = new LinearLayout(context);
        for (int color : INSPECTOR_COLORS) {
            final View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> setColor(color));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            colors.addView(swatch, params);
        }
        final TextView label = new TextView(context);
        label.setText(R.string.creation_thickness);
        final SeekBar thickness = new SeekBar(context);
        // Progress 0 to 19 maps to thickness 1 to 20: a stored 3.6 rounds to 4 and shows as
        // progress 3, and dragging to 19 stores 20.
        thickness.setMax(19);
        thickness.setProgress(Math.round(getThickness()) - 1);
        thickness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back, so progress set from code never stores a thickness.
                if (fromUser) {
                    setThickness(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The sides get half a swatch of padding; the bottom gets none.
        content.setPadding(size / 2, margin, size / 2, 0);
        content.addView(colors);
        content.addView(label);
        content.addView(thickness);
        inspector = new AlertDialog.Builder(context).setTitle(R.string.creation_inspector).setView(content)
                .setOnDismissListener(dialog -> {
                    // The listener can run after dismissInspector has cleared the field or after
                    // another dialog has replaced it, so only the dialog still held is cleared.
                    if (dialog == inspector) {
                        inspector = null;
                    }
                }).show();
    }

    private void dismissInspector() {
        if (inspector != null) {
            inspector.dismiss();
            inspector = null;
        }
    }

    /** Leaves the mode: no tool, the inspector closed. */
    public void exitActiveMode() {
        // The inspector closes before the tool is reset; unlike changeAnnotationCreationMode, this
        // reset leaves ToolbarSettings untouched.
        dismissInspector();
        activeTool = AnnotationTool.NONE;
        activeVariant = AnnotationToolVariant.defaultVariant();
        // Listeners hear of the exit only after the tool is NONE again.
        annotationManager.notifyAnnotationCreationModeExited(this);
    }
}
