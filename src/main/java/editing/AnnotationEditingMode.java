/*
 * Keeps one selection at a time and the resources tied to it: a colour dialog, an audio track for
 * playback, and a recorder with the background thread that drains it. stopAudio is the one place
 * that ends both playback and recording. Every path that changes or clears the selection calls it
 * first, so a recording is finished and stored into the annotation it was made for. Recording and
 * playback share one 16-bit mono format at AUDIO_SAMPLE_RATE, so stored audio plays back at the
 * speed it was recorded.
 */
package editing;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.pspdfkit.internal.DensityUtils;
import com.pspdfkit.internal.TintUtils;
import com.pspdfkit.ui.PdfUiFragment;

import java.io.ByteArrayOutputStream;

import annotations2.Annotation;
import annotations2.SoundAnnotation;
import galvatec.Configuration;
import manager.AnnotationManager;

/**
 * The editing of one selected annotation of the document in a viewer fragment: it deletes the annotation, edits its
 * contents and colour, plays and records a sound annotation's audio, and tells the fragment's annotation manager
 * when it starts, selects another annotation and ends.
 */
public class AnnotationEditingMode {
    /** Sound annotations hold 16-bit mono PCM samples at this rate. */
    public static final int AUDIO_SAMPLE_RATE = 22050;
    /**
     * The colour dialog's swatches, in the order shown; each value is set on the annotation as it
     * stands.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.rgb(0, 160, 0), Color.BLUE, Color.YELLOW};

    private final PdfUiFragment fragment;
    private final AnnotationManager annotationManager;
    @Nullable private Annotation selectedAnnotation;
    /**
     * The colour dialog while it is shown; its dismiss listener clears this, so null means no
     * dialog is up.
     */
    @Nullable private AlertDialog inspector;
    /**
     * Set only while a clip plays; stopAudio clears it, and so does the end-marker listener.
     */
    @Nullable private AudioTrack player;
    /**
     * Non-null only while recording; recording holds the thread that drains it, and stopAudio
     * joins that thread.
     */
    @Nullable private AudioRecord recorder;
    @Nullable private Thread recording;

    /** Starts editing an annotation of the fragment's (loaded) document. */
    public AnnotationEditingMode(@NonNull PdfUiFragment fragment, @NonNull Annotation annotation) {
        this.fragment = fragment;
        // Mode events go to the fragment's manager, while deleting an annotation goes through the
        // document's own manager.
        this.annotationManager = fragment.getInternal().getAnnotationManager();
        this.selectedAnnotation = annotation;
        annotationManager.notifyAnnotationEditingModeEntered(this);
    }

    @NonNull
    public AnnotationManager getAnnotationManager() {
        return annotationManager;
    }

    @NonNull
    public PdfUiFragment getFragment() {
        return fragment;
    }

    @NonNull
    public Configuration getConfiguration() {
        return fragment.getConfiguration();
    }

    @Nullable
    public Annotation getCurrentlySelectedAnnotation() {
        return selectedAnnotation;
    }

    /** Goes on editing another annotation of the document. */
    public void setSelectedAnnotation(@NonNull Annotation annotation) {
        // Audio stops while the old annotation is still selected, so a running recording is stored
        // into that annotation and not into the new one.
        stopAudio();
        selectedAnnotation = annotation;
        annotationManager.notifyAnnotationEditingModeChanged(this);
    }

    public void exitActiveMode() {
        // Audio stops before the selection is cleared, because stopAudio synchronizes the
        // annotation that is still selected.
        stopAudio();
        if (inspector != null) {
            // The dialog's dismiss listener clears the inspector field.
            inspector.dismiss();
        }
        selectedAnnotation = null;
        annotationManager.notifyAnnotationEditingModeExited(this);
    }

    /** Removes the annotation from its page (the undo history records it) and ends the mode. */
    public void deleteCurrentlySelectedAnnotation() {
        // With no selection or no loaded document nothing is removed, but the mode still ends.
        if (selectedAnnotation != null && fragment.getDocument() != null) {
            fragment.getDocument().getAnnotationManager().removeAnnotationFromPage(selectedAnnotation);
        }
        exitActiveMode();
    }

    public boolean shouldDisplayPicker() {
        // Needs both a selection and annotation editing enabled in the fragment's configuration.
        return selectedAnnotation != null && getConfiguration().isAnnotationEditingEnabled();
    }

    public boolean shouldDisplayPlayAudioButton() {
        // The instanceof check runs first, so the cast and getAudioData run only for sound
        // annotations; a null clip hides the button.
        return selectedAnnotation instanceof SoundAnnotation && ((SoundAnnotation) selectedAnnotation).getAudioData() != null;
    }

    public boolean shouldDisplayRecordAudioButton() {
        // Besides being a sound annotation, it must itself be editable and editing must be
        // enabled.
        return selectedAnnotation instanceof SoundAnnotation && selectedAnnotation.isEditable()
                && getConfiguration().isAnnotationEditingEnabled();
    }

    /** A dialog with the annotation's contents; saving them updates the annotation. */
    public void showAnnotationEditor(@NonNull Annotation annotation) {
        // Edits the annotation passed in, not necessarily the selected one; Cancel leaves its
        // contents as they were.
        final EditText contents = new EditText(fragment.requireActivity());
        contents.setText(annotation.getContents());
        new AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.annotation_edit)
                .setView(contents)
                .setPositiveButton(R.string.annotation_save, (dialog, which) -> {
                    // The contents are written only when Save is pressed.
                    annotation.setContents(contents.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shows colour swatches for the annotation, or hides them again; a tap on one colours the annotation. */
    public void toggleAnnotationInspector() {
        // A shown dialog is only closed here; its dismiss listener clears the field, so the next
        // call opens a fresh dialog.
        if (inspector != null) {
            inspector.dismiss();
            return;
        }
        // Captured once, so the swatches colour this annotation even if the selection changes
        // while the dialog is open.
        final Annotation annotation = selectedAnnotation;
        if (annotation == null) {
            return;
        }
        final Context context = fragment.requireActivity();
        final LinearLayout swatches = new LinearLayout(context);
        // Swatches are 48dp squares, converted to pixels for the layout params.
        final int size = DensityUtils.dpToPx(context, 48);
        for (int color : COLORS) {
            final View swatch = new View(context);
            swatch.setBackground(TintUtils.createStateList(context, Color.GRAY, color));
            swatch.setOnClickListener(view -> {
                // A tap colours the annotation and closes the dialog at once, so one tap makes one
                // change.
                annotation.setColor(color);
                inspector.dismiss();
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        inspector = new AlertDialog.Builder(context).setTitle(R.string.annotation_color).setView(swatches)
                .setOnDismissListener(dialog -> inspector = null).show();
    }

    /** Plays the sound annotation's recording, or stops it while it plays. */
    public void enterAudioPlaybackMode() {
        if (player != null) {
            stopAudio();
            return;
        }
        // The button check guards the cast; without a sound annotation or a clip, audio is null.
        final byte[] audio = shouldDisplayPlayAudioButton() ? ((SoundAnnotation) selectedAnnotation).getAudioData() : null;
        // Nothing plays for an empty clip, whose zero length could not size the static buffer.
        if (audio == null || audio.length == 0) {
            return;
        }
        // A static track holds the whole clip: its buffer is the clip's length in bytes, and the
        // clip is written once before play.
        player = new AudioTrack.Builder()
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(AUDIO_SAMPLE_RATE).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setBufferSizeInBytes(audio.length).setTransferMode(AudioTrack.MODE_STATIC).build();
        // The end marker is counted in frames of two bytes each, since the audio is 16-bit mono. A
        // 44100-byte clip therefore ends at frame 22050, one second at AUDIO_SAMPLE_RATE.
        player.write(audio, 0, audio.length);
        // A static track doesn't stop by itself: it is released at its last frame.
        player.setNotificationMarkerPosition(audio.length / 2);
        player.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // The finished track is released here; player is cleared only if it still holds
                // this track.
                track.release();
                if (player == track) {
                    player = null;
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
            }
        });
        player.play();
    }

    /** Records from the microphone into the sound annotation; a second call (or leaving the mode) ends it. */
    public void enterAudioRecordingMode() {
        // A live recorder means this is the second call, which ends the recording and stores it.
        if (recorder != null) {
            stopAudio();
            return;
        }
        if (!shouldDisplayRecordAudioButton()) {
            return;
        }
        final SoundAnnotation annotation = (SoundAnnotation) selectedAnnotation;
        // The smallest buffer the platform allows for this format; the drain loop also reads in
        // chunks of this size.
        final int bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that failed to initialize is released at once and recording never starts, so
        // both fields stay null.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("AnnotationEditingMode", "The microphone can't be used (no permission?)");
            audioRecord.release();
            return;
        }
        recorder = audioRecord;
        audioRecord.startRecording();
        // Samples are gathered on a background thread, because read blocks until a chunk is ready.
        recording = new Thread(() -> {
            final ByteArrayOutputStream samples = new ByteArrayOutputStream();
            final byte[] buffer = new byte[bufferSize];
            int read;
            // The loop ends when read returns no bytes or an error code; stopAudio stops the
            // recorder and then waits for this thread.
            while ((read = audioRecord.read(buffer, 0, buffer.length)) > 0) {
                samples.write(buffer, 0, read);
            }
            // The whole recording replaces the audio data in the annotation's properties, and only
            // after the loop has ended.
            annotation.getInternal().getProperties().set(SoundAnnotation.KEY_AUDIO_DATA, samples.toByteArray());
        });
        recording.start();
    }

    /** Ends playback, and recording: the recording is then stored and the annotation updated. */
    private void stopAudio() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (recorder != null) {
            // Read before the recorder stops; callers stop audio before changing the selection, so
            // this is the annotation the recording belongs to.
            final Annotation annotation = selectedAnnotation;
            recorder.stop();
            try {
                // The thread is joined after stop, so its last read and its store into the
                // properties finish before the recorder is released and the annotation
                // synchronized.
                recording.join();
            } catch (InterruptedException e) {
                // An interrupted wait leaves the thread's interrupt flag set for callers.
                Thread.currentThread().interrupt();
            }
            recorder.release();
            recorder = null;
            annotation.getInternal().synchronizeToNativeObjectIfAttached();
        }
    }
}
