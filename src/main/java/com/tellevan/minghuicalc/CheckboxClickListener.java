/*
 * Handles a tap on one row of a CheckGroup. It flips both the row's checkbox and the checked flag
 * of the CheckItem at the same index. It then scans every item and passes to group.listener.p
 * whether all of them are checked.
 */
package com.tellevan.minghuicalc;

import android.view.View;

import java.util.List;

// 处理单项勾选的点击,并同步全选状态
public final class CheckboxClickListener implements View.OnClickListener {

    public final CheckGroup group;
    public final CheckRow holder;
    public final int index;

    public CheckboxClickListener(CheckGroup group, CheckRow holder, int index) {
        this.group = group;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the widget and the model entry to the same new value, so screen and
        // list stay in step; an empty item list would still report true below.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            ((CheckItem) group.mCheckItems.get(index)).checked = false;
        } else {
            holder.checkBox.setChecked(true);
            ((CheckItem) group.mCheckItems.get(index)).checked = true;
        }
        // 只要有一项未选中,就取消全选
        boolean allChecked = true;
        for (CheckItem item : (List<CheckItem>) group.mCheckItems) {
            if (item.checked) continue;
            allChecked = false;
            break;
        }

        group.listener.p(allChecked);
    }
}
