/*
 * Shared network constants: a service key, a development base URL, forecast category codes and
 * air-condition field keys, all static final strings, so their values are inlined wherever they
 * are used.
 */
package com.pelsania.kungkung.network;

public class NetworkDefine {

    public static final String NETWORK_SERVICE_KEY = "YOUR_SERVICE_KEY";
    /**
     * Points at the local machine on port 8000; the trailing slash lets relative paths append
     * after the port instead of replacing a final segment.
     */
    public static final String BASE_URL_DEV = "http://localhost:8000/";

    /**
     * Forecast category codes; each value is the same uppercase text as the end of its constant
     * name, so comparisons must use that exact case.
     */
    public static final String FORECAST_CODE_SKY = "SKY";
    public static final String FORECAST_CODE_PTY = "PTY";
    public static final String FORECAST_CODE_T1H = "T1H";
    public static final String FORECAST_CODE_REH = "REH";
    public static final String FORECAST_CODE_TMX = "TMX";
    public static final String FORECAST_CODE_TMN = "TMN";

    /**
     * Kept as text rather than a number, so "1.3" passes along exactly as written.
     */
    public static final String AIR_CONDITION_VER = "1.3";
    /**
     * Air-condition keys; each value repeats its field name verbatim, including the two keys
     * ending in Value24.
     */
    public static final String AIR_CONDITION_CODE_STATION_NAME = "stationName";
    public static final String AIR_CONDITION_CODE_DATA_TIME = "dataTime";
    public static final String AIR_CONDITION_CODE_PM10_VALUE = "pm10Value";
    public static final String AIR_CONDITION_CODE_PM25_VALUE = "pm25Value";
    public static final String AIR_CONDITION_CODE_PM10_VALUE24 = "pm10Value24";
    public static final String AIR_CONDITION_CODE_PM25_VALUE24 = "pm25Value24";
    public static final String AIR_CONDITION_CODE_CO_VALUE = "coValue";
    public static final String AIR_CONDITION_CODE_NO2_VALUE = "no2Value";
    public static final String AIR_CONDITION_CODE_O3_VALUE = "o3Value";
    public static final String AIR_CONDITION_CODE_SO2_VALUE = "so2Value";
}
