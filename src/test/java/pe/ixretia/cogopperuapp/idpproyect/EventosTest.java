/*
 * Checks the news list of ActivityEventos. Each description is cut to three lines that end in a
 * "Ver más" link. Tapping the link shows the full text, ending in "...Ver menos", and makes the
 * image visible; tapping again collapses the text and hides the image. Native graphics mode lays
 * text out with real measurement, so line counts and where the text is cut are meaningful. The
 * checks wait because the cut text and the image are set after layout, not while binding.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import pe.ixretia.cogopperuapp.idpproyect.Adapter.AdapterEventos;
import pe.ixretia.cogopperuapp.idpproyect.Clases.EventosClass;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventosTest extends AppTest {

    /** Waits until the text ends with the link, then taps it. */
    static void tapLink(TextView text, String link) throws InterruptedException {
        // The link is appended only after layout, so the text is polled until it ends with the
        // link text.
        waitFor(() -> text.getText().toString().endsWith(link));
        Spanned spanned = (Spanned) text.getText();
        // Takes the first ClickableSpan, which assumes the link is the only clickable span in the
        // text.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
    }

    @Test
    public void listsTheNewsCutToThreeLinesThatExpandAndCollapse() throws Exception {
        Activity activity = start(ActivityEventos.class, null);
        assertEquals(List.of("Campaña de invierno", "Nuevo horario"),
                rows(activity, R.id.reciclerview_eventos, R.id.txt_titulo_evento));
        View card = row(activity, R.id.reciclerview_eventos, 0);
        TextView text = card.findViewById(R.id.txt_descripcion_evento_main);
        ImageView image = card.findViewById(R.id.id_imageeventos);

        waitFor(() -> text.getText().toString().endsWith("..Ver más"));
        // The collapsed description occupies exactly three laid-out lines.
        assertEquals(3, text.getLineCount());
        // "Gracias" lies in the part of the first item beyond the third line, so it must be hidden
        // while the text is collapsed.
        assertFalse(text.getText().toString().contains("Gracias"));

        tapLink(text, "..Ver más");
        // The image becomes visible at once on the tap, before the text changes.
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor(() -> text.getText().toString().endsWith("Gracias por su ayuda. ...Ver menos"));
        // The picture is loaded asynchronously, so the test waits for a drawable instead of
        // checking it right away.
        waitFor(() -> image.getDrawable() != null);

        tapLink(text, "...Ver menos");
        assertEquals(View.GONE, image.getVisibility());
        // After collapsing, the text ends with three dots, "...Ver más". The "..Ver más" checks
        // above also accept this, since it ends the same way.
        waitFor(() -> text.getText().toString().endsWith("...Ver más"));
    }

    @Test
    public void aRowBoundToAnotherNewsItemExpandsThatItemsText() throws Exception {
        Activity activity = start(ActivityEventos.class, null);
        RecyclerView list = activity.findViewById(R.id.reciclerview_eventos);
        rows(activity, R.id.reciclerview_eventos, R.id.txt_titulo_evento);
        TextView text = row(activity, R.id.reciclerview_eventos, 0).findViewById(R.id.txt_descripcion_evento_main);
        waitFor(() -> text.getText().toString().endsWith("..Ver más"));

        // The list turns round, so RecyclerView binds this row's view to the second item.
        Collections.reverse(((AdapterEventos) list.getAdapter()).items);
        list.getAdapter().notifyDataSetChanged();
        // "Desde marzo" starts the second item's description, so this proves the view was rebound.
        waitFor(() -> text.getText().toString().startsWith("Desde marzo"));
        tapLink(text, "..Ver más");
        waitFor(() -> text.getText().toString().endsWith("...Ver menos"));
        // The expanded text must be the bound item's full description plus the link, not the text
        // of the item the view first showed.
        assertEquals("Desde marzo el culto dominical empieza a las diez. ...Ver menos", text.getText().toString());
    }

    @Test
    public void threeVeryShortLinesGetTheLink() throws Exception {
        Activity activity = start(ActivityEventos.class, null);
        RecyclerView list = activity.findViewById(R.id.reciclerview_eventos);
        // A single item whose description is three one-letter lines; it fits in three lines and
        // still gets the link.
        list.setAdapter(new AdapterEventos(List.of(new EventosClass("Corto", "a\nb\nc", RevistasTest.FILES + "portada.png")), activity));
        rows(activity, R.id.reciclerview_eventos, R.id.txt_titulo_evento);
        TextView text = row(activity, R.id.reciclerview_eventos, 0).findViewById(R.id.txt_descripcion_evento_main);
        tapLink(text, "..Ver más");
        // The expanded form keeps the text up to its last line "c" and adds " ...Ver menos".
        waitFor(() -> text.getText().toString().endsWith("c ...Ver menos"));
    }
}
