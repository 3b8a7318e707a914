/*
 * Maps one nearby-station entry, holding station, address and distance as strings, and declares
 * the Retrofit call that fetches a list of such entries for a latitude and longitude.
 */
package com.pelsania.kungkung.model.NearbyMsrstnListRepo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * With strict set to false, Simple XML skips response elements that have no matching field instead
 * of failing.
 */
@Root(name = "response", strict = false)
public class NearbyMsrstnListRepo {
    /**
     * Gson fills these fields by the JSON keys named here, not by the field names.
     */
    @SerializedName("station")
    private String mStation;
    @SerializedName("addr")
    private String mAddr;
    @SerializedName("distance")
    private String mDistance;

    public String getmAddr() {
        return mAddr;
    }

    public String getmDistance() {
        return mDistance;
    }

    public String getmStation() {
        return mStation;
    }

    public void setmAddr(String mAddr) {
        this.mAddr = mAddr;
    }

    public void setmDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    public void setmStation(String mStation) {
        this.mStation = mStation;
    }

    /**
     * Retrofit builds the implementation; the leading slash makes the path resolve from the host
     * root, dropping any path segments the base URL carries.
     */
    public interface NearbyMsrstnListInterFace {
        @GET("/rest/STATIONINFO")
        Call<List<NearbyMsrstnListRepo>> get_NearbyMsrstnList_retrofit(@Query("lati") double latitude, @Query("longi") double longitude);


    }
}
