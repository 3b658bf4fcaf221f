/*
 * Holds the category lists used to filter ETFs: types, publishers, invest areas, invest directions
 * and asset types, each item a code with simplified and traditional names.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZETFTypes extends DZBaseBean
{
    public static class DZETFItem extends DZBaseBean
    {
        public String code;
        public String name_si;
        public String name_tr;

        @Override
        public String toString()
        {
            return "[" + code + "," + name_si + "," + name_tr + "]";
        }
    }

    public List<DZETFItem> typeList;
    public List<DZETFItem> publisherList;
    public List<DZETFItem> investAreaList; // 投资地区?
    public List<DZETFItem> investDirectionList; // 投资方向?
    public List<DZETFItem> assetTypeList;

    @Override
    public boolean hasData()
    {
        // assetTypeList is not checked, so a result carrying only asset types reports no data.
        return typeList != null && typeList.size() > 0
                || publisherList != null && publisherList.size() > 0
                || investAreaList != null && investAreaList.size() > 0
                || investDirectionList != null && investDirectionList.size() > 0;
    }

    @Override
    public String toString()
    {
        // Lists are split by newlines for readable logs; assetTypeList is not printed.
        return "[" + typeList + "\n" + publisherList + "\n" + investAreaList + "\n" + investDirectionList + "]";
    }



}
