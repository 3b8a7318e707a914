/*
 * Holds one air-quality reading for a place, every value kept as a string, and declares the
 * Retrofit call that fetches a list of such readings. Gson fills the private fields from the JSON
 * keys named in @SerializedName, not from the field names. The Simple XML @Root with strict=false
 * lets XML elements that have no matching field be ignored. Callers must parse the numeric strings
 * themselves and handle null for any key the response leaves out.
 */
package com.pelsania.kungkung.model.AirConditionRepo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@Root(name = "response", strict = false)
public class AirConditionRepo {

    @SerializedName("coValue")
    private String mCoValue;
    @SerializedName("dataTime")
    private String mDataTime;
    @SerializedName("geoinfo")
    private String mGeoinfo;
    @SerializedName("mangName")
    private String mMangName;
    @SerializedName("no2Value")
    private String mNo2Value;
    @SerializedName("o3Value")
    private String mO3Value;
    @SerializedName("pm10Value")
    private String mPm10Value;
    @SerializedName("pm25Value")
    private String mPm25Value;
    @SerializedName("so2Value")
    private String mSo2Value;

    public String getCoValue() {
        return mCoValue;
    }

    public String getDataTime() {
        return mDataTime;
    }

    public String getGeoinfo() {
        return mGeoinfo;
    }

    public String getMangName() {
        return mMangName;
    }

    public String getNo2Value() {
        return mNo2Value;
    }

    public String getO3Value() {
        return mO3Value;
    }

    public String getPm10Value() {
        return mPm10Value;
    }

    public String getPm25Value() {
        return mPm25Value;
    }

    public String getSo2Value() {
        return mSo2Value;
    }

    public void setCoValue(String coValue) {
        mCoValue = coValue;
    }

    public void setDataTime(String dateTime) {
        mDataTime = dateTime;
    }

    public void setGeoinfo(String geoinfo) {
        mGeoinfo = geoinfo;
    }

    public void setMangName(String mangName) {
        mMangName = mangName;
    }

    public void setNo2Value(String no2Value) {
        mNo2Value = no2Value;
    }

    public void setO3Value(String o3Value) {
        mO3Value = o3Value;
    }

    public void setPm10Value(String pm10Value) {
        mPm10Value = pm10Value;
    }

    public void setPm25Value(String pm25Value) {
        mPm25Value = pm25Value;
    }

    public void setSo2Value(String so2Value) {
        mSo2Value = so2Value;
    }





    public interface AirConditionInterFace {
        /**
         * The path starts with a slash, so Retrofit resolves it against the host of the base URL
         * and drops any path the base URL carries. Each call builds GET
         * /rest/GEOINFOS?geo=...&geos=... from the two arguments in order. Retrofit leaves out a
         * query parameter whose value is null.
         */
        @GET("/rest/GEOINFOS")
        Call<List<AirConditionRepo>> get_AirCondition_retrofit(@Query("geo") String geo,
                                                               @Query("geos") String geos);
    }
}
