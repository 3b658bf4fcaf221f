/*
 * Plain mutable holder of public fields with preset defaults, such as begin 0, count 20, an empty
 * session string and an empty stocks list.
 */
package com.cyvivio.app.main.market.quotation;

import java.util.ArrayList;
import java.util.List;

public class Parameter {
    public int type = 1;
    public int begin = 0;
    public int count = 20;
    public int getQuote = 1;
    public int pos;
    public int sortFieldType = 3;
    public int desc = 0;
    public int reqid = 1;
    public String session = "";
    public int sorType;
    public int getSystemInfo = 1;
    public List<SimpleStock> stocks = new ArrayList<>(0);
}
