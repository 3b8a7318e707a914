/*
 * Holds one record of the overall forest information list, which Gson reads from the keys
 * dataTime, informCode, informData and informoverall. It also declares the Retrofit call that
 * returns these records as a list.
 */
package com.pelsania.kungkung.model.ForecastRepo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * strict = false lets Simple XML skip elements that have no matching field; Gson ignores this
 * annotation and uses the SerializedName keys.
 */
@Root(name = "response", strict = false)
public class ForeOverallRepo {
    @SerializedName("dataTime")
    private String mDataTime;
    @SerializedName("informCode")
    private String mInformCode;
    @SerializedName("informData")
    private String mInformData;
    @SerializedName("informoverall")
    private String mInformoverall;


    public String getmDataTime() {
        return mDataTime;
    }

    public String getmInformCode() {
        return mInformCode;
    }

    public String getmInformData() {
        return mInformData;
    }

    public String getmInformoverall() {
        return mInformoverall;
    }

    public void setmDataTime(String mDataTime) {
        this.mDataTime = mDataTime;
    }

    public void setmInformCode(String mInformCode) {
        this.mInformCode = mInformCode;
    }

    public void setmInformData(String mInformData) {
        this.mInformData = mInformData;
    }

    public void setmInformoverall(String mInformoverall) {
        this.mInformoverall = mInformoverall;
    }

    public interface ForeOverallInterFace {
        /**
         * The leading slash makes Retrofit resolve the path against the host root, dropping any
         * path part of the base URL.
         */
        @GET("/rest/FORESTOVERALL")
        Call<List<ForeOverallRepo>> get_ForeOverall_retrofit
                ();
    }
}
