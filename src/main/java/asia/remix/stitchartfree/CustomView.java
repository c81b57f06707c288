/*
 * Full-view canvas that places 60 pins evenly on a circle and animates string art over them.
 * onSizeChanged rebuilds the pins for the new size and calls init. init reads colors and speed
 * from Preferences and creates one Art per saved Pattern. The Arts run one after another through
 * the shared iterator, and each finished Art starts the next. Each tap goes through make, which
 * moves iStatus through start, pause, resume and clear. onDraw paints the background, then the
 * pins, then every Art's path.
 */
package asia.remix.stitchartfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import asia.remix.lib.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

public class CustomView extends View {

    static final String TAG = "CustomView";

    static final String PREF_BACK="color_bk";
    static final String PREF_PIN="color_pin";
    static final String PREF_SPEED = "art_speed";
    static final String PREF_ARTS="art_line";

    /**
     * Written here by make and init, and set to 3 by Art when the last pattern ends.
     */
    public int iStatus = 0;     // 0:無し 1:アニメ中 2:停止中 3:アニメ終了

    private Context context;

    /**
     * Milliseconds between Art steps, derived from the saved speed as 100 minus speed.
     */
    public int period = 20;     // アート生成スピード　インバース

    public ArrayList<Pin> arrayListPin;
    private ArrayList<Art> arrayListArt;

    private int iColorBack;
    private int iColorPin;

    public Art art;
    /**
     * Shared with Art, which advances it to start the next pattern.
     */
    public Iterator<Art> iterator;

    public CustomView(Context context, AttributeSet attrs) {

        super(context, attrs);

        Log.d(TAG,"●CustomView()");

        this.context = context;

    }

    // 背景色の設定
    public void setColorBack(int i) {
        iColorBack = i;
        // Stored and applied at once; getBackColor reads the saved value, not this field.
        Preferences.set(context,PREF_BACK,i);
        invalidate();
    }
    public int getBackColor() {
        return Preferences.get(context,PREF_BACK,Color.BLACK);
    }

    // ピンの色の設定
    public void setColorPin(int i) {
        iColorPin = i;
        Preferences.set(context,PREF_PIN,i);
        invalidate();
    }
    public int getColorPin() {
        return Preferences.get(context,PREF_PIN,Color.WHITE);
    }

    // スピードの設定
    public void setSpeed(int i) {
        Preferences.set(context,PREF_SPEED,i);
        // For example, speed 80 gives 20 ms per step. Speed 100 gives 0, and each step is posted
        // with no delay; the range is not checked here.
        period = 100 - i;
    }
    public int getSpeed() {
        return Preferences.get(context,PREF_SPEED,80);
    }

    // アーク表示
    public void make() {
        // Each tap moves the state 0→1 (init), 1→2 (pause), 2→1 (resume) or 3→0 (clear). From 0
        // the state stays 0 when init finds no pattern.
        switch (iStatus) {
            case 0:
                // 無し
                init();
                break;
            case 1:
                // アニメ中
                art.pauseTask();
                iStatus = 2;
                break;
            case 2:
                // 停止中
                art.startTask();
                iStatus = 1;
                break;
            case 3:
                // アニメ終了
                clear();
                // The cleared paths stay in place until the next tap; in state 0 that tap calls
                // init, which builds new Art objects.
                iStatus = 0;
                break;
        }
    }

    /**
     * Needs arrayListPin from onSizeChanged. With no Pattern saved, only the pins are shown and
     * iStatus stays 0, so the next tap tries again.
     */
    public void init() {

        iColorBack = getBackColor();
        iColorPin = getColorPin();

        period = 100 - getSpeed();

        ArrayList<Pattern> arrayListPattern = Pattern.getArrayListPattern(context);

        arrayListArt = new ArrayList<>();
        for (Pattern pattern : arrayListPattern) {

            Log.d(TAG,String.format("★init()%d/%d/#%08x",pattern.offset,pattern.color,pattern.color));

            // The pattern color gets full alpha; the cast needs this view to sit in a
            // MainActivity.
            Art art = new Art(this, 0xff000000 | pattern.color, pattern.offset, (MainActivity)getContext());
            arrayListArt.add(art);
        }

        // The Arts run in the order of the saved pattern list.
        iterator = arrayListArt.iterator();
        if (!iterator.hasNext()) {
            return;
        }
        art = iterator.next();
        art.reset();
        art.startTask();

        iStatus = 1;
    }

    public void clear() {
        for (Art art : arrayListArt) {
            // Empties each path so the next onDraw shows only the pins, and rewinds the iterator.
            art.path.reset();
        }
        iterator = arrayListArt.iterator();

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // サイズ変更
        // 円周上のピン位置を算出　９０°から時計回りに３６０°
        super.onSizeChanged(w, h, oldw, oldh);

        Pin pinCenter = new Pin( w / 2, h / 2 );

        double d;
        // The shorter side sets the circle, e.g. 1080×1920 gives d 1080, radius 513, center (540,
        // 960).
        d = (w < h)? w : h;
        // 95%を半径とする
        int iRadius = (int)(d * 0.95 / 2);

        // 360/6 gives 60 pins; Art wraps its positions with the list size, so a different step
        // changes its line layout.
        int iStepDegree = 6;    // 60本

        float dp = getResources().getDisplayMetrics().density;      // デスプレイデンシティー（dpのピクセル比率）
        Log.d(TAG,String.format("★onSizeChanged()%d/%d/%d/%f",w,h,iRadius,dp));

        arrayListPin = new ArrayList<>();
        for (int i = 0; i < 360; i += iStepDegree) {
            // Subtracting 90° puts angle 0 at the top, since cos(-90°)=0 and sin(-90°)=-1 give y =
            // center − radius. Because screen y grows downward, rising angles go clockwise.
            Pin pin = new Pin(
                    pinCenter.getIx() + (iRadius * Math.cos(Math.toRadians(i - 90))),
                    pinCenter.getIy() + (iRadius * Math.sin(Math.toRadians(i - 90)))
            );
            arrayListPin.add(pin);
        }

        // Every size change rebuilds the pins and restarts the animation from the first pattern,
        // so the running Art stops first.
        if (art != null) {
            art.pauseTask();
        }
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(iColorBack);

        // 釘を描画
        Paint paintPin = new Paint();
        paintPin.setAntiAlias(true);
        paintPin.setStyle(Paint.Style.STROKE);
        paintPin.setStrokeWidth(10.0f);
        paintPin.setStrokeCap(Paint.Cap.ROUND);
        paintPin.setColor(iColorPin);
        for (Pin pin : arrayListPin) {
            canvas.drawPoint(pin.getIx(), pin.getIy(), paintPin);
        }

        // アートを描画
        for (Art art : arrayListArt) {
            // Later patterns are drawn over earlier ones.
            canvas.drawPath(art.path, art.paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG,"★onTouchEvent()ACTION_DOWN");
                // Only a press acts; returning true keeps the rest of the gesture coming to this
                // view.
                make();
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG,"onTouchEvent()ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.d(TAG,"onTouchEvent()ACTION_OUTSIDE");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG,"onTouchEvent()ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                Log.d(TAG,"onTouchEvent()--");
                break;
        }

        // Redraws after every touch event, including moves that change nothing.
        invalidate();

        return true;
    }
}
