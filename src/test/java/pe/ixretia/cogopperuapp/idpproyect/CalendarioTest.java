/*
 * Checks the agenda calendar against the stub server's data. The list shows day, title, entry
 * count and month per agenda, and a tap opens ActivityDetalleCalendario with the agenda's
 * idevento. The detail screen lists that agenda's entries with underlined links and a status
 * background per entry. A tapped link opens as an http ACTION_VIEW, the back button finishes the
 * screen, and the detail screen warns when there is no connection.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CalendarioTest extends AppTest {

    /** The agenda detail screen as a tap on the calendar's row opens it. */
    static Activity detail(int position) throws Exception {
        // A null intent is enough because the calendar screen reads no extras.
        Activity calendario = start(ActivityCalendario.class, null);
        // Waits for the rows first; clicking an empty list would find no child.
        rows(calendario, R.id.reciclerview_calendario, R.id.txttituloevento);
        row(calendario, R.id.reciclerview_calendario, position).performClick();
        // Starts the detail activity with the exact intent the calendar sent, so it receives the
        // idevento extra.
        return next(calendario);
    }

    static TextView text(Activity activity, int position, int id) {
        return row(activity, R.id.reciclerview_detalle_calendario, position).findViewById(id);
    }

    @Test
    public void listsTheAgendasAndATapOpensItsDetail() throws Exception {
        Activity activity = start(ActivityCalendario.class, null);
        // Expected values are the two agendas the stub server returns, in server order.
        assertEquals(List.of("14", "22"), rows(activity, R.id.reciclerview_calendario, R.id.inicador_menu));
        assertEquals(List.of("congreso juvenil", "retiro de damas"),
                rows(activity, R.id.reciclerview_calendario, R.id.txttituloevento));
        assertEquals(List.of("3", "2"), rows(activity, R.id.reciclerview_calendario, R.id.txtcantidadevento));
        assertEquals(List.of("mar", "abr"), rows(activity, R.id.reciclerview_calendario, R.id.txt_mes_small));

        row(activity, R.id.reciclerview_calendario, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetalleCalendario.class.getName(), intent.getComponent().getClassName());
        // The second row carries idevento "2", which the detail screen uses to ask for that
        // agenda's entries.
        assertEquals("2", intent.getStringExtra("idevento"));
    }

    @Test
    public void detailListsThatAgendasEntries() throws Exception {
        Activity activity = detail(0);
        assertEquals(List.of("Inscripción", "Plenaria", "Clausura"),
                rows(activity, R.id.reciclerview_detalle_calendario, R.id.txt_titulo_detalle));
        assertEquals("Entrega de credenciales", text(activity, 0, R.id.txt_descripcion_evento).getText().toString());
        assertEquals("Local central", text(activity, 0, R.id.txt_direccion_evento).getText().toString());
        assertEquals("09:00", text(activity, 0, R.id.txt_hora).getText().toString());
        Spanned link = (Spanned) text(activity, 0, R.id.txt_link_view).getText();
        assertEquals("www.example.org/congreso", link.toString());
        // Exactly one UnderlineSpan must cover the link text.
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
    }

    @Test
    public void detailBackgroundFollowsEstado() throws Exception {
        Activity activity = detail(0);
        rows(activity, R.id.reciclerview_detalle_calendario, R.id.txt_titulo_detalle);
        // Expected fill of the status view for the first three entries, in list order, as full
        // ARGB ints compared with the drawable's default color.
        int[] colors = {0xFF2E7D32, 0xFFFBC02D, 0xFFC62828};
        for (int i = 0; i < colors.length; i++) {
            GradientDrawable background = (GradientDrawable) text(activity, i, R.id.txt_semaforo_evento).getBackground();
            assertEquals(colors[i], background.getColor().getDefaultColor());
        }
    }

    @Test
    public void detailLinksOpenWithHttpAndNoUrlIsIgnored() throws Exception {
        Activity activity = detail(0);
        rows(activity, R.id.reciclerview_detalle_calendario, R.id.txt_titulo_detalle);
        text(activity, 0, R.id.txt_link_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.org/congreso", intent.getDataString());

        text(activity, 2, R.id.txt_link_view).performClick();
        // The third entry's link is not a usable web address, so the tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailBackButtonClosesAndOfflineWarns() throws Exception {
        Activity activity = detail(0);
        activity.findViewById(R.id.btn_back_to_calendar).performClick();
        // Only the back button is clicked; isFinishing shows that it called finish().
        assertTrue(activity.isFinishing());

        // Offline is set before the next detail(0), so the calendar list must fill without the
        // server and the detail screen must warn.
        offline();
        detail(0);
        assertEquals("Verifique su conexion a internet", ShadowToast.getTextOfLatestToast());
    }
}
