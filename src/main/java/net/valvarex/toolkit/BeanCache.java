/*
 * Holds an ordered list of beans identified by KeyMark.getKey(), with synchronized adding, lookup,
 * removal and replacement, plus a flag telling whether the data came from a file cache. Subclasses
 * load and save the list through readFileCache and writeFileCache.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public abstract class BeanCache<T extends KeyMark> {
    public boolean isFromCache=false;
    public final ArrayList<T> beanList = new ArrayList<>();

    /**
     * The whole list is scanned, so a null bean or one whose key already exists returns false;
     * keys are compared with TextUtils.equals, so two null keys count as equal.
     */
    public synchronized boolean add(T bean) {
        boolean isExist = false;
        for (T temp : beanList) {
            if (bean != null && TextUtils.equals(bean.getKey(), temp.getKey())) {
                isExist = true;
            }
        }
        if (!isExist && bean != null) {
            return beanList.add(bean);
        }
        return false;
    }

    public synchronized void addAll(List<T> beanList, boolean isClear){
        if(beanList!=null){
            if(!isClear){
                this.beanList.clear();
            }
            this.beanList.addAll(beanList);
        }
    }

    public synchronized void clear() {
        beanList.clear();
    }

    /**
     * A null or empty id never matches.
     */
    public synchronized boolean contains(String id) {
        boolean isContain = false;
        for (T bean : this.beanList) {
            if (!TextUtils.isEmpty(id) && TextUtils.equals(id, bean.getKey())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Returns a new list of the same bean references, so callers can iterate over it outside the
     * lock while later changes leave it untouched.
     */
    public synchronized List<T> copy() {
        List<T> beanListns = new ArrayList<>(beanList.size());
        beanListns.addAll(beanList);
        return beanListns;
    }

    /**
     * Negative or too-large indexes return null instead of throwing.
     */
    public synchronized T getItem(int index) {
        T item = null;
        if (index >= 0 && index < beanList.size()) {
            item = beanList.get(index);
        }
        return item;
    }

    public synchronized boolean isEmpty() {
        return beanList.isEmpty();
    }

    public synchronized boolean isFromCache() {
        return isFromCache;
    }

    //主要针对 列表数据缓存到文本/或者从文本读取数据到列表上
    //针对存储的文件中的数据 实现读取写出
    public abstract void readFileCache(Context context, String fileName);

// 针对存储的对应文件进行 写出操作
    public abstract void writeFileCache(Context context, String fileName);

    public synchronized boolean remove(String id) {
        return removeImpl(id);
    }

    public synchronized boolean remove(T bean) {
        return remove(bean.getKey());
    }

    /**
     * Removes only the first bean whose key equals id; an empty id removes nothing and returns
     * false.
     */
    public boolean removeImpl(String id) {
        boolean isRemove = false;
        T founded = null;
        for (T bean : this.beanList) {
            if (!TextUtils.isEmpty(id) && TextUtils.equals(id, bean.getKey())) {
                founded = bean;
                break;
            }
        }
        if (founded != null) {
            isRemove = beanList.remove(founded);
        }
        return isRemove;
    }

    /**
     * A null list leaves the cache unchanged; otherwise its contents replace the current ones
     * completely.
     */
    public synchronized void replace(List<T> beanList) {
        if (beanList != null) {
            this.beanList.clear();
            this.beanList.addAll(beanList);
        }
    }

    public synchronized void setFromCache(boolean fromCache) {
        this.isFromCache = fromCache;
    }
}
