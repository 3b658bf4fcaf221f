/*
 * Cached record of a chosen index: id, name, description, a main-or-sub flag and an array of
 * period codes. It can be passed through an Android Parcel and round-tripped through JSON with
 * toJson and toAttrs. The JSON form leaves out the period array, so that array survives only the
 * Parcel path.
 */
package net.valvarex.quote.chart.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 指标 缓存 缓存id，和周期
 */
public class IndexCacheData implements Parcelable {
    public static final Creator<IndexCacheData> CREATOR = new Creator<IndexCacheData>() {
        @Override public IndexCacheData createFromParcel(Parcel source) {
            return new IndexCacheData(source);
        }

        @Override public IndexCacheData[] newArray(int size) {
            return new IndexCacheData[size];
        }
    };
    public String id;
    public String name;
    public String desc;
    /** 是否主指标  true:主指标  false:副指标 */
    public boolean isMainSkill = true;
    /** 指标周期类型 */
    private int[] cycleList = new int[0];

    public IndexCacheData() {

    }

    public IndexCacheData(String id, boolean isMainSkill) {
        this.id = id;
        this.isMainSkill = isMainSkill;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, desc, name, flag byte, int
     * array); changing one side without the other mixes the fields up.
     */
    private IndexCacheData(Parcel in) {
        this.id = in.readString();
        desc = in.readString();
        this.name = in.readString();
        this.isMainSkill = in.readByte() != 0;
        this.cycleList = in.createIntArray();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        // The boolean is stored as a single byte, 1 for true, and is read back as true when the
        // byte is nonzero.
        dest.writeByte((byte) (isMainSkill ? 1 : 0));
        dest.writeIntArray(this.cycleList);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null or empty strings are written as empty strings, and isMainSkill is stored under
            // the key flag.
            json.put("id", TextUtils.isEmpty(id) ? "" : id);
            json.put("desc", TextUtils.isEmpty(desc) ? "" : desc);
            json.put("name", !TextUtils.isEmpty(name) ? name : "");
            json.put("flag", isMainSkill);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void toAttrs(JSONObject indexJson) {
        if (indexJson != null) {
            id = indexJson.optString("id", "");
            desc = indexJson.optString("desc", "");
            name = indexJson.optString("name", "");
            // Missing keys give empty strings and a main index, and cycleList is left as it was. A
            // null object changes nothing.
            isMainSkill = indexJson.optBoolean("flag", true);
        }
    }

    /**
     * Stores the given array itself rather than a copy, and returns this so calls can be chained.
     */
    public IndexCacheData setCycleList(int[] cycleList) {
        this.cycleList = cycleList;
        return this;
    }

    public int[] getCycleList() {
        return cycleList;
    }
}
