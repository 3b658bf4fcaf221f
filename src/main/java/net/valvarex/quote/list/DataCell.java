/*
 * Value object describing what one list cell shows: main text, optional code and mark texts with
 * their colors and sizes, an icon id, layout hints and free-form extra data. The no-argument
 * constructor shows "--" in dark gray at size 16. The code color and size are copied from the text
 * values, and the mark fields keep Java's zero and null defaults.
 */
package net.valvarex.quote.list;

import android.graphics.Color;
import android.view.Gravity;

import java.util.HashMap;

public class DataCell {
    public String text;
    public int textColor;
    public float textSize;

    public String mark;
    public int markColor;
    public float markTextSize;
    public int markBackground;


    public String code;
    public int codeColor;
    public float codeTextSize;

    public int drawableId;

    public int symbolFlag = 0;

    public HashMap<String, Runnable> runnableHashMap = new HashMap<>();

    public String getKeyBy(int index) {
        // Builds a key from an index; for example, 2 gives "arg2".
        return "arg" + index;
    }

    /**
     * 附加数据
     */
    public Object extra;
    //extra的附加参数
    public Object extraParams;

    public boolean isHtmlText = false;
    public int gravity = Gravity.CENTER;
    /**
     * Each side starts at -1.
     */
    public PaddingEx paddingEx = new PaddingEx(-1, -1, -1, -1);
    public AutoFit autoFit = null;

    public DataCell() {
        this("--");
    }

    public DataCell(String text) {
        this(text, null, null, Color.DKGRAY, 16.0F, -1);
    }

    public DataCell(String text,
                    String code,
                    String mark,
                    int textColor,
                    float textSize,
                    int drawableId) {
        this.text = text;
        this.code = code;
        this.mark = mark;
        // Chained assignments give the code the same color and size as the main text.
        this.textColor = this.codeColor = textColor;
        this.textSize = this.codeTextSize = textSize;
        this.drawableId = drawableId;
    }
}
