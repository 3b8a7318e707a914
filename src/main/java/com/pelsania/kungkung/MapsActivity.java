/*
 * Shows a national map of fine-dust readings with one balloon marker per province or per district,
 * and a chart of recent values for a tapped marker. When the map is ready, AirsidoAsyncTask
 * delivers province rows and district rows, which become MarkerItem lists. addMarker draws each
 * item by restyling one shared inflated view and snapshotting it to a bitmap, so
 * setCustomMarkerView must run before any marker is added. Two switches pick PM10 or PM2.5 and
 * province or district scale; each click clears the map and redraws from the matching list.
 * Tapping a marker slides up a card whose line chart is fed from the cached forecastHistory for
 * provinces or from a per-district MappmdtlhistAsyncTask; tapping empty map hides the card.
 */
package com.pelsania.kungkung;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelsania.kungkung.model.AirSIDO;
import com.pelsania.kungkung.model.AirsidoDetailRepo.AirsidoRepoDetail;
import com.pelsania.kungkung.model.AirsidoRepo.AirsidoRepo;
import com.pelsania.kungkung.model.Gpssido;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.model.MapGinfo;
import com.pelsania.kungkung.model.MappmdtlhistRepo;
import com.pelsania.kungkung.model.MappmhistRepo;
import com.pelsania.kungkung.task.AirsidoAsyncTask;
import com.pelsania.kungkung.task.MappmdtlhistAsyncTask;
import com.pelsania.kungkung.task.MappmhistAsyncTask;
import com.pelsania.kungkung.util.LockScreenUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements several map and navigation listener interfaces; only the map-click and marker-click
 * listeners are registered in onMapReady, and the drag, camera-move, info-window and navigation
 * callbacks do nothing beyond their default return values.
 */
public class MapsActivity extends FragmentActivity implements
        NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMarkerDragListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    private static final String TAG = "Bongjacy";

    private GoogleMap mMap;
    private float mZoom;
    /**
     * Request code passed to requestPermissions when checkLocationPermission finds fine location
     * missing.
     */
    private static final int REQUEST_LOCATION = 2;

    /**
     * Set by the LockScreenManager callback or by the fixed fallback in onCreate; read by the
     * my-location button and by moveCameraPostion. It can still be null if the callback has not
     * fired yet.
     */
    private LocationInfo mMyloca;
    private LockScreenManager mLockScreenManager;

    /**
     * One inflated view shared by all markers: addMarker changes markerText, then renders the
     * whole view to a bitmap, so markers must be built one after another on the UI thread.
     */
    View markerView;
    TextView markerText;
    TextView chartInfoText;
    private Context mcontext;

    /**
     * Checked means PM2.5 (labelled 초미세먼지) and unchecked means PM10; every redraw and the chart
     * mode read this state.
     */
    public SwitchCompat switchPM;
    /**
     * Checked means district-level markers from detailMarkerItems, and unchecked means
     * province-level markers from sidoMarkerItems.
     */
    public SwitchCompat switchSIZE;
    private LineChart maplineChart;

    /**
     * Grades compared against the value of MarkerItem.getPnt in addMarker to choose the balloon
     * drawable; any other value, including NORMAL, keeps the normal balloon.
     */
    public static final int AIR_CONDITION_GOOD = 1;
    public static final int AIR_CONDITION_NORMAL = 2;
    public static final int AIR_CONDITION_BAD = 3;
    public static final int AIR_CONDITION_VERY_BAD = 4;
    /**
     * Measure-item codes handed to LockScreenUtil.verifyAirCondition so that a reading is graded
     * on the scale for its pollutant.
     */
    public static final int AIR_MEASURE_ITEM_PM10 = 1;
    public static final int AIR_MEASURE_ITEM_PM25 = 6;

    /**
     * Written by the switches, the my-location button and the province task; in the shown code it
     * is read only inside onResultAirsidoTask, right after being reset from each row's item code.
     */
    public int modeSet;
    private CardView cvChart;

    public boolean checkUpdate;
    public int checkcnt;

    // 관측소 지역 정보
    public String sido;
    /**
     * circleSido, listSido and listSearch are index-aligned, with 17 entries each. Index i gives
     * the AirSIDO/getPnt key in circleSido and the marker title in listSido; onMarkerClick maps a
     * title back to its key through this alignment.
     */
    public String[] circleSido = {"seoul","busan","daegu","incheon","gwangju","daejeon","ulsan","gyeonggi","gangwon","chungbuk","chungnam","jeonbuk","jeonnam","gyeongbuk","gyeongnam","jeju","sejong"};
    public String[] listSido = {"서울특별시","부산광역시","대구광역시","인천광역시","광주광역시","대전광역시","울산광역시","경기도","강원도","충청북도","충청남도","전라북도","전라남도","경상북도","경상남도","제주특별자치도","세종특별자치시"};
    public String[] listSearch = {"서울","부산","대구","인천","광주","대전","울산","경기","강원","충북","충남","전북","전남","경북","경남","제주","세종"};

    /**
     * Province items, 17 per row returned by AirsidoAsyncTask, tagged with that row's item code.
     */
    ArrayList<MarkerItem> sidoMarkerItems = new ArrayList<>();
    /**
     * District items, two per district (one PM2.5, one PM10), shown only after a switch or the
     * my-location button asks for district scale.
     */
    ArrayList<MarkerItem> detailMarkerItems = new ArrayList<>();

    /**
     * Axis labels indexed by chart x value; setData writes one entry per plotted point. The array
     * is fixed at 100 slots, so a mode with more than 100 entries would overrun it.
     */
    private String[] strDataTime;
    /**
     * Number of points plotted by the last setData call; it sizes the highlight array and the
     * x-axis label count.
     */
    private int cnt;


    List<AirsidoRepo> airsidoList;
    List<AirsidoRepoDetail> airsidoDetailList;

    /**
     * Province history rows; replaced with an empty list when the task fails, so onMarkerClick
     * iterates a list rather than null.
     */
    List<MappmhistRepo> forecastHistory;
    List<MapGinfo> chartData;
    /**
     * dday, ddday and dddday hold today, tomorrow and the day after in yyyy-MM-dd form, and the
     * x-axis formatter compares them with the first ten characters of each dateTime.
     */
    private String dday, ddday, dddday, sDay, sNday, sNNday, sNNNday;

    /**
     * Sorts chart rows by comparing dateTime strings. This is chronological only because the
     * strings are fixed-width with the most significant field first, the same layout the formatter
     * slices with substring(0,10) and substring(11,13).
     */
    class Ascending implements Comparator<MapGinfo> {
        @Override
        public int compare(MapGinfo o1, MapGinfo o2) {
            return o1.dateTime.compareTo(o2.dateTime);
        }
    }

    /**
     * Returns the added marker, or null if any step throws (for example when mMap is not ready).
     * Callers ignore the return value. The marker title is the province or district name that
     * onMarkerClick later parses.
     */
    private Marker addMarker(MarkerItem markerItem) {

        LatLng position = null;

        Marker marker = null;

        try {
            position = markerItem.getPst();
            double num = markerItem.getJisoo();
            int cate = markerItem.getPnt();

            // The default covers AIR_CONDITION_NORMAL and any grade not listed in the switch.
            String markerImage = "custom_normal_balloon";
            switch (cate) {
                case AIR_CONDITION_BAD:
                    // 나쁨
                    markerImage = "custom_bad_balloon";
                    break;
                case AIR_CONDITION_VERY_BAD:
                    // 매우나쁨
                    markerImage = "custom_verybad_balloon";
                    break;
                case AIR_CONDITION_GOOD:
                    // 좋음
                    markerImage = "custom_good_balloon";
                    break;
            }

            // Shows the double as Java prints it, so a reading of 35 appears as "35.0".
            markerText.setText(num + "");
            // getIdentifier returns 0 when no drawable has that name, which leaves the balloon
            // without a background.
            markerText.setBackgroundResource(getStringResourceByName(markerImage));
            markerText.setTextColor(0xffffffff);

            // Must follow the text and background changes above, because the bitmap captures the
            // shared view as it looks at this moment.
            Bitmap icon = createDrawableFromView(this, markerView);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(markerItem.getSido());
            markerOptions.position(position);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));

            marker = mMap.addMarker(markerOptions);

        } catch (Exception e) {
            return null;
        }
        return marker;
    }


    /**
     * Renders an off-screen view to an ARGB_8888 bitmap of its measured size. The raw screen pixel
     * counts are passed as measure specs; their mode bits are zero, so they read as UNSPECIFIED
     * and the view measures to its wrap-content size.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The view was inflated with a null parent and has no layout params, so they are set here
        // before measuring.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }


    /**
     * Computes the banner width in dp as screen pixels divided by density, truncated: 1080 px at
     * density 2.75 gives 392.7, so 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Resolves a drawable by name within this package; it returns 0 when the name is not found.
     */
    private int getStringResourceByName(String aString) {
        String packageName = mcontext.getPackageName();
        return mcontext.getResources().getIdentifier(aString, "drawable", packageName);
    }

    @Override
    public void finish() {
        super.finish();
        // Matches the slide-in set in onCreate: this activity slides out to the left while the one
        // below stays still.
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_left);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base context used for toasts, resource lookups and the LockScreenManager.
        mcontext = getBaseContext();

        // A failure to lock portrait orientation is ignored, and the activity keeps its current
        // orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_activity);
        setContentView(R.layout.activity_maps);

        TextView tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText("전국 미세먼지 현황");

        switchPM = (SwitchCompat) findViewById(R.id.switch_pm);
        switchSIZE = (SwitchCompat) findViewById(R.id.switch_size);
        maplineChart = (LineChart) findViewById(R.id.chart1);

        chartInfoText = (TextView)findViewById(R.id.txtchartinfo);

        cvChart = (CardView) findViewById(R.id.cvChartinfo);



        mZoom = 0.0f;
        modeSet = AIR_MEASURE_ITEM_PM10;
        checkUpdate = false;

        forecastHistory = new ArrayList<MappmhistRepo>();
        strDataTime = new String[100];

        // Builds date strings for today and the next days. Calendar.add rolls over month and year
        // ends, so the day after the last of a month becomes the first of the next.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sDayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        dayFormat.format(cal.getTime());
        sDay = dayFormat.format(cal.getTime());
        dday = sDayFormat.format(cal.getTime());

        cal.add(Calendar.DATE, 1);
        sNday = dayFormat.format(cal.getTime());
        ddday = sDayFormat.format(cal.getTime());

        cal.add(Calendar.DATE, 1);
        sNNday = dayFormat.format(cal.getTime());
        dddday = sDayFormat.format(cal.getTime());

        cal.add(Calendar.DATE, 1);
        sNNNday = dayFormat.format(cal.getTime());

        // Create an ad.
        AdSize mAdSize = getAdSize();

        // Create the AdView, load a request and add it to the container.
        FrameLayout adContainerView = (FrameLayout) findViewById(R.id.fl_ad2);
        // The banner is created in code rather than in the layout so it can take the adaptive size
        // computed by getAdSize.
        BaseAdView mAdView = new AdView(this);

        AdRequest mAdRequest = new AdRequest.Builder().build();

        mAdView.setAdSize(mAdSize);
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView.loadAd(mAdRequest);

        adContainerView.addView(mAdView);


        // 지도 화면 위치 정보 수신하기
        checkcnt = 0;
        // Location result arrives through a callback; if checkLocation throws, mMyloca gets fixed
        // fallback coordinates instead.
        mLockScreenManager = new LockScreenManager(mcontext);

        try {
            mLockScreenManager.checkLocation(
                    new LockScreenManager.CheckLocationResultListener() {
                        @Override
                        public void onResultCheckLocation(LocationInfo locationInfo) {
                            mMyloca = locationInfo;
                        }
                    });
        } catch (Exception e) {
            LocationInfo mLocation = new LocationInfo();
            mLocation.latitude = 37.553772;
            mLocation.longitude = 126.969619;
            mMyloca = mLocation;
        }

        // getMapAsync calls onMapReady later, and all marker, switch and task setup happens there,
        // not here.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }



    /**
     * Inflated once with no parent; createDrawableFromView supplies layout params when each marker
     * is rendered.
     */
    private void setCustomMarkerView() {
        markerView = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
        markerText = (TextView) markerView.findViewById(R.id.tv_marker);
    }

    /**
     * Plots only the rows whose pmclss equals mode, with x as the running index rather than time.
     * For example, rows PM10, PM2.5, PM10 with mode PM10 give x 0 and 1, and strDataTime[0] and
     * [1] hold those rows' times. An existing dataset is reused so its styling stays; otherwise a
     * styled dataset is built.
     */
    private void setData(List<MapGinfo> result, String mode) {

        ArrayList<Entry> values = new ArrayList<>();

        // Reset before filling, so cnt ends as the count of plotted points for this mode.
        cnt = 0;

        for (MapGinfo vo : result) {

            if (vo.pmclss.equals(mode)) {

                // ...and plot (x,y)-values on to the chart
                values.add(new Entry(cnt, (Float.valueOf(vo.pnt))));

                strDataTime[cnt++] = vo.dateTime;
            }
        }

        if (maplineChart.getData() != null &&
                maplineChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = ((LineDataSet) maplineChart.getData().getDataSetByIndex(0));
            set1.setValues(values);

            maplineChart.getData().notifyDataChanged();
            maplineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);

            // line and point colors
            set1.setColor(Color.parseColor("#325ebb27"));
            set1.setCircleColor(Color.parseColor("#5ebb27"));

            // line thickness and point size
            set1.setLineWidth(3f);
            set1.setCircleRadius(6f);

            // draw points as circles with a hole
            set1.setDrawCircleHole(true);

            set1.setCircleHoleRadius(3f);

            // "#0" rounds to a whole number before the unit is appended, so 35.6 is shown as
            // "36(㎍/㎥)".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat df = new DecimalFormat("#0");
                    return df.format(value) + "(㎍/㎥)";
                }
            });
            set1.setValueTextSize(9f);
            set1.setValueTextColor(Color.parseColor("#3a9dcf"));

            // Only the vertical highlight line is drawn; it marks every point that
            // setViewDataForForecastSpaceData highlights.
            set1.setDrawHorizontalHighlightIndicator(false);

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);

            // set data
            maplineChart.setData(data);
        }
    }


    /**
     * Sorts the list in place (the caller's list is changed), finds the min and max of the chosen
     * mode to set the hidden left-axis range, and installs a label formatter. It then plots with
     * setData and highlights every point. setData must run before the highlight array is built,
     * because that array is sized by cnt.
     */
    private void setViewDataForForecastSpaceData(List<MapGinfo> mapGinfoList, String mode) {


        Collections.sort(mapGinfoList, new Ascending());

        maplineChart.getDescription().setEnabled(false);
        maplineChart.setPinchZoom(false);

        maplineChart.setDoubleTapToZoomEnabled(false);
        maplineChart.setTouchEnabled(false);


        // Starting sentinels. Values from 20 to 45 give an axis from 19 to 48.5; with no rows of
        // this mode the axis runs from 399 down to -996.5.
        float max = -1000;
        float min = 400;

        String strmax = "";
        String strmin = "";


        for (MapGinfo vo : mapGinfoList) {
            if (vo.pmclss.equals(mode)) {
                if (max < Float.valueOf(vo.pnt)) {
                    max = Float.valueOf(vo.pnt);
                }
                if (min > Float.valueOf(vo.pnt)) {
                    min = Float.valueOf(vo.pnt);
                }
            }

            if (vo.pmclss.equals("TMX")) {

                if (strmax.equals("")) {
                    strmax = String.valueOf(vo.pnt);
                }
            }

            if (vo.pmclss.equals("TMN")) {

                if (strmin.equals("")) {
                    strmin = String.valueOf(vo.pnt);
                }
            }
        }

        YAxis leftAxis = maplineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMaximum(max + 3.5f);
        leftAxis.setAxisMinimum(min - 1f);

        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        // The x value is an index into strDataTime. The label gets 오늘, 내일 or 모레 when the date part
        // matches today, tomorrow or the day after, then the two hour digits plus 시. A time on
        // tomorrow's date with hour 09 becomes 내일09시, and a date outside those three days gets the
        // hour only.
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String ret = "";

                axis.setDrawLabels(true);

                if (dday.equals(strDataTime[(int) value].substring(0,10))) {
                    ret += "오늘";
                }
                else if (ddday.equals(strDataTime[(int) value].substring(0,10))) {
                    ret += "내일";
                }
                else if (dddday.equals(strDataTime[(int) value].substring(0,10))) {
                    ret += "모레";
                }
                ret += strDataTime[(int) value].substring(11,13) + "시";

                return ret;
            }
        };

        maplineChart.getXAxis().setValueFormatter(xAxisFormatter);

        setData(mapGinfoList, mode);

        maplineChart.getLegend();


        // One highlight per plotted point (x = i, dataset 0), so the chart marks every value at
        // once instead of waiting for a touch.
        Highlight[] tst = new Highlight[cnt];
        for (int i = 0; i < cnt; i++) {
            tst[i] = new Highlight(i, 0, 0);
        }


        maplineChart.highlightValues(tst);

        // Fixed pixel padding: left 80, top 100, right 80, bottom 60, which leaves space above the
        // points for their value labels.
        maplineChart.setViewPortOffsets(80.0f, 100.0f, 80.0f, 60.0f);
        maplineChart.getXAxis().setDrawGridLines(false);
        maplineChart.getAxisRight().setEnabled(false);
        maplineChart.getAxisLeft().setEnabled(false);

        maplineChart.getXAxis().setLabelCount(cnt - 1);
        maplineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        maplineChart.getXAxis().setEnabled(true);

        maplineChart.getAxisLeft().setDrawLabels(false);
        maplineChart.getAxisRight().setDrawLabels(false);
        maplineChart.getXAxis().setDrawLabels(false);

        maplineChart.getLegend().setEnabled(false);

        maplineChart.invalidate();
    }

    /**
     * Converts an API reading to a double. An empty string or "-" becomes 0.0; any other
     * non-numeric text throws NumberFormatException to the caller.
     */
    private Double stod (String stdatas) {

        Double retval = 0.0;

        String str = stdatas;

        if (str.equals("") || str.equals("-")) {
            retval = 0.0;
        }
        else {
            retval = Double.valueOf(str);
        }

        return retval;
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */

    LatLng defaultCenter;


    /**
     * Runs once the map exists. It builds the marker view first, because the async results call
     * addMarker. It then wires the listeners and switches and starts the two data tasks. The
     * moveCamera to defaultCenter runs after moveCameraPostion, so the first view always ends at
     * defaultCenter zoom 7.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // 마커 모양만들기
        setCustomMarkerView();

        moveCameraPostion();
        LockScreenPreference.getLocation(mcontext, 1).split("/");


        mMap.setOnMapClickListener(this);
        mMap.setOnMarkerClickListener(this);

        defaultCenter = new LatLng(35.806078, 127.854890);

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 7));

        // 위치 권한이 있을 때만 내 위치 버튼을 켬
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(true);


            // 좌표표시 탭 리스너
            mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {

                    if (!switchSIZE.isChecked()) {

                        mMap.clear();

                        String mset = switchPM.isChecked() ? "PM2.5" : "PM10";

                        switchSIZE.setChecked(true);
                        switchSIZE.setText("구군단위");
                        modeSet = AIR_MEASURE_ITEM_PM25;

                        for (MarkerItem station : detailMarkerItems) {
                            if (station.getPM_clss().equals(mset)) {
                                addMarker(station);
                            }
                        }

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 7));
                    }
                    // If mMyloca is still null, reading it throws; the catch then moves the camera
                    // to fixed coordinates and shows a toast.
                    try {
                        //Get Current Location
                        double lat, longi;
                        lat = mMyloca.latitude;
                        longi = mMyloca.longitude;

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, longi), 12));

                    }
                    catch (Exception e) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.517240, 127.047320), 12));
                        Toast.makeText(mcontext,
                                "위치를 잡지 못했어요. 직접 이동하거나 다시 요청해 주세요.", Toast.LENGTH_LONG).show();
                    }

                    // Returning true consumes the tap, so the map's own move-to-my-location does
                    // not also run.
                    return true;
                }
            });

        }

        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // The switch has already toggled when onClick runs, so isChecked is the new state. The
        // marker list comes from switchSIZE and the filter from this switch.
        switchPM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMap.clear();

                ArrayList<MarkerItem> stationLists = switchSIZE.isChecked() ? detailMarkerItems : sidoMarkerItems;

                if (switchPM.isChecked()) {
                    switchPM.setText("초미세먼지");
                    modeSet = AIR_MEASURE_ITEM_PM25;
                    for (MarkerItem station : stationLists) {
                        if (station.getPM_clss().equals("PM2.5")) {
                            addMarker(station);
                        }
                    }
                } else {
                    switchPM.setText("미세먼지");
                    modeSet = AIR_MEASURE_ITEM_PM10;
                    for (MarkerItem station : stationLists) {
                        if (station.getPM_clss().equals("PM10")) {
                            addMarker(station);
                        }
                    }
                }
            }
        });

        // Mirrors the PM switch, but changes the list; only the return to province scale recenters
        // the camera.
        switchSIZE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMap.clear();
                String mset = switchPM.isChecked() ? "PM2.5" : "PM10";

                if (switchSIZE.isChecked()) {
                    switchSIZE.setText("구군단위");
                    modeSet = AIR_MEASURE_ITEM_PM25;

                    for (MarkerItem station : detailMarkerItems) {
                        if (station.getPM_clss().equals(mset)) {
                            addMarker(station);
                        }
                    }
                } else {
                    switchSIZE.setText("시도단위");
                    modeSet = AIR_MEASURE_ITEM_PM10;

                    for (MarkerItem station : sidoMarkerItems) {
                        if (station.getPM_clss().equals(mset)) {
                            addMarker(station);
                        }
                    }

                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 7));
                }
            }
        });

        // Two callbacks from one task: province rows, where each row is one pollutant with a value
        // per province, and district rows, where each row carries both PM values.
        new AirsidoAsyncTask(new AirsidoAsyncTask.AirsidoTaskListener() {
            @Override
            public void onResultAirsidoTask(boolean result, List<AirsidoRepo> airsidoList) {
                if (result) {
                    MapsActivity.this.airsidoList = airsidoList;

                    sidoMarkerItems = new ArrayList<>();

                    for (AirsidoRepo vo : MapsActivity.this.airsidoList) {

                        // Grades the row on the PM10 scale only when its item code is exactly
                        // PM10; any other code is graded as PM2.5.
                        String strPText = vo.getItemcode();
                        if (strPText.equals("PM10")) {
                            modeSet = AIR_MEASURE_ITEM_PM10;
                        } else {
                            modeSet = AIR_MEASURE_ITEM_PM25;
                        }

                        // If anything throws partway through a row, the items already added stay
                        // and the rest of that row is skipped silently.
                        try {
                            MarkerItem mitemSIDO0;

                            // Arguments are pollutant code, position, grade, value and title;
                            // index i selects the same province in circleSido and listSido.
                            mitemSIDO0 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[0]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getSeoul())),
                                    stod(vo.getSeoul()), MapsActivity.this.listSido[0]);
                            sidoMarkerItems.add(mitemSIDO0);

                            MarkerItem mitemSIDO1;

                            mitemSIDO1 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[1]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getBusan())),
                                    stod(vo.getBusan()), MapsActivity.this.listSido[1]);
                            sidoMarkerItems.add(mitemSIDO1);

                            MarkerItem mitemSIDO2;
                            mitemSIDO2 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[2]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getDaegu())),
                                    stod(vo.getDaegu()), MapsActivity.this.listSido[2]);
                            sidoMarkerItems.add(mitemSIDO2);

                            MarkerItem mitemSIDO3;
                            mitemSIDO3 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[3]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getIncheon())),
                                    stod(vo.getIncheon()), MapsActivity.this.listSido[3]);
                            sidoMarkerItems.add(mitemSIDO3);

                            MarkerItem mitemSIDO4;
                            mitemSIDO4 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[4]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getGwangju())),
                                    stod(vo.getGwangju()), MapsActivity.this.listSido[4]);
                            sidoMarkerItems.add(mitemSIDO4);

                            MarkerItem mitemSIDO5;
                            mitemSIDO5 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[5]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getDaejeon())),
                                    stod(vo.getDaejeon()), MapsActivity.this.listSido[5]);
                            sidoMarkerItems.add(mitemSIDO5);

                            MarkerItem mitemSIDO6;
                            mitemSIDO6 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[6]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getUlsan())),
                                    stod(vo.getUlsan()), MapsActivity.this.listSido[6]);
                            sidoMarkerItems.add(mitemSIDO6);

                            MarkerItem mitemSIDO7;
                            mitemSIDO7 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[7]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getGyeonggi())),
                                    stod(vo.getGyeonggi()), MapsActivity.this.listSido[7]);
                            sidoMarkerItems.add(mitemSIDO7);

                            MarkerItem mitemSIDO8;
                            mitemSIDO8 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[8]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getGangwon())),
                                    stod(vo.getGangwon()), MapsActivity.this.listSido[8]);
                            sidoMarkerItems.add(mitemSIDO8);

                            MarkerItem mitemSIDO9;
                            mitemSIDO9 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[9]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getChungbuk())),
                                    stod(vo.getChungbuk()), MapsActivity.this.listSido[9]);
                            sidoMarkerItems.add(mitemSIDO9);

                            MarkerItem mitemSIDO10;
                            mitemSIDO10 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[10]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getChungnam())),
                                    stod(vo.getChungnam()), MapsActivity.this.listSido[10]);
                            sidoMarkerItems.add(mitemSIDO10);

                            MarkerItem mitemSIDO11;
                            mitemSIDO11 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[11]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getJeonbuk())),
                                    stod(vo.getJeonbuk()), MapsActivity.this.listSido[11]);
                            sidoMarkerItems.add(mitemSIDO11);

                            MarkerItem mitemSIDO12;
                            mitemSIDO12 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[12]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getJeonnam())),
                                    stod(vo.getJeonnam()), MapsActivity.this.listSido[12]);
                            sidoMarkerItems.add(mitemSIDO12);

                            MarkerItem mitemSIDO13;
                            mitemSIDO13 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[13]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getGyeongbuk())),
                                    stod(vo.getGyeongbuk()), MapsActivity.this.listSido[13]);
                            sidoMarkerItems.add(mitemSIDO13);

                            MarkerItem mitemSIDO14;
                            mitemSIDO14 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[14]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getGyeongnam())),
                                    stod(vo.getGyeongnam()), MapsActivity.this.listSido[14]);
                            sidoMarkerItems.add(mitemSIDO14);

                            MarkerItem mitemSIDO15;
                            mitemSIDO15 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[15]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getJeju())),
                                    stod(vo.getJeju()), MapsActivity.this.listSido[15]);
                            sidoMarkerItems.add(mitemSIDO15);

                            MarkerItem mitemSIDO16;
                            mitemSIDO16 = new MarkerItem(vo.getItemcode(),
                                    AirSIDO.getLatLng(MapsActivity.this.circleSido[16]),
                                    LockScreenUtil.verifyAirCondition(modeSet, stod(vo.getSejong())),
                                    stod(vo.getSejong()), MapsActivity.this.listSido[16]);
                            sidoMarkerItems.add(mitemSIDO16);

                        } catch (Exception e) {
                        }


                        // The initial view shows PM10 province markers, which matches switchPM's
                        // unchecked state.
                        for (MarkerItem station : sidoMarkerItems) {
                            if (station.getPM_clss().equals("PM10")) {
                                addMarker(station);
                            }
                        }
                    }
                } else {
                    Toast.makeText(mcontext,
                            "지도 정보를 못가지고 왔습니다. 나중에 다시 시도해 주세요!", Toast.LENGTH_SHORT).show();
                }
            }

            // District items are stored but not drawn here; they appear only when district scale
            // is selected.
            @Override
            public void onResultAirsidoTaskdetail(boolean result, List<AirsidoRepoDetail> airsidoDetailList) {
                if (result) {
                    MapsActivity.this.airsidoDetailList = airsidoDetailList;
                    detailMarkerItems = new ArrayList<>();

                    for (AirsidoRepoDetail vo : MapsActivity.this.airsidoDetailList) {
                        // The district key both positions the marker through Gpssido.markerMap and
                        // becomes its title, which onMarkerClick splits on "_" into the two
                        // arguments of the history request.
                        MarkerItem mitemDt_25 = new MarkerItem("PM2.5", Gpssido.markerMap.get(vo.getSido()),
                                LockScreenUtil.verifyAirCondition(AIR_MEASURE_ITEM_PM25, stod(vo.getPm25Value())),
                                stod(vo.getPm25Value()), vo.getSido());
                        detailMarkerItems.add(mitemDt_25);

                        MarkerItem mitemDt_10 = new MarkerItem("PM10",Gpssido.markerMap.get(vo.getSido()),
                                LockScreenUtil.verifyAirCondition(AIR_MEASURE_ITEM_PM10, stod(vo.getPm10Value())),
                                stod(vo.getPm10Value()), vo.getSido());
                        detailMarkerItems.add(mitemDt_10);

                    }
                }
            }
        }).execute();

        new MappmhistAsyncTask(new MappmhistAsyncTask.MappmhistAsyncTaskListener() {
            @Override
            public void onResultMappmhistTask(boolean result, List<MappmhistRepo> mappmhistList) {
                forecastHistory = result ? mappmhistList : new ArrayList<MappmhistRepo>();
            }
        }).execute();
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * Shows the chart card, sliding it in only if it was hidden, and fills it with the tapped
     * marker's recent values for the pollutant chosen by switchPM. Province markers are charted
     * from forecastHistory, and district markers through a network task.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (cvChart.getVisibility() == View.GONE) {
            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_in_from_bottom);

            cvChart.setVisibility(View.VISIBLE);
            cvChart.startAnimation(bottomUp);
        }

        // A new list on each tap, so points from an earlier marker never mix in.
        chartData = new ArrayList<MapGinfo>();

        String mode;
        String title;

        if (switchPM.isChecked()) {
            mode = "PM2.5";
            title = "초미세먼지";
        } else {
            mode = "PM10";
            title = "미세먼지";
        }


        chartInfoText.setText(marker.getTitle() + " 지역 " + title + "의 6시간 추이");

        String sido = "";

        // A title that is not a province gives indexOf -1, and circleSido[-1] throws; the catch
        // leaves sido empty, which selects the district path.
        try {
            sido = circleSido[Arrays.asList(listSido).indexOf(marker.getTitle())];
        } catch (Exception e) {
        }

        int tmp = 0;

        // District titles are expected in "a_b" form; the halves become the request's two
        // arguments, and the chart is built in the async callback.
        if (sido.equals("")) {
            String mtitle[] = marker.getTitle().split("_");
            new MappmdtlhistAsyncTask(mtitle[0],mtitle[1], new MappmdtlhistAsyncTask.MappmdtlhistResultListener() {
                @Override
                public void onResultMappmdtlhist(boolean result, List<MappmdtlhistRepo> mappmdtlhistList) {
                    if (result) {
                        // 값을 읽지 못하면 직전 값을 그대로 사용
                        int tttt = 0;
                        for (MappmdtlhistRepo list :
                                mappmdtlhistList) {

                            // Any mode other than PM10 reads the PM2.5 value.
                            boolean compare = mode.equals("PM10") ? true : false;

                            try {
                                if (compare) tttt = Integer.valueOf(list.getPm10Value());
                                else tttt = Integer.valueOf(list.getPm25Value());
                            } catch (Exception e) {
                            }
                            chartData.add(new MapGinfo(list.getDataTime(), mode, tttt));

                        }
                        setViewDataForForecastSpaceData(chartData, mode);
                    }
                }
            }).execute();
        }
        else {
            // Each history row adds one point tagged with its own item code, so chartData holds
            // both pollutants and setData keeps only the chosen mode. An unparsable value becomes
            // 0.
            for (MappmhistRepo vo : forecastHistory) {

                try {
                    tmp = Integer.valueOf(vo.getPnt(sido));
                } catch (Exception e) {
                    tmp = 0;
                }

                try {
                    tmp = Integer.valueOf(vo.getPnt(sido));
                } catch (Exception e) {
                    tmp = 0;
                }


                chartData.add(new MapGinfo(vo.mDatatime, vo.mItemcode, tmp));
            }
            setViewDataForForecastSpaceData(chartData, mode);
        }


        mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 500, null); // center on the clicked marker
        // Returning true consumes the tap, so the default marker handling does not also run; the
        // animation above does the centering.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Returns false and starts a permission request when fine location is not granted, even if
     * coarse location is. Otherwise it returns true and turns on the my-location layer when the
     * map exists.
     */
    public boolean checkLocationPermission() {

        boolean mRet = true; // default

        // --- Fine location only
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION);
            mRet = false;
        }
        else if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }

        return mRet;
    }

    /**
     * With permission, it tries the passive provider's last fix, then the best coarse provider's.
     * The result is non-null only when a fix exists. Without permission, it returns mMyloca's
     * position, or null, and shows a GPS toast. The camera moves to a fixed point at zoom 5 only
     * when the result is null; onMapReady ignores the return value.
     */
    public LatLng moveCameraPostion() {

        LatLng mRet = null;

        if (checkLocationPermission()) {

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Location lastLocation = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if(lastLocation == null) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                lastLocation = lm.getLastKnownLocation(lm.getBestProvider(criteria, false));
            }

            if (lastLocation != null) {
                mRet = new LatLng(37.537229, 127.005515);
            }
        }
        else {
            mRet = mMyloca == null ? null : new LatLng(mMyloca.latitude, mMyloca.longitude);
            Toast.makeText(mcontext, "현재 위치를 가져올 수 없습니다. \nGPS를 활성화 해주세요.\nGPS가 켜져있다면, 다시 실행해주세요.", Toast.LENGTH_LONG).show();
        }

        if (mRet == null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.537229, 127.005515), 5));
        }

        return mRet;
    }


    /**
     * Handler with a View parameter for a back control; it defers to the standard back handling.
     */
    public void onBackButtonClick(View v){
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false marks no navigation item as selected.
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the card at once without animation; the next marker tap slides it back in because
        // it is GONE.
        cvChart.setVisibility(View.GONE);
    }
}
