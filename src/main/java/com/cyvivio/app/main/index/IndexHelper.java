/*
 * Filters and toggles which chart indices are shown, using a Group as the source of Index objects.
 * A constructor resolves saved cache entries into the checked list and indexes the group's
 * IndexGroups by name. onIndexSelected toggles an index in that checked list and raises a change
 * flag; isChecked and getIndexCount read the list. getAllIndexCacheDataList converts it back into
 * cache records for saving.
 */
package com.cyvivio.app.main.index;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.entity.IndexGroup;
import net.valvarex.quote.chart.entity.Param;

/**
 * 主页面显示隐藏指标，交互过滤代理
 */
public class IndexHelper {
    /**
     * IndexGroups keyed by name; if two groups share a name, the later one in the list replaces
     * the earlier.
     */
    private final HashMap<String, IndexGroup> mIndexMap;
    private final List<IndexGroup> mIndexGroupList;

    /**
     * Indices currently checked, in saved order followed by any added through onIndexSelected.
     */
    private final List<Index> mAllSkillList;
    private final Group mGroup;

    public IndexCacheManager mManager;

    /**
     * Set by every toggle and never cleared, so it stays true even if the same index is toggled
     * twice.
     */
    private boolean isAllSkillListChanged = false;

    /**
     * group is assigned before the checked list is built because getDefaultSkillList looks entries
     * up in mGroup.
     */
    public IndexHelper(Context context, Group group, IndexCacheManager manager) {
        if (manager == null) {
            // A null manager is replaced with one built for the DEFAULT cache type.
            manager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT).create();
        }
        this.mGroup = group;
        this.mManager = manager;
        this.mAllSkillList = getDefaultSkillList(manager.readAllSkillList(context));

        if (group != null && group.indexGroupList != null) {
            this.mIndexGroupList = manager.getIndexGroupList(group);
            mIndexMap = new HashMap<>(mIndexGroupList.size());
            for (IndexGroup indexGroup : mIndexGroupList) {
                mIndexMap.put(indexGroup.name, indexGroup);
            }
        } else {
            mIndexMap = new HashMap<>(0);
            mIndexGroupList = new ArrayList<>(0);
        }
    }
    /**
     * Unlike the manager-based constructor, the group's own indexGroupList is used directly here,
     * so this helper and the group share that list object.
     */
    public IndexHelper(Group group, List<IndexCacheData> allFormulaCache) {
        this.mGroup = group;
        this.mAllSkillList = getDefaultSkillList(allFormulaCache);

        if (group != null && group.indexGroupList != null) {
            this.mIndexGroupList = group.indexGroupList;
            mIndexMap = new HashMap<>(mIndexGroupList.size());
            for (IndexGroup indexGroup : mIndexGroupList) {
                mIndexMap.put(indexGroup.name, indexGroup);
            }
        } else {
            mIndexMap = new HashMap<>(0);
            mIndexGroupList = new ArrayList<>(0);
        }
    }

    /**
     * Keeps only cache entries whose id exists in the group's index map, in cache order. Ids
     * missing from the group are silently dropped: a cache of three entries with one unknown id
     * yields two indices. The group must be non-null whenever the cache list is non-empty.
     */
    private List<Index> getDefaultSkillList(List<IndexCacheData> allFormulaCache) {
        List<Index> indices = new ArrayList<>(allFormulaCache.size());
        for (IndexCacheData item : allFormulaCache) {
            Index index = mGroup.mIndexMap.get(item.id);
            if (index != null) {
                indices.add(index);
            }
        }
        return indices;
    }

    public List<IndexGroup> getIndexGroupList() {
        return mIndexGroupList;
    }

    private IndexGroup getIndexGroup(String group) {
        return mIndexMap.get(group);
    }

    /**
     * Returns the group's own index list, so changes made by the caller affect the group; an
     * unknown name or a missing list gives a new empty list.
     */
    public List<Index> getIndexListBy(String group) {
        IndexGroup indexGroup = getIndexGroup(group);
        if (indexGroup != null && indexGroup.indexList != null) {
            return indexGroup.indexList;
        }
        return new ArrayList<>(0);
    }

    private Index findIndexBy(String indexName) {
        return  mGroup.findIndexBy(indexName);
    }

    /**
     * Returns the first parameter whose name equals paramName exactly; a null or empty paramName,
     * an unknown index or a missing parameter list all give null.
     */
    public Param findParamBy(String indexName, String paramName) {
         Index skill = findIndexBy(indexName);
         if (skill != null && skill.paramList != null) {
             for (Param param : skill.paramList) {
                 if (!TextUtils.isEmpty(paramName) && paramName.equals(param.name)) {
                     return param;
                 }
             }
         }
         return null;
    }

    public boolean isChecked(Index index) {
        return mAllSkillList.contains(index);
    }

    public void onIndexSelected(Index index) {
        checkIndex(index, mAllSkillList);
    }

    /**
     * Toggle relies on the list's contains/remove, so an index equal to one already in the list
     * removes that entry.
     */
    private void checkIndex(Index index, List<Index> target) {
        if (target.contains(index)) {
            target.remove(index);
        } else {
            target.add(index);
        }
        isAllSkillListChanged = true;
    }


    public List<IndexCacheData> getAllIndexCacheDataList() {
        return getIndexCacheDataListBy(mAllSkillList);
    }

    public boolean isAllSkillListChanged() {
        return isAllSkillListChanged;
    }

    /**
     * Copies id, desc, name and the main-skill flag of each index into a new cache record, keeping
     * the list order.
     */
    private List<IndexCacheData> getIndexCacheDataListBy(List<Index> target) {
        List<IndexCacheData> list = new ArrayList<>(target.size());
        for (Index index : target) {
            IndexCacheData data = new IndexCacheData();
            data.id = index.id;
            data.desc = index.desc;
            data.name = index.name;
            data.isMainSkill = index.isMainSkillType();
            list.add(data);
        }
        return list;
    }

    public final int getIndexCount() {
        return mAllSkillList.size();
    }

    public final Group getGroup() {
        return mGroup;
    }
}
