/*
 * Shows a list of pattern colors as rows, each labelled with its two-digit position. A negative
 * entry stands for the background color given to the constructor and is labelled "-" instead of a
 * hex code. Every color is made opaque before it is painted, and the text turns white or black
 * depending on the green byte. Colors are expected as 24-bit RGB without alpha, because any value
 * with the top bit set counts as negative.
 */
package asia.remix.stitchartfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterPattern extends ArrayAdapter<Integer> {

    static final String TAG = "AdapterPattern";

    class ViewHolder {
        TextView textViewColor;
    }

    private LayoutInflater inflater;
    private int iLayout;
    /**
     * Color used for negative entries; the row shows it but not its code.
     */
    private int iBackColor;

    AdapterPattern(Context context, int textViewResourceId, List<Integer> objects, int iBkColor) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iLayout = textViewResourceId;
        iBackColor = iBkColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(iLayout, parent, false);
            holder = new ViewHolder();
            holder.textViewColor = convertView.findViewById(R.id.textViewColor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int iColor = getItem(position);
        if (0 > iColor) {
            // マイナス指定の場合は背景色

            holder.textViewColor.setBackgroundColor(0xff000000 | iBackColor);

            int iG = (0x00ff00 & iBackColor);
            // White text when green is below half, e.g. background 0x000000 gives white.
            if (0x8000 > iG) {
                holder.textViewColor.setTextColor(Color.WHITE);
            } else {
                holder.textViewColor.setTextColor(Color.BLACK);
            }
            holder.textViewColor.setText(String.format("%02d : -", position));
        } else {
            holder.textViewColor.setBackgroundColor(0xff000000 | iColor);

            int iG = (0x00ff00 & iColor);
            if (0x8000 > iG) {
                holder.textViewColor.setTextColor(Color.WHITE);
            } else {
                holder.textViewColor.setTextColor(Color.BLACK);
            }
            // For example, position 5 with 0x33cc00 gives "05 : #33CC00"; upper-casing also
            // affects the '#' line but leaves digits as they are.
            holder.textViewColor.setText(String.format("%02d : #%06x", position, iColor).toUpperCase());
        }
        return convertView;
    }
}
