/*
 * Plain holder pairing a time and city name with two integer readings.
 */
package com.pelsania.kungkung.model;

public class AirsidoDetail
{
    public String datatime;
    public String cityname;
    public int pm10Value;
    public int pm25Value;
}
