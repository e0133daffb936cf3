/*
 * Checks that each list screen shows its own cached list when offline. Each screen is loaded
 * online first to fill its cache. Then the stub server is stopped and the network removed, so the
 * same lists can only come from the cache files.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class OfflineTest extends AppTest {

    /** Each list screen caches its own last answer under its own file name and shows it offline. */
    @Test
    public void eachListScreenShowsItsOwnCachedListOffline() throws Exception {
        // These online loads write the caches that the offline starts below read back.
        List<String> revistas = rows(start(ActivityRevistas.class, null), R.id.reciclerview_revistas, R.id.txttitulo_revista);
        List<String> eventos = rows(start(ActivityEventos.class, null), R.id.reciclerview_eventos, R.id.txt_titulo_evento);
        List<String> agendas = rows(start(ActivityCalendario.class, null), R.id.reciclerview_calendario, R.id.txttituloevento);
        // Stopping the server as well as going offline makes sure nothing is fetched if a screen
        // ignored the connectivity check.
        server.stop();
        offline();
        try {
            assertEquals(revistas, rows(start(ActivityRevistas.class, null), R.id.reciclerview_revistas, R.id.txttitulo_revista));
            assertEquals(eventos, rows(start(ActivityEventos.class, null), R.id.reciclerview_eventos, R.id.txt_titulo_evento));
            assertEquals(agendas, rows(start(ActivityCalendario.class, null), R.id.reciclerview_calendario, R.id.txttituloevento));
        } finally {
            // Restarts the shared server so that later tests and stopServer find it running.
            startServer();
        }
    }
}
