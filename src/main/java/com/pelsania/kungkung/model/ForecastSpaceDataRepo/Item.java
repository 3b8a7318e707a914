/*
 * Represents one village forecast entry. The base and forecast dates and times, the category and
 * the forecast value are strings, and the grid coordinates nx and ny are Long. Simple XML fills it
 * by reflection from an item element. Because the constructor is package-private and there are no
 * setters, the Builder is the only other way to create one outside this package.
 */
package com.pelsania.kungkung.model.ForecastSpaceDataRepo;

import org.simpleframework.xml.Element;

public class Item {
    /**
     * Dates and times here are strings, so leading zeros such as the 0 in 0600 survive, unlike the
     * Long fields of the observation Item.
     */
    @Element(name = "baseDate")
    private String mBaseDate;

    @Element(name = "baseTime")
    private String mBaseTime;

    @Element(name = "category")
    private String mCategory;

    @Element(name = "fcstDate")
    private String mFcstDate;

    @Element(name = "fcstTime")
    private String mFcstTime;

    /**
     * Kept as a string, so no number parsing happens during deserialization and a non-numeric
     * value still reads.
     */
    @Element(name = "fcstValue")
    private String mFcstValue;

    @Element(name = "nx")
    private Long mNx;

    @Element(name = "ny")
    private Long mNy;

    Item() {

    }

    public String getBaseDate() {
        return mBaseDate;
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getFcstDate() {
        return mFcstDate;
    }

    public String getFcstTime() {
        return mFcstTime;
    }

    public String getFcstValue() {
        return mFcstValue;
    }

    public Long getNx() {
        return mNx;
    }

    public Long getNy() {
        return mNy;
    }

    public static class Builder {

        private String mBaseDate;

        private String mBaseTime;

        private String mCategory;

        private String mFcstDate;

        private String mFcstTime;

        private String mFcstValue;

        private Long mNx;

        private Long mNy;

        public Item.Builder withBaseDate(String mBaseDate) {
            this.mBaseDate = mBaseDate;
            return this;
        }

        public Item.Builder withBaseTime(String mBaseTime) {
            this.mBaseTime = mBaseTime;
            return this;
        }

        public Item.Builder withCategory(String mCategory) {
            this.mCategory = mCategory;
            return this;
        }

        public Item.Builder withFcstDate(String mFcstDate) {
            this.mFcstDate = mFcstDate;
            return this;
        }

        public Item.Builder withFcstTime(String mFcstTime) {
            this.mFcstTime = mFcstTime;
            return this;
        }

        public Item.Builder withFcstValue(String mFcstValue) {
            this.mFcstValue = mFcstValue;
            return this;
        }

        public Item.Builder withNx(Long mNx) {
            this.mNx = mNx;
            return this;
        }

        public Item.Builder withNy(Long mNy) {
            this.mNy = mNy;
            return this;
        }

        /**
         * Each call creates a new Item from the builder's current values; fields that were never
         * set stay null, and the builder can be changed and reused for the next item.
         */
        public Item build() {
            Item mItem = new Item();
            mItem.mBaseDate = mBaseDate;
            mItem.mBaseTime = mBaseTime;
            mItem.mCategory = mCategory;
            mItem.mFcstDate = mFcstDate;
            mItem.mFcstTime = mFcstTime;
            mItem.mFcstValue = mFcstValue;
            mItem.mNx = mNx;
            mItem.mNy = mNy;
            return mItem;
        }

    }

}
