/*
 * Describes one broker: numeric id, short and full names in simplified, traditional and English
 * forms, and a list of seat numbers.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerInfo extends DZBaseBean
{
    public int broker_id;//: 5,
    public String sname_si;// 保留
    public String name_si; //: “证券名称”,
    public String sname_tr; //: “繁体简称”,
    public String name_tr; //: “证券名称”,
    public String sname_en; //: “简称”,
    public String name_en; //: “证券名称”
    public List<Integer> broker_seat;


    @Override
    public String toString()
    {
        // Prints every field in declaration order, with the seat list last.
        return "[" + broker_id + "," + sname_si + "," + name_si + "," + sname_tr + "," + name_tr + ","
                + sname_en + "," + name_en + ", seat=" + broker_seat + "]";
    }



}
