package com.pelsania.kungkung.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class BigMiseRepo {
    @SerializedName("PM")//미세먼지 수치
    private String PM;
    public String getPM()
    {
        return PM;
    }

    public interface BigMiseInterFace
    {
        //서버 Get접속 명 정의 /rest 부분은 서버 Api 구성에 따라 수정해야 한다.
        @GET("/rest/BIGMISE")
        Call<List<BigMiseRepo>> get_BigMise_retrofit(@Query("ensido") String ensido, @Query("sido") String sido, @Query("sigu") String sigu);
    }
}
