/*
 * Restores widget and alarm state after a device boot or a package update. Both cases send an
 * update broadcast to the widget provider and re-register the location-check alarm from stored
 * widget info, choosing the last argument by the stored state class. The two checks are separate
 * ifs but match different actions, so one broadcast runs at most one block.
 */
package com.pelsania.kungkung.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelsania.kungkung.KungKungAppWidget;
import com.pelsania.kungkung.LockScreenPreference;
import com.pelsania.kungkung.WigetActivity;
import com.pelsania.kungkung.model.AlarmVO;

public class RestartReceiver extends BroadcastReceiver {
    public static final String TAG = RestartReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The boot action is compared as a literal string equal to Intent.ACTION_BOOT_COMPLETED.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Intent updateintent = new Intent(context, KungKungAppWidget.class);
            updateintent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            context.sendBroadcast(updateintent);
            AlarmVO alarmInfo = LockScreenPreference.getWigetinfo(context);
            if (alarmInfo != null && !alarmInfo.equals("")) {
                // State class 1 passes false; any other value passes true.
                if (alarmInfo.getStateClss() == 1) {
                    WigetActivity.registerCheckLocationAlarm(context, alarmInfo, false);
                } else
                    WigetActivity.registerCheckLocationAlarm(context, alarmInfo, true);
            }
        }
        // The data string carries the package URI; contains matches any URI with this package name
        // as a substring, this app's own included.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                && intent.getDataString().contains("com.pelsania.kungkung")) {
            // Same steps as the boot path, so widgets and the alarm are rebuilt after an update.
            Intent updateintent = new Intent(context, KungKungAppWidget.class);
            updateintent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            context.sendBroadcast(updateintent);
            AlarmVO alarmInfo = LockScreenPreference.getWigetinfo(context);
            if (alarmInfo != null && !alarmInfo.equals("")) {
                if (alarmInfo.getStateClss() == 1) {
                    WigetActivity.registerCheckLocationAlarm(context, alarmInfo, false);
                } else
                    WigetActivity.registerCheckLocationAlarm(context, alarmInfo, true);
            }
        }
    }
}
