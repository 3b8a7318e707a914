/*
 * Holds one record of the forest information list: data time, geo, inform code, inform data and
 * stat, all strings read through Gson. It also declares the Retrofit call that requests these
 * records for one si value.
 */
package com.pelsania.kungkung.model.ForecastRepo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@Root(name = "response", strict = false)
public class ForecastRepo {
    @SerializedName("dataTime")
    private String mDataTime;
    @SerializedName("geo")
    private String mGeo;
    @SerializedName("informCode")
    private String mInformCode;
    @SerializedName("informData")
    private String mInformData;
    @SerializedName("stat")
    private String mStat;

    /**
     * The no-argument constructor lets reflection-based converters create the object; every field
     * starts as null until it is filled.
     */
    public ForecastRepo() {

    }

    public String getmDataTime() {
        return mDataTime;
    }

    public String getmGeo() {
        return mGeo;
    }

    public String getmInformCode() {
        return mInformCode;
    }

    public String getmInformData() {
        return mInformData;
    }

    public String getmStat() {
        return mStat;
    }

    public void setmDataTime(String mDataTime) {
        this.mDataTime = mDataTime;
    }

    public void setmGeo(String mGeo) {
        this.mGeo = mGeo;
    }

    public void setmInformCode(String mInformCode) {
        this.mInformCode = mInformCode;
    }

    public void setmInformData(String mInformData) {
        this.mInformData = mInformData;
    }

    public void setmStat(String mStat) {
        this.mStat = mStat;
    }

    public interface ForecastInterFace {

        /**
         * The absolute path means the base URL's own path is ignored. If si is null, Retrofit
         * omits the query parameter and sends the request without it.
         */
        @GET("/rest/FORESTINFO")
        Call<List<ForecastRepo>> get_Forecast_retrofit(@Query("si") String si);
    }
}
