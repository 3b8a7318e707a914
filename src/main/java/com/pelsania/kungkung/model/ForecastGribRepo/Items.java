/*
 * Wraps the list of observation items found under the items element.
 */
package com.pelsania.kungkung.model.ForecastGribRepo;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class Items {
    /**
     * Inline means each item element sits directly under items with no extra wrapper, and each one
     * becomes an Item in the list.
     */
    @ElementList(inline = true, entry = "item")
    private List<Item> mItem;

    public List<Item> getItem() {
        return mItem;
    }

    public void setItem(List<Item> mItem) {
        this.mItem = mItem;
    }
}
