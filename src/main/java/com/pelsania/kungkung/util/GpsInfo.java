/*
 * Turns a latitude and longitude into a Korean address string. The first two methods start a
 * GeoToAddressTask and return at once, then report the address through a callback, but only on
 * success, so a failed lookup produces no call at all. The widget variant passes back the id the
 * task returns, so a reply can be matched to its widget. The third method asks the device Geocoder
 * directly, blocks while it works and returns "" when it finds no address.
 */
package com.pelsania.kungkung.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.pelsania.kungkung.model.GeoToAddressRepo;
import com.pelsania.kungkung.task.GeoToAddressTask;

import java.util.List;
import java.util.Locale;

/**
 * 위경도로 주소(예: 서울특별시 중구 회현동) 구하기
 */
public class GpsInfo {

    public interface AddressCallbacks {
        void resultAddress(String address);
    }

    public interface AddressCallbacks1 {
        void resultAddress1(int widgetId, String address);
    }

    public static void getAddressreduce(Context context, double lat, double lon, final AddressCallbacks callbacks) {
        new GeoToAddressTask(String.valueOf(lat), String.valueOf(lon), new GeoToAddressTask.GeoToAddressListener() {
            @Override
            public void onResultGeoToAddress(boolean isSuccess, int mid, GeoToAddressRepo inform) {
                if (isSuccess) {
                    callbacks.resultAddress(inform.getAddr());
                }
            }
        }).execute();
    }

    // 위젯 id 를 그대로 돌려준다
    public static void getAddressreduce1(Context context, int widgetId, double lat, double lon, final AddressCallbacks1 callbacks) {
        new GeoToAddressTask(widgetId, String.valueOf(lat), String.valueOf(lon), new GeoToAddressTask.GeoToAddressListener() {
            @Override
            public void onResultGeoToAddress(boolean isSuccess, int mid, GeoToAddressRepo inform) {
                if (isSuccess) {
                    callbacks.resultAddress1(mid, inform.getAddr());
                }
            }
        }).execute();
    }

    // 기기의 Geocoder 로 바로 구한다. 못 구하면 ""
    public static String getAddressreduce2(Context context, double lat, double lon) {
        try {
            // Asks for at most one result, in Korean; Geocoder may do a network lookup, so this
            // call blocks and should run off the main thread.
            List<Address> list = new Geocoder(context, Locale.KOREA).getFromLocation(lat, lon, 1);
            if (list == null || list.isEmpty()) {
                return "";
            }
            Address address = list.get(0);
            String city = address.getSubLocality() != null ? address.getSubLocality() : address.getLocality();
            StringBuilder sb = new StringBuilder();
            // The parts are joined in this order with single spaces and null parts skipped, so a
            // missing thoroughfare leaves just the area and the city.
            for (String part : new String[]{address.getAdminArea(), city, address.getThoroughfare()}) {
                if (part != null) {
                    sb.append(sb.length() > 0 ? " " : "").append(part);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
