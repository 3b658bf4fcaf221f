/*
 * Describes one option expiry group: a year-month code such as "202108" with simplified and
 * traditional display names.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

public class DZOptionGroup extends DZBaseBean
{
    //{code: "202108", name: "八月", tr_name: "八月"}
    public String code; // => "202108",
    public String name; // => "八月",
    public String tr_name; // => "八月"

    @Override
    public String toString()
    {
        return "[" + code + "," + name + "," + tr_name + "]";
    }



}
