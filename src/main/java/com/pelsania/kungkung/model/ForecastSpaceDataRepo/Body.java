/*
 * Holds the body of the getVilageFcst reply: the items list, the paging counters numOfRows, pageNo
 * and totalCount, and dataType. Simple XML fills it through the package-private constructor. Other
 * code can assemble one through the nested Builder, which collects values one at a time and copies
 * them into a new Body.
 */
package com.pelsania.kungkung.model.ForecastSpaceDataRepo;

import org.simpleframework.xml.Element;

public class Body {

    @Element(name = "items")
    private Items mItems;

    @Element(name = "numOfRows")
    private Long mNumOfRows;

    @Element(name = "pageNo")
    private Long mPageNo;

    @Element(name = "totalCount")
    private Long mTotalCount;
    @Element(name = "dataType")
    private String mdataType;

    Body() {
    }

    public Items getItems() {
        return mItems;
    }

    public Long getNumOfRows() {
        return mNumOfRows;
    }

    public Long getPageNo() {
        return mPageNo;
    }

    public Long getTotalCount() {
        return mTotalCount;
    }

    /**
     * The builder has no dataType field, so a built Body always has mdataType null. Each build()
     * call returns a new Body that shares the same Items reference that was passed in.
     */
    public static class Builder {

        private Items mItems;

        private Long mNumOfRows;

        private Long mPageNo;

        private Long mTotalCount;

        public Body.Builder withItems(Items mItems) {
            this.mItems = mItems;
            return this;
        }

        public Body.Builder withNumOfRows(Long mNumOfRows) {
            this.mNumOfRows = mNumOfRows;
            return this;
        }

        public Body.Builder withPageNo(Long mPageNo) {
            this.mPageNo = mPageNo;
            return this;
        }

        public Body.Builder withTotalCount(Long mTotalCount) {
            this.mTotalCount = mTotalCount;
            return this;
        }

        public Body build() {
            Body mBody = new Body();
            mBody.mItems = mItems;
            mBody.mNumOfRows = mNumOfRows;
            mBody.mPageNo = mPageNo;
            mBody.mTotalCount = mTotalCount;
            return mBody;
        }

    }

}
