/*
 * Turns a list of CheckItem objects into ListView rows, each showing the item's label and a
 * checkbox that mirrors its checked flag. A row view is inflated only when none is offered for
 * reuse, and a CheckRow holder is kept as its tag. Every bind then rewrites the label and the
 * checkbox and sets a click listener that carries the row's position.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public final class CheckGroup extends BaseAdapter {
    public final Context context;
    /**
     * The caller's list itself, not a copy, so any change to its items shows on the next getView.
     */
    public final List mCheckItems;
    public final androidx.appcompat.widget.c0_2 listener;

    public CheckGroup(List checkItems, Context context, androidx.appcompat.widget.c0_2 listener) {
        this.mCheckItems = checkItems;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mCheckItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mCheckItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays valid while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and given a holder; a recycled view already carries its
        // CheckRow tag, which the lines below depend on.
        if (convertView == null) {
            CheckRow holder = new CheckRow();
            convertView = LayoutInflater.from(context).inflate(R.layout.multi_choice_dialog_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tvName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbChecked);
            convertView.setTag(holder);
        }
        CheckItem item = (CheckItem) mCheckItems.get(position);
        CheckRow holder = (CheckRow) convertView.getTag();
        holder.label.setText(item.label);
        Log.e("myadapter", item.label + "------" + item.checked);
        holder.checkBox.setChecked(item.checked);
        // A new listener is set on every bind, because a recycled view would otherwise keep the
        // position of the row it showed before.
        convertView.setOnClickListener(new CheckboxClickListener(this, holder, position));

        return convertView;
    }
}
