/*
 * Responds to a location-check broadcast by choosing a latitude and longitude and handing them,
 * with the stored widget settings, to ShowWigetdata for display. If the widget's location class is
 * 1 and a stored location string is present, that string is parsed. Otherwise LockScreenManager is
 * asked for the current location, and the stored string is used when that result is empty. The
 * context and manager are static, so they are shared across broadcasts. alarmInfo must be loaded
 * before checkAirCondition runs, because ShowWigetdata is built from it.
 */
package com.pelsania.kungkung.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelsania.kungkung.LockScreenManager;
import com.pelsania.kungkung.LockScreenPreference;
import com.pelsania.kungkung.ShowWigetdata;
import com.pelsania.kungkung.model.AlarmVO;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.util.ObjectUtils;

public class CheckLocationReceiver extends BroadcastReceiver {

    public static final String TAG = CheckLocationReceiver.class.getSimpleName();
    public static final String ACTION_CHECK_LOCATION = "com.pelsania.kungkung.ACTION_CHECK_LOCATION";
    AlarmVO alarmInfo;
    private static LockScreenManager mLockScreenManager;
    private static Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws here and is caught below, so the broadcast is ignored after a
            // log line.
            if (!intent.getAction().equals(ACTION_CHECK_LOCATION)) {
                return;
            }
        } catch (Exception ex) {
            Log.d(TAG, "onReceive: " + ex.toString());
            return;
        }


        try {
            mContext = context;

            // Created once and kept in a static field, so later broadcasts in the same process
            // reuse it.
            if (mLockScreenManager == null)
                mLockScreenManager = new LockScreenManager(context);
            alarmInfo = LockScreenPreference.getWigetinfo(context);
            if (alarmInfo.getLocaClss() == 1 && LockScreenPreference.getLocation(mContext, 1) != "") {
                String myVal = LockScreenPreference.getLocation(mContext, 1);
                // The stored value is a "latitude/longitude" pair, e.g. "37.5/127.0" gives 37.5
                // and 127.0. A string with no slash or with non-numeric parts throws, the outer
                // catch logs it, and nothing is shown.
                String[] locsplit = myVal.split("/");
                LocationInfo mLocationInfo = new LocationInfo();
                mLocationInfo.latitude = Float.valueOf(locsplit[0]);
                mLocationInfo.longitude = Float.valueOf(locsplit[1]);

                checkAirCondition(mLocationInfo);
            } else {
                mLockScreenManager.checkLocation(new LockScreenManager.CheckLocationResultListener() {
                    @Override
                    public void onResultCheckLocation(LocationInfo mLocationInfo) {
                        if (!ObjectUtils.isEmpty(mLocationInfo)) {
                            checkAirCondition(mLocationInfo);
                        } else {
                            // fall back to the stored location
                            String myVal = LockScreenPreference.getLocation(getContext(), 1);
                            // The context is read through the static field because this listener
                            // may run after onReceive has returned. An exception thrown here at
                            // that point is outside onReceive's try block.
                            String[] locsplit = myVal.split("/");
                            LocationInfo mLocationInfo_L = new LocationInfo();
                            mLocationInfo_L.latitude = Float.valueOf(locsplit[0]);
                            mLocationInfo_L.longitude = Float.valueOf(locsplit[1]);

                            checkAirCondition(mLocationInfo_L);
                        }
                    }


                });
            }

        } catch (Exception ex) {
            Log.d(TAG, "onReceive: " + ex.toString());
        }
    }

    private static Context getContext() {
        return mContext;
    }

    /**
     * Uses the alarmInfo loaded by the latest onReceive, so a newer broadcast replaces it for any
     * callback still pending.
     */
    private void checkAirCondition(LocationInfo mLocationInfo) {
        ShowWigetdata showWigetdata = new ShowWigetdata(mContext, alarmInfo);
        showWigetdata.setData(mLocationInfo);
    }
}
