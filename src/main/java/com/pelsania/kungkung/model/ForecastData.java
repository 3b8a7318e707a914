/*
 * Plain holder of four public string fields, with no parsing or logic.
 */
package com.pelsania.kungkung.model;

public class ForecastData
{
    public String dataTime;
    public String informCode;
    public String informData;
    public String informOverall;
}
