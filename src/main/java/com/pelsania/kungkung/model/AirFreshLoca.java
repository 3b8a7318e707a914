/*
 * Plain data holder of public string fields for one city name: pollutant values and a timestamp,
 * no logic.
 */
package com.pelsania.kungkung.model;

public class AirFreshLoca
{
    public String cityName;
    public String coValue;
    public String no2Value;
    public String o3Value;
    public String pm10Value;
    public String pm25Value;
    public String so2Value;
    public String dataTime;
}
