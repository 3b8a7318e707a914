package com.pelsania.kungkung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.pelsania.kungkung.model.LocationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 메인 화면: 런처처럼 MainActivity 를 띄우고 대역 서버의 자료로 확인한다.
 * 기본 위치 37.553772/126.969619: 가장 가까운 측정소 한강대로(SO2 없음 → 중구 값), 주소 서울특별시 중구 회현동, 기본 기준 WHO.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to switch GPS on or off and to feed simulated fixes.
     */
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    @Before
    public void setUp() {
        Host.start();
        // GPS is on at the start of every test, because the reload button only shows a toast when
        // it is off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /* 1–5, 9: 화면을 열면 */

    @Test
    public void airConditionWhereIAm() {
        MainActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("한강대로 측정소", text(a, R.id.txt_station_name));
        // A four-digit year, two-digit month and day, then a two-digit hour followed by 시.
        assertTrue(text(a, R.id.txt_measure_date).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}시"));
        // WHO 기준 PM10: 30 초과 50 이하 보통, 그 위 나쁨 (값은 시각에 따라 37~55)
        int pm10 = Integer.parseInt(text(a, R.id.txt_pm10_value));
        // A value of 45 expects the normal icon, and 52 expects the bad one.
        assertEquals(pm10 <= 50 ? R.drawable.img_emoticonnormal : R.drawable.img_emoticonbad, icon(a, R.id.img_pm10_value));
        assertEquals(pm10 <= 50 ? "황사마스크 없이 실외 활동하기 좋은 날씨에요. 환기도 해주세요."
                : "무리한 실외활동은 자제해주시고 황사마스크는 필수! 환기는 가급적 자제해주세요", text(a, R.id.txtExpPm10));
        assertEquals(R.drawable.img_emoticonnormal, icon(a, R.id.img_no2_value));
        assertEquals("야외활동과 차량운행, 실외수업도 문제 없는 좋은 날씨에요", text(a, R.id.txtExpO3));
        // 한강대로에 없는 SO2 는 다음으로 가까운 중구의 값
        assertTrue(text(a, R.id.txt_so2_value).matches("0\\.00\\d"));
        assertEquals(R.drawable.img_emoticongood, icon(a, R.id.img_so2_value));
        for (int chart : new int[]{R.id.chartpm10, R.id.chartpm25, R.id.charto3, R.id.chartno2, R.id.chartco, R.id.chartso2}) {
            // Each of the six trend charts holds six points.
            assertEquals(6, ((LineChart) a.findViewById(chart)).getData().getDataSetByIndex(0).getValues().size());
        }
    }

    @Test
    public void weatherNow() {
        MainActivity a = start();
        double temperature = Double.parseDouble(text(a, R.id.txt_current_temperature));
        assertTrue(temperature >= -2 && temperature <= 7);   // 격자 60,126 오늘 최저~최고
        // Humidity is shown with one decimal place.
        assertEquals("44.0", text(a, R.id.txt_humidity));
        assertEquals("맑음", text(a, R.id.txt_weather_desc));
        assertEquals(R.drawable.img_weather1, icon(a, R.id.img_weather_condition));
    }

    @Test
    public void temperatureForecastChartWithMinAndMax() {
        MainActivity a = start();
        LineData forecast = ((LineChart) a.findViewById(R.id.chart1)).getData();
        assertTrue(forecast.getDataSetByIndex(0).getValues().size() > 24);
        // The labels are String.valueOf of the chart's float extremes, such as -2.0, so they must
        // match the chart's own minimum and maximum.
        assertEquals(String.valueOf(forecast.getYMin()), text(a, R.id.txt_min_temperature));
        assertEquals(String.valueOf(forecast.getYMax()), text(a, R.id.txt_max_temperature));
    }

    @Test
    public void dustForecastForMyRegion() {
        MainActivity a = start();
        assertEquals("오늘 예보/서울", text(a, R.id.txtforepst));
        assertEquals("모레 예보/서울", text(a, R.id.txtforepstdd));
        // 서울 PM10 보통·좋음·보통, PM2.5 모레 나쁨, O3 오늘 좋음
        assertEquals(R.drawable.img_emoticonnormal, icon(a, R.id.imgD10));
        assertEquals(R.drawable.img_emoticongood, icon(a, R.id.imgDD10));
        assertEquals(R.drawable.img_emoticonbad, icon(a, R.id.imgDDD25));
        assertEquals(R.drawable.img_emoticongood, icon(a, R.id.imgDo3));
        assertTrue(text(a, R.id.txtDday10).startsWith("미세먼지 총평 : 서울"));
        assertTrue(text(a, R.id.txtDDDdayO3).startsWith("오존 총평 : 서울"));
        // When every day has a forecast, all four forecast rows are shown.
        for (int row : new int[]{R.id.layDday, R.id.layDDday, R.id.layDDDday, R.id.layoutDDD}) {
            assertEquals(View.VISIBLE, a.findViewById(row).getVisibility());
        }
    }

    @Test
    public void whereAmI() {
        assertEquals("현재 측정위치는 서울특별시 중구 회현동입니다.", text(start(), R.id.txt_now_position));
    }

    @Test
    public void nationalModelAnimationLoadsThroughGlide() {
        MainActivity a = start();
        ImageView pm10 = a.findViewById(R.id.iv_overview1), pm25 = a.findViewById(R.id.iv_overview2);
        a.findViewById(R.id.tvwhole).performClick();   // 접힌 패널을 열면 그려지며 크기가 정해진다
        // Waits until both overview images hold animated GIF drawables.
        assertTrue(Host.idleUntil(() -> pm10.getDrawable() instanceof GifDrawable && pm25.getDrawable() instanceof GifDrawable));
    }

    /* 6: 다시 측정 버튼 */

    @Test
    public void measureAgainHereMakesTheDevicePositionLocationOne() {
        MainActivity a = start();
        shadowOf(locationManager).simulateLocation(location(35.098, 129.033));   // 부산 남포동
        a.findViewById(R.id.btn_measure_reload).performClick();
        // Waits for the button to be visible again and for the forecast heading to switch to 부산,
        // which together mark the end of the reload.
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.btn_measure_reload).getVisibility() == View.VISIBLE
                && text(a, R.id.txtforepst).equals("오늘 예보/부산")));
        assertEquals("광복동 측정소", text(a, R.id.txt_station_name));
        // The position sentence uses the saved short address, not a full one.
        assertEquals("현재 측정위치는 중구 남포동입니다.", text(a, R.id.txt_now_position));
        // Location 1 is saved as latitude, longitude and address joined by slashes.
        assertEquals("35.098/129.033/중구 남포동", LockScreenPreference.getLocation(app, 1));
    }

    @Test
    public void measureAgainWithGpsOffOrWithoutPermission() {
        MainActivity a = start();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        a.findViewById(R.id.btn_measure_reload).performClick();
        assertEquals("위치 정보를 켜고 사용해 주세요.", ShadowToast.getTextOfLatestToast());

        // GPS is switched back on so that only the missing permission affects the second click.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.findViewById(R.id.btn_measure_reload).performClick();
        // With GPS on but permission denied, the click asks for the fine-location permission.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    /* 7, 8: 버튼과 상세 */

    @Test
    public void discomfortIndexDialog() {
        MainActivity a = start();
        double t = Double.parseDouble(text(a, R.id.txt_current_temperature));
        double reh = Double.parseDouble(text(a, R.id.txt_humidity));
        // The index is truncated. At 5 °C and 44% humidity it works out as 9 + 0.56 × 0.55 × 17 +
        // 32 = 46.236, shown as 46.
        int index = (int) (1.8 * t - (1 - reh * .01) * 0.55 * (1.8 * t - 26) + 32);   // 겨울 자료: 68 미만
        a.findViewById(R.id.btn_temper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("오늘의 불쾌지수는?", ((TextView) dialog.findViewById(R.id.txt_pop)).getText().toString());
        assertEquals("전원 쾌적함을 느낄 수 있는 체감 지수 " + index,
                ((TextView) dialog.findViewById(R.id.tv_common_dialog_content)).getText().toString());
        assertEquals(R.drawable.img_emoticongood, shadowOf(((ImageView) dialog.findViewById(R.id.img_Stat)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailPanelsOpenAndClose() {
        MainActivity a = start();
        // Each row lists the icon that opens a detail, the row that closes it, and the detail view
        // itself.
        int[][] items = {{R.id.img_pm10_value, R.id.linear_pm10, R.id.linear_pm10_}, {R.id.img_pm25_value, R.id.linear_pm25, R.id.linear_pm25_},
                {R.id.img_o3_value, R.id.linear_o3, R.id.linear_o3_}, {R.id.img_no2_value, R.id.linear_no2, R.id.linear_no2_},
                {R.id.img_co_value, R.id.linear_co, R.id.linear_co_}, {R.id.img_so2_value, R.id.linear_so2, R.id.linear_so2_}};
        for (int[] item : items) {   // 아이콘이 열고 줄이 닫는다
            a.findViewById(item[0]).performClick();
            assertEquals(View.VISIBLE, a.findViewById(item[2]).getVisibility());
            a.findViewById(item[1]).performClick();
            assertEquals(View.GONE, a.findViewById(item[2]).getVisibility());
        }
        // linearAll toggles all six details: the first click shows every one, the second hides
        // every one.
        for (int shown : new int[]{View.VISIBLE, View.GONE}) {   // "전체" 는 여섯을 함께
            a.findViewById(R.id.linearAll).performClick();
            for (int[] item : items) {
                assertEquals(shown, a.findViewById(item[2]).getVisibility());
            }
        }
        // The national overview panel has its own toggle, separate from the all-items switch.
        a.findViewById(R.id.tvwhole).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_whole_).getVisibility());
    }

    /* 자료가 빌 때 */

    @Test
    public void valueMissingEverywhereShowsBlankNoDataAndRowsWithoutForecastHide() {
        // 부산 남포동: 가까운 두 측정소(광복동, 초량동) 모두 O3 없음, 부산 모레 예보 없음
        saveLocationOne(35.098, 129.033, "부산광역시 중구 남포동");
        // A location 1 saved beforehand replaces the default position.
        MainActivity a = start();
        assertEquals("광복동 측정소", text(a, R.id.txt_station_name));
        // A value missing at both nearby stations leaves the text empty; it does not fall back any
        // further.
        assertEquals("", text(a, R.id.txt_o3_value));
        assertEquals(R.drawable.img_emoticonnot, icon(a, R.id.img_o3_value));
        assertEquals("측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.", text(a, R.id.txtExpO3));
        // Tomorrow's row stays, while the day-after row and its heading hide because 부산 has no
        // forecast for that day.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layDDday).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layDDDday).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txtforepstdd).getVisibility());
        // 시간별 목록의 '-' 는 추이에 점이 없을 뿐, 뒤의 추이도 그려진다
        assertEquals(0, ((LineChart) a.findViewById(R.id.charto3)).getData().getDataSetByIndex(0).getValues().size());
        assertEquals(6, ((LineChart) a.findViewById(R.id.chartso2)).getData().getDataSetByIndex(0).getValues().size());
    }

    @Test
    public void addressOfAProvinceNotInTheListTakesTheSeoulForecast() {
        saveLocationOne(35.098, 129.033, "부산광역시 중구 남포동");
        MainActivity a = start();
        // Called directly with an address whose province name is not among the known regions.
        a.applyAddress("강원특별자치도 춘천시 효자동");   // 강원도의 새 이름
        assertTrue(Host.idleUntil(() -> text(a, R.id.txtforepst).equals("오늘 예보/서울")));
    }

    @Test
    public void firstLaunchLoadsOnceLocationPermissionIsGranted() {
        // With permission denied at launch, the activity asks for it, and the grant is then
        // delivered by hand as the system would deliver it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is granted before the result arrives, so any permission check in the callback
        // sees it granted.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.idleUntil(() -> loaded(a)));
    }

    @Test
    public void kmaWithoutDataLeavesWeatherBlankAndTheRestLoads() {
        // 구월동 서쪽 바다 (격자 -9,125, 기상청 지도 밖): 기상청 resultCode 03, 머리만 온 답은 앱의 모델이 읽지 못해 실패로 알린다
        saveLocationOne(37.448, 123.0, "인천광역시 남동구 구월동");
        // Uses launch, not start, because start would wait for a temperature that never arrives
        // here.
        MainActivity a = launch();
        assertTrue(Host.idleUntil(() -> loaded(a) && ShadowToast.showedToast("실황날씨 통신에 실패 했습니다.")
                && ShadowToast.showedToast("날씨 통신에 실패 했습니다.")));
        assertEquals("구월동 측정소", text(a, R.id.txt_station_name));
        // Air data and the dust forecast still load, and only the weather parts stay empty.
        assertEquals("오늘 예보/인천", text(a, R.id.txtforepst));
        assertEquals("", text(a, R.id.txt_current_temperature));
        assertEquals("", text(a, R.id.txt_weather_desc));
        assertEquals("", text(a, R.id.txt_max_temperature));
        // Without forecast data the temperature chart is left with no data.
        assertNull(((LineChart) a.findViewById(R.id.chart1)).getData());
    }

    /* 서버가 오류 상태로 답할 때 */

    @Test
    public void measureAgainWithServerErrorsStopsAndSaysWhatFailed() throws Exception {
        MainActivity a = start();
        shadowOf(locationManager).simulateLocation(location(35.098, 129.033));
        // Every request answers 500 until the block closes, and the reload is over once its button
        // is visible again.
        try (AutoCloseable errors = Host.answerAll(500)) {
            a.findViewById(R.id.btn_measure_reload).performClick();
            assertTrue(Host.idleUntil(() -> a.findViewById(R.id.btn_measure_reload).getVisibility() == View.VISIBLE));
        }
        // Toasts shown while errors were on are still recorded, so checking them after the block
        // works.
        assertTrue(ShadowToast.showedToast("대기오염 정보 통신에 실패 했습니다."));
        assertTrue(ShadowToast.showedToast("실황날씨 통신에 실패 했습니다."));
        assertTrue(ShadowToast.showedToast("날씨 통신에 실패 했습니다."));
    }

    @Test
    public void dustForecastServerErrorHidesTheForecastRows() throws Exception {
        // Only the dust-forecast path fails. The launch happens inside the block, so the first
        // load meets the error.
        try (AutoCloseable errors = Host.answer("/rest/FOREST", 500)) {
            MainActivity a = launch();
            assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("예보날씨 통신에 실패 했습니다.")
                    && a.findViewById(R.id.layDday).getVisibility() == View.GONE));
            assertEquals(View.GONE, a.findViewById(R.id.layDDDday).getVisibility());
        }
    }

    /* 도움 */

    // 위치 권한을 주고 런처처럼 띄워, 대기·주소·예보·날씨가 다 들어올 때까지 기다린다
    private MainActivity start() {
        MainActivity a = launch();
        // Fails the test unless all of this arrives within Host.idleUntil's ten seconds.
        assertTrue(Host.idleUntil(() -> loaded(a) && ((LineChart) a.findViewById(R.id.chart1)).getData() != null
                && !text(a, R.id.txt_current_temperature).isEmpty()));
        return a;
    }

    private MainActivity launch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    // 즐겨찾기에서 고른 곳처럼 위치 1 로 저장 (없으면 기본 위치)
    private void saveLocationOne(double latitude, double longitude, String address) {
        // LocationInfo takes longitude first, then latitude.
        LockScreenPreference.setLocation(app, new LocationInfo(longitude, latitude), address, 1);
    }

    /**
     * Loaded means the loading view is gone, the position sentence is complete, the forecast
     * heading is filled and the forecast summary no longer shows its placeholder.
     */
    private static boolean loaded(Activity a) {
        return a.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && text(a, R.id.txt_now_position).endsWith("입니다.")
                && !text(a, R.id.txtforepst).isEmpty() && !text(a, R.id.txtDday10).equals("총평준비중");
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Compares by the resource the drawable was created from, so asserts use R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
