/*
 * WorkManager worker that asks the app's widget provider to refresh by sending it an explicit
 * ACTION_APPWIDGET_UPDATE broadcast, then reports success.
 */
package com.pelsania.kungkung.work;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsania.kungkung.KungKungAppWidget;

/**
 * 주기적으로 위젯을 갱신한다.
 */
public class ScreenOnoffWork extends Worker {

    public ScreenOnoffWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent updateintent = new Intent(context, KungKungAppWidget.class);
        updateintent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(updateintent);
        // Success is returned as soon as the broadcast is sent; nothing checks whether the widget
        // actually updated, so WorkManager never retries.
        return Result.success();
    }
}
