/*
 * Robolectric tests that drive the home-screen widget end to end through the app's own classes.
 * Each test creates a widget with the shadow AppWidgetManager, opens the configure activity named
 * in the widget provider XML with that widget id, then reads the widget's rendered views by view
 * id. Location is faked by granting the permission, switching the GPS provider on the shadow
 * LocationManager and pushing fixes with moveTo. Background work is awaited through
 * Host.idleUntil, and Host.answer with status 500 gives a server error for one request path until
 * its try block closes.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pelsania.kungkung.model.AlarmVO;
import com.pelsania.kungkung.receiver.CheckLocationReceiver;
import com.pelsania.kungkung.work.ScreenOnoffWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * The application of the current test; reassigned in every setUp because Robolectric builds a
     * new one per test.
     */
    private Context context;
    /**
     * Fetched again in setUp so that createWidget and getViewFor act on this test's application.
     */
    private AppWidgetManager widgets;

    @Before
    public void setUp() {
        Host.start();
        context = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(context);
        // Robolectric 은 테스트마다 앱을 새로 만들지만 WorkManager 싱글턴은 앞 테스트의 것이 남는다: 새 프로세스처럼 새로 둔다.
        if (WorkManagerImpl.getInstance(context).getApplicationContext() != context) {
            Configuration conf = new Configuration.Builder().build();
            // setDelegate swaps the instance that getInstance returns, so widgetWork and startWork
            // in this test see only the work this test enqueues.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(context, conf, new WorkManagerTaskExecutor(conf.getTaskExecutor())));
        }
    }

    @Test
    public void addingWidgetWithAddressShowsItsAirCondition() throws Exception {
        int id = shadowOf(widgets).createWidget(KungKungAppWidget.class, R.layout.kung_kung_app_widget);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches them.
        WidgetAddAreaActivity activity = Robolectric.buildActivity(WidgetAddAreaActivity.class, configureIntent(id)).setup().get();

        chooseAddress(activity, "서울특별시 중구 회현동");

        // Only the latest toast is checked, so this must be read right after chooseAddress, before
        // anything else shows a toast.
        assertEquals("위젯 위치 정보가 등록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A missing extra would read as the default 0 and fail unless the widget id happened to be
        // 0.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // A chosen address shows only its last word with no prefix, while a GPS widget shows
        // "GPS)" before the dong, as the later tests check.
        assertEquals("회현동", text(id, R.id.txtSido));
        assertAirShown(id);
        // The first configured widget enqueues exactly one job under the unique name used by
        // widgetWork.
        assertEquals(1, widgetWork().size());
    }

    @Test
    public void gpsConfigurationAsksPermissionNeedsGpsAndShowsGpsDong() {
        int id = shadowOf(widgets).createWidget(KungKungAppWidget.class, R.layout.kung_kung_app_widget);
        WidgetAddAreaActivity activity = Robolectric.buildActivity(WidgetAddAreaActivity.class, configureIntent(id)).setup().get();
        // 현재 위치 선택 → GPS 패널이 보인다
        ((RadioButton) activity.findViewById(R.id.rb_real)).setChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lo_real).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lo_fix).getVisibility());

        // 권한이 없으면 권한을 묻는다
        activity.findViewById(R.id.tv_reg).performClick();
        // Without the granted permission the register button asks for fine location first and
        // registers nothing.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // GPS 가 꺼져 있으면 안내만 한다
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but the provider off, the click only shows the toast below
        // and the activity stays open.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.tv_reg).performClick();
        assertEquals("위치 정보를 켜야 등록이 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // GPS 가 켜져 있어도 아직 위치가 없으면 등록되지 않고 기다린다
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.tv_reg).performClick();
        // Runs any pending main-looper callbacks, so a late location answer would already have
        // finished the activity before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // 위치가 잡히면 현재 위치의 동 이름으로 등록된다
        moveTo(37.5576, 126.9796);
        activity.findViewById(R.id.tv_reg).performClick();
        // moveTo sets the GPS provider's last known fix, which the FusedLocationProviderClient
        // stub reads, so this click can register at once.
        assertTrue(Host.idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("GPS)회현동", text(id, R.id.txtSido));
        assertAirShown(id);
    }

    @Test
    public void refreshButtonFollowsGpsOrKeepsLastPositionWhenGpsIsOff() {
        // 37.5576, 126.9796 is the fix that addGpsWidgetAt checks resolves to 회현동.
        int id = addGpsWidgetAt(37.5576, 126.9796);

        // 이동 후 새로고침 → 새 위치
        moveTo(37.5530, 126.9190);
        // iv_re is the refresh button on the view rendered for this widget.
        shadowOf(widgets).getViewFor(id).findViewById(R.id.iv_re).performClick();
        assertTrue(Host.idleUntil(() -> "GPS)서교동".equals(text(id, R.id.txtSido))));
        // The loading indicator is hidden again once the refresh has written its result.
        assertEquals(View.INVISIBLE, shadowOf(widgets).getViewFor(id).findViewById(R.id.wigetloading).getVisibility());

        // GPS 를 끄면 마지막으로 저장된 위치로 갱신한다
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        moveTo(35.0980, 129.0330);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.iv_re).performClick();
        // The wait is on the loading indicator rather than on the text, because the text must stay
        // 서교동 and would match at once.
        assertTrue(Host.idleUntil(() -> shadowOf(widgets).getViewFor(id).findViewById(R.id.wigetloading).getVisibility() == View.INVISIBLE));
        assertEquals("GPS)서교동", text(id, R.id.txtSido));
    }

    @Test
    public void refreshWhoseAirConditionFailsShowsUpdateFailed() throws Exception {
        int id = shadowOf(widgets).createWidget(KungKungAppWidget.class, R.layout.kung_kung_app_widget);
        // Configured before the override below, so the first lookup still gets normal answers.
        chooseAddress(Robolectric.buildActivity(WidgetAddAreaActivity.class, configureIntent(id)).setup().get(), "서울특별시 중구 회현동");
        // 측정값 요청만 서버 오류: 측정소 찾기와 주소는 대역 서버가 답한다
        try (AutoCloseable errors = Host.answer("/rest/GEOINFOS", 500)) {
            shadowOf(widgets).getViewFor(id).findViewById(R.id.iv_re).performClick();
            assertTrue(Host.idleUntil(() -> "업데이트실패".equals(text(id, R.id.txtTime))));
        }
        assertEquals("회현동", text(id, R.id.txtSido));
        // A failed refresh keeps the place name but shows "-" for both values and the nodata icon.
        assertEquals("-", text(id, R.id.txtmimg));
        assertEquals("-", text(id, R.id.txtchomg));
        assertEquals(R.drawable.nodata, icon(id, R.id.ivmi));
    }

    @Test
    public void settingsButtonReconfiguresAnExistingWidget() {
        int id = shadowOf(widgets).createWidget(KungKungAppWidget.class, R.layout.kung_kung_app_widget);
        chooseAddress(Robolectric.buildActivity(WidgetAddAreaActivity.class, configureIntent(id)).setup().get(), "서울특별시 중구 회현동");

        shadowOf(widgets).getViewFor(id).findViewById(R.id.iv_set).performClick();
        // getNextStartedActivity hands back the intent the settings button started, which is then
        // used to build the activity the way the launcher would.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetAddAreaActivity.class.getName(), settings.getComponent().getClassName());
        WidgetAddAreaActivity activity = Robolectric.buildActivity(WidgetAddAreaActivity.class, settings).setup().get();
        // 목록에 없는 글자는 받지 않는다
        AutoCompleteTextView input = activity.findViewById(R.id.actv_text);
        input.setText("서교동");
        // Text typed but not picked from the suggestion list is refused with the toast below and
        // the activity stays open.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("검색 후 리스트에서 주소를 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        chooseAddress(activity, "서울특별시 마포구 서교동");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The widget is redrawn after the activity finishes, so the new dong is awaited rather
        // than read at once.
        assertTrue(Host.idleUntil(() -> "서교동".equals(text(id, R.id.txtSido))));
        assertAirShown(id);
    }

    @Test
    public void firstWidgetEnqueuesPeriodicWorkWhoseRunUpdatesWidgets() throws Exception {
        int id = addGpsWidgetAt(37.5576, 126.9796);
        List<WorkInfo> work = widgetWork();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // WorkManager tags each request with its worker's class name, which ties this job to
        // ScreenOnoffWork.
        assertTrue(work.get(0).getTags().contains(ScreenOnoffWork.class.getName()));

        // 작업은 시스템의 JobScheduler 에 맡겨지고, 그 서비스는 매니페스트에 BIND_JOB_SERVICE 로 있어야 한다
        JobInfo job = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        // getServiceInfo throws if the job's service is missing from the manifest, which fails the
        // test through its throws clause.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, context.getPackageManager().getServiceInfo(job.getService(), 0).permission);

        // 시스템의 작업 스케줄러가 때가 되어 작업을 시작한다 (SystemJobService 가 하듯)
        moveTo(37.5530, 126.9190);
        // Runs the job by its id the way the system scheduler would; the widget then follows the
        // new fix to 서교동.
        WorkManagerImpl.getInstance(context).startWork(work.get(0).getId().toString());
        assertTrue(Host.idleUntil(() -> "GPS)서교동".equals(text(id, R.id.txtSido))));
    }

    @Test
    public void bootAndPackageReplacedUpdateWidgetsAndRegisterCheckAlarm() {
        int id = addGpsWidgetAt(37.5576, 126.9796);
        // Taken before the broadcasts so both alarm checks read the same shadow.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // 상태바 알림 설정: 30분마다 (재부팅 뒤에는 설정만 남고 알람은 없다)
        LockScreenPreference.setWigetinfo(context, new AlarmVO(2, 1, 0, 1, 1, 1, 30));

        moveTo(37.5530, 126.9190);
        // The boot broadcast both refreshes the widget from the new fix and registers the check
        // alarm.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(Host.idleUntil(() -> "GPS)서교동".equals(text(id, R.id.txtSido))));
        // 30 minutes is checked as 30 × 60,000 = 1,800,000 ms.
        assertCheckAlarmEvery(alarms, 30);

        // 앱 업데이트 뒤에는 바뀐 설정(60분)으로 다시 등록한다
        LockScreenPreference.setWigetinfo(context, new AlarmVO(2, 1, 0, 1, 1, 1, 60));
        moveTo(37.5760, 126.9680);
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(Host.idleUntil(() -> "GPS)사직동".equals(text(id, R.id.txtSido))));
        // getNextScheduledAlarm takes the alarm off the shadow's list, so this sees the alarm
        // registered after the update: 60 × 60,000 = 3,600,000 ms.
        assertCheckAlarmEvery(alarms, 60);
    }

    /** 런처가 하듯: 위젯 제공자 XML 의 configure 액티비티를 새 위젯 id 와 함께 연다. */
    private Intent configureIntent(int id) {
        try {
            PackageManager pm = context.getPackageManager();
            XmlResourceParser xml = pm.getReceiverInfo(new ComponentName(context, KungKungAppWidget.class), PackageManager.GET_META_DATA)
                    .loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // Skips to the root element of the provider XML, whose attributes hold configure.
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            // The attribute is read in the android namespace and holds a class name, resolved
            // against this package in the next line.
            String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
            return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(new ComponentName(context, configure))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        } catch (Exception e) {
            // A missing receiver, metadata or attribute fails the test instead of returning an
            // incomplete intent.
            throw new AssertionError(e);
        }
    }

    /**
     * The address must match a suggestion exactly, because partial text is refused (see the
     * settings test); this waits until the activity finishes after registering.
     */
    private void chooseAddress(WidgetAddAreaActivity activity, String address) {
        AutoCompleteTextView input = activity.findViewById(R.id.actv_text);
        input.setText(address);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Host.idleUntil(activity::isFinishing));
    }

    /**
     * Grants the permission, turns GPS on and places the fix before the widget exists, so one
     * click registers; the dong check gives each caller a known starting place.
     */
    private int addGpsWidgetAt(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        moveTo(lat, lon);
        int id = shadowOf(widgets).createWidget(KungKungAppWidget.class, R.layout.kung_kung_app_widget);
        WidgetAddAreaActivity activity = Robolectric.buildActivity(WidgetAddAreaActivity.class, configureIntent(id)).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_real)).setChecked(true);
        activity.findViewById(R.id.tv_reg).performClick();
        assertTrue(Host.idleUntil(activity::isFinishing));
        assertEquals("GPS)회현동", text(id, R.id.txtSido));
        return id;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Each call replaces the GPS provider's fix, which is what the app reads on its next lookup.
     */
    private void moveTo(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    private String text(int id, int viewId) {
        // Reads from the view the shadow AppWidgetManager rendered for this widget id, so it
        // reflects the latest update sent to the widget.
        return ((TextView) shadowOf(widgets).getViewFor(id).findViewById(viewId)).getText().toString();
    }

    private int icon(int id, int viewId) {
        // getCreatedFromResId gives the drawable resource the ImageView was set from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) shadowOf(widgets).getViewFor(id).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /** PM10, PM2.5 값과 (WHO 기준) 등급 아이콘, 갱신 시각 */
    private void assertAirShown(int id) {
        String pm10 = text(id, R.id.txtmimg), pm25 = text(id, R.id.txtchomg);
        // Matches values such as "18(㎍/㎥)"; the value is passed as the message so a failure shows
        // the text.
        assertTrue(pm10, pm10.matches("\\d+\\(㎍/㎥\\)"));
        assertTrue(pm25, pm25.matches("\\d+\\(㎍/㎥\\)"));
        assertEquals(R.drawable.imgnormal, icon(id, R.id.ivmi));
        // Cuts from the first non-digit onward: "18(㎍/㎥)" becomes "18".
        int pm25Value = Integer.parseInt(pm25.replaceAll("\\D.*", ""));
        // 25 is the threshold: 18 expects imgnormal and 26 expects imgbad.
        assertEquals(pm25Value <= 25 ? R.drawable.imgnormal : R.drawable.imgbad, icon(id, R.id.ivcho));
        // Expects a 12-hour time such as "03:07 PM".
        assertTrue(text(id, R.id.txtTime), text(id, R.id.txtTime).matches("\\d\\d:\\d\\d [AP]M"));
    }

    private List<WorkInfo> widgetWork() throws Exception {
        // get() blocks on the returned future until WorkManager has read its database.
        return WorkManagerImpl.getInstance(context).getWorkInfosForUniqueWork("widgetWork").get();
    }

    private void assertCheckAlarmEvery(ShadowAlarmManager alarms, int minutes) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Multiplied as a long: 30 minutes gives 1,800,000 ms.
        assertEquals(minutes * 60_000L, alarm.getIntervalMs());
        // The alarm's PendingIntent must be aimed at CheckLocationReceiver.
        assertEquals(CheckLocationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
