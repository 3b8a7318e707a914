/*
 * Reacts to package broadcasts. When this app itself is replaced, it sends an update broadcast to
 * the widget provider and re-registers the location-check alarm from stored widget info. When a
 * package-replaced broadcast arrives, it restarts the lock-screen service if the lock screen is
 * active. The branches are else-if, so each broadcast runs at most one of them.
 */
package com.pelsania.kungkung.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelsania.kungkung.KungKungAppWidget;
import com.pelsania.kungkung.LockScreenManager;
import com.pelsania.kungkung.LockScreenPreference;
import com.pelsania.kungkung.WigetActivity;
import com.pelsania.kungkung.model.AlarmVO;

public class PackageReceiver extends BroadcastReceiver {
    public static final String TAG = PackageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive---: " + "    " + action);
        // ACTION_MY_PACKAGE_REPLACED is delivered only for this app's own update, so no
        // package-name check is needed here.
        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            Log.d(TAG, "onReceive: " + "ACTION_MY_PACKAGE_REPLACED");
            // An explicit intent to the widget provider with the standard update action, so
            // widgets redraw after the update.
            Intent updateintent = new Intent(context, KungKungAppWidget.class);
            updateintent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            context.sendBroadcast(updateintent);
            AlarmVO alarmInfo = LockScreenPreference.getWigetinfo(context);
            if (alarmInfo != null && !alarmInfo.equals("")) {
                // Stored state class 1 registers with false as the last argument; any other value,
                // such as 0 or 2, registers with true.
                if (alarmInfo.getStateClss() == 1) {
                    WigetActivity.registerCheckLocationAlarm(context, alarmInfo, false);
                } else
                    WigetActivity.registerCheckLocationAlarm(context, alarmInfo, true);
            }

        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {

        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // The service is started only when the preference reports the lock screen as active.
            if (LockScreenPreference.isActiveLockScreen(context)) {
                LockScreenManager.startLockScreenService(context);
            }
        }
    }
}
