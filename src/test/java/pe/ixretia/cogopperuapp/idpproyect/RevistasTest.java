/*
 * Tests the magazine list screen against the stub server: the listing, covers, the sensor service,
 * refresh, and the PDF download flow. In that flow a tap shows a progress dialog and creates the
 * marker file, which must be gone once the download ends, whether it succeeds or fails. A finished
 * download is saved under Pdf and opened in the viewer dialog, and an offline tap reopens the
 * saved copy. The helpers marker, saved, viewer and listing hold the paths, waits and setup shared
 * by these tests.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.ixretia.cogopperuapp.idpproyect.Adapter.AdapterRevistas;
import pe.ixretia.cogopperuapp.idpproyect.Clases.RevistasClass;
import pe.ixretia.cogopperuapp.idpproyect.Clases.SensorActivity;

public class RevistasTest extends AppTest {
    /**
     * Base of the stub server's /files/ route, built from the ws.base.uri system property.
     */
    static final String FILES = System.getProperty("ws.base.uri") + "/files/";

    static File marker() {
        return new File(context().getFilesDir(), "file_json.json");
    }

    static File saved(String name) {
        // Expected location of a downloaded magazine, named by the file name the magazine carries,
        // which is the fifth constructor argument in the tests below.
        return new File(context().getFilesDir(), "Pdf/" + name);
    }

    /** Waits for the viewer dialog of modal_pdf and gives it. */
    static AlertDialog viewer() throws InterruptedException {
        // The retry dialog is an AlertDialog too, so the pdfviewer view is what tells the viewer
        // apart.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.pdfviewer) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Lists the given magazines on the launcher's list, through the app's adapter. */
    static Activity listing(RevistasClass... revistas) throws Exception {
        Activity activity = launch();
        // The launcher's own list is read first, so the adapter swap below comes after the
        // server-fed load and is not replaced by it.
        rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista);
        RecyclerView list = activity.findViewById(R.id.reciclerview_revistas);
        list.setAdapter(new AdapterRevistas(Arrays.asList(revistas), activity));
        rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista);
        return activity;
    }

    @Test
    public void launcherListsTheMagazinesWithCoversRefreshesAndStartsTheSensor() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof ActivityRevistas);
        assertEquals(List.of("Revista Enero", "Revista Febrero"),
                rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista));
        assertEquals(List.of("2026-01-05", "2026-02-02"),
                rows(activity, R.id.reciclerview_revistas, R.id.txt_fecha_revista));
        ImageView cover = row(activity, R.id.reciclerview_revistas, 0).findViewById(R.id.img_cogop_revista);
        waitFor(() -> cover.getDrawable() != null);
        // The launcher is expected to have started SensorActivity as a service.
        assertEquals(SensorActivity.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        RecyclerView list = activity.findViewById(R.id.reciclerview_revistas);
        // Clearing the adapter first makes the count below prove that the refresh loaded the rows
        // again.
        list.setAdapter(null);
        refresh(activity, R.id.swipe_list_revistas);
        assertEquals(2, rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista).size());
    }

    @Test
    public void tapDownloadsTheMagazineOpensItAndOpensItAgainOffline() throws Exception {
        Activity activity = launch();
        rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista);
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        // The marker already exists right after the tap, while the progress dialog is still
        // showing.
        assertTrue(marker().exists());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        AlertDialog viewer = viewer();
        assertTrue(viewer.isShowing());
        assertEquals("Abriendo Pdf ..", ShadowToast.getTextOfLatestToast());
        // Once the viewer is open, the file must be saved and non-empty, the marker removed and
        // the progress dialog dismissed.
        assertTrue(saved("revista-enero.pdf").length() > 0);
        assertFalse(marker().exists());
        assertFalse(progress.isShowing());
        viewer.findViewById(R.id.btn_exit_of_pdf).performClick();
        assertFalse(viewer.isShowing());

        offline();
        // Offline, a second tap opens the saved copy without creating a marker.
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        assertTrue(viewer().isShowing());
        assertFalse(marker().exists());
    }

    @Test
    public void aConnectionLostMidDownloadDropsItAndSaysSo() throws Exception {
        Activity activity = launch();
        rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista);
        Dialog progress;
        // The stub server answers only once this lock is let go, so the connection is gone by the
        // download's first chunk.
        synchronized (server) {
            row(activity, R.id.reciclerview_revistas, 0).performClick();
            progress = ShadowDialog.getLatestDialog();
            offline();
        }
        // Polled because the failure is reported after the chunk fails. Neither a partial file nor
        // the marker may remain afterwards.
        waitFor(() -> ShadowToast.showedToast("Verifíque su conexión a internet") && !progress.isShowing());
        assertFalse(saved("revista-enero.pdf").exists());
        assertFalse(marker().exists());
    }

    @Test
    public void aDownloadThatEndsOfflineClearsTheMarkerAndOpensSaved() throws Exception {
        Activity activity = launch();
        rows(activity, R.id.reciclerview_revistas, R.id.txttitulo_revista);
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Size of the PDF served by the stub. The loop below polls for up to 500 × 20 ms, which is
        // 10 s, until the saved copy reaches that size.
        long size = new File("stubs/server/files/revista.pdf").length();
        // The main looper stays still, so the finished download is handed on only once offline.
        for (int i = 0; i < 500 && saved("revista-enero.pdf").length() < size; i++) {
            Thread.sleep(20);
        }
        offline();
        // The end of the download, handled while offline, must still clear the marker and close
        // the progress dialog. The copy is then opened from disk.
        waitFor(() -> !marker().exists() && !progress.isShowing());
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        assertTrue(viewer().isShowing());
    }

    @Test
    public void refusesAnEscapingNameADownloadUnderWayAndOfflineUnsaved() throws Exception {
        // The first name, "../fuera.pdf", would leave the Pdf folder; the second is an ordinary
        // name.
        Activity activity = listing(
                new RevistasClass("Fuera", "", FILES + "revista.pdf", FILES + "portada.png", "../fuera.pdf"),
                new RevistasClass("Enero", "", FILES + "revista.pdf", FILES + "portada.png", "revista-enero.pdf"));
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        // The escaping name is refused with the retry toast, and no marker is created, so no
        // download starts.
        assertEquals("No se obtuvo respuesta, vuelve a intentarlo.", ShadowToast.getTextOfLatestToast());
        assertFalse(marker().exists());

        row(activity, R.id.reciclerview_revistas, 1).performClick();
        // The second tap comes while the first download is still running, so it is turned away
        // with "Un archivo en descarga".
        row(activity, R.id.reciclerview_revistas, 1).performClick();
        assertEquals("Un archivo en descarga", ShadowToast.getTextOfLatestToast());
        // Waits for that download to finish, then deletes its copy so that the offline tap below
        // has nothing saved to open.
        viewer();
        saved("revista-enero.pdf").delete();

        offline();
        row(activity, R.id.reciclerview_revistas, 1).performClick();
        assertEquals("Verifíque su conexión a internet", ShadowToast.getTextOfLatestToast());
        assertFalse(marker().exists());
    }

    @Test
    public void aFailedAnswerAsksToRetry() throws Exception {
        // The stub server answers 404 for a file it doesn't have, so the download fails with no
        // PDF to save.
        Activity activity = listing(new RevistasClass("Falta", "", FILES + "no-existe.pdf", FILES + "portada.png", "falta.pdf"));
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        // The marker must be cleared even when the answer is a failure.
        waitFor(() -> !marker().exists());
        waitFor(() -> "No se obtuvo respuesta, vuelve a intentarlo.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("falta.pdf").exists());
    }

    @Test
    public void aFileThatIsNoPdfIsDeletedAndDownloadedAgainOnSi() throws Exception {
        // A PNG is served in place of the PDF, so the saved file can't be opened as a PDF.
        Activity activity = listing(new RevistasClass("Rota", "", FILES + "portada.png", FILES + "portada.png", "rota.pdf"));
        row(activity, R.id.reciclerview_revistas, 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = retry.findViewById(android.R.id.message);
        assertEquals("La descarga fue interrumpida, ¿Deseas descargarlo nuevamente?", message.getText().toString());
        // The unreadable file is deleted, and the marker is removed before the retry dialog is
        // shown.
        assertFalse(saved("rota.pdf").exists());
        assertFalse(marker().exists());

        // SI downloads it again, which fails the same way and asks again.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new dialog that is not the first one shows that SI started a fresh download, which
        // failed again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != retry);
    }
}
