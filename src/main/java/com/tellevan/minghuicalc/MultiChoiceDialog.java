/*
 * Builds a dialog anchored to the right of the screen that lists CheckItem rows under a select-all
 * box. The box starts ticked only when the list is non-empty and every item is checked. Toggling
 * the box goes through CheckChangeHandler, which overwrites each item and calls applyChecked.
 * applyChecked copies each item's flag onto the MainActivity track entry at the same index,
 * records it in entryChecked and redraws trackGraphView.
 */
package com.tellevan.minghuicalc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiChoiceDialog extends Dialog {
    public List items;
    public final Button cancelButton;
    public final Button confirmButton;
    public final CheckGroup adapter;
    /**
     * While true, CheckChangeHandler ignores changes to the select-all box.
     */
    public boolean updating;
    public CheckChangeListener listener;

    public MultiChoiceDialog(Context context, ArrayList items) {
        super(context);
        this.items = new ArrayList();
        this.updating = false;
        this.listener = null;
        // items becomes the caller's list itself, shared with the adapter and the select-all
        // handler.
        this.items = items;

        View view = View.inflate(context, R.layout.multi_choice_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.lvData);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkSelectAll);
        boolean isCheckedAll = true;
        // Example: with three items and one of them unchecked, isCheckedAll ends false and the box
        // keeps its layout default. An empty list leaves the box alone as well.
        if (!items.isEmpty()) {
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                CheckItem item = (CheckItem) iterator.next();

                if (!item.checked) {
                    isCheckedAll = false;
                }
            }

            if (isCheckedAll) {
                checkBox.setChecked(isCheckedAll);
            }
        }
        adapter = new CheckGroup(this.items, context, new androidx.appcompat.widget.c0_2(this, checkBox, 12));
        listView.setAdapter(adapter);
        checkBox.setOnCheckedChangeListener(new CheckChangeHandler(this, 1));
        confirmButton = (Button) view.findViewById(R.id.confirm);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        setContentView(view);
        // The minimum height is a quarter of the screen height; a 2000 px screen gives 500 px.
        view.setMinimumHeight((int) (ScreenMetrics.getInstance(context).height * 0.25F));
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        ScreenMetrics scn = ScreenMetrics.getInstance(context);
        // The width is 60% of the screen width, so 1080 px gives 648 px; the height wraps the
        // content, and gravity RIGHT pins the window to the right edge.
        lp.width = (int) (scn.width * 0.6F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.RIGHT;
        dialogWindow.setAttributes(lp);
        cancelButton.setOnClickListener(new DismissClickListener2(this));
        confirmButton.setOnClickListener(new DialogDismissListener(this));
    }

    /**
     * Does nothing until setOnCheckedChangeListener has installed a listener.
     */
    public final void applyChecked() {
        if (this.listener != null) {
            androidx.appcompat.widget.c0_2 sl = (androidx.appcompat.widget.c0_2) listener;
            // Entries are matched to items by index, so the item list must be at least as long as
            // trackEntries, or get(i) throws.
            for (int i = 0; i < ((MainActivity) sl.c).trackEntries.size(); i++) {
                CourseLayout entry = (CourseLayout) ((MainActivity) sl.c).trackEntries.get(i);
                entry.enabled = ((CheckItem) ((List) sl.b).get(i)).checked;
                ((MainActivity) sl.c).entryChecked.put(entry.type, entry.enabled);
            }

            ((MainActivity) sl.c).trackGraphView.invalidate();
        }
    }

    public void setOnCheckedChangeListener(CheckChangeListener listener) {
        this.listener = listener;
    }
}
