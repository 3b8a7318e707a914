package com.pelsania.kungkung.model;

public class MeasureStationInfo {
    public String addr; // 특별시, 광역시, 도 단위 주소
    public String addrGu; // 구 단위 주소(특별시, 광역시, 도 단위 주소 제외)
    public String tm; // katec 좌표값
    public String stationName; // 측정소 이름
}
