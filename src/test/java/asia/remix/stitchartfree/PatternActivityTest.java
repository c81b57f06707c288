/*
 * Tests the pattern editor. It lists 60 lines, each holding a saved colour or -1 when the line is
 * unused. Tapping an unused line opens a dialog titled "<line> : Line colour" with 216 swatches,
 * and choosing one saves the pattern at once. Tapping a used line removes it. saved() prints the
 * stored pattern as "offset=rrggbb " pairs so each step can be checked against preferences. The
 * tests also show that the next board start draws the saved lines and that another editor start
 * shows them again.
 */
package asia.remix.stitchartfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PatternActivityTest {

    static String saved() {
        StringBuilder sb = new StringBuilder();
        for (Pattern pattern : Pattern.getArrayListPattern(RuntimeEnvironment.getApplication())) {
            // %06x prints the colour as stored, without alpha: swatch 0 saves 000000 and swatch 7
            // saves 003333.
            sb.append(String.format("%d=%06x ", pattern.offset, pattern.color));
        }
        return sb.toString();
    }

    static void pick(ListView list, int line, int swatch) {
        list.performItemClick(null, line, line);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(line + " : Line colour", shadowOf(dialog).getTitle().toString());
        GridView grid = dialog.findViewById(R.id.gridViewColor);
        assertEquals(216, grid.getCount());
        // The choice is written to preferences right away, without leaving the editor.
        grid.performItemClick(null, swatch, swatch);
    }

    @Test
    public void editedLinesAreSavedAndDrawnAtTheNextStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(MainActivity.MENU_PATTERN);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(0xff000000, intent.getIntExtra("iBackColor", 0));
        PatternActivity editor = Robolectric.buildActivity(PatternActivity.class, intent).setup().get();
        ListView list = editor.findViewById(R.id.listViewLine);
        assertEquals(60, list.getCount());

        pick(list, 3, 0);
        assertEquals("3=000000 ", saved());
        pick(list, 10, 7);
        assertEquals("3=000000 10=003333 ", saved());
        list.performItemClick(null, 3, 3);
        assertEquals(-1, list.getItemAtPosition(3));
        assertEquals("10=003333 ", saved());

        CustomView view = MainActivityTest.start();
        assertEquals(1, view.iStatus);
        // The new board starts drawing at once. Its current line uses the remaining colour with
        // full alpha added.
        assertEquals(0xff003333, view.art.paint.getColor());
    }

    @Test
    public void savedPatternSurvivesAnotherEditorStart() {
        // A black line at offset 0 is saved as colour 0. It must still read back as 0 and not be
        // confused with -1 for an unused line.
        MainActivityTest.save(new Pattern(0, 0), new Pattern(0xffffff, 59));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatternActivity.class);
        PatternActivity editor = Robolectric.buildActivity(PatternActivity.class, intent).setup().get();
        ListView list = editor.findViewById(R.id.listViewLine);

        assertEquals(0, list.getItemAtPosition(0));
        assertEquals(0xffffff, list.getItemAtPosition(59));
        assertEquals(-1, list.getItemAtPosition(1));
    }
}
