/*
 * Holds one row of values keyed by region name, one string field per region, together with an id,
 * an item code, a data time and a datagubun marker. It also declares a parameterless GET to
 * /rest/MAPPMINFO that Gson turns into a list of these rows. One element of that list gives a
 * value for every region at once, so a region is chosen by reading its field, not by looking for
 * its own row. Response in this package carries the same keys for Simple XML, and MappmhistRepo
 * has the same layout with a lookup by name added.
 */
package com.pelsania.kungkung.model.AirsidoRepo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;

@Root(name = "response", strict = false)
public class AirsidoRepo {

    /**
     * id is a boxed Long, so it stays null when the JSON omits it, and unboxing it to long in
     * calling code would then throw NullPointerException.
     */
    @SerializedName("id")
    private Long mId;
    /**
     * Region values are kept as raw strings. A missing key leaves null, and any text is passed
     * through without being parsed.
     */
    @SerializedName("busan")
    private String mBusan;
    @SerializedName("chungbuk")
    private String mChungbuk;
    @SerializedName("chungnam")
    private String mChungnam;
    @SerializedName("daegu")
    private String mDaegu;
    @SerializedName("daejeon")
    private String mDaejeon;
    /**
     * datagubun, datatime and itemcode describe the row as a whole rather than any one region.
     */
    @SerializedName("datagubun")
    private String mDatagubun;
    @SerializedName("datatime")
    private String mDatatime;
    @SerializedName("gangwon")
    private String mGangwon;
    @SerializedName("gwangju")
    private String mGwangju;
    @SerializedName("gyeongbuk")
    private String mGyeongbuk;
    @SerializedName("gyeonggi")
    private String mGyeonggi;
    @SerializedName("gyeongnam")
    private String mGyeongnam;
    @SerializedName("incheon")
    private String mIncheon;
    @SerializedName("itemcode")
    private String mItemcode;
    @SerializedName("jeju")
    private String mJeju;
    @SerializedName("jeonbuk")
    private String mJeonbuk;
    @SerializedName("jeonnam")
    private String mJeonnam;
    @SerializedName("sejong")
    private String mSejong;
    @SerializedName("seoul")
    private String mSeoul;
    @SerializedName("ulsan")
    private String mUlsan;


    /**
     * There is no lookup by region name here, unlike MappmhistRepo.getPnt. A caller that picks a
     * region from a string must map it to one of these getters itself.
     */
    public String getBusan() {
        return mBusan;
    }

    public String getChungbuk() {
        return mChungbuk;
    }

    public String getChungnam() {
        return mChungnam;
    }

    public String getDaegu() {
        return mDaegu;
    }

    public String getDaejeon() {
        return mDaejeon;
    }

    public String getDatagubun() {
        return mDatagubun;
    }

    public String getDatatime() {
        return mDatatime;
    }

    public String getGangwon() {
        return mGangwon;
    }

    public String getGwangju() {
        return mGwangju;
    }

    public String getGyeongbuk() {
        return mGyeongbuk;
    }

    public String getGyeonggi() {
        return mGyeonggi;
    }

    public String getGyeongnam() {
        return mGyeongnam;
    }

    public Long getId() {
        return mId;
    }

    public String getIncheon() {
        return mIncheon;
    }

    public String getItemcode() {
        return mItemcode;
    }

    public String getJeju() {
        return mJeju;
    }

    public String getJeonbuk() {
        return mJeonbuk;
    }

    public String getJeonnam() {
        return mJeonnam;
    }

    public String getSejong() {
        return mSejong;
    }

    public String getSeoul() {
        return mSeoul;
    }

    public String getUlsan() {
        return mUlsan;
    }

    public void setBusan(String busan) {
        mBusan = busan;
    }

    public void setChungbuk(String chungbuk) {
        mChungbuk = chungbuk;
    }

    public void setChungnam(String chungnam) {
        mChungnam = chungnam;
    }

    public void setDaegu(String daegu) {
        mDaegu = daegu;
    }

    public void setDaejeon(String daejeon) {
        mDaejeon = daejeon;
    }

    public void setDatagubun(String datagubun) {
        mDatagubun = datagubun;
    }

    public void setDatatime(String datatime) {
        mDatatime = datatime;
    }

    public void setGangwon(String gangwon) {
        mGangwon = gangwon;
    }

    public void setGwangju(String gwangju) {
        mGwangju = gwangju;
    }

    public void setGyeongbuk(String gyeongbuk) {
        mGyeongbuk = gyeongbuk;
    }

    public void setGyeonggi(String gyeonggi) {
        mGyeonggi = gyeonggi;
    }

    public void setGyeongnam(String gyeongnam) {
        mGyeongnam = gyeongnam;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setIncheon(String incheon) {
        mIncheon = incheon;
    }

    public void setItemcode(String itemcode) {
        mItemcode = itemcode;
    }

    public void setJeju(String jeju) {
        mJeju = jeju;
    }

    public void setJeonbuk(String jeonbuk) {
        mJeonbuk = jeonbuk;
    }

    public void setJeonnam(String jeonnam) {
        mJeonnam = jeonnam;
    }

    public void setSejong(String sejong) {
        mSejong = sejong;
    }

    public void setSeoul(String seoul) {
        mSeoul = seoul;
    }

    public void setUlsan(String ulsan) {
        mUlsan = ulsan;
    }

    public interface AirsidoInterFace {
        /**
         * This endpoint returns every row in a single call, with no query parameters.
         */
        @GET("/rest/MAPPMINFO")
        Call<List<AirsidoRepo>> get_Airsido_retrofit();
    }
}
