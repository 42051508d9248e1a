/*
 * Exercises the document-signing flow under Robolectric. Value types are checked for equality and
 * for surviving a Parcel. A one-page PDF with an empty signature field is written with PDFBox,
 * opened as an InternalPdfDocument, and signed through SignatureSignerDialog shown in a Host
 * activity. A signer must be registered with SignatureManager before options can be built for it.
 * Every listener callback appends one line to events, and the tests run the main looper through
 * await until a line appears, so comparing the whole list shows both the outcome and that it was
 * reported exactly once.
 */
package signing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.ViewGroup;
import android.widget.*;
import androidx.fragment.app.*;
import annotations2.*;
import app.signature.*;
import com.pspdfkit.internal.InternalPdfDocument;
import forms.FormElement;
import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;
import java.io.*;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import listeners.DocumentSigningListener;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import reactive.SigningResult;
import signaturepicker.SignaturePickerOrientation;
import signatures.*;
import signers.*;
import testing.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    /**
     * Gives each test a fresh directory. pdf() asks it for the fixed name form.pdf, so pdf() can
     * run only once per test, because TemporaryFolder refuses a name that already exists.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the listener callbacks in arrival order, as "signed <path>", "error <message>" or
     * "cancelled".
     */
    private final List<String> events = new ArrayList<>();
    private final DocumentSigningListener listener = new DocumentSigningListener() {
        // The path follows a fixed prefix, so a test can cut the prefix off and open the signed
        // file.
        @Override public void onDocumentSigned(Uri uri) { events.add("signed " + uri.getPath()); }
        @Override public void onDocumentSigningError(Throwable error) { events.add("error " + error.getMessage()); }
        @Override public void onSigningCancelled() { events.add("cancelled"); }
    };

    /** A caller's signer: writes the document as saved into the destination. */
    static class CopySigner implements Signer {
        /**
         * File copied as the signed output; the registration test passes null because it never
         * signs.
         */
        final File source;
        /**
         * Last options the dialog handed over, read back to check the form field and appearance it
         * forwards.
         */
        SignerOptions seen;
        /**
         * Awaited before the copy. The default is already complete, so copying starts on
         * subscription; a test swaps in a CompletableSubject to hold runs back.
         */
        Completable gate = Completable.complete();
        /**
         * Counts signDocument requests, so a test can wait until a given run has been asked for.
         */
        final AtomicInteger calls = new AtomicInteger();
        CopySigner(File source) { this.source = source; }
        static void copy(File source, SignerOptions options) throws Exception {
            // Try-with-resources closes the destination stream once the copy ends, also when the
            // copy throws.
            try (OutputStream out = options.destination) { Files.copy(source.toPath(), out); }
        }
        /**
         * Records the request at once but does no work here. The returned SigningResult is bound
         * to subscribe on the gate followed by the copy, so copying happens only when the caller
         * invokes it, and each invocation subscribes and copies afresh.
         */
        @Override public SigningResult signDocument(SignerOptions options) {
            seen = options;
            calls.incrementAndGet();
            return gate.andThen(Completable.fromAction(() -> copy(source, options)))::subscribe;
        }
    }

    /**
     * Gets the password typed into the dialog as the second argument of its signDocument override.
     */
    static class KeyStoreSigner extends PasswordProtectedSigner {
        final File source;
        KeyStoreSigner(File source) { this.source = source; }
        @Override protected void signDocument(SignerOptions options, String password) throws Exception {
            // Any password other than "secret" throws before the destination is touched; the
            // message becomes the "error wrong password" line the password test expects.
            if (!password.equals("secret")) throw new GeneralSecurityException("wrong password");
            CopySigner.copy(source, options);
        }
    }

    public static class Host extends FragmentActivity {
        @Override protected void onCreate(Bundle state) {
            // The AppCompat theme is set before super.onCreate, so fragments restored there, such
            // as the dialog after recreate, inflate under it; the tests look up the AppCompat
            // alert title.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(state);
        }
    }

    /**
     * Simulates process death. The value is put in a Bundle, flattened into a Parcel, the position
     * is rewound to 0 so reading starts at the data rather than after it, and the value is read
     * back with the test's class loader so the app's Parcelable classes resolve.
     */
    @SuppressWarnings("deprecation")
    static <T extends Parcelable> T roundTrip(T value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("v", value);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel.readBundle(SigningTest.class.getClassLoader()).getParcelable("v");
    }

    /**
     * Builds identical data on every call, so tests can compare separate instances by value. The
     * time points 1500, 1520 and 1600 come back as 0, 20 and 100, each minus the first.
     */
    private static BiometricSignatureData biometric() {
        return new BiometricSignatureData.Builder().setMutablePressurePoints(Arrays.asList(0.5f, 0.9f))
                .setMutableTimePoints(Arrays.asList(1500L, 1520L, 1600L)).setTouchRadius(3f)
                .setInputMethod(BiometricSignatureData.InputMethod.STYLUS).build();
    }

    /**
     * Writes a blank one-page PDF whose single signature widget is the only annotation on page 0,
     * which field() relies on.
     */
    private File pdf() throws Exception {
        File file = folder.newFile("form.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDSignatureField field = new PDSignatureField(form);
            // The new field's own dictionary serves as its single widget, so index 0 exists; it is
            // placed at x 72, y 600 in PDF points, 200 wide and 40 high.
            PDAnnotationWidget widget = field.getWidgets().get(0);
            widget.setRectangle(new PDRectangle(72, 600, 200, 40));
            // The widget needs both its page link and an entry in the page's annotation list, or
            // the opened document finds no annotation on page 0.
            widget.setPage(page);
            page.getAnnotations().add(widget);
            form.setFields(Collections.singletonList(field));
            doc.save(file);
        }
        return file;
    }

    /**
     * Returns the form element of annotation 0 on page 0, the widget from pdf(); the circle added
     * later in one test still comes after it.
     */
    private static FormElement field(InternalPdfDocument document) {
        return document.getFormElementForAnnotation((WidgetAnnotation) document.getAnnotationManager().getAnnotations(0).get(0));
    }

    /**
     * The builder constructor throws NullPointerException for a signer not yet passed to
     * SignatureManager.addSigner.
     */
    private static SignatureSignerDialog.SignatureSignerOptions.SignatureSignerOptionsBuilder options(InternalPdfDocument document, Signer signer) {
        return new SignatureSignerDialog.SignatureSignerOptions.SignatureSignerOptionsBuilder(document, field(document), signer);
    }

    private static FragmentManager fragments(ActivityController<Host> controller) {
        return controller.get().getSupportFragmentManager();
    }

    /**
     * Runs the commit made by show() first so the dialog is attached, and takes it to be the
     * activity's only fragment.
     */
    private static SignatureSignerDialog dialog(ActivityController<Host> controller) {
        fragments(controller).executePendingTransactions();
        return (SignatureSignerDialog) fragments(controller).getFragments().get(0);
    }

    /**
     * Types into the field at child 0 of the password view, then clicks in the button row at child
     * 1, where index 1 confirms and index 0 cancels.
     */
    private static void enter(SignatureSignerDialog dialog, String password, boolean ok) {
        ((EditText) dialog.passwordView.getChildAt(0)).setText(password);
        ((ViewGroup) dialog.passwordView.getChildAt(1)).getChildAt(ok ? 1 : 0).performClick();
    }

    /**
     * Waits up to 10 s with the main looper running, so callbacks posted there are delivered; on
     * timeout the recorded events become the failure message.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(events.toString(), MainLooper.idleUntil(10_000, done));
    }

    @Test
    public void signingOptionsHaveDefaultsAndSurviveAParcel() {
        SigningOptions defaults = new SigningOptions.SigningOptionsBuilder().build();
        assertEquals(SignaturePickerOrientation.AUTOMATIC, defaults.mode());
        assertEquals(SignatureCertificateSelectionMode.IF_AVAILABLE, defaults.availability());
        assertEquals(SignatureSavingStrategy.SAVE_IF_SELECTED, defaults.saveStrategy());
        assertNull(defaults.signerName());
        // Equality must cover every option, so the changed options below compare unequal to the
        // defaults.
        assertEquals(defaults, roundTrip(defaults));
        SigningOptions options = new SigningOptions.SigningOptionsBuilder().setMode(SignaturePickerOrientation.LANDSCAPE)
                .setAvailability(SignatureCertificateSelectionMode.ALWAYS).setSaveStrategy(SignatureSavingStrategy.NEVER_SAVE)
                .setSignerName("Ann").build();
        SigningOptions back = roundTrip(options);
        assertNotEquals(defaults, back);
        assertEquals(options, back);
        assertEquals(options.hashCode(), back.hashCode());
        assertEquals("Ann", back.signerName());
        // The method reference's receiver is evaluated right here, so setMode(null) itself must
        // return normally; only build() inside assertThrows may throw.
        assertThrows(NullPointerException.class, new SigningOptions.SigningOptionsBuilder().setMode(null)::build);
    }

    @Test
    public void biometricDataStartsAtZeroAndSurvivesAParcel() {
        BiometricSignatureData data = biometric();
        assertEquals(Arrays.asList(0L, 20L, 100L), data.getUnmodifiableTimePoints());
        assertEquals(data, biometric());
        assertEquals(data.hashCode(), biometric().hashCode());
        assertEquals(data, roundTrip(data));
        // An empty builder leaves the time points null, and that null must survive the Parcel.
        BiometricSignatureData empty = new BiometricSignatureData.Builder().build();
        assertNull(empty.getUnmodifiableTimePoints());
        assertNotEquals(data, empty);
        assertEquals(empty, roundTrip(empty));
    }

    @Test
    public void parcelableSignatureComparesByValueAndSurvivesAParcel() {
        List<List<PointF>> lines = Collections.singletonList(Arrays.asList(new PointF(1, 2), new PointF(3, 4)));
        ParcelableSignature signature = new ParcelableSignature(AnnotationType.INK, 7L, Color.BLUE, 2f, lines, "signer",
                biometric(), 0.5f, 0, new RectF(0, 0, 10, 5));
        ParcelableSignature back = roundTrip(signature);
        assertEquals(signature, back);
        assertEquals(signature.hashCode(), back.hashCode());
        assertEquals(biometric(), back.getBiometricData());
        // Signer name, biometric data and bounding rectangle are left null here; the nulls must
        // survive a Parcel and still count in equality.
        ParcelableSignature bare = new ParcelableSignature(AnnotationType.INK, 7L, Color.BLUE, 2f, lines, null, null, 0.5f, 0, null);
        assertNotEquals(signature, bare);
        assertEquals(bare, roundTrip(bare));
    }

    @Test
    public void signerOptionsNeedARegisteredSigner() throws Exception {
        InternalPdfDocument document = InternalPdfDocument.open(pdf());
        CopySigner signer = new CopySigner(null);
        NullPointerException e = assertThrows(NullPointerException.class, () -> options(document, signer));
        assertTrue(e.getMessage().contains("SignatureManager#addSigner()"));
        SignatureManager.addSigner("copy", signer);
        SignatureSignerDialog.SignatureSignerOptions options = options(document, signer).build();
        // Options carry the identifier used at registration, the same form element instance
        // field() returns, and save before signing by default.
        assertEquals("copy", options.signerIdentifier);
        assertSame(field(document), options.formField);
        assertTrue(options.saveDocumentBeforeSigning);
    }

    @Test
    public void dialogSavesThenSignsTheFieldIntoATemporaryFile() throws Exception {
        File source = pdf();
        InternalPdfDocument document = InternalPdfDocument.open(source);
        // The circle exists only in memory. Because the document is saved before signing, the
        // circle is written to the source file before the signer copies it, so the signed copy
        // holds two annotations.
        document.getAnnotationManager().addAnnotationToPage(new CircleAnnotation(0, new RectF(10, 60, 60, 10)));
        CopySigner signer = new CopySigner(source);
        SignatureManager.addSigner("copy", signer);
        SignatureAppearance appearance = new SignatureAppearance(true, false);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        SignatureSignerDialog.show(fragments(controller), options(document, signer).setAppearance(appearance).build(), listener);
        // The dialog carries the password title even for this signer, which asks for no input.
        TextView title = dialog(controller).getDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(controller.get().getString(com.belrozo.videobox.R.string.pspdf__password), title.getText().toString());

        // Signing starts without any input, and the event arrives once the copy is done.
        await(() -> !events.isEmpty());
        assertSame(field(document), signer.seen.signatureFormField);
        assertEquals(appearance, signer.seen.appearance);
        try (PDDocument signed = Loader.loadPDF(new File(events.get(0).substring("signed ".length())))) {
            assertEquals(2, signed.getPage(0).getAnnotations().size()); // the field and the circle saved before signing
        }
        // Exactly one report, and the dialog removed itself.
        assertEquals(1, events.size());
        assertTrue(fragments(controller).getFragments().isEmpty());
    }

    @Test
    public void aRestartStopsTheSigningItReplaces() throws Exception {
        File source = pdf();
        InternalPdfDocument document = InternalPdfDocument.open(source);
        CopySigner signer = new CopySigner(source);
        // Holds every run before it copies, so the first run is still waiting when the password
        // entry starts a second one.
        CompletableSubject gate = CompletableSubject.create();
        signer.gate = gate;
        SignatureManager.addSigner("copy", signer);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        SignatureSignerDialog.show(fragments(controller), options(document, signer).build(), listener);
        // The dialog requests signing by itself as soon as it shows.
        await(() -> signer.calls.get() == 1);
        enter(dialog(controller), "any", true); // restarts signing while the first run waits
        await(() -> signer.calls.get() == 2);
        // Releases both waiting runs at once; only the run that replaced the first may report.
        gate.onComplete();
        await(() -> !events.isEmpty());
        // Gives a late report from the replaced run time to arrive before the events are counted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(events.toString(), 1, events.size());
    }

    @Test
    public void passwordSignerGetsTheTypedPasswordAndReportsItsErrorOrCancellation() throws Exception {
        File source = pdf();
        InternalPdfDocument document = InternalPdfDocument.open(source);
        KeyStoreSigner signer = new KeyStoreSigner(source);
        SignatureManager.addSigner("keystore", signer);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        SignatureSignerDialog.show(fragments(controller), options(document, signer).build(), listener);
        enter(dialog(controller), "guess", true);
        await(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("error wrong password"), events);

        events.clear();
        SignatureSignerDialog.show(fragments(controller), options(document, signer).build(), listener);
        // Sleeping, then idling, gives any automatic signing attempt time to show up as an event.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty()); // the wrong password is not tried again
        enter(dialog(controller), "secret", true);
        await(() -> !events.isEmpty());
        // The correct password signs into a file under the activity's cache directory.
        assertTrue(events.get(0), events.get(0).startsWith("signed " + controller.get().getCacheDir()));

        events.clear(); // cancelled while the signer waits: one cancellation, and a late password signs nothing
        SignatureSignerDialog.show(fragments(controller), options(document, signer).build(), listener);
        enter(dialog(controller), "secret", false);
        signer.setPassword("secret");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("cancelled"), events);
        // The cancel also removed the dialog.
        assertTrue(fragments(controller).getFragments().isEmpty());
    }

    @Test
    public void recreatedDialogRebindsOrReportsCancellation() throws Exception {
        File source = pdf();
        InternalPdfDocument document = InternalPdfDocument.open(source);
        KeyStoreSigner signer = new KeyStoreSigner(source);
        SignatureManager.addSigner("keystore", signer);
        // Each round uses a new activity. After recreate only the listener is rebound; the
        // document is set again only in the signing round, where "secret" is confirmed, while the
        // cancelling round presses cancel.
        for (boolean cancel : new boolean[]{true, false}) {
            events.clear();
            ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
            SignatureSignerDialog.show(fragments(controller), options(document, signer).build(), listener);
            controller.recreate(); // neither the document nor the listener is restored
            SignatureSignerDialog.updateDocumentSigningListener(fragments(controller), listener);
            if (!cancel) SignatureSignerDialog.setDocumentOn(fragments(controller), document);
            enter(dialog(controller), "secret", !cancel);
            await(() -> !events.isEmpty());
            assertTrue(events.toString(), cancel ? events.equals(Collections.singletonList("cancelled")) : events.get(0).startsWith("signed "));
        }
    }
}
