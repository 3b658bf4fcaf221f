/*
 * Empty IUpdatable implementation: subclass it and override only the outcomes you need; the rest
 * are ignored.
 */
package net.valvarex.toolkit.listener;

import java.util.List;

/**
 * {@link IUpdatable} 的空实现，使用者只重写关心的回调。
 */
public class UpdatableAdapter<T> implements IUpdatable<T> {
    @Override
    public void onUpdateDataList(List<T> list, int code, String msg) {
    }

    @Override
    public void onUpdateEmptyList(String msg) {
    }

    @Override
    public void onUpdateError(int code, String msg) {
    }
}
