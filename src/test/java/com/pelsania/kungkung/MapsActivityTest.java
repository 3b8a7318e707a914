/*
 * Drives MapsActivity through Robolectric and checks what it draws on the map. Each test opens the
 * activity and captures its GoogleMap through getMapAsync. It then pumps Host.idleUntil until a
 * readiness check holds, which by default means markers, district items and province history have
 * all arrived. Markers are read back by title through byTitle. Their grade is checked by comparing
 * one pixel of the rendered icon with the fill colour of a balloon drawable. Switch clicks and
 * listener calls taken from the map drive the redraws, the trend card and the camera moves, which
 * assertTrend and assertCamera verify. setUp resets the static LockScreenUtil.NATION and grants
 * fine location, so tests that need failures deny permission, replace the AsyncTask executor or
 * make Host answer errors.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.pelsania.kungkung.model.AirSIDO;
import com.pelsania.kungkung.util.LockScreenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * 전국 지도: 시도 마커(등급별 말풍선 색), 미세/초미세 스위치, 시도/구군 스위치, 마커 탭 추이 차트, 내 위치 버튼.
 * 말풍선 색을 보려면 마커 그림을 실제로 그려야 하므로 NATIVE 그래픽.
 * 대역 서버 값 = 기준값 x 시간 배율(0.78~1.15), 기준은 저장값이 없으면 WHO(PM10 30/50/70, PM2.5 15/25/35):
 * 어느 시각에도 서울 PM10 보통, 대구 PM10·PM2.5 매우나쁨, 부산 PM2.5 보통, 해운대구 PM10 좋음, 달서구 매우나쁨.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityTest {

    /**
     * Used to grant or deny permissions and to load the balloon drawables whose colours the
     * markers are compared with.
     */
    private Application app;
    /**
     * The activity opened last; each call to openMap replaces it, so later lookups always see the
     * newest screen.
     */
    private MapsActivity maps;
    /**
     * Set by the getMapAsync callback, not during construction, so it can still be null right
     * after the activity is built.
     */
    private GoogleMap map;

    @Before
    public void setUp() {
        // Started before any activity is built, because the activities request data during setup
        // and Host.answer later overrides its replies by path.
        Host.start();
        // Permissions and drawables are read from this Application, which the activities also run
        // under.
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the my-location button and device position are available; one test
        // revokes it afterwards to cover the denied case.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // MainActivity 가 시작할 때처럼 저장된 등급 기준을 적용 (다른 테스트가 바꿔 둔 값을 지움)
        LockScreenUtil.NATION = LockScreenPreference.getStandardmise(app);
    }

    @Test
    public void drawerSeeMiseShowsProvincePm10MarkersColouredByGrade() {
        // setup() runs create, start and resume, so the drawer menu exists before its item is
        // looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The listener is called directly; Robolectric only records the started intent, so the map
        // is opened by building MapsActivity from that intent.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.see_mise));
        // Only the recorded intent is checked here; openMap then builds MapsActivity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());

        // Passing the drawer's intent checks that the map opens the same way as when it is started
        // from the menu.
        openMap(intent);
        Map<String, Marker> markers = byTitle();
        // Province mode shows one marker per province title, 17 in all.
        assertEquals(17, markers.size());
        // A delta of 0 requires the marker to sit exactly on the coordinates AirSIDO gives for its
        // key.
        assertEquals(AirSIDO.getLatLng("jeju").latitude, markers.get("제주특별자치도").getPosition().latitude, 0);
        // Seoul PM10 grades as normal at every hour, so the sampled pixel must equal the normal
        // balloon's fill.
        assertEquals(balloon(R.drawable.custom_normal_balloon), colour(markers.get("서울특별시")));
        // Daegu PM10 grades as very bad at every hour, so it must carry the very-bad balloon's
        // fill colour.
        assertEquals(balloon(R.drawable.custom_verybad_balloon), colour(markers.get("대구광역시")));
    }

    @Test
    public void pmSwitchRedrawsProvincesWithPm25ValuesAndBack() {
        openMap(null);
        SwitchCompat switchPm = maps.findViewById(R.id.switch_pm);
        // The PM10 icon is kept so it can be compared after switching to PM2.5 and back again.
        Bitmap busanPm10 = byTitle().get("부산광역시").getIconBitmap();

        // One click turns on the PM2.5 view; the markers are replaced, so byTitle is read again
        // afterwards.
        switchPm.performClick();
        assertEquals("초미세먼지", switchPm.getText().toString());
        Map<String, Marker> markers = byTitle();
        assertEquals(17, markers.size());
        // sameAs compares pixels, so a different number on the icon makes the bitmaps differ.
        assertFalse(busanPm10.sameAs(markers.get("부산광역시").getIconBitmap()));
        // PM2.5 기준으로 매긴 등급 (PM10 기준이면 부산은 좋음)
        assertEquals(balloon(R.drawable.custom_normal_balloon), colour(markers.get("부산광역시")));
        // Daegu stays very bad under PM2.5 as well.
        assertEquals(balloon(R.drawable.custom_verybad_balloon), colour(markers.get("대구광역시")));

        // The second click returns the switch to its PM10 state.
        switchPm.performClick();
        assertEquals("미세먼지", switchPm.getText().toString());
        // Returning to PM10 must redraw Busan's icon pixel for pixel as it was before.
        assertTrue(busanPm10.sameAs(byTitle().get("부산광역시").getIconBitmap()));
    }

    @Test
    public void sizeSwitchShowsDistrictMarkersAndBackToProvinces() {
        // Opened from scratch with no intent, so the map starts in its default province mode.
        openMap(null);
        SwitchCompat switchSize = maps.findViewById(R.id.switch_size);

        switchSize.performClick();
        // The switch text names the mode it is now in.
        assertEquals("구군단위", switchSize.getText().toString());
        Map<String, Marker> markers = byTitle();
        // District mode shows 30 markers, titled as the province key, an underscore and the
        // district name.
        assertEquals(30, markers.size());
        Marker haeundae = markers.get("busan_해운대구");
        // Exact coordinates: the district position is taken as given, not recentred.
        assertEquals(35.182, haeundae.getPosition().latitude, 0);
        assertEquals(129.16039, haeundae.getPosition().longitude, 0);
        // Haeundae PM10 grades as good at every hour.
        assertEquals(balloon(R.drawable.custom_good_balloon), colour(haeundae));
        // Daeseo-gu grades as very bad, the other extreme of the scale.
        assertEquals(balloon(R.drawable.custom_verybad_balloon), colour(markers.get("daegu_달서구")));

        // 구군 단위에서 초미세먼지
        ((SwitchCompat) maps.findViewById(R.id.switch_pm)).performClick();
        // Switching to PM2.5 in district mode keeps the district markers instead of falling back
        // to provinces.
        assertEquals(30, byTitle().size());
        // byTitle is rebuilt on every call because each redraw replaces the markers.
        assertEquals(balloon(R.drawable.custom_normal_balloon), colour(byTitle().get("seoul_용산구")));

        switchSize.performClick();
        // A second click returns to province mode.
        assertEquals("시도단위", switchSize.getText().toString());
        assertTrue(byTitle().containsKey("서울특별시"));
        assertEquals(17, byTitle().size());
        // Leaving district mode recentres the camera on 35.806078, 127.854890 at zoom 7.
        assertCamera(35.806078, 127.854890, 7);
    }

    @Test
    public void markerTapShowsItsTrendChartAndMapTapHidesIt() {
        // The card starts hidden until a marker is tapped.
        openMap(null);
        View card = maps.findViewById(R.id.cvChartinfo);
        TextView info = maps.findViewById(R.id.txtchartinfo);
        LineChart chart = maps.findViewById(R.id.chart1);
        assertEquals(View.GONE, card.getVisibility());

        // 시도: 최근 6시간 (MAPPMHIST), 서울 PM10 은 34~50
        map.getOnMarkerClickListener().onMarkerClick(byTitle().get("서울특별시"));
        // The listener is taken from the map and called directly, so no touch on the map view is
        // needed.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("서울특별시 지역 미세먼지의 6시간 추이", info.getText().toString());
        // Six hourly points, each expected within Seoul's PM10 range of 34 to 50.
        assertTrend(chart, 34, 50);
        // A province tap also moves the camera to that province's coordinates at zoom 7.
        assertCamera(AirSIDO.getLatLng("seoul").latitude, AirSIDO.getLatLng("seoul").longitude, 7);

        // A tap anywhere on the map hides the card again.
        map.getOnMapClickListener().onMapClick(new LatLng(36, 128));
        assertEquals(View.GONE, card.getVisibility());

        // 구군: MAPPMDTLHIST 로 받아 옴, 해운대구 PM10 은 20~30
        ((SwitchCompat) maps.findViewById(R.id.switch_size)).performClick();
        // District history is fetched after the tap, unlike province history, which is loaded with
        // the map.
        map.getOnMarkerClickListener().onMarkerClick(byTitle().get("busan_해운대구"));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("busan_해운대구 지역 미세먼지의 6시간 추이", info.getText().toString());
        // The chart may still hold Seoul's points, which are all at least 34, so a first value of
        // 30 or less shows the district history has arrived.
        assertTrue(Host.idleUntil(() -> chart.getData().getDataSetByIndex(0).getValues().get(0).getY() <= 30));
        assertTrend(chart, 20, 30);
    }

    @Test
    public void myLocationButtonMovesToMyPositionInDistrictsOrSaysItHasNone() {
        // 기기 위치가 없으면: 강남 근처로 옮기고 알림
        openMap(null);
        // No device location has been simulated yet, so the button has no position to use.
        map.getOnMyLocationButtonClickListener().onMyLocationButtonClick();
        assertEquals("위치를 잡지 못했어요. 직접 이동하거나 다시 요청해 주세요.", ShadowToast.getTextOfLatestToast());
        // The fallback target is 37.517240, 127.047320 at zoom 12.
        assertCamera(37.517240, 127.047320, 12);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.1631);
        here.setLongitude(129.1636);
        here.setTime(System.currentTimeMillis());
        // The position is fed to the LocationManager before a new map is opened, so the next
        // activity sees it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // A fresh map is opened so the activity starts with the simulated position already
        // available.
        openMap(null);
        map.getOnMyLocationButtonClickListener().onMyLocationButtonClick();
        SwitchCompat switchSize = maps.findViewById(R.id.switch_size);
        // With a position, the button switches to district mode and centres on the device at zoom
        // 12.
        assertTrue(switchSize.isChecked());
        assertEquals("구군단위", switchSize.getText().toString());
        assertTrue(byTitle().containsKey("busan_해운대구"));
        assertCamera(35.1631, 129.1636, 12);
    }

    @Test
    public void mapServerErrorsSayTheMapHasNoDataAndATapDrawsNoTrend() throws Exception {
        // Host answers 500 for this path only inside the try block; closing the handle restores
        // normal replies.
        try (AutoCloseable errors = Host.answer("/rest/MAP", 500)) {
            maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
            // Nothing else arrives on failure, so the toast is the only thing to wait for.
            assertTrue(Host.idleUntil(() -> "지도 정보를 못가지고 왔습니다. 나중에 다시 시도해 주세요!".equals(ShadowToast.getTextOfLatestToast())));
        }
        // 구군 추이만 오류: 차트는 비어 있다
        openMap(null);
        ((SwitchCompat) maps.findViewById(R.id.switch_size)).performClick();
        // Only the district history path fails; the map's own data loaded normally.
        try (AutoCloseable errors = Host.answer("/rest/MAPPMDTLHIST", 500)) {
            map.getOnMarkerClickListener().onMarkerClick(byTitle().get("busan_해운대구"));
            // No event marks the end of the failed request, so the looper is pumped for one second
            // of real time.
            long end = System.nanoTime() + 1_000_000_000L;
            Host.idleUntil(() -> System.nanoTime() > end);
        }
        // The card still opens on a tap even though its history failed.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.cvChartinfo).getVisibility());
        // With no district history, no data is ever set on the chart.
        assertNull(((LineChart) maps.findViewById(R.id.chart1)).getData());
    }

    @Test
    public void withoutLocationPermissionMarkersAndSwitchesStillWork() {
        // Revoked after setUp granted it, so the map opens without location permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMap(null);
        assertEquals(17, byTitle().size());
        ((SwitchCompat) maps.findViewById(R.id.switch_size)).performClick();
        // Switching to districts still works without location permission.
        assertEquals(30, byTitle().size());
        map.getOnMarkerClickListener().onMarkerClick(byTitle().get("busan_해운대구"));
        // A marker tap still opens the card without location permission.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.cvChartinfo).getVisibility());
    }

    @Test
    public void switchesAndMyLocationButtonBeforeTheDataArrive() {
        // The executor drops every task, so no data load ever runs and the map stays empty.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });   // 지도 자료를 부르는 작업이 돌지 않는다
        // The readiness check only needs the map, because markers will never arrive.
        openMap(null, () -> map != null);
        map.getOnMyLocationButtonClickListener().onMyLocationButtonClick();
        SwitchCompat switchSize = maps.findViewById(R.id.switch_size);
        // The button still switches to district mode without data.
        assertTrue(switchSize.isChecked());
        switchSize.performClick();
        switchSize.performClick();
        ((SwitchCompat) maps.findViewById(R.id.switch_pm)).performClick();
        // None of the controls may add markers while the data is missing.
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void provinceTapAfterTheHistoryFailedShowsAnEmptyTrend() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // Tasks are queued instead of run, so the test decides when each load runs and under which
        // server replies.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);   // 시도·구군 자료, 시도 추이 순서로 직접 돌린다
        // Waits until both queued loads exist before running either of them.
        openMap(null, () -> map != null && tasks.size() == 2);
        tasks.get(0).run();
        // The first task runs on the test thread; the markers appear only after its result is
        // posted, hence the wait.
        assertTrue(Host.idleUntil(() -> !map.getMarkers().isEmpty()));
        // The history is replaced by a new object when its task finishes, so only identity shows
        // that the second task is done.
        Object before = maps.forecastHistory;
        // Every path answers 200 with an empty body while the province history task runs.
        try (AutoCloseable empty = Host.answerAll(200)) {   // 빈 본문: 시도 추이를 읽지 못한다
            tasks.get(1).run();
            // Completion is detected by the reference changing, since the new history may be
            // empty.
            assertTrue(Host.idleUntil(() -> maps.forecastHistory != before));
        }
        map.getOnMarkerClickListener().onMarkerClick(byTitle().get("서울특별시"));
        assertEquals(View.VISIBLE, maps.findViewById(R.id.cvChartinfo).getVisibility());
        // Unlike a failed district history, a failed province history leaves an empty dataset
        // rather than no data.
        assertTrue(((LineChart) maps.findViewById(R.id.chart1)).getData().getDataSetByIndex(0).getValues().isEmpty());
    }

    // 지도와 세 가지 자료(시도, 구군, 시도 추이)가 다 올 때까지
    private void openMap(Intent intent) {
        // Markers, district items and province history must all be present before a test may
        // start.
        openMap(intent, () -> map != null && !map.getMarkers().isEmpty()
                && !maps.detailMarkerItems.isEmpty() && !maps.forecastHistory.isEmpty());
    }

    private void openMap(Intent intent, BooleanSupplier ready) {
        // A null intent starts MapsActivity the same way as an empty start.
        maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // Cleared first so the readiness check cannot pass on the previous activity's map.
        map = null;
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        // idleUntil returns false if the check never holds, which fails the test here.
        assertTrue(Host.idleUntil(ready));
    }

    // 같은 자리에 같은 마커가 두 번 놓여도 사용자에겐 하나
    private Map<String, Marker> byTitle() {
        // A LinkedHashMap keeps the map's order; a repeated title overwrites the earlier entry, so
        // the counts of 17 and 30 are distinct titles.
        Map<String, Marker> markers = new LinkedHashMap<>();
        for (Marker m : map.getMarkers()) {
            markers.put(m.getTitle(), m);
        }
        return markers;
    }

    private int colour(Marker marker) {
        // Samples one pixel near the top-left of the rendered icon; real pixels exist only because
        // the class uses NATIVE graphics.
        return marker.getIconBitmap().getPixel(1, 1);
    }

    private int balloon(int drawable) {
        // The balloons are GradientDrawables, and the default colour of their fill colour list is
        // what a marker icon is compared with.
        return ((GradientDrawable) app.getDrawable(drawable)).getColor().getDefaultColor();
    }

    private void assertTrend(LineChart chart, float min, float max) {
        List<Entry> values = chart.getData().getDataSetByIndex(0).getValues();
        // Exactly six points are required, one for each hour of the trend.
        assertEquals(6, values.size());
        for (Entry e : values) {
            // The message names the value and the range, and both bounds are inclusive.
            assertTrue(e.getY() + " in " + min + "~" + max, e.getY() >= min && e.getY() <= max);
        }
    }

    private void assertCamera(double lat, double lon, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        // A tolerance of 1e-9 on the target, and the zoom must match exactly.
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lon, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }
}
