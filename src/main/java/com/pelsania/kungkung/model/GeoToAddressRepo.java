package com.pelsania.kungkung.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 현 위치 주소 받아 오는 class
 */

public class GeoToAddressRepo
{
    @SerializedName("addr")//주소
    private String addr;
    @SerializedName("distance")//거리(km)
    private String distance;
    public String getAddr()
    {
        return addr;
    }
    public String getDistance()
    {
        return distance;
    }
    public interface GeoToAddressInterFace
    {
        //서버 Get접속 명 정의 /rest 부분은 서버 Api 구성에 따라 수정해야 한다.
        @GET("/rest/GEOTOADDRESS")
        Call<List<GeoToAddressRepo>> get_GeoToAddress_retrofit(@Query("lati") String lati, @Query("longi") String longi);
    }
}
