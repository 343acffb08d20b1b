/*
 * Tree node of calculation results, holding a title, a colour, an expanded flag, a parent link and
 * a child list. addChild grows the tree because it also sets the child's parent link.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;
import java.util.Iterator;

public final class CalcResult {
    public final ArrayList children;
    public int color;
    public boolean expanded;
    public final CalcResult parent;
    public String title;

    /**
     * A root is built with a null parent; every node starts collapsed.
     */
    public CalcResult(String str, CalcResult treeNode) {
        this.title = str;
        this.parent = treeNode;
        this.children = new ArrayList();
        this.expanded = false;
        // opaque black
        this.color = -16777216;
    }

    public final CalcResult addChild(String str) {
        CalcResult treeNode = new CalcResult(str, this);
        this.children.add(treeNode);
        return treeNode;
    }

    /**
     * Walks the tree depth-first in pre-order and leaves out the node itself. Worked example: a
     * root with A (child A1) and B returns [A, A1, B].
     */
    public final ArrayList getAllDescendants() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            CalcResult treeNode = (CalcResult) it.next();
            arrayList.add(treeNode);
            arrayList.addAll(treeNode.getAllDescendants());
        }
        return arrayList;
    }

    /**
     * Returns the live list, so changes made through it alter the tree directly.
     */
    public final ArrayList getChildren() {
        return this.children;
    }

    public final boolean hasChildren() {
        return !this.children.isEmpty();
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setColor(int i) {
        this.color = i;
    }
}
