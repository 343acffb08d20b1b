/*
 * Builds a tree of named groups, each holding TrackPosition items and child groups. Both
 * constructors start with empty lists. clone() walks the tree recursively, cloning every child
 * group and every item, so the copy shares no list with the original.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Named group of TrackPosition items, with nested child groups.
 */
public final class RacePart {
    public final ArrayList children;
    public final String name;
    public final String code;
    public final ArrayList items;


    public RacePart(String str, String str2) {
        this.name = str;
        this.code = str2;
        this.children = new ArrayList();
        this.items = new ArrayList();
    }


    /**
     * The list passed in is not kept. Each item's clone() is added to this group's own list.
     */
    public RacePart(String str, String str2, ArrayList listArg) {
        this.name = str;
        this.code = str2;
        this.children = new ArrayList();
        this.items = new ArrayList();
        // Only items are filled from the argument, and children stay empty. A null list throws
        // NullPointerException here.
        final Iterator it = listArg.iterator();
        while (it.hasNext()) {
            this.items.add(((TrackPosition) it.next()).clone());
        }
    }


    @Override
    public final RacePart clone() {
        // The two-argument constructor gives empty lists, so the loops below fill them without
        // duplicating anything.
        final RacePart group = new RacePart(this.name, this.code);
        final Iterator it = this.children.iterator();
        while (it.hasNext()) {
            group.children.add(((RacePart) it.next()).clone());
        }
        final Iterator it2 = this.items.iterator();
        while (it2.hasNext()) {
            final TrackPosition clone = ((TrackPosition) it2.next()).clone();
            group.items.add(clone);
        }
        return group;
    }


    public final String getCode() {
        return this.code;
    }

    /**
     * Returns the live list, so changes to it affect this group.
     */
    public final List getItems() {
        return this.items;
    }

    public final List getChildren() {
        return this.children;
    }
}
