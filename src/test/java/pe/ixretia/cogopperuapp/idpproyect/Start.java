package pe.ixretia.cogopperuapp.idpproyect;

import android.app.Activity;

import org.junit.Test;

/** The app's start (README): the launcher against the stub server, printing the titles it lists. */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Activity launcher = launch();
        System.out.println(launcher.getClass().getSimpleName() + " lists:");
        for (String title : rows(launcher, R.id.reciclerview_revistas, R.id.txttitulo_revista)) {
            System.out.println("  " + title);
        }
    }
}
