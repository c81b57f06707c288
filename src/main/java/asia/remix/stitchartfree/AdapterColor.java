/*
 * Supplies rows for a palette of 216 opaque colors, with each row filled with its color and
 * labelled with its hex code. The list starts empty and addColorSet fills it. The row whose
 * position was passed to setPosCurrent is drawn in bold italic serif and underlined. The other
 * rows get the normal look back, because recycled row views are reused.
 */
package asia.remix.stitchartfree;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AdapterColor extends ArrayAdapter<Integer> {

    static final String TAG = "AdapterColor";

    class ViewHolder {
        TextView text1;
    }

    private LayoutInflater inflater;    ///< レイアウトインフレーター
    private int layoutId;               ///< レイアウトのリソースID

    /**
     * Selected position; -1 matches no row, because positions start at 0.
     */
    private int iPos = -1;

    // コンストラクタ
    public AdapterColor(Context context, int textViewId) {
        super(context, textViewId);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = textViewId;
    }

    /**
     * Only stores the index, so the highlight appears when getView runs again for the rows.
     */
    public void setPosCurrent(int i) {
        iPos = i;
    }

    //カラーセットを作成
    public void addColorSet() {
        // Appends to the current items, so a second call adds another 216 entries.
        for (int i = 0; i < 216; i++) {
            int iR, iG, iB;
            // 0xff000000 makes every swatch opaque; e.g. i=7 gives 0xFF003333.
            iG = (i % 6) * 0x3300 + 0xff000000;
            iB = ((i / 6) % 6) * 0x33;
            // The three terms fill separate bytes with 0x00–0xFF in steps of 0x33, making
            // 6×6×6 = 216 colors.
            iR = ((i / 36) % 6) * 0x330000;
            add(iR + iG + iB);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The TextView is looked up once per inflated view and kept in its tag, so recycled views
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, parent, false);
            holder.text1 = convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int iColor = getItem(position);

        holder.text1.setBackgroundColor(iColor);

        // Text contrast is judged by the green byte alone. For example, 0xFF33CC00 has green
        // 0xCC00 ≥ 0x8000 and gets black text, while pure red 0xFFFF0000 has green 0 and gets
        // white text.
        int iG = (0x00ff00 & iColor);
        if (0x8000 > iG) {
            holder.text1.setTextColor(Color.WHITE);
        } else {
            holder.text1.setTextColor(Color.BLACK);
        }


        if (iPos == position) {
            // 選択ポジション
            holder.text1.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
            holder.text1.setPaintFlags(holder.text1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Recycled rows may still carry the highlight, so font and underline are reset here.
            holder.text1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            holder.text1.setPaintFlags(holder.text1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        // The mask drops alpha, so 0xFF003333 prints as "003333" and then "003333" in upper case.
        String sText = String.format("%06x", 0xffffff & iColor);
        holder.text1.setText(sText.toUpperCase());

        return convertView;
    }

}
