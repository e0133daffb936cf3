/*
 * Checks the registration form of ActivityRegistro. Field checks run in a fixed order, each with
 * its own toast. A first valid submit creates the person and shows "Datos guardados"; a second
 * submit from the same screen modifies that person and shows "Datos Modificados". The server's
 * answer is saved in the app's "data" file and used to fill the form again on the next start. The
 * policy texts open their web pages.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistroTest extends AppTest {

    /**
     * Sets the text directly; no key events are simulated.
     */
    static void type(ActivityRegistro activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String field(ActivityRegistro activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Validation toasts appear at once, so their text can be returned directly. Server results
     * arrive later and need waitFor.
     */
    static String submit(ActivityRegistro activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills every required field with valid values and ticks both policy checkboxes, leaving the
     * notifications switch off.
     */
    static ActivityRegistro filled() {
        return fill(start(ActivityRegistro.class, null));
    }

    static ActivityRegistro fill(ActivityRegistro activity) {
        type(activity, R.id.txt_nombres, "Ana");
        type(activity, R.id.txt_apellidos, "Quispe");
        type(activity, R.id.txt_email, "ana@example.org");
        type(activity, R.id.txt_celular, "987654321");
        ((CheckBox) activity.findViewById(R.id.chk_acepta_politicas)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chk_politicas_datos)).setChecked(true);
        return activity;
    }

    static JSONObject saved() throws Exception {
        // The saved server answer is JSON in the file "data" under the app's files dir, read as
        // UTF-8 so accented names round-trip.
        return new JSONObject(new String(Files.readAllBytes(new File(context().getFilesDir(), "data").toPath()), "UTF-8"));
    }

    @Test
    public void registersAPersonSavesTheAnswerAndFillsTheFormAgain() throws Exception {
        ActivityRegistro activity = filled();
        ((Switch) activity.findViewById(R.id.btn_acepta_notifi)).setChecked(true);
        submit(activity);
        // The save goes through the stub server asynchronously, so the test polls for the success
        // toast.
        waitFor(() -> "Datos guardados".equals(ShadowToast.getTextOfLatestToast()));
        String id = field(activity, R.id.txtidusuario);
        // The id shown in the form comes from the server and must be all digits.
        assertTrue(id.matches("\\d+"));
        assertEquals("Ana", saved().getString("nombres"));

        // A new screen must restore the id, fields, switch and checkbox from the saved file
        // without retyping.
        ActivityRegistro again = start(ActivityRegistro.class, null);
        assertEquals(id, field(again, R.id.txtidusuario));
        assertEquals("Quispe", field(again, R.id.txt_apellidos));
        assertEquals("ana@example.org", field(again, R.id.txt_email));
        assertEquals("987654321", field(again, R.id.txt_celular));
        assertTrue(((Switch) again.findViewById(R.id.btn_acepta_notifi)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chk_politicas_datos)).isChecked());

        again.findViewById(R.id.txtpoliticasuso).performClick();
        // The policy link opens its page; only the address is checked here.
        assertEquals("http://portal.example/politica-de-uso.html", shadowOf(again).getNextStartedActivity().getDataString());
        again.findViewById(R.id.txtpoliticasdatos).performClick();
        Intent datos = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, datos.getAction());
        assertEquals("http://portal.example/politica-tratamiento-datos.html", datos.getDataString());
    }

    @Test
    public void aSavedPersonIsModifiedWithPut() throws Exception {
        ActivityRegistro activity = filled();
        // The first submit creates the person and stores its id.
        submit(activity);
        waitFor(() -> "Datos guardados".equals(ShadowToast.getTextOfLatestToast()));
        String id = field(activity, R.id.txtidusuario);

        type(activity, R.id.txt_nombres, "Ana María");
        // The same screen now holds an id, so this submit modifies the person instead of creating
        // a second one.
        submit(activity);
        waitFor(() -> "Datos Modificados".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ana María", saved().getString("nombres"));
        // Modifying keeps the server id while the saved name changes.
        assertEquals(id, saved().getString("id"));
    }

    @Test
    public void eachCheckFailsWithItsMessageInOrder() {
        ActivityRegistro activity = start(ActivityRegistro.class, null);
        assertEquals("Ingrese su nombre", submit(activity));
        type(activity, R.id.txt_nombres, "Ana");
        assertEquals("Ingrese su apellido", submit(activity));
        type(activity, R.id.txt_apellidos, "Quispe");
        assertEquals("Ingrese su correo electrónico", submit(activity));
        type(activity, R.id.txt_email, "ana@");
        assertEquals("Ingrese su numero de celular", submit(activity));
        type(activity, R.id.txt_celular, "987654321");
        assertEquals("Email es incorrecto", submit(activity));
        type(activity, R.id.txt_email, "ana@example.org");
        assertEquals("Es necesario aceptar las politicas de privacidad", submit(activity));
        ((CheckBox) activity.findViewById(R.id.chk_acepta_politicas)).setChecked(true);
        assertEquals("Es necesario aceptar las politicas de datos", submit(activity));

        ((CheckBox) activity.findViewById(R.id.chk_politicas_datos)).setChecked(true);
        // Connectivity is checked last, so a fully valid form reports only the connection toast
        // when offline.
        offline();
        assertEquals("Verifique su estado de conexión", submit(activity));
    }
}
