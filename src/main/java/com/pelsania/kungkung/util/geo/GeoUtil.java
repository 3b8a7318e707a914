/*
 * Converts a latitude and longitude into integer grid cell numbers with a Lambert conformal conic
 * projection built from the class constants. Each call recomputes the projection's cone constant,
 * scale factor and origin radius. The point's radius and angle then give the cell, which is
 * returned in a new map under gridX and gridY.
 */
package com.pelsania.kungkung.util.geo;

import java.util.HashMap;
import java.util.Map;

/**
 * 기상청 동네예보 격자 변환 (Lambert Conformal Conic)
 */
public class GeoUtil {
    private static final double RE = 6371.00877;   // 지구 반경(km)
    private static final double GRID = 5.0;        // 격자 간격(km)
    private static final double SLAT1 = 30.0;      // 투영 위도1
    private static final double SLAT2 = 60.0;      // 투영 위도2
    private static final double OLON = 126.0;      // 기준점 경도
    private static final double OLAT = 38.0;       // 기준점 위도
    private static final double XO = 43;           // 기준점 X좌표
    private static final double YO = 136;          // 기준점 Y좌표

    // mode 1 : 위경도 -> 격자(gridX, gridY)
    public static Map<String, Double> convertCoordinate(int mode, double lat, double lon) {
        double DEGRAD = Math.PI / 180.0;
        // Earth's radius in grid units, so results come out in cells: 6371.00877 / 5 ≈ 1274.2.
        double re = RE / GRID;
        double slat1 = SLAT1 * DEGRAD;
        double slat2 = SLAT2 * DEGRAD;
        double olon = OLON * DEGRAD;
        double olat = OLAT * DEGRAD;

        double sn = Math.tan(Math.PI * 0.25 + slat2 * 0.5) / Math.tan(Math.PI * 0.25 + slat1 * 0.5);
        sn = Math.log(Math.cos(slat1) / Math.cos(slat2)) / Math.log(sn);
        double sf = Math.tan(Math.PI * 0.25 + slat1 * 0.5);
        sf = Math.pow(sf, sn) * Math.cos(slat1) / sn;
        double ro = Math.tan(Math.PI * 0.25 + olat * 0.5);
        ro = re * sf / Math.pow(ro, sn);

        double ra = Math.tan(Math.PI * 0.25 + lat * DEGRAD * 0.5);
        ra = re * sf / Math.pow(ra, sn);
        double theta = lon * DEGRAD - olon;
        if (theta > Math.PI) theta -= 2.0 * Math.PI;
        if (theta < -Math.PI) theta += 2.0 * Math.PI;
        theta *= sn;

        Map<String, Double> map = new HashMap<>();
        // Adding 0.5 before floor rounds to the nearest cell. At the origin, 38°N 126°E, theta is
        // 0 and ra equals ro, which gives gridX 43 and gridY 136.
        map.put("gridX", Math.floor(ra * Math.sin(theta) + XO + 0.5));
        map.put("gridY", Math.floor(ro - ra * Math.cos(theta) + YO + 0.5));
        return map;
    }
}
