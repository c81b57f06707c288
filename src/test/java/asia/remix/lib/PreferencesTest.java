/*
 * Checks Preferences on a Robolectric application context. A string, float, int and boolean
 * written with set each come back from get. Values land in the private SharedPreferences file
 * named "Preferences". For a key never written, get returns the default passed in, whatever its
 * type.
 */
package asia.remix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void eachTypeIsReadBackAndAbsentKeysGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        Preferences.set(context, "s", "text");
        Preferences.set(context, "f", 1.5f);
        Preferences.set(context, "i", -7);
        Preferences.set(context, "b", true);

        assertEquals("text", Preferences.get(context, "s", "none"));
        assertEquals(1.5f, Preferences.get(context, "f", 0f), 0f);
        assertEquals(-7, Preferences.get(context, "i", 0));
        assertTrue(Preferences.get(context, "b", false));
        // Reads the file directly, proving set stores an int under that file name and not only in
        // a form get alone can read.
        assertEquals(-7, context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt("i", 0));

        // "absent" is never set, so each typed get must fall back to its own default.
        assertEquals("none", Preferences.get(context, "absent", "none"));
        assertEquals(2.5f, Preferences.get(context, "absent", 2.5f), 0f);
        assertEquals(3, Preferences.get(context, "absent", 3));
        assertTrue(Preferences.get(context, "absent", true));
    }
}
