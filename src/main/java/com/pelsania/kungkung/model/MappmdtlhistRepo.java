/*
 * Gson model for one element of the JSON array returned by GET /rest/MAPPMDTLHIST, with each
 * reading kept as the string the server sends. The nested Retrofit interface builds that request
 * from the si and cityName query values.
 */
package com.pelsania.kungkung.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 시군구 미세먼지 최근 추이
 */
public class MappmdtlhistRepo {

    @SerializedName("dataTime")
    private String mDataTime;
    @SerializedName("pm10Value")
    private String mPm10Value;
    @SerializedName("pm25Value")
    private String mPm25Value;

    public String getDataTime() {
        return mDataTime;
    }

    public String getPm10Value() {
        return mPm10Value;
    }

    public String getPm25Value() {
        return mPm25Value;
    }

    public interface MappmdtlhistInterFace {
        @GET("/rest/MAPPMDTLHIST")
        Call<List<MappmdtlhistRepo>> get_Mappmdtlhist_retrofit(@Query("si") String si, @Query("cityName") String cityName);
    }
}
