/*
 * Handles a location-check result for one widget slot, taking coordinates either from the supplied
 * info or, when that is empty, from the device's last known fused location. With those coordinates
 * it saves them for the widget number, requests a shortened address and stores that address's last
 * space-separated word in the activity's gpscitynm. It then calls refreshAirInfo. All of this is
 * asynchronous: the save comes before the address lookup, and the refresh runs only inside the
 * address callback. If the last-location task fails or yields null, nothing is saved or refreshed.
 */
package com.pelsania.kungkung;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.NonNull;

import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.util.GpsInfo;
import com.pelsania.kungkung.util.ObjectUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class WidgetGpsLocationListener implements LockScreenManager.CheckLocationResultListener {
    final WidgetAddAreaActivity activity;
    final int widgetNo;

    WidgetGpsLocationListener(WidgetAddAreaActivity activity, int widgetNo) {
        this.activity = activity;
        this.widgetNo = widgetNo;
    }

    /**
     * getLastLocation needs a location permission at runtime, so the lint warning about that call
     * is suppressed here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onResultCheckLocation(final LocationInfo info) {
        // An empty info means no location was supplied, so the code falls back to the fused
        // provider's last known location.
        if(ObjectUtils.isEmpty(info)) {
            // GPS값 받아오기 시작
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
            fusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // 마지막 위치가 없거나 구하지 못하면 아무것도 하지 않는다 (등록 화면에 남는다)
                    if (!task.isSuccessful() || task.getResult() == null) {
                        return;
                    }
                    final LocationInfo locationInfo = new LocationInfo();
                    locationInfo.latitude = task.getResult().getLatitude();
                    locationInfo.longitude = task.getResult().getLongitude();
                    LockScreenPreference.setGpsAdd(WidgetAddAreaActivity.getHostContext(activity), locationInfo, widgetNo);
                    GpsInfo.getAddressreduce(WidgetAddAreaActivity.getHostContext(activity), locationInfo.latitude, locationInfo.longitude, new GpsInfo.AddressCallbacks() {
                        @Override
                        public void resultAddress(String address) {
                            // For example, the address "Seoul Jung-gu Myeong-dong" splits into
                            // three words, so gpscitynm becomes "Myeong-dong" before the refresh
                            // runs.
                            String gpscityname[] = address.split(" ");
                            activity.gpscitynm = gpscityname[gpscityname.length-1];
                            WidgetAddAreaActivity.refreshAirInfo(activity, locationInfo, widgetNo);
                        }
                    });
                }
            }); // GPS값 받아오기 종료
        } else {
            // A supplied location skips the fused lookup but goes through the same save, address
            // and refresh steps.
            LockScreenPreference.setGpsAdd(WidgetAddAreaActivity.getHostContext(activity), info, widgetNo);
            GpsInfo.getAddressreduce(WidgetAddAreaActivity.getHostContext(activity), info.latitude, info.longitude, new GpsInfo.AddressCallbacks() {
                @Override
                public void resultAddress(String address) {
                    String gpscityname[] = address.split(" ");
                    activity.gpscitynm = gpscityname[gpscityname.length-1];
                    WidgetAddAreaActivity.refreshAirInfo(activity, info, widgetNo);
                }
            });
        }
    }
}
