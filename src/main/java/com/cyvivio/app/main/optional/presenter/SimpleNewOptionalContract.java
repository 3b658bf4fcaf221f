/*
 * Abstract adapter that implements all ten NewOptionalContract callbacks as empty methods, so a
 * listener subclass overrides only the results it needs. An anonymous subclass with a single
 * override is enough, because every method already has a body.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.entity.AddGroupResult;
import com.cyvivio.app.main.optional.entity.AddOptionalParam;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.entity.NewOptionalGroup;

import java.util.List;

/**
 * 空实现，按需覆写。
 */
public abstract class SimpleNewOptionalContract implements NewOptionalContract {

    /**
     * Any result that is not overridden is dropped silently, and that includes a failure code.
     */
    @Override
    public void onQueryGroup(List<NewOptionalGroup> list, int code, String message) {
    }

    @Override
    public void onAddGroup(String groupName, AddGroupResult result, int code, String message) {
    }

    @Override
    public void onDeleteGroup(int groupId, int code, String message) {
    }

    @Override
    public void onModifyGroup(int groupId, String newGroupName, int code, String message) {
    }

    @Override
    public void onSortGroup(int code, String message) {
    }

    @Override
    public void onAddStock(List<NewOptionalBean> list, int code, String message) {
    }

    @Override
    public void onDeleteStock(int groupId, List<? extends SimpleStock> list, int code, String message) {
    }

    @Override
    public void onSortStock(int code, String message) {
    }

    @Override
    public void onTopStock(int groupId, SimpleStock stock, int code, String message) {
    }

    @Override
    public void onMoveStock(int groupId, int newGroupId, List<AddOptionalParam> stocks, int code, String message) {
    }
}
