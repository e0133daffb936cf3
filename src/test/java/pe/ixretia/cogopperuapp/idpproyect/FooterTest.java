/*
 * Checks footer navigation on every screen that has the footer. The test takes each of the 4
 * screens with each of the 4 footer items, 16 fresh launches in all. The item at the same index as
 * the screen must start nothing and leave the screen open. Any other item must start the screen at
 * its index with a fade_in enter animation and finish the current one.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

public class FooterTest extends AppTest {

    @Test
    public void eachFooterItemOpensItsScreenWithAFadeAndTheOwnItemDoesNothing() {
        // The order of the screens matches the order of the items below, so equal indexes mean a
        // screen's own item.
        List<Class<? extends Activity>> screens = List.of(ActivityRevistas.class, ActivityEventos.class,
                ActivityCalendario.class, ActivityRegistro.class);
        int[] items = {R.id.menu_icon_noticias, R.id.menu_icon_eventos, R.id.menu_icon_calendario,
                R.id.menu_icon_configuracion};
        for (int s = 0; s < screens.size(); s++) {
            for (int i = 0; i < items.length; i++) {
                // A fresh activity for each click, since a click on another item finishes the
                // activity.
                Activity activity = start(screens.get(s), null);
                activity.findViewById(items[i]).performClick();
                if (i == s) {
                    assertNull(shadowOf(activity).getNextStartedActivity());
                    assertFalse(activity.isFinishing());
                } else {
                    assertEquals(screens.get(i).getName(),
                            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                    // Only the enter animation is checked; the exit animation is not asserted.
                    assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
                    assertTrue(activity.isFinishing());
                }
            }
        }
    }
}
