package asia.remix.stitchartfree;

import android.content.Context;

import asia.remix.lib.Preferences;

import java.util.ArrayList;

/**
 * One line of the pattern: an RGB color and the pin offset (0-59) its thread starts from. The
 * pattern is kept in Preferences under CustomView.PREF_ARTS as "offset:color" pairs joined by ",".
 */
public class Pattern {

    int color;
    int offset;

    public Pattern(int color, int offset) {
        this.color = color;
        this.offset = offset;
    }

    // 保存済みのカラーラインを取得　無ければ空
    public static ArrayList<Pattern> getArrayListPattern(Context context) {
        ArrayList<Pattern> arrayListPattern = new ArrayList<>();
        String sArts = Preferences.get(context, CustomView.PREF_ARTS, "");
        for (String sLine : sArts.split(",")) {
            if (!sLine.isEmpty()) {
                String[] as = sLine.split(":");
                arrayListPattern.add(new Pattern(Integer.parseInt(as[1]), Integer.parseInt(as[0])));
            }
        }
        return arrayListPattern;
    }

    // カラーラインを保存
    public static void setArrayListPattern(Context context, ArrayList<Pattern> arrayListPattern) {
        StringBuilder sb = new StringBuilder();
        for (Pattern pattern : arrayListPattern) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(pattern.offset).append(':').append(pattern.color);
        }
        Preferences.set(context, CustomView.PREF_ARTS, sb.toString());
    }
}
