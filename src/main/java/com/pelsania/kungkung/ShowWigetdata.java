/*
 * Shows, updates or removes one status-bar notification with the PM10 or PM2.5 grade for a
 * location, as the AlarmVO passed in sets it. setData either cancels the notification at once or
 * starts an AirConditionAsyncTask. That task's success callback hands the newest reading to
 * showNotification. showNotification grades the value, applies the threshold mode and posts under
 * a single fixed id, so each post replaces the last one and each cancel removes it.
 */
package com.pelsania.kungkung;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.AlarmVO;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.task.AirConditionAsyncTask;
import com.pelsania.kungkung.util.LockScreenUtil;

import java.util.List;

/**
 * 상태바 알림 (설정: AlarmVO)
 */
public class ShowWigetdata {

    /**
     * Every notify and cancel here uses this id, so this class keeps at most one such notification
     * at a time.
     */
    private static final int NOTIFICATION_ID = 1004;
    private static final String CHANNEL_ID = "kungkung_statusbar";
    /**
     * The grade from LockScreenUtil.verifyAirCondition indexes this array, so grades must fall in
     * 0 to 4, and 0 is the no-information text.
     */
    private static final String[] GRADE_TEXT = {"정보없음", "좋음", "보통", "나쁨", "매우나쁨"};

    private Context mContext;
    private AlarmVO mAlarm;

    public ShowWigetdata(Context context, AlarmVO alarm) {
        mContext = context;
        mAlarm = alarm;
    }

    public void setData(LocationInfo locationInfo) {
        // 보이지 않기: 떠 있던 알림도 거둔다
        if (mAlarm.getStateClss() == 1) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            return;
        }
        // The request runs asynchronously and nothing is posted when result is false, so a failed
        // fetch leaves any earlier notification as it was.
        new AirConditionAsyncTask(mContext, locationInfo, new AirConditionAsyncTask.AirConditionResultListener() {
            @Override
            public void onResultAirCondition(boolean result, int mid, List<AirConditionRepo> airConditionRepos) {
                if (result) {
                    // The last element of the returned list is taken as the reading to show.
                    showNotification(airConditionRepos.get(airConditionRepos.size() - 1));
                }
            }
        }).execute(locationInfo);
    }

    private void showNotification(AirConditionRepo airConditionRepo) {
        boolean isPm10 = mAlarm.getItemClss() == 1;
        int item = isPm10 ? LockScreenUtil.AIR_MEASURE_ITEM_PM10 : LockScreenUtil.AIR_MEASURE_ITEM_PM25;
        int value;
        // A missing or non-integer reading, meaning any exception from parsing, becomes 0 instead
        // of stopping the update.
        try {
            value = Integer.valueOf(isPm10 ? airConditionRepo.getPm10Value() : airConditionRepo.getPm25Value());
        } catch (Exception e) {
            value = 0;
        }
        // The shared static standard is reloaded from preferences right before grading, so a
        // changed standard applies on the next update.
        LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mContext);
        int grade = LockScreenUtil.verifyAirCondition(item, value);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 설정 단계 이상일 때만 보이기
        if (mAlarm.getStateClss() == 3 && grade < mAlarm.getSubstateClss()) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        // Channels exist only from Android 8.0, and creating the same channel id again on each
        // update is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "킁킁이 상태바", NotificationManager.IMPORTANCE_LOW));
        }

        String text;
        switch (mAlarm.getIconClass()) {
            case 2: // 수치
                text = value + "㎍/㎥ (" + GRADE_TEXT[grade] + ")";
                break;
            case 3: // 문구
                text = LockScreenUtil.Makement(item, grade);
                break;
            default: // 아이콘
                text = GRADE_TEXT[grade];
                break;
        }

        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK is needed because the activity starts from outside any task, and CLEAR_TASK
        // opens MainActivity in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Only clear mode 2 lets the user swipe the notification away and removes it on tap; any
        // other value makes it ongoing.
        boolean clearable = mAlarm.getClearClss() == 2;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(LockScreenUtil.getAirConditionResId(grade))
                .setContentTitle((isPm10 ? "미세먼지 " : "초미세먼지 ") + GRADE_TEXT[grade])
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setOngoing(!clearable)
                .setAutoCancel(clearable)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
