/*
 * Lets the user edit up to 60 colour lines shown in a list. Saved Pattern entries are loaded into
 * a 60-slot list where -1 marks an empty slot. Tapping an empty slot opens a colour grid dialog,
 * and picking a colour fills it; tapping a filled slot empties it. The tapped index is kept in
 * iCurrent for the dialog listener, and every change is saved through Pattern at once.
 */
package asia.remix.stitchartfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class PatternActivity extends AppCompatActivity {
    static final String TAG = "PatternActivity";
    /**
     * One entry per row: -1 for empty, otherwise a 24-bit RGB value, so every filled slot is
     * non-negative.
     */
    private ArrayList<Integer> arrayList;
    private AdapterColor adapterColor;
    private AdapterPattern adapter;
    /**
     * Set by the row listener before showDialog, then read by the dialog listener both as the slot
     * to fill and as the dialog id to dismiss.
     */
    private int iCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        ListView listView = findViewById(R.id.listViewLine);
        //背景色設定
        Intent intent = getIntent();
        int iBackColor = intent.getIntExtra("iBackColor", 0);
        listView.setBackgroundColor(iBackColor);

        arrayList = new ArrayList<>();
        // Fixed at 60 slots; a saved offset outside 0..59 makes the set() below throw.
        for (int i = 0; i < 60; i++) {
            arrayList.add(-1);
        }

        //カラーラインをリストアップ、配置
        ArrayList<Pattern> arrayListPattern = Pattern.getArrayListPattern(getApplicationContext());
        for (Pattern pattern : arrayListPattern) {
            // Masking drops the alpha byte so the stored int stays non-negative: opaque red
            // 0xFFFF0000, a negative int, becomes 0xFF0000 (16711680).
            arrayList.set(pattern.offset, pattern.color & 0xFFFFFF);
        }

        adapter = new AdapterPattern(getApplicationContext(), R.layout.item_line, arrayList, iBackColor);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClickListenerPattern());

    }

    //カラーラインを保存
    protected void saveArrayList() {
        ArrayList<Pattern> arrayListPattern = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            // Only filled slots are saved, each paired with its index as the offset.
            if (arrayList.get(i) >= 0) {
                arrayListPattern.add(new Pattern(arrayList.get(i), i));
            }
        }
        Pattern.setArrayListPattern(getApplicationContext(),arrayListPattern);
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_color, null);
        GridView gridView = myView.findViewById(R.id.gridViewColor);

        adapterColor = new AdapterColor(getApplicationContext(), R.layout.item);
        adapterColor.addColorSet();

        gridView.setAdapter(adapterColor);

        gridView.setOnItemClickListener(new ClickListenerDialog());

        Log.d(TAG, "★★★" + id);


        // The dialog id is the tapped row position, which is shown in the title.
        return new AlertDialog.Builder(this)
                .setView(myView)
                .setTitle(id + " : " + getResources().getString(R.string.nameColorLine))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
    }

    //色選択ダイアログで選んだ色をカラーラインに設定
    class ClickListenerDialog implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int color = adapterColor.getItem(position);
            Log.d(TAG, "★ClickListenerDialog()" + position + "/" + id + "/" + color
                    + "/" + String.format("#%06x", color).toUpperCase());

            adapterColor.setPosCurrent(position);
            // Same masking as on load, so the value can never collide with the -1 marker.
            arrayList.set(iCurrent, color & 0xFFFFFF);
            adapter.notifyDataSetChanged();
            //カラーラインを保存
            saveArrayList();

            // Uses the same id that was passed to showDialog, the row position held in iCurrent.
            dismissDialog(iCurrent);

        }

    }

    //色の設定を行う
    class ClickListenerPattern implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            iCurrent = position;
            //リストにセットしたマーカーを取得
            int color = (int) parent.getItemAtPosition(position);
            Log.d(TAG, "★ClickListenerPattern()" + position + "/" + id + "/" + color
                    + "/" + String.format("#%06x", color).toUpperCase());

            //-1の場合
            if (color < 0) {

                // The slot is filled later, in ClickListenerDialog.
                showDialog(position);

            } else {
                //リストから色情報を削除（-1へ変換）
                arrayList.set(position, -1);
                //カラーラインを保存
                saveArrayList();
            }
            // Redraws the cleared row; on the dialog path nothing has changed yet.
            adapter.notifyDataSetChanged();

        }

    }

}
