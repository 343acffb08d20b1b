/*
 * ListView adapter that shows CalcResult entries as an indented tree. rebuildVisibleItems copies
 * the given list into visibleItems and collapses each item and all its descendants. getView then
 * draws each visible row with a plus, minus or blank prefix and the item's color. It also adds
 * left padding that grows with the number of ancestors.
 */
package com.tellevan.minghuicalc;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeAdapter extends BaseAdapter {
    public final LayoutInflater inflater;

    public List items;

    public ArrayList visibleItems;

    public final int indentWidth;

    public TreeAdapter(List items, LayoutInflater inflator) {
        this.inflater = inflator;
        this.indentWidth = 60;
        rebuildVisibleItems(items);
    }

    /**
     * Replaces both lists; items must hold CalcResult objects, because the loop casts each one and
     * throws ClassCastException otherwise.
     */
    public final void rebuildVisibleItems(List items) {
        this.items = items;
        visibleItems = new ArrayList();

        visibleItems.addAll(this.items);

        // 默认全部折叠
        for (CalcResult treeItem : (ArrayList<CalcResult>) this.visibleItems) {
            treeItem.expanded = false;

            Iterator iterator = treeItem.getAllDescendants().iterator();
            while (iterator.hasNext()) {
                ((CalcResult) iterator.next()).expanded = false;
            }
        }
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever visibleItems is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        TreeItemHolder holder;

        // 列表项视图
        if (convertView == null) {
            holder = new TreeItemHolder();
            result = inflater.inflate(R.layout.tree_item, null);
            ImageView imageView = result.findViewById(R.id.homeImg);

            holder.label = result.findViewById(R.id.treeText);
            result.setTag(holder);
        } else {
            holder = (TreeItemHolder) convertView.getTag();
            result = convertView;
        }

        CalcResult item = (CalcResult) visibleItems.get(position);

        holder.label.setTextColor(item.color);

        CalcResult anc = item.parent;

        int depth = 0;

        // Counts ancestors through parent links: a root gets depth 0 and 60 px of indent, and a
        // grandchild gets depth 2 and 180 px.
        while (anc != null) {
            depth++;
            anc = anc.parent;
        }

        String label = "  ";

        // Leaf rows get two spaces, the same width as the "+ " or "- " marker.
        if (item.hasChildren()) {
            label = item.expanded ? "- " : "+ ";
        }

        // The built string goes through Html.fromHtml, so markup in title is rendered. Rows with
        // children get 20 px of top and bottom padding, and other rows get 2.
        holder.label.setText(Html.fromHtml(androidx.activity.e_2.n(label).append(item.title).toString()));
        holder.label.setPadding((1 + depth) * indentWidth,
            item.hasChildren() ? 20 : 2,
            holder.label.getPaddingRight(),
            item.hasChildren() ? 20 : 2);

        return result;
    }
}
