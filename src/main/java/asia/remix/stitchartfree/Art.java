/*
 * Draws one string-art pattern on CustomView one line at a time. A Handler loop calls step
 * repeatedly, and each call adds a line between two pins on the view's circle to this Art's path,
 * moving the A end and the B end in turn. When the step limit is passed, stopTask hands over to
 * the next Art from the view's shared iterator. If none is left, it marks the view finished and
 * calls the activity. reset must run before startTask so the pin positions and step count begin
 * fresh.
 */
package asia.remix.stitchartfree;

import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.Log;

public class Art {

    static final String TAG = "Art";

    CustomView view;
    MainActivity activity;

    /**
     * Created without a Looper, so it posts to the thread that constructed this Art, and every
     * step runs there.
     */
    private final Handler handler = new Handler();
    private Runnable runnable;

    Path path;
    Paint paint;
    private int offset;
    Pin pinA;
    Pin pinB;
    private int indexA;
    private int indexB;
    private int posA;
    private int posB;
    private int iTimes;
    private int iMax =61;

    /**
     * Which end moves on the next step; reset clears it so B moves first.
     */
    private boolean drawA = true;

    private long lTimeInvalidate = 0L;

    public Art(CustomView parent, int color, int offset, MainActivity activity) {
        this.activity = activity;
        view = parent;
        this.offset = offset;
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(color);
    }

    public void startTask() {
        runnable = new Runnable() {
            @Override
            public void run() {
                step();
                // Reposts itself; view.period is read each time, so a speed change applies from
                // the next step.
                handler.postDelayed(runnable, view.period);
            }
        };
        handler.post(runnable);
    }

    public void reset() {
        Log.d(TAG,"★reset()");
        posA = offset;
        // With offset 0 and 60 pins, the first step moves B by 2 to pin 30, so the first line
        // joins pin 0 to the opposite pin 30.
        posB = posA + 30 - 2;
        indexA = posA % view.arrayListPin.size();
        pinA = view.arrayListPin.get(indexA);
        drawA = false;
        iTimes = 0;
    }

    public void step() {

        if (drawA) {
            posA++;
            // A moves one pin and B moves two on alternate steps, so B goes round twice as fast;
            // the modulo wraps positions onto the pin list.
            indexA = posA % view.arrayListPin.size();
            pinA = view.arrayListPin.get(indexA);
        } else {
            posB+=2;
            indexB = posB % view.arrayListPin.size();
            pinB = view.arrayListPin.get(indexB);
        }
        iTimes++;
        drawA = !drawA;

        path.moveTo(pinA.getIx(), pinA.getIy());
        path.lineTo(pinB.getIx(), pinB.getIy());

        // 再描画は100ms間隔まで
        long lTimeCurrent = System.currentTimeMillis();
        // A redraw is requested at most once per 100 ms, whatever the step period.
        if (100L < lTimeCurrent - lTimeInvalidate) {
            view.invalidate();
            lTimeInvalidate = lTimeCurrent;
        }

        // With iMax 61 the loop stops on step 62, after that step's line is added.
        if (iMax < iTimes) {
            stopTask();
            return;
        }
    }

    /**
     * Positions are kept, so a later startTask continues from where it stopped.
     */
    public void pauseTask() {
        Log.d(TAG,"★pauseTask()");
        handler.removeCallbacks(runnable);
        runnable = null;
    }

    private void stopTask() {
        Log.d(TAG,"★★★stopTask()");

        // １セグメント終了

        handler.removeCallbacks(runnable);
        runnable = null;

        if (view.iterator.hasNext()) {
            view.art = view.iterator.next();
            view.art.reset();
            view.art.startTask();
        } else {
            // Status 3 tells make that the next tap should clear the drawing.
            view.iStatus = 3;

            view.invalidate();

            activity.loadInterstitial();

        }
    }
}
