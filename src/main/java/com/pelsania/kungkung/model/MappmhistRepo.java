/*
 * Holds one row of per-region values in the same layout as AirsidoRepo and declares a
 * parameterless GET to /rest/MAPPMHIST that returns a list of rows. The fields are public and Gson
 * writes them directly, so any code can read or change them. getPnt picks a single region's value
 * from a row by its key string.
 */
package com.pelsania.kungkung.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;

@Root(name = "response", strict = false)
public class MappmhistRepo {

    @SerializedName("id")
    public Long mId;
    @SerializedName("busan")
    public String mBusan;
    @SerializedName("chungbuk")
    public String mChungbuk;
    @SerializedName("chungnam")
    public String mChungnam;
    @SerializedName("daegu")
    public String mDaegu;
    @SerializedName("daejeon")
    public String mDaejeon;
    @SerializedName("datagubun")
    public String mDatagubun;
    @SerializedName("datatime")
    public String mDatatime;
    @SerializedName("gangwon")
    public String mGangwon;
    @SerializedName("gwangju")
    public String mGwangju;
    @SerializedName("gyeongbuk")
    public String mGyeongbuk;
    @SerializedName("gyeonggi")
    public String mGyeonggi;
    @SerializedName("gyeongnam")
    public String mGyeongnam;
    @SerializedName("incheon")
    public String mIncheon;
    @SerializedName("itemcode")
    public String mItemcode;
    @SerializedName("jeju")
    public String mJeju;
    @SerializedName("jeonbuk")
    public String mJeonbuk;
    @SerializedName("jeonnam")
    public String mJeonnam;
    @SerializedName("sejong")
    public String mSejong;
    @SerializedName("seoul")
    public String mSeoul;
    @SerializedName("ulsan")
    public String mUlsan;

    //시도 이름을 받고 그 분류에 맞는 값 return
    public String getPnt(String sido) {
        // A switch on a String calls sido.hashCode() first, so a null sido throws
        // NullPointerException. Matching is exact and case-sensitive, so "Seoul" matches no case
        // and falls through to "0".
        switch (sido){
            case "seoul": return this.mSeoul;
            case "busan" : return this.mBusan;
            case "daegu" : return this.mDaegu;
            case "incheon" : return this.mIncheon;
            case "gwangju" : return this.mGwangju;
            case "daejeon" : return this.mDaejeon;
            case "ulsan" : return this.mUlsan;
            case "gyeonggi" : return this.mGyeonggi;
            case "gangwon" : return this.mGangwon;
            case "chungbuk" : return this.mChungbuk;
            case "chungnam" : return this.mChungnam;
            case "gyeongbuk" : return this.mGyeongbuk;
            case "gyeongnam" : return this.mGyeongnam;
            case "jeonbuk" : return this.mJeonbuk;
            case "jeonnam" : return this.mJeonnam;
            case "jeju" : return this.mJeju;
            case "sejong" : return this.mSejong;
        }
        // An unknown name returns the string "0", never null. A known name whose field is null,
        // because that key was missing from the JSON, still returns null, so callers must handle
        // both results.
        return "0";
    }



    public interface MappmhistInterFace {
        @GET("/rest/MAPPMHIST")
        Call<List<MappmhistRepo>> get_Mappmhist_retrofit();
    }
}
