package com.pelsania.kungkung.model;

public class ForecastSpaceDataInfo {
    public String baseDate;//base date 값
    public String baseTime;//baseTime
    public String category;//카태고리
    public String fcstDate;//fcstDate
    public String fcstTime;//fcstTiome
    public String fcstValue;//fcstValue
}
