package com.pelsania.kungkung.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 사용자가 입력한 주소를 위도,경도로 반환할 떄
 List<AddressRepo> 형태로 정보를 저장
 **/
public class AddressRepo {
    @SerializedName("lati")//위도
    private String lati;
    @SerializedName("longi")//경도
    private String longi;
    @SerializedName("addr")//주소
    private String addr;
    public String getLati()
    {
        return lati;
    }
    public String getLongi()
    {
        return longi;
    }
    public interface AddressInterFace
    {
        //서버 Get접속 명 정의 /rest 부분은 서버 Api 구성에 따라 수정해야 한다.
        @GET("/rest/LOCATIONINFO")
        Call<List<AddressRepo>> get_Address_retrofit(@Query("address") String address);
    }
}
