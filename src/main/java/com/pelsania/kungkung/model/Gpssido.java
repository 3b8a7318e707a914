package com.pelsania.kungkung.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup table that gives the map marker position for each district, keyed as a region
 * prefix plus the district name. The map is public, static and mutable, so any change made to it
 * affects the whole app. It is filled once, when the class loads, through an anonymous HashMap
 * subclass.
 */
public class Gpssido {

    // 지도 시군구 마커 위치: "권역_시군구" (/rest/MAPDTLINFO 의 sido) -> 좌표
    public static Map<String, LatLng> markerMap = new HashMap<String, LatLng>() {
        {
            // Keys must match exactly, including the Korean name; a key not listed, such as
            // seoul_서초구, makes get return null, so callers must handle a missing marker. LatLng
            // takes latitude first, then longitude: 37.51 north and 127.03912 east here.
            put("seoul_강남구", new LatLng(37.51,127.03912));
            put("seoul_마포구", new LatLng(37.557,126.90929));
            put("seoul_용산구", new LatLng(37.531,126.97978));
            put("seoul_종로구", new LatLng(37.581,126.98633));
            put("seoul_중구", new LatLng(37.56,126.99564));
            put("seoul_송파구", new LatLng(37.505,127.11587));
            put("busan_중구", new LatLng(35.107,129.03307));
            put("busan_해운대구", new LatLng(35.182,129.16039));
            put("busan_사하구", new LatLng(35.088,128.97946));
            put("busan_동래구", new LatLng(35.208,129.06224));
            put("gyeonggi_고양시", new LatLng(37.667,126.75941));
            put("gyeonggi_의정부시", new LatLng(37.736,127.0678));
            put("gyeonggi_수원시", new LatLng(37.274,127.05067));
            put("gyeonggi_성남시", new LatLng(37.379,127.10634));
            put("incheon_남동구", new LatLng(37.431,126.72712));
            put("incheon_부평구", new LatLng(37.496,126.72126));
            put("daegu_수성구", new LatLng(35.834,128.66166));
            put("daegu_달서구", new LatLng(35.828,128.53061));
            put("gwangju_서구", new LatLng(35.135,126.85104));
            put("daejeon_중구", new LatLng(36.281,127.41113));
            put("ulsan_남구", new LatLng(35.516,129.32548));
            put("gangwon_춘천시", new LatLng(37.89,127.74007));
            put("chungbuk_청주시", new LatLng(36.655,127.50524));
            put("chungnam_천안시", new LatLng(36.823,127.21495));
            put("jeonbuk_전주시", new LatLng(35.869,127.1171));
            put("jeonnam_목포시", new LatLng(34.818,126.40841));
            put("gyeongbuk_포항시", new LatLng(35.941,129.43125));
            put("gyeongnam_창원시", new LatLng(35.278,128.65616));
            put("jeju_제주시", new LatLng(33.453,126.53934));
            put("sejong_세종시", new LatLng(36.48,127.289));
        }
    };
}
