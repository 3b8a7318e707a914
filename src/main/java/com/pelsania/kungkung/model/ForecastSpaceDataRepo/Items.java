/*
 * Wraps the list of forecast items, which is filled by Simple XML or assembled through the
 * Builder.
 */
package com.pelsania.kungkung.model.ForecastSpaceDataRepo;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class Items {
    /**
     * Inline entries: each item child of items becomes one Item, with no wrapping list element.
     */
    @ElementList(inline = true, entry = "item")
    private List<Item> mItem;

    Items() {

    }

    public List<Item> getItem() {
        return mItem;
    }

    public static class Builder {

        private List<Item> mItem;

        public Items.Builder withItem(List<Item> mItem) {
            this.mItem = mItem;
            return this;
        }

        /**
         * The built Items holds the same List object that was given to withItem, not a copy.
         */
        public Items build() {
            Items mItems = new Items();
            mItems.mItem = mItem;
            return mItems;
        }

    }

}
