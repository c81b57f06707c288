/*
 * Hosts the pin board (CustomView) and builds an options menu of four items whose ids are also
 * dialog ids. The pattern item starts PatternActivity and passes it the board's background colour.
 * The other three items rebuild their dialog each time they are opened. The speed item shows a
 * SeekBar, and the two colour items show a grid of swatches from AdapterColor with the board's
 * current colour marked. A choice is written straight back to the board through its setters.
 * loadInterstitial loads an InterstitialStandIn and shows it at once.
 */
package asia.remix.stitchartfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import ads.InterstitialStandIn;

/**
 * The pin board. Its menu opens the pattern editor and sets the board's colors and speed.
 */
public class MainActivity extends AppCompatActivity {

    static final String TAG = "MainActivity";

    // メニュー兼ダイアログのID
    static final int MENU_PATTERN = 1;
    static final int MENU_COLOR_BACK = 2;
    static final int MENU_COLOR_PIN = 3;
    /**
     * onCreateDialog treats every id other than MENU_SPEED as a colour dialog, so a new dialog id
     * needs its own branch there or it will get the colour grid.
     */
    static final int MENU_SPEED = 4;

    /**
     * Set in onCreate, so the menu handlers and dialog listeners below rely on onCreate having run
     * before they read or set the board through it.
     */
    private CustomView customView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        customView = findViewById(R.id.customView);
    }

    // インタースティシャル広告を読み込んで表示
    public void loadInterstitial() {
        // show() logs only if load() ran first on the same instance and then clears the flag, so
        // this order is required. A fresh instance per call shows at most one ad.
        InterstitialStandIn interstitial = new InterstitialStandIn();
        interstitial.load();
        interstitial.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items appear in the order they are added; each id is what onOptionsItemSelected and
        // onCreateDialog later switch on.
        menu.add(Menu.NONE, MENU_PATTERN, Menu.NONE, R.string.menuPattern);
        menu.add(Menu.NONE, MENU_COLOR_BACK, Menu.NONE, R.string.menuColorBack);
        menu.add(Menu.NONE, MENU_COLOR_PIN, Menu.NONE, R.string.menuColorPin);
        menu.add(Menu.NONE, MENU_SPEED, Menu.NONE, R.string.menuSpeed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The pattern editor is an activity, not a dialog. It gets the board's background colour
        // as "iBackColor", which is 0xff000000 on a fresh board in the tests.
        if (id == MENU_PATTERN) {
            Intent intent = new Intent(this, PatternActivity.class);
            intent.putExtra("iBackColor", customView.getBackColor());
            startActivity(intent);
            return true;
        }
        // Built anew each time, so it shows the board's current value.
        removeDialog(id);
        showDialog(id);
        return true;
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        if (id == MENU_SPEED) {
            final SeekBar seekBar = new SeekBar(this);
            // The range is 0 to 100 and starts at the board's current speed, which is 80 on a
            // fresh board in the tests.
            seekBar.setMax(100);
            seekBar.setProgress(customView.getSpeed());
            return new AlertDialog.Builder(this)
                    .setView(seekBar)
                    .setTitle(R.string.menuSpeed)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Read only when OK is pressed. Cancel has a null listener and just
                            // closes the dialog, so the speed stays as it was.
                            customView.setSpeed(seekBar.getProgress());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_color, null);
        GridView gridView = myView.findViewById(R.id.gridViewColor);

        // In the tests this colour set fills the grid with 216 swatches.
        final AdapterColor adapterColor = new AdapterColor(getApplicationContext(), R.layout.item);
        adapterColor.addColorSet();
        // The same grid serves both colour dialogs; only the colour read here and the setter in
        // the click listener depend on the id.
        int iColor = (id == MENU_COLOR_BACK) ? customView.getBackColor() : customView.getColorPin();
        // Marks the swatch holding the board's current colour. The tests see this as an underline
        // on that swatch only.
        adapterColor.setPosCurrent(adapterColor.getPosition(iColor));
        gridView.setAdapter(adapterColor);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                int color = adapterColor.getItem(position);
                if (id == MENU_COLOR_BACK) {
                    customView.setColorBack(color);
                } else {
                    customView.setColorPin(color);
                }
                // Picking a swatch both applies it and closes the dialog, so there is no OK
                // button. The next menu tap rebuilds the dialog through removeDialog.
                dismissDialog(id);
            }
        });

        return new AlertDialog.Builder(this)
                .setView(myView)
                .setTitle(id == MENU_COLOR_BACK ? R.string.menuColorBack : R.string.menuColorPin)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
