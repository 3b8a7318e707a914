package com.pelsania.kungkung.model;

public class ForecastSpaceDataResultInfo{
    public String POP;
    /**
     강수 확률	POP / 단위 %
     강수 형태	PTY / 코드 값
     시간당 강수량	R06	/  범주 (1 mm), 1.0 또는 0
     1시간 신적설	S06	/ 범주(1 cm)
     하늘상태	SKY	/ 코드 값
     1시간 기온	T3H / ℃
     습도	REH / %
     최저기온	TMN /  ℃
     최고기온	TMX /  ℃
     */
    public String PTY ;
    public String R06 ;
    public String REH ;
    public String S06 ;
    public String SKY ;
    public String T3H ;
    public String TMN ;
    public String TMX ;

}
