/*
 * Plain data holder: public string fields for a named station's pollutant values, their 24
 * variants and a timestamp, with no logic.
 */
package com.pelsania.kungkung.model;

public class AirConditionInfo {

    public String stationName;
    public String coValue;
    public String no2Value;
    public String o3Value;
    public String pm10Value;
    public String pm10Value24;
    public String pm25Value;
    public String pm25Value24;
    public String so2Value;
    public String dataTime;
}
