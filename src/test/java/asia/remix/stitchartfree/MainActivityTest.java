/*
 * Robolectric tests that drive MainActivity and its CustomView board on the main looper. Helpers
 * save a pattern before the activity starts, send a touch at (10,10), and advance the looper
 * clock. They also count InterstitialStandIn log lines that say "shown", and paint onDraw into a
 * RecordingCanvas that keeps the background colour and the paint colour of every point and path.
 * The tests cover the 60-pin layout, lines drawn in turn followed by one ad, restarting on resize,
 * the tap states, and menu settings that outlive the activity.
 */
package asia.remix.stitchartfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPath;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Keeps what CustomView.onDraw paints. */
    static class RecordingCanvas extends Canvas {
        /**
         * Last colour passed to drawColor, which is the board background.
         */
        int iColorBack;
        /**
         * One entry per drawPoint or drawPath call, in call order, so the tests can check both the
         * count and the order of colours.
         */
        List<Integer> pinColors = new ArrayList<>();
        List<Integer> pathColors = new ArrayList<>();

        @Override
        public void drawColor(int color) {
            iColorBack = color;
        }

        @Override
        public void drawPoint(float x, float y, Paint paint) {
            pinColors.add(paint.getColor());
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            pathColors.add(paint.getColor());
        }
    }

    /**
     * Goes through Pattern.setArrayListPattern, so the stored string is exactly what the editor
     * writes. Tests call it before start() so the new board finds the pattern.
     */
    static void save(Pattern... patterns) {
        Pattern.setArrayListPattern(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(patterns)));
    }

    static CustomView board(MainActivity activity) {
        return activity.findViewById(R.id.customView);
    }

    static CustomView start() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // board is laid out with a real width and height.
        return board(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static void tap(CustomView view) {
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the board must react to the down event
        // alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    static void idle() {
        // Ten seconds of looper time is enough in these tests for any saved pattern to finish
        // drawing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static long adsShown() {
        // Counts only "shown" messages, so an ad that was loaded but not shown does not count.
        return ShadowLog.getLogsForTag("InterstitialStandIn").stream()
                .filter(log -> log.msg.contains("shown")).count();
    }

    static RecordingCanvas draw(CustomView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        // onDraw is called directly instead of through invalidate, so the canvas sees exactly one
        // frame.
        view.onDraw(canvas);
        return canvas;
    }

    @Test
    public void startShowsSixtyPinsAndWaitsWhileNothingIsSaved() {
        CustomView view = start();

        assertEquals(60, view.arrayListPin.size());
        Pin top = view.arrayListPin.get(0);
        Pin right = view.arrayListPin.get(15);
        assertEquals(view.getWidth() / 2, top.getIx());
        assertEquals(view.getHeight() / 2, right.getIy());
        // Pin 15 is a quarter of the way round from pin 0. Its horizontal distance from the centre
        // equals pin 0's vertical distance, so the pins lie on a circle and not an ellipse.
        assertEquals(right.getIx() - view.getWidth() / 2, view.getHeight() / 2 - top.getIy());
        RecordingCanvas canvas = draw(view);
        assertEquals(0xff000000, canvas.iColorBack);
        assertEquals(60, canvas.pinColors.size());
        assertEquals(0xffffffff, (int) canvas.pinColors.get(0));

        // With nothing saved the board stays in status 0, and a tap does not start anything.
        assertEquals(0, view.iStatus);
        tap(view);
        assertEquals(0, view.iStatus);
    }

    @Test
    public void savedLinesAreDrawnInTurnToTheEndThenAnAdIsShown() {
        save(new Pattern(0xff0000, 0), new Pattern(0x0000ff, 30));
        CustomView view = start();
        assertEquals(1, view.iStatus);
        Art first = view.art;

        // After 600 ms the first line is still being drawn, because the same Art is still current.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(first == view.art);
        idle();

        assertEquals(3, view.iStatus);
        assertTrue(first != view.art);
        for (Art art : new Art[] {first, view.art}) {
            List<ShadowPath.Point> points = shadowOf(art.path).getPoints();
            // Both lines record the same number of path points, so the first line was finished and
            // not cut short when the second began.
            assertEquals(62 * 2, points.size());
        }
        assertEquals(Arrays.asList(0xffff0000, 0xff0000ff), draw(view).pathColors);
        // Exactly one ad follows the end of the drawing.
        assertEquals(1, adsShown());
    }

    @Test
    public void resizeWhileDrawingStartsOverWithoutTheOldThread() {
        save(new Pattern(0xff0000, 0), new Pattern(0x0000ff, 30));
        CustomView view = start();
        Art old = view.art;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));

        // Halving the size starts the drawing over with a new Art at once.
        view.layout(0, 0, view.getWidth() / 2, view.getHeight() / 2);
        Art first = view.art;
        assertTrue(first != old);
        idle();

        assertEquals(3, view.iStatus);
        // The restarted drawing finishes normally, ending on the blue line with a single ad. The
        // old thread therefore adds no second finish or ad.
        assertEquals(62 * 2, shadowOf(first.path).getPoints().size());
        assertEquals(0xff0000ff, view.art.paint.getColor());
        assertEquals(1, adsShown());
    }

    @Test
    public void tapsPauseResumeThenClearAndStartAgain() {
        save(new Pattern(0x00ff00, 5));
        CustomView view = start();

        // A tap while drawing (status 1) pauses it to status 2, and idling does not move it on. A
        // second tap resumes it, and it then finishes in status 3.
        tap(view);
        assertEquals(2, view.iStatus);
        idle();
        assertEquals(2, view.iStatus);
        tap(view);
        assertEquals(1, view.iStatus);
        idle();
        assertEquals(3, view.iStatus);

        // A tap in status 3 clears the path back to status 0. A tap in status 0 with a saved
        // pattern starts again.
        tap(view);
        assertEquals(0, view.iStatus);
        assertTrue(view.art.path.isEmpty());
        tap(view);
        assertEquals(1, view.iStatus);
        idle();
        assertEquals(3, view.iStatus);
    }

    @Test
    public void menuSettingsShowOnTheBoardAndAreKept() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomView view = board(activity);

        shadowOf(activity).clickMenuItem(MainActivity.MENU_COLOR_BACK);
        GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridViewColor);
        assertEquals(216, grid.getCount());
        // Swatch 7 as background and swatch 1 as pin colour show up below as 0xff003333 and
        // 0xff003300.
        grid.performItemClick(null, 7, 7);
        shadowOf(activity).clickMenuItem(MainActivity.MENU_COLOR_PIN);
        ShadowAlertDialog.getLatestAlertDialog().<GridView>findViewById(R.id.gridViewColor).performItemClick(null, 1, 1);
        shadowOf(activity).clickMenuItem(MainActivity.MENU_SPEED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
        assertEquals(80, seekBar.getProgress());
        seekBar.setProgress(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted before the board is checked.
        shadowOf(getMainLooper()).idle();

        assertEquals(70, view.period);
        RecordingCanvas canvas = draw(view);
        assertEquals(0xff003333, canvas.iColorBack);
        assertEquals(0xff003300, (int) canvas.pinColors.get(0));

        // The dialog opens on the board's colour: only that swatch is underlined, and a recycled
        // swatch loses the underline but keeps its anti-aliasing.
        shadowOf(activity).clickMenuItem(MainActivity.MENU_COLOR_BACK);
        grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridViewColor);
        View swatch = grid.getAdapter().getView(7, null, grid);
        TextView text = swatch.findViewById(R.id.text1);
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Passing the swatch back as convertView for position 8 makes the adapter reuse and
        // restyle the same view.
        grid.getAdapter().getView(8, swatch, grid);
        // The mask keeps only the two flags, so this checks that the underline was removed while
        // anti-aliasing stayed on.
        assertEquals(Paint.ANTI_ALIAS_FLAG, text.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));

        // A second activity reads the same preferences, so the speed and both colours outlive the
        // first activity.
        CustomView again = start();
        assertEquals(70, again.period);
        canvas = draw(again);
        assertEquals(0xff003333, canvas.iColorBack);
        assertEquals(0xff003300, (int) canvas.pinColors.get(0));
    }
}
