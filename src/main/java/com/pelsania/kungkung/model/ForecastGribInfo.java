package com.pelsania.kungkung.model;

public class ForecastGribInfo {

    public String SKY;//하늘 상태 정보 (2.5km): 맑음(1) 구름조금(2) 구름많음(3) 흐림(4)
    public String PTY;//강수 형태 정보 (2.5km): 강수라면?
    public String T1H;//기온
    public String REH;//습도
}
