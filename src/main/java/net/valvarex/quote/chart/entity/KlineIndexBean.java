/*
 * Parses a JSON indicator result into a list of drawable line series, each holding per-bar value
 * records. fromJsonString reads the indicator name and its Lines array, and runs the array text
 * through simplified/traditional Chinese conversion. For each line it then fills in a default or
 * converted color, derives EData and LThick from DStyle, and rewrites LType from the numeric Kind.
 * Per-point values are overwritten from the loose field or with PRICE_NULL_FLAG depending on the
 * kind, and an optional IndexDataProvider decides whether zero-valued Normal points are blanked.
 * Results are appended to the public Lines list, which is never cleared.
 */
package net.valvarex.quote.chart.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.IndexDataProvider;
import net.valvarex.quote.chart.IndexKind;
import net.valvarex.toolkit.LanguageTransfer;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class KlineIndexBean extends JsonBean {

    /**
     * Filled in JSON order; an exception in one line stops the loop, so the lines before it stay
     * and the later ones are dropped.
     */
    public ArrayList<IndexLines> Lines = new ArrayList<IndexLines>();

    public String IndexName;

    /**
     * isTraditional picks the conversion direction, and detector may be null. Every parse error is
     * logged and swallowed, so the caller keeps whatever lines were finished before it.
     */
    public void fromJsonString(String json, boolean isTraditional, IndexDataProvider detector) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            // getString and getJSONArray throw when the key is missing, which ends parsing with
            // nothing added.
            IndexName = jsonObject.getString("IndexName");
            JSONArray jsonArray = jsonObject.getJSONArray("Lines");

            String[] colorDefaults = getDefaultColors();
            int colorDefalutsLength = colorDefaults.length;

            // 转简繁体
            LanguageTransfer transfer = isTraditional ? LanguageTransfer.TRANSFER_TOTW : LanguageTransfer.TRANSFER_TOCN;

            try {

                // The whole array is converted as one string and parsed again; if that fails, the
                // unconverted array is used.
                String transferString = transfer.formatValue(jsonArray.toString());
                jsonArray = new JSONArray(transferString);

            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject item = (JSONObject) jsonArray.get(i);
                IndexLines lines = new IndexLines();
                // These casts need string values in the JSON; a number here throws
                // ClassCastException and stops parsing at this line.
                lines.LName = (String) item.get("LName");
                lines.LType = (String) item.get("LType");
                lines.LTypeEx = item.optString("LTypeEx");
                lines.DStyle = (String) item.get("DStyle");
                lines.Kind = (String) item.get("Kind");
                lines.LColor = (String) item.get("LColor");
                lines.LWidth = (String) item.get("LWidth");
                lines.LThick = (String) item.get("LThick");
                lines.EData = item.getString("EData");
                lines.ValueNum = item.optString("ValueNum");
                lines.indexName = IndexName;
                JSONArray linesData = item.getJSONArray("Data");
                // Kind and LType must be integer text. The local LType keeps the originally parsed
                // value, so the zero check further down uses it even after lines.LType is
                // rewritten.
                int kind = Integer.parseInt(lines.Kind);
                int LType = Integer.parseInt(lines.LType);

                //线颜色处理
                if (TextUtils.isEmpty(lines.LColor)) {
                    // Missing colors cycle through the 12 defaults by line position, e.g. i = 13
                    // gives 13 % 12 = 1, so colorDefaults[1].
                    if (i < colorDefalutsLength) {
                        lines.LColor = colorDefaults[i];
                    } else {
                        lines.LColor = colorDefaults[i % colorDefalutsLength];
                    }
                } else {
                    lines.LColor = CUtils.colorParseToHex((String) item.get("LColor"));
                }

                // 线宽处理
                if (!TextUtils.isEmpty(lines.DStyle)) {
                    // DStyle is space-separated. For stick kinds its first token becomes LThick.
                    // When a second token exists, EData becomes the pair, with any first token
                    // other than "1" or "1.00" replaced by "-1": "2 5" gives LThick "2" and EData
                    // "-1 5". For Text kind EData is just the first token.
                    String[] ds = lines.DStyle.split(" ");
                    if (isStick(kind)) {
                        if (ds.length > 1) {
                            if ("1.00".equals(ds[0]) || "1".equals(ds[0])) {
                                lines.EData = ds[0] + " " + ds[1];
                            } else {
                                lines.EData = "-1" + " " + ds[1];
                            }
                        }
                        lines.LThick = ds[0];
                    } else if (kind == IndexKind.Text.getKind()) {
                        lines.EData = ds[0];
                    }
                }

                if (kind >= IndexKind.Normal.getKind()) {

                    if (kind == IndexKind.Normal.getKind() && LType == 0) {
                        lines.LType = String.valueOf(10);
                    } else if (kind == IndexKind.Line.getKind()) {
                        lines.LType = String.valueOf(9);
                    } else if (isStick(kind)) {
                        lines.LType = String.valueOf(11);
                        lines.ValueNum = "2";
                    } else if (kind == IndexKind.Icon.getKind()) {
                        lines.LType = String.valueOf(12);
                    } else if (kind == IndexKind.Text.getKind()) {
                        lines.LType = String.valueOf(13);
                    } else if (kind == IndexKind.CandleLine.getKind()) {
                        lines.LType = String.valueOf(14);
                    }
                }

                // put detail JSONObject into field Data[i]
                for (int j = 0; j < linesData.length(); j++) {
                    JSONObject line = (JSONObject) linesData.get(j);
                    IndexLineData data = new IndexLineData();
                    // Only non-null fields are copied, so absent values stay null in
                    // IndexLineData.
                    if (!line.isNull("Value1"))
                        data.Value1 = line.getString("Value1");
                    if (!line.isNull("Value2"))
                        data.Value2 = line.getString("Value2");
                    if (!line.isNull("Value3"))
                        data.Value3 = line.getString("Value3");
                    if (!line.isNull("Value4"))
                        data.Value4 = line.getString("Value4");
                    if (!line.isNull("ValueText"))
                        data.ValueText = line.getString("ValueText");

                    final String PRICE_NULL_FLAG = "1.40737488355327E14";

                    String dataValue = PRICE_NULL_FLAG;
                    boolean validData = false;
                    // A non-null loose value marks the point valid and replaces the kind's primary
                    // values below; without it those values become PRICE_NULL_FLAG.
                    if (!line.isNull("loose")) {
                        validData = true;
                        dataValue = line.getString("loose");
                        data.loose = dataValue;
                    }

                    if (kind == IndexKind.Line.getKind()) {
                        data.Value1 = validData ? dataValue : PRICE_NULL_FLAG;
                    }
                    // Sticks keep loose in Value2. When loose is missing, both Value1 and Value2
                    // become the flag; otherwise Value1 keeps the value from the JSON.
                    if (isStick(kind)) {
                        data.Value2 = validData ? dataValue : PRICE_NULL_FLAG;
                        if (!validData) {
                            data.Value1 = PRICE_NULL_FLAG;
                        }
                    }
                    if (kind == IndexKind.Icon.getKind() || kind == IndexKind.Text.getKind()) {
                        data.Value1 = validData ? dataValue : PRICE_NULL_FLAG;
                        data.Value2 = validData ? dataValue : PRICE_NULL_FLAG;
                    }
                    if (kind == IndexKind.Normal.getKind()) {
                        // Value1, when present, must be numeric here, or the exception ends parsing
                        // of the rest of the indicator.
                        if(data.Value1 != null && Double.parseDouble(data.Value1)==0&&LType==0) {
                            // A zero Normal value with original LType 0 is blanked in all four
                            // fields. With a detector, this happens only when the detector returns
                            // true for this indicator name.
                            if (detector != null) {
                                if (detector.handleInvalidIndicatorValuesByIndicatorName(IndexName)) {
                                    data.Value1 = PRICE_NULL_FLAG;
                                    data.Value2 = PRICE_NULL_FLAG;
                                    data.Value3 = PRICE_NULL_FLAG;
                                    data.Value4 = PRICE_NULL_FLAG;
                                }
                            } else {
                                data.Value1 = PRICE_NULL_FLAG;
                                data.Value2 = PRICE_NULL_FLAG;
                                data.Value3 = PRICE_NULL_FLAG;
                                data.Value4 = PRICE_NULL_FLAG;
                            }
                        }
                    }
                    lines.Data.add(data);
                }

                Lines.add(lines);
            }

        } catch (Exception e) {
            LogUtils.DEBUG.d("KlineIndexBean", "fromJsonString exception", e);
        }
    }

    /**
     * True for the three stick kinds, which share the DStyle, LType and value handling above.
     */
    private boolean isStick(int kind) {
        return IndexKind.CommonStick.getKind() == kind
                || IndexKind.RightStick.getKind() == kind
                || IndexKind.GradientStick.getKind() == kind;
    }

    /**
     * A new array on each call, indexed by line position modulo its length of 12.
     */
    private String[] getDefaultColors(){
        return new String[]{
                "0x555555",      //LColor
                "0x365FB3",
                "0xFF00FF",
                "0x10D010",
                "0x0000FF",
                "0xAAAAAA",
                "0xD01010",
                "0x5050D0",
                "0x68228B",
                "0x365FB3",
                "0x10D010",
                "0xFFBF00"
        };
    }


    /**
     * One drawable series kept entirely as strings; LType and ValueNum may be rewritten by
     * fromJsonString, and indexName is copied from the parent bean.
     */
    public static class IndexLines extends JsonBean {

        public String LName;
        public String LType;
        public String LTypeEx;
        public String LWidth;
        public String LColor;
        public String LThick;
        public String EData;
        public String DStyle;
        public String Kind;
        public String ValueNum;

        public String indexName;

        public ArrayList<IndexLineData> Data = new ArrayList<IndexLineData>();
    }


    /**
     * One point of a series. loose holds the raw source value when present, while Value1–Value4
     * may have been replaced by it or by PRICE_NULL_FLAG.
     */
    public static class IndexLineData extends JsonBean {

        public String Value1;
        public String Value2;
        public String Value3;
        public String Value4;
        public String ValueText;
        public String loose;
    }
}
