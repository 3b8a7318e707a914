/*
 * Starts the lock-screen service and looks up a last known position for callers. checkLocation
 * reads the cached fixes of the GPS and network providers and keeps whichever
 * LockScreenUtil.isBetterLocation prefers. It hands the result to the listener as a LocationInfo,
 * or null when there is none. It never requests a fresh fix, and the listener runs before the
 * method returns, on the caller's thread.
 */
package com.pelsania.kungkung;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.util.LockScreenUtil;

public class LockScreenManager {

    private Context mContext;

    public interface CheckLocationResultListener {
        void onResultCheckLocation(LocationInfo locationInfo);
    }

    public LockScreenManager(Context context) {
        mContext = context;
    }

    public static void startLockScreenService(Context context) {
        Intent intent = new Intent(context, LockScreenService.class);
        // From API 26 a background start needs startForegroundService, after which the service
        // must call startForeground within the system's time limit or the app is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * GPS, 네트워크 제공자의 마지막 위치 중 나은 것을 돌려준다. 없으면 null.
     */
    @SuppressLint("MissingPermission")
    public void checkLocation(CheckLocationResultListener listener) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        LockScreenUtil util = new LockScreenUtil();
        Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && util.isBetterLocation(location, best)) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A missing location permission is reported the same way as having no fix: the
            // listener gets null.
            best = null;
        }

        LocationInfo locationInfo = null;
        if (best != null) {
            locationInfo = new LocationInfo();
            locationInfo.latitude = best.getLatitude();
            locationInfo.longitude = best.getLongitude();
        }
        listener.onResultCheckLocation(locationInfo);
    }
}
