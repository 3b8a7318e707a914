/*
 * Checks what happens when this app is replaced by an update. With the lock screen on, the
 * package-replaced broadcast starts LockScreenService. That service goes to the foreground,
 * registers a receiver for other apps' package changes and schedules the check-location alarm;
 * with the lock screen off, nothing starts. Receivers are called by hand from the manifest query,
 * not through Robolectric's sendBroadcast.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelsania.kungkung.receiver.CheckLocationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** 백그라운드 서비스 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    private Application app;

    @Before
    public void setUp() {
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Android 처럼 앱 교체 방송을 매니페스트가 받는 리시버마다 전한다 (Robolectric 의 sendBroadcast 는 data 조건을 버린다) */
    private void packageReplaced() throws Exception {
        // The package data carries this app's own name, so manifest filters on the package scheme
        // match it.
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.pelsania.kungkung"));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(replaced, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, replaced);
        }
    }

    @Test
    public void packageReplacedStartsTheForegroundServiceWhichSchedulesTheCheckAlarm() throws Exception {
        LockScreenPreference.setActiveLockScreen(app, true);
        packageReplaced();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());

        Intent other = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other"));
        // Counted before the service runs, so the later count shows exactly one receiver added by
        // the service.
        int receivers = shadowOf(app).getReceiversForIntent(other).size();
        // Creating the service and delivering one start command (flags 0, start id 1) is what the
        // assertions below depend on.
        LockScreenService service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1).get();
        // 실행 중인 서비스는 다른 앱의 패키지 변화도 받는다
        assertEquals(receivers + 1, shadowOf(app).getReceiversForIntent(other).size());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("큥큥이 공기 감시가 실행 중입니다.", n.extras.getString(Notification.EXTRA_TEXT));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(CheckLocationReceiver.ACTION_CHECK_LOCATION, shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void packageReplacedWithTheLockScreenOffStartsNothing() throws Exception {
        packageReplaced();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
