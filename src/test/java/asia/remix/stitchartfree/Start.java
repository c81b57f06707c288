package asia.remix.stitchartfree;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import asia.remix.lib.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start, run by the README's start command and left out of the test run: Robolectric starts
 * MainActivity as a device would, runs the main looper until the saved pattern is drawn, and
 * prints the board. -Dpattern=offset:color,... saves a pattern first, as the editor does.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        String sPattern = System.getProperty("pattern");
        if (sPattern != null) {
            Preferences.set(RuntimeEnvironment.getApplication(), CustomView.PREF_ARTS, sPattern);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));

        CustomView view = activity.findViewById(R.id.customView);
        StringBuilder sb = new StringBuilder(String.format("board %dx%d, %d pins:",
                view.getWidth(), view.getHeight(), view.arrayListPin.size()));
        for (Pin pin : view.arrayListPin) {
            sb.append(String.format(" (%d,%d)", pin.getIx(), pin.getIy()));
        }
        System.out.println(sb);
        for (Pattern pattern : Pattern.getArrayListPattern(activity)) {
            System.out.println(String.format("line %02d : #%06X", pattern.offset, pattern.color));
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("InterstitialStandIn")) {
            System.out.println("ad: " + log.msg);
        }
        System.out.println("iStatus " + view.iStatus);
    }
}
