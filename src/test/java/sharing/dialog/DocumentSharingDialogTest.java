/*
 * Tests the sharing dialog's configuration builder and the two dialog fragments that show it. The
 * builder takes its title and button texts from the ShareAction and the saving flow, and the page
 * count and initial name from a real three-page PDF written with PDFBox into a temporary folder;
 * the built configuration must survive a Parcel round trip. DocumentSharingDialog and a subclass
 * of BaseDocumentSharingDialog are both shown, recreated with their activity and dismissed, to
 * check that each keeps its configuration and calls its listener once.
 */
package sharing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.pspdfkit.internal.InternalPdfDocument;
import document.Document;
import java.io.File;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import sharing.action.ShareAction;
import sharing.dialog.DocumentSharingDialogConfiguration.DocumentSharingDialogConfigurationBuilder;

@RunWith(RobolectricTestRunner.class)
public class DocumentSharingDialogTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The base dialog as a caller's factory would hand it in. */
    public static class Shown extends BaseDocumentSharingDialog {}

    /** A three-page PDF without a title, so that its name is the file's. */
    private Document document() throws Exception {
        // TemporaryFolder.newFile throws if the file already exists, so each test calls document()
        // at most once.
        File file = folder.newFile("report.pdf");
        // try-with-resources closes the PDF after saving, so the file is complete before the
        // library opens it.
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                pdf.addPage(new PDPage());
            }
            pdf.save(file);
        }
        return InternalPdfDocument.open(file);
    }

    @Test
    public void builderTakesTheDocumentAndParcelsRoundTrip() throws Exception {
        DocumentSharingDialogConfigurationBuilder builder =
                new DocumentSharingDialogConfigurationBuilder(context, ShareAction.SEND, document(), 1);
        DocumentSharingDialogConfiguration shared = builder.build();
        assertEquals("Share\u2026", shared.getDialogTitle());
        assertEquals("Share", shared.getPositiveButtonText());
        assertEquals(1, shared.getCurrentPage());
        assertEquals(3, shared.getDocumentPages());
        assertEquals("report", shared.getInitialDocumentName());
        // Defaults when nothing else is set: all pages chosen in the spinner and no saving flow.
        assertTrue(shared.getInitialPagesSpinnerAllPages());
        assertFalse(shared.getSavingFlow());

        // setSavingFlow takes a Context to reload the texts; the copy read back from the parcel
        // must equal the saved configuration.
        DocumentSharingDialogConfiguration saved = builder.setSavingFlow(true, context)
                .setInitialPagesSpinnerAllPages(false).setInitialDocumentName("copy").build();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinds to the start, since reading otherwise begins where writing stopped.
        parcel.setDataPosition(0);
        assertEquals(saved, ParcelableDocumentSharingDialogConfiguration.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void textsFollowTheActionAndTheSavingFlow() throws Exception {
        DocumentSharingDialogConfigurationBuilder view =
                new DocumentSharingDialogConfigurationBuilder(context, ShareAction.VIEW, document(), 0);
        assertEquals("Open\u2026", view.dialogTitle);
        assertEquals("Open", view.positiveButtonText);

        // Switching to the saving flow replaces both texts, and the default-text helpers then give
        // the save texts whatever action is passed; a builder given only a Context falls back to
        // the Share texts and an empty name.
        view.setSavingFlow(true, context);
        assertEquals("Save as", view.dialogTitle);
        assertEquals("Save", view.positiveButtonText);
        assertEquals("Save", view.defaultDialogTitle(context, ShareAction.VIEW));
        assertEquals("Save as", view.defaultPositiveButtonText(context, ShareAction.SEND));
        assertTrue(view.build().getSavingFlow());

        DocumentSharingDialogConfiguration fallback = new DocumentSharingDialogConfigurationBuilder(context).build();
        assertEquals("Share", fallback.getDialogTitle());
        assertEquals("Share", fallback.getPositiveButtonText());
        assertEquals("", fallback.getInitialDocumentName());
    }

    @Test
    public void dialogsShowKeepTheirConfigurationAndReportDismiss() {
        DocumentSharingDialogConfiguration config = new DocumentSharingDialogConfigurationBuilder(context)
                .setDialogTitle("Send").setPositiveButtonText("Go").setInitialDocumentName("report").build();
        // Both fragments get the configuration through the field rather than arguments; the
        // recreate step below checks that it still comes back.
        DocumentSharingDialog plain = new DocumentSharingDialog();
        plain.configuration = config;
        Shown base = new Shown();
        base.configuration = config;
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        plain.show(controller.get().getSupportFragmentManager(), "plain");
        base.show(controller.get().getSupportFragmentManager(), "base");
        // Idling the main looper runs the pending fragment transactions, so both dialogs exist
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(plain.getDialog());
        assertShows(base.getDialog());

        // recreate destroys and rebuilds the activity; the fragments are found again by tag and
        // must hold an equal configuration and show their dialogs again.
        controller.recreate();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        DocumentSharingDialog plainAgain = (DocumentSharingDialog) manager.findFragmentByTag("plain");
        Shown baseAgain = (Shown) manager.findFragmentByTag("base");
        assertEquals(config, plainAgain.configuration);
        assertEquals(config, baseAgain.configuration);
        assertShows(plainAgain.getDialog());
        assertShows(baseAgain.getDialog());

        // Counters live in an array so the lambdas can change them; after the looper runs, each
        // dismiss must have called only its own listener, exactly once.
        int[] dismissed = new int[2];
        plainAgain.listener = () -> dismissed[0]++;
        baseAgain.listener = () -> dismissed[1]++;
        plainAgain.dismiss();
        baseAgain.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed[0]);
        assertEquals(1, dismissed[1]);
    }

    /**
     * A shown dialog must carry the configured title, the document name as its message and the
     * configured positive button text.
     */
    private static void assertShows(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("Send", shadowOf((AlertDialog) dialog).getTitle().toString());
        assertEquals("report", shadowOf((AlertDialog) dialog).getMessage().toString());
        assertEquals("Go", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
