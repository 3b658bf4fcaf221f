/*
 * Base for serializable indicator-definition nodes that render themselves as XML text. Subclasses
 * build elements with these helpers, which turn null into empty output so results can be appended
 * without checks.
 */
package net.valvarex.quote.chart.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public abstract class Node implements Serializable {

    public abstract String toXmlString();

    final String checkNull(String value) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Emits the attribute, with its leading space, only when value is non-null; an empty string
     * still yields key="".
     */
    final String checkNull(String key, String value) {
        if (isNotNull(value)) {
            return " " + key + "=\"" + value + "\"";
        } else {
            return "";
        }
    }

    final boolean isNull(String value) {
        return null == value;
    }

    final boolean isNotNull(String value) {
        return null != value;
    }

    final String toXmlString(List<? extends Node> list) {
        StringBuilder builder = new StringBuilder();
        if (null != list && list.size() > 0) {
            for (Node n : list) {
                builder.append(n.toXmlString());
            }
        }
        return builder.toString();
    }

    /**
     * Replaces < and > with entity references; null or empty input gives "".
     */
    final String changeGtLt(String key) {
        if (!TextUtils.isEmpty(key)) {
            return key.replace("<", "&lt;").replace(">", "&gt;");
        } else {
            return "";
        }
    }
}
