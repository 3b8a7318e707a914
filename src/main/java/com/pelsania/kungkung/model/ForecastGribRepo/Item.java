/*
 * Represents one observation item: the base date and time, the grid point nx and ny, a category
 * string and the observed value as a Double.
 */
package com.pelsania.kungkung.model.ForecastGribRepo;

import org.simpleframework.xml.Element;

public class Item {

    @Element(name = "baseDate")
    private Long mBaseDate;

    /**
     * Stored as a Long, so a time such as 0600 is read as 600 and loses its leading zero; callers
     * that need four digits must pad it again.
     */
    @Element(name = "baseTime")
    private Long mBaseTime;

    @Element(name = "category")
    private String mCategory;

    @Element(name = "nx")
    private Long mNx;

    @Element(name = "ny")
    private Long mNy;

    @Element(name = "obsrValue")
    private Double mObsrValue;

    public Long getBaseDate() {
        return mBaseDate;
    }

    public Long getBaseTime() {
        return mBaseTime;
    }

    public String getCategory() {
        return mCategory;
    }

    public Long getNx() {
        return mNx;
    }

    public Long getNy() {
        return mNy;
    }

    public Double getObsrValue() {
        return mObsrValue;
    }

    public void setBaseDate(Long mBaseDate) {
        this.mBaseDate = mBaseDate;
    }

    public void setBaseTime(Long mBaseTime) {
        this.mBaseTime = mBaseTime;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public void setNx(Long mNx) {
        this.mNx = mNx;
    }

    public void setNy(Long mNy) {
        this.mNy = mNy;
    }

    public void setObsrValue(Double mObsrValue) {
        this.mObsrValue = mObsrValue;
    }
}
