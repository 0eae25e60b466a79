/*
 * Adapter base that keeps its own copy of the item list. On each update it diffs the old list
 * against the new one and dispatches insert, remove, move and change notifications. Items match by
 * idString, and they count as unchanged when their summary() values are equal.
 */
package com.seldatra.ilisten.base.vo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * Diff 列表适配器
 */
public abstract class BaseDiffAdapter<T extends Identifiable> extends RecyclerView.Adapter {

    public ArrayList<T> items = new ArrayList<>();

    public void updateData(@NonNull List<T> data) {
        // Passing items itself would make the diff compare the list with itself, and the clear
        // would then empty the source before the copy, so it is rejected.
        if (items == data) {
            throw new AssertionError("data must not be adapter.data");
        }
        // 计算差异
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new DiffCallback(items, data));
        result.dispatchUpdatesTo(BaseDiffAdapter.this);

        // 更新数据
        this.items.clear();
        this.items.addAll(data);
    }

    public void addData(List<T> itemList) {
        if (itemList == null) {
            return;
        }

        // A fresh copy is needed because updateData rejects the items list itself.
        List<T> newData = new ArrayList<>(items);
        newData.addAll(itemList);
        updateData(newData);
    }

    public class DiffCallback extends DiffUtil.Callback {
        public List<T> newList;
        public List<T> oldList;

        public DiffCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Any failure, such as a null summary, counts as changed content, so the item is
            // rebound and the diff does not crash.
            try {
                return oldList.get(oldItemPosition).summary().equals(newList.get(newItemPosition).summary());
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                return oldList.get(oldItemPosition).idString().equals(newList.get(newItemPosition).idString());
            } catch (Exception e) {
                return false;
            }
        }

    }

}
