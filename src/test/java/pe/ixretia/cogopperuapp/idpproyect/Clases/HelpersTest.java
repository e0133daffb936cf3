/*
 * Unit checks of the Helpers validators and of FileHelper writing. Emails and web URLs are matched
 * with Android's Patterns, has_http adds a scheme only when one is missing, and saveToFile creates
 * the folders it writes into.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void emailMustBeWellFormed() {
        assertTrue(Helpers.is_email("ana.quispe@example.org"));
        // A missing domain after "@" fails the pattern.
        assertFalse(Helpers.is_email("ana@"));
    }

    @Test
    public void httpIsPutOnlyInFrontOfALinkWithoutScheme() {
        assertEquals("http://www.example.org/x", Helpers.has_http("www.example.org/x"));
        // An existing scheme, here https, is kept and not replaced by http.
        assertEquals("https://example.org/x", Helpers.has_http("https://example.org/x"));
    }

    @Test
    public void urlMustBeAWebAddress() {
        assertTrue(Helpers.is_url("http://www.example.org/agenda?id=2"));
        assertFalse(Helpers.is_url("http://por confirmar"));
    }

    @Test
    public void saveToFileMakesTheFoldersItWritesIn() {
        String folder = RuntimeEnvironment.getApplication().getFilesDir() + "/nueva";
        // The "nueva" folder does not exist yet. saveToFile writes under it at
        // instinctcoder/readwrite/data.txt, and reading it back gives the text plus a trailing
        // newline.
        assertTrue(FileHelper.saveToFile("hola", folder));
        assertEquals("hola\n", FileHelper.read_file(folder + "/instinctcoder/readwrite/data.txt"));
    }
}
