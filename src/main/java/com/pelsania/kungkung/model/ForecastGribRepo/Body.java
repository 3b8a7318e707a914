/*
 * Holds the body part of the getUltraSrtNcst reply, which Simple XML fills by matching element
 * names. It carries the items list, the paging counters numOfRows, pageNo and totalCount, and the
 * dataType string.
 */
package com.pelsania.kungkung.model.ForecastGribRepo;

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


    public void setItems(Items mItems) {
        this.mItems = mItems;
    }

    public void setNumOfRows(Long mNumOfRows) {
        this.mNumOfRows = mNumOfRows;
    }

    public void setPageNo(Long mPageNo) {
        this.mPageNo = mPageNo;
    }

    public void setTotalCount(Long mTotalCount) {
        this.mTotalCount = mTotalCount;
    }
}
