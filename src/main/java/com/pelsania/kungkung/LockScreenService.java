/*
 * Runs as a sticky foreground service that, while alive, fires a repeating alarm every minute
 * broadcasting a location-check action to CheckLocationReceiver, and listens for package replace
 * and remove broadcasts through PackageReceiver. onCreate registers the receiver and the alarms,
 * and onDestroy cancels and unregisters them in turn. Each onStartCommand re-posts the foreground
 * notification, which opens the app when tapped.
 */
package com.pelsania.kungkung;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.pelsania.kungkung.receiver.CheckLocationReceiver;
import com.pelsania.kungkung.receiver.PackageReceiver;

public class LockScreenService extends Service {

    public final static String TAG = LockScreenService.class.getSimpleName();

    private Context mContext;

    // 4. 패키지에 변화가 전달을 받기 위한 Receiver
    private PackageReceiver mPackageReceiver;

    // 잠금화면 Data가 Receive 되었음을 지시하는 Action
    public final static String ACTION_LOCK_SCREEN_DATA_RECEIVED = "com.pelsania.kungkung.LOCK_SCREEN_DATA_RECEIVED";


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        // 4. 패키지에 변화가 전달을 받기 위한 Receiver 등록
        registerPackageReceiver();

        // 재시작을 위한 알람 설정
        registerRestartAlarm(true);

        // check time 재설정
        registerCheckLocationAlarm(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerRestartAlarm(false);

        // check time 재설정
        registerCheckLocationAlarm(false);

        // 4. 패키지 Receiver 해제
        unregisterPackageReceiver();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundService();
        // START_STICKY asks the system to recreate the service after its process is killed and
        // call onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    private Notification noti = null;
    private void startForegroundService(){       //프로세스 방어용
        // Below API 16 Notification.Builder.build() is unavailable, so an empty Notification is
        // used instead.
        if (Build.VERSION.SDK_INT < 16)
            noti = new Notification();
        else {
            // Level 16 is Android 4.1
            Intent notifyIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // NEW_TASK plus CLEAR_TASK makes tapping the notification start the app in a fresh
            // task, clearing any existing one.
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)  // the status icon
                    .setTicker("큥큥이")  // the status text
                    .setContentTitle("큥큥이")  // the label of the entry
                    .setContentText("큥큥이 공기 감시가 실행 중입니다.")  // the contents of the entry
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)  // The intent to send when the entry is clicked
                    .build();
            // Minimum priority keeps the entry low in the notification shade on versions that
            // honour this field.
            notification.priority = Notification.PRIORITY_MIN;
            noti = notification;
        }


        // 1004 is the notification id; calling again with the same id updates the same
        // notification instead of adding one.
        startForeground( 1004, noti);
    }

    // 재시작 알람 주기 (1분)
    private final static long RESTART_ALARM_PEROID = 1000 * 60;

    private void registerRestartAlarm(boolean isStart) {
    }

    // 1분마다 위치 변동사항 체크
    private final static long CHECK_LOCATION_ALARM_PEROID = 1000 * 60;

    private void registerCheckLocationAlarm(boolean isStart) {
        // The same component, action and request code 0 yield an equal PendingIntent, which lets
        // the stop path cancel the alarm the start path set; FLAG_CANCEL_CURRENT replaces any
        // earlier one.
        Intent intent = new Intent(this, CheckLocationReceiver.class);
        intent.setAction("com.pelsania.kungkung.ACTION_CHECK_LOCATION");
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (isStart) {
            // ELAPSED_REALTIME does not wake the device; the first broadcast comes one second from
            // now, then every 60,000 ms.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, CHECK_LOCATION_ALARM_PEROID, sender);
        } else {
            am.cancel(sender);
        }

    }

    /**
     * PackageReceiver 등록
     */
    private void registerPackageReceiver() {
        // The null check prevents registering a second receiver if this is called again.
        if (mPackageReceiver == null) {
            mPackageReceiver = new PackageReceiver();
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            packageFilter.addDataScheme("package");
            registerReceiver(mPackageReceiver, packageFilter);
        }
    }

    /**
     * PackageReceiver 해제
     */
    private void unregisterPackageReceiver() {
        if (mPackageReceiver != null) {
            unregisterReceiver(mPackageReceiver);
            // Clearing the field lets a later registerPackageReceiver call register again.
            mPackageReceiver = null;
        }
    }

}
