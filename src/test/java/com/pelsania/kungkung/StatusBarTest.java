/*
 * Covers the status-bar settings screen, WigetActivity, and the notification posted when its check
 * alarm fires. Settings are saved as an AlarmVO through LockScreenPreference. Saving schedules a
 * repeating alarm whose PendingIntent targets CheckLocationReceiver. fire() stores the settings,
 * registers the alarm and fires it through ShadowAlarmManager, and tests then wait on
 * Host.idleUntil for notification 1004. Expected texts come from querying the same server directly
 * through the app's Retrofit interface. The AlarmVO arguments run in the order state, clear,
 * substate, icon, item, location and refresh minutes, as the round-trip test confirms.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.google.android.material.navigation.NavigationView;
import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.AlarmVO;
import com.pelsania.kungkung.receiver.CheckLocationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** 상태바 설정과 상태바 알림 */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

    /**
     * The Application under test, used for preferences, permissions and system services.
     */
    private Application app;
    /**
     * Inspected through its shadow to read, peek and fire the scheduled alarms.
     */
    private AlarmManager alarmManager;
    /**
     * Queried for notification 1004 and used to cancel it between firings.
     */
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        // Started before anything requests data, since the receiver fetches readings when the
        // alarm fires.
        Host.start();
        // 테스트마다 새 앱(프로세스)이다: 수신기가 정적으로 붙든 지난 앱의 LockScreenManager 를 비운다
        Field manager = CheckLocationReceiver.class.getDeclaredField("mLockScreenManager");
        manager.setAccessible(true);
        // A static field takes null as its target object.
        manager.set(null, null);
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void drawerOpensSettingsWhichSaveAndScheduleTheCheckAlarm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer's item listener just as a tap would.
        nav.getMenu().performIdentifierAction(R.id.up_see, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WigetActivity.class.getName(), started.getComponent().getClassName());

        WigetActivity settings = Robolectric.buildActivity(WigetActivity.class, started).setup().get();
        // 저장된 값이 없으면 기본값: 표시 안함, 미세먼지, 30분
        assertTrue(((RadioButton) settings.findViewById(R.id.optNoshow)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.optMise)).isChecked());
        // The SeekBar holds the refresh interval in minutes.
        assertEquals(30, ((SeekBar) settings.findViewById(R.id.SeekTime)).getProgress());

        settings.findViewById(R.id.optShow).performClick();
        settings.findViewById(R.id.optChomise).performClick();
        ((SeekBar) settings.findViewById(R.id.SeekTime)).setProgress(60);
        settings.findViewById(R.id.btn_save).performClick();

        assertEquals("설정 값이 저장 되었습니다", ShadowToast.getTextOfLatestToast());
        AlarmVO saved = LockScreenPreference.getWigetinfo(app);
        // optShow saves state 2 and optChomise saves item 2.
        assertEquals(2, saved.getStateClss());
        assertEquals(2, saved.getItemClss());
        assertEquals(60, saved.getRefreshTime());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // 60 minutes becomes an interval of 60 × 60 × 1000 = 3,600,000 ms.
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
        // The PendingIntent's saved intent shows which receiver and action the alarm will deliver.
        Intent check = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CheckLocationReceiver.ACTION_CHECK_LOCATION, check.getAction());
        assertEquals(CheckLocationReceiver.class.getName(), check.getComponent().getClassName());
    }

    @Test
    public void savedSettingsAreShownAndSavedBackUnchanged() {
        // State 3, threshold display, also reveals the clear and show layouts checked below.
        LockScreenPreference.setWigetinfo(app, new AlarmVO(3, 2, 3, 3, 2, 2, 45));
        WigetActivity settings = Robolectric.buildActivity(WigetActivity.class).setup().get();

        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_clear).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_show).getVisibility());
        // Each RadioButton corresponds to one saved value of the AlarmVO.
        for (int id : new int[]{R.id.optShowal, R.id.optClear, R.id.optbad, R.id.optText, R.id.optChomise, R.id.optAutolocation}) {
            assertTrue(((RadioButton) settings.findViewById(id)).isChecked());
        }
        assertEquals(45, ((SeekBar) settings.findViewById(R.id.SeekTime)).getProgress());

        settings.findViewById(R.id.btn_save).performClick();
        AlarmVO saved = LockScreenPreference.getWigetinfo(app);
        // The seven fields are joined so a single assertion shows every value that changed.
        assertEquals("3 2 3 3 2 2 45", saved.getStateClss() + " " + saved.getClearClss() + " " + saved.getSubstateClss() + " "
                + saved.getIconClass() + " " + saved.getItemClss() + " " + saved.getLocaClss() + " " + saved.getRefreshTime());
    }

    @Test
    public void noShowCancelsTheCheckAlarmAndTheNotification() {
        LockScreenPreference.setStandardmise(app, MainActivity.KOREA);
        // A notification is posted first, so the test can check that choosing no-show removes it.
        fire(new AlarmVO(2, 1, 0, 2, 1, 1, 30));
        waitForNotification();
        WigetActivity settings = Robolectric.buildActivity(WigetActivity.class).setup().get();

        settings.findViewById(R.id.optNoshow).performClick();
        // The clear option layout is hidden once no-show is picked.
        assertEquals(View.GONE, settings.findViewById(R.id.layout_clear).getVisibility());
        settings.findViewById(R.id.btn_save).performClick();

        // No-show is saved as state 1.
        assertEquals(1, LockScreenPreference.getWigetinfo(app).getStateClss());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        // The same id 1004 the alarm posts under must be gone.
        assertNull(shadowOf(notificationManager).getNotification(1004));
    }

    @Test
    public void checkAlarmPostsTheChosenItemForTheSavedLocation() throws Exception {
        // 한국 기준이면 한강대로 PM10, PM2.5 는 하루 종일 '보통'
        LockScreenPreference.setStandardmise(app, MainActivity.KOREA);
        fire(new AlarmVO(2, 1, 0, 2, 1, 1, 30));   // 항상 표시, 고정, 수치, 미세먼지, 측정 위치
        Notification n = waitForNotification();

        assertEquals("미세먼지 보통", n.extras.getString(Notification.EXTRA_TITLE));
        // The expected text is the latest PM10 from the server, the unit, and the grade in
        // parentheses.
        assertEquals(serverNow("한강대로", "중구").getPm10Value() + "㎍/㎥ (보통)", n.extras.getString(Notification.EXTRA_TEXT));
        // The soso icon is used for a normal grade.
        assertEquals(R.drawable.soso, n.getSmallIcon().getResId());
        // Clear option 1 keeps the notification ongoing.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void notificationShowsTheChosenItemTextAndClearability() {
        LockScreenPreference.setStandardmise(app, MainActivity.KOREA);
        // Clear option 2, text icon option 3 and item 2 show PM2.5 with a message instead of a
        // number.
        fire(new AlarmVO(2, 2, 0, 3, 2, 1, 30));   // 지울 수 있음, 문구, 초미세먼지
        Notification n = waitForNotification();

        assertEquals("초미세먼지 보통", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("황사마스크 없이 실외 활동하기 좋은 날씨에요. 환기도 해주세요.", n.extras.getString(Notification.EXTRA_TEXT));
        // Clear option 2 leaves the ongoing flag off, so the user can dismiss the notification.
        assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void notificationFollowsTheChosenPosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location busan = new Location(LocationManager.GPS_PROVIDER);
        busan.setLatitude(35.0980);
        busan.setLongitude(129.0320);
        busan.setTime(System.currentTimeMillis());
        // The device reports Busan as its last known position.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, busan);
        // Seoul's value is fetched before firing so every expected text comes from the same hour.
        String seoul = serverNow("한강대로", "중구").getPm10Value() + "㎍/㎥";

        // 측정 위치: 기기가 부산에 있어도 저장된 위치 1 (서울)
        assertTrue(text(fireAndWait(new AlarmVO(2, 1, 0, 2, 1, 1, 30))).startsWith(seoul));
        // 현재 위치: 기기 위치
        assertTrue(text(fireAndWait(new AlarmVO(2, 1, 0, 2, 1, 2, 30))).startsWith(serverNow("광복동", "초량동").getPm10Value() + "㎍/㎥"));
        // 기기 위치가 없으면 저장된 위치 1
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // Once the last known location is cleared, current-position mode falls back to saved
        // location 1.
        assertTrue(text(fireAndWait(new AlarmVO(2, 1, 0, 2, 1, 2, 30))).startsWith(seoul));
    }

    @Test
    public void notificationFollowsTheShowState() {
        // Seoul's PM10 is normal under the Korean standard at every hour.
        LockScreenPreference.setStandardmise(app, MainActivity.KOREA);   // 서울 PM10 '보통'
        // 기준 이상일 때: 기준 '보통' 이면 보이고, '나쁨' 이면 거둔다
        fire(new AlarmVO(3, 1, 2, 2, 1, 1, 30));
        // Substate 2, threshold normal: Seoul's normal reading is shown.
        waitForNotification();
        // Substate 3, threshold bad: the normal reading is below it, so the notification is
        // withdrawn.
        fire(new AlarmVO(3, 1, 3, 2, 1, 1, 30));
        assertTrue(Host.idleUntil(() -> shadowOf(notificationManager).getNotification(1004) == null));
        // 표시 안함: 떠 있던 알림은 거두고, 서비스의 알람이 울려도 아무것도 보이지 않는다
        fire(new AlarmVO(3, 1, 2, 2, 1, 1, 30));
        waitForNotification();
        // No-show must remove the posted notification, and nothing must reappear afterwards.
        fire(new AlarmVO(1, 1, 0, 2, 1, 1, 30));
        // There is no event to wait for, so the looper is pumped for one second before checking.
        long end = System.currentTimeMillis() + 1000;
        Host.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(notificationManager).getNotification(1004));
    }

    /** 설정을 저장하고, WigetActivity 가 거는 확인 알람을 걸어 울린다 */
    private void fire(AlarmVO settings) {
        LockScreenPreference.setWigetinfo(app, settings);
        // The alarm is registered the way WigetActivity does it when settings are saved.
        WigetActivity.registerCheckLocationAlarm(app, settings, true);
        ShadowAlarmManager shadow = shadowOf(alarmManager);
        // The next scheduled alarm is fired at once, which delivers its PendingIntent to the
        // receiver.
        shadow.fireAlarm(shadow.peekNextScheduledAlarm());
    }

    private Notification fireAndWait(AlarmVO settings) {
        // Cancelled first, so the wait below sees the new notification instead of the previous
        // one.
        notificationManager.cancel(1004);
        fire(settings);
        return waitForNotification();
    }

    private Notification waitForNotification() {
        // The message names notification 1004 if the wait times out.
        assertTrue("알림 1004", Host.idleUntil(() -> shadowOf(notificationManager).getNotification(1004) != null));
        return shadowOf(notificationManager).getNotification(1004);
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** 대역 서버가 지금 주는 두 측정소의 마지막 값 */
    private static AirConditionRepo serverNow(String geo, String geos) throws Exception {
        // Queries the two station names through the app's own Retrofit interface with a fresh
        // client, so the expected values follow whatever the server gives at this hour.
        List<AirConditionRepo> list = new Retrofit.Builder().baseUrl("http://api.airquality.example/")
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(AirConditionRepo.AirConditionInterFace.class)
                .get_AirCondition_retrofit(geo, geos).execute().body();
        // The last entry is the latest reading, which is the one the notification shows.
        return list.get(list.size() - 1);
    }
}
