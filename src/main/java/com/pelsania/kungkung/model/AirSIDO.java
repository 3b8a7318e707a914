/*
 * Stores one integer reading per region together with a time string and an item code, and maps the
 * same lowercase region keys both to those readings and to fixed map coordinates. getPnt reads the
 * field matching a key, while getLatLng is static and needs no instance, returning a LatLng for
 * that key. A caller can walk one list of keys through both methods to place each region's value
 * at its point on a map. Both switches accept the same seventeen keys, one per int field.
 */
package com.pelsania.kungkung.model;

import com.google.android.gms.maps.model.LatLng;

public class AirSIDO
{
    /**
     * These start as empty strings rather than null, so reading them before they are filled yields
     * "" instead of null.
     */
    public String dataTime = "";
    public String itemCode = "";
    /**
     * Each region field defaults to 0 until set, and getPnt cannot tell that apart from an unknown
     * key.
     */
    public int seoul;
    public int busan;
    public int daegu;
    public int incheon;
    public int gwangju;
    public int daejeon;
    public int ulsan;
    public int gyeonggi;
    public int gangwon;
    public int chungbuk;
    public int chungnam;
    public int jeonbuk;
    public int jeonnam;
    public int gyeongbuk;
    public int gyeongnam;
    public int jeju;
    public int sejong;
    /**
     * Keys are matched exactly and case-sensitively; a null type makes the String switch throw
     * NullPointerException.
     */
    public static LatLng getLatLng(String type)
    {
        // Fallback point returned when type matches no case, for example "Seoul" with a capital S
        // yields this point rather than the "seoul" case.
        LatLng latLng = new LatLng(37.5301251, 127.123762);
        switch (type)
        {
            case "seoul":
                latLng = new LatLng(37.553586, 126.986111);
                break;
            case "busan":
                latLng = new LatLng(35.1971347, 128.9903711);
                break;
            case "daegu":
                latLng = new LatLng(35.8857114, 128.5828073);
                break;
            case "incheon":
                latLng = new LatLng(37.455868, 126.705965);
                break;
            case "gwangju":
                latLng = new LatLng(35.1740167, 126.9119842);
                break;
            case "daejeon":
                latLng = new LatLng(36.3253046, 127.4212387);
                break;
            case "ulsan":
                latLng = new LatLng(35.582734, 129.3609087);
                break;
            case "gyeonggi":
                latLng = new LatLng(37.415726, 127.530498);
                break;
            case "gangwon":
                latLng = new LatLng(37.826228, 128.158541);
                break;
            case "chungbuk":
                latLng = new LatLng(37.005375, 127.694529);
                break;
            case "chungnam":
                latLng = new LatLng(36.715843, 126.802999);
                break;
            case "jeonbuk":
                latLng = new LatLng(35.720349, 127.148798);
                break;
            case "jeonnam":
                latLng = new LatLng(34.837307, 126.989574);
                break;
            case "gyeongbuk":
                latLng = new LatLng(36.296503, 128.889034);
                break;
            case "gyeongnam":
                latLng = new LatLng(35.458071, 128.20304);
                break;
            case "jeju":
                latLng = new LatLng(33.388347, 126.537124);
                break;
            case "sejong":
                latLng = new LatLng(36.560842, 127.263045);
                break;
        }
        return latLng;
    }
    /**
     * Instance lookup using the same keys as getLatLng; incheon sits later in this case order,
     * which does not change any result.
     */
    public int getPnt(String type)
    {
        switch (type)
        {
            case "seoul":
                return seoul;
            case "busan":
                return busan;
            case "daegu":
                return daegu;
            case "gwangju":
                return gwangju;
            case "daejeon":
                return daejeon;
            case "ulsan":
                return ulsan;
            case "gyeonggi":
                return gyeonggi;
            case "gangwon":
                return gangwon;
            case "chungbuk":
                return chungbuk;
            case "chungnam":
                return chungnam;
            case "jeonbuk":
                return jeonbuk;
            case "jeonnam":
                return jeonnam;
            case "gyeongbuk":
                return gyeongbuk;
            case "gyeongnam":
                return gyeongnam;
            case "incheon":
                return incheon;
            case "jeju":
                return jeju;
            case "sejong":
                return sejong;
        }
        // Reached for any unmatched key, returning 0 as if that region had a zero reading.
        return 0;
    }
}
