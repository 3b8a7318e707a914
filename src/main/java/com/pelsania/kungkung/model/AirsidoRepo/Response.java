/*
 * Maps a Simple XML element named "Response" with the same region keys as AirsidoRepo, using
 * @Element instead of Gson's @SerializedName. That means only a Simple XML converter fills it, and
 * Gson reads none of these annotations. @Root here leaves strict at its default of true, and each
 * @Element is required by default. Under those defaults, an XML child with no matching field, or
 * any listed element that is absent, makes deserialization throw rather than leaving a field null.
 * Other code sees the data only through the getters and setters.
 */
package com.pelsania.kungkung.model.AirsidoRepo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Response")
public class Response {

    /**
     * required defaults to true, so a document lacking <busan> fails to read. Add required = false
     * to tolerate a missing element.
     */
    @Element(name = "busan")
    private String mBusan;
    @Element(name = "chungbuk")
    private String mChungbuk;
    @Element(name = "chungnam")
    private String mChungnam;
    @Element(name = "daegu")
    private String mDaegu;
    @Element(name = "daejeon")
    private String mDaejeon;
    @Element(name = "datagubun")
    private String mDatagubun;
    @Element(name = "datatime")
    private String mDatatime;
    @Element(name = "gangwon")
    private String mGangwon;
    @Element(name = "gwangju")
    private String mGwangju;
    @Element(name = "gyeongbuk")
    private String mGyeongbuk;
    @Element(name = "gyeonggi")
    private String mGyeonggi;
    @Element(name = "gyeongnam")
    private String mGyeongnam;
    /**
     * Simple converts the element text to Long, so text that is not a valid integer fails the
     * whole read, not just this field.
     */
    @Element(name = "id")
    private Long mId;
    @Element(name = "incheon")
    private String mIncheon;
    @Element(name = "itemcode")
    private String mItemcode;
    @Element(name = "jeju")
    private String mJeju;
    @Element(name = "jeonbuk")
    private String mJeonbuk;
    @Element(name = "jeonnam")
    private String mJeonnam;
    @Element(name = "sejong")
    private String mSejong;
    @Element(name = "seoul")
    private String mSeoul;
    @Element(name = "ulsan")
    private String mUlsan;
    /**
     * pm10Value is required like the other elements, so the XML must contain it. The class offers
     * no getter or setter for it, which leaves it readable only by reflection.
     */
    @Element(name = "pm10Value")
    private String pm10Value;

    /**
     * The accessors mirror AirsidoRepo one for one, so code can copy values between the two types
     * field by field.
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
}
