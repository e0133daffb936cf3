/*
 * Checks that each of five screens loads through a single Volley request queue and stops it when
 * closed. Queues are counted by their live CacheDispatcher threads. oneQueueUntilClosed takes a
 * baseline, opens the screen and runs its reload step twice. It then expects exactly one extra
 * dispatcher, destroys the screen and waits for the count to fall back.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.CacheDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RequestQueueTest extends AppTest {

    interface Reload {
        void run(Activity activity) throws Exception;
    }

    /** Each running request queue has one cache dispatcher thread. */
    static long queues() {
        // Counts every live thread in the JVM, so queues left running by other tests are counted
        // too, which is why callers compare against a baseline.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    /** Opens the screen, loads it twice more, and checks that one queue served it until it closed. */
    static void oneQueueUntilClosed(Class<? extends Activity> type, Intent intent, Reload reload) throws Exception {
        long before = queues();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        reload.run(screen.get());
        reload.run(screen.get());
        // Setup plus two reloads must add one dispatcher, not three: with a baseline of 0, the
        // count must be 1.
        assertEquals(before + 1, queues());
        screen.destroy();
        // Polled, because dispatcher threads end some time after their queue is stopped.
        waitFor(() -> queues() == before);
    }

    @Test
    public void eachScreenLoadsThroughOneQueueAndStopsItWhenClosed() throws Exception {
        oneQueueUntilClosed(ActivityRevistas.class, null, a -> refresh(a, R.id.swipe_list_revistas));
        oneQueueUntilClosed(ActivityEventos.class, null, a -> refresh(a, R.id.swipe_list_eventos));
        oneQueueUntilClosed(ActivityCalendario.class, null, a -> refresh(a, R.id.swipe_list_videos));
        oneQueueUntilClosed(ActivityDetalleCalendario.class, new Intent().putExtra("idevento", "1"),
                a -> refresh(a, R.id.swipe_list_detallecalendario));
        oneQueueUntilClosed(ActivityRegistro.class, null, a -> {
            RegistroTest.fill((ActivityRegistro) a);
            RegistroTest.submit((ActivityRegistro) a);
            waitFor(() -> !RegistroTest.field((ActivityRegistro) a, R.id.txtidusuario).isEmpty());
        });
    }
}
