/*
 * Drives the app's main air-quality and weather screen. It first picks a location: the coordinate
 * saved in preference slot 1, a fresh fused-location fix, or a lookup through LockScreenManager.
 * From that location it starts background tasks for current observations, short-range forecasts
 * and pollutant measurements, plus dust-forecast tasks for the province found by reverse
 * geocoding. Each task reports to a listener field, which fills text, icons and MPAndroidChart
 * line charts; three isProcessing flags decide when mHandler stops the reload spinner. Fields
 * carry state between calls: the date strings built in onCreate match forecasts and label axes,
 * cnt and the strDataTime arrays tie chart x positions to timestamps, and result holds the
 * discomfort index that the temperature button reports. LockScreenPreference persists the location
 * slots, the grading standard, the last air reading and the visit counters.
 */
package com.pelsania.kungkung;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.BigMiseRepo;
import com.pelsania.kungkung.model.ForecastGribRepo.ForecastGribRepo;
import com.pelsania.kungkung.model.ForecastRepo.ForeOverallRepo;
import com.pelsania.kungkung.model.ForecastRepo.ForecastRepo;
import com.pelsania.kungkung.model.ForecastSpaceDataRepo.ForecastSpaceDataRepo;
import com.pelsania.kungkung.model.ForecastSpaceDataRepo.Item;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.receiver.PackageReceiver;
import com.pelsania.kungkung.task.AirConditionAsyncTask;
import com.pelsania.kungkung.task.BigMiseAsyncTask;
import com.pelsania.kungkung.task.ForeOverallAsyncTask;
import com.pelsania.kungkung.task.ForecastAsyncTask;
import com.pelsania.kungkung.task.ForecastGribAsyncTask;
import com.pelsania.kungkung.task.ForecastSpaceDataAsyncTask;
import com.pelsania.kungkung.util.GpsInfo;
import com.pelsania.kungkung.util.LockScreenUtil;
import com.pelsania.kungkung.util.MyBounceInterpolator;
import com.pelsania.kungkung.util.ObjectUtils;
import com.pelsania.kungkung.view.CommonDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MapFragment.OnFragmentInteractionListener, View.OnClickListener {

    /**
     * Log tag used by the debug output of the whole-forecast panel and the forecast parsers.
     */
    private static final String TAG = "KUNGKUNG";

    /**
     * Message codes: 1 is only ever sent to timerHandler, while 1005 and 1006 are only sent to
     * mHandler, which turns them into showing or hiding the reload spinner.
     */
    private static final int MSG_TIMER_EXPIRED = 1;
    private static final int MSG_START_RELOAD_ANIMATION = 1005;
    private static final int MSG_STOP_RELOAD_ANIMATION = 1006;

    /**
     * The constant ADMOB_KEY_BANNER.
     */

    public final static String ADMOB_KEY_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";

    /**
     * REQUEST_LOCATION is the permission request code checked in onRequestPermissionsResult;
     * SETTING_LOCATION and SETTING_STANDARD are activity request codes that onActivityResult
     * switches on to decide what to refresh.
     */
    private static final int REQUEST_LOCATION = 2;
    private static final int SETTING_LOCATION = 779;
    private static final int SETTING_STANDARD = 780;
    /**
     * Multiplied by BACKKEY_TIMEOUT to give the 2 * 1000 = 2000 ms window in which a second back
     * press opens the exit popup.
     */
    private static final int MILLIS_IN_SEC = 1000;

    /**
     * True between the first back press and either the timer message or the second press;
     * onBackPressed reads it to choose between warning and exiting.
     */
    private boolean isBackKeyPressed = false;
    private static final int BACKKEY_TIMEOUT = 2;
    /**
     * Wall-clock time of the first back press; onBackPressed subtracts it from the time of the
     * second press to check the 2000 ms window.
     */
    private long currentTimeByMillis = 0L;
    private Context mContext;
    Location lastLocation;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * Today and the next three days as yyyyMMdd, set once in onCreate; the temperature chart's
     * x-axis formatter compares them with the first eight characters of strDataTime entries to
     * pick a day label.
     */
    private String sDay;
    private String sNday;
    private String sNNday;
    private String sNNNday;
    /**
     * Holds fcstDate + fcstTime for each temperature point, indexed by its chart x position; with
     * 100 slots, at most 100 TMP items fit, so a longer forecast list would overflow in setData.
     */
    private String[] strDataTime;
    /**
     * Measurement timestamps for the pollutant charts, indexed by chart x; setData2 writes one
     * slot per parsable reading and the axis formatter reads it back, so only the first six of the
     * 20 slots are used per chart.
     */
    private String[] strDataTime2;
    private Intent intent;
    private NavigationView mnaviview;
    private NavigationView navigationView;
    private Menu menu;
    private DrawerLayout drawer;
    private LinearLayout linearCO, linearNO2, linearO3, linearPM10, linearPM25, linearSO2;
    private ExpandableLinearLayout linearCO_, linearNO2_, linearO3_, linearPM10_, linearPM25_, linearSO2_, linear_whole;
    private RelativeLayout linearAll;
    private LineChart lineChart, linechartPM10, linechartPM25, linechartO3, linechartno2, linechartco,
            linechartso2;
    private WebView wb1;
    private ImageView ivOverview1;
    private ImageView ivOverview2;
    private Animation animTransAlpha;
    View popupView;
    private boolean mRequestingLocationUpdates;

    private RelativeLayout layoutMeasureReloadAnim;
    private ImageView imgMeasureReloadAnim;
    private Animation mReloadAnimation;

    private LinearLayout layoutInfo;
    private ImageView imgWeatherCondition;

    private TextView txtNowPostion;
    private TextView txtCurrentTemperature;
    private TextView txtMaxTemperature;
    private TextView txtMinTemperature;
    private TextView txtWeatherDesc;
    private TextView txtHumidity, txtPM25Value;
    private TextView txtMeasureDate;
    private TextView txtStationName;
    private TextView txtPM10Value, txtNO2Value, txtCOValue, txtSO2Value,
            txtO3Value;
    private Button btnMeasureReload, btnTemper;
    private ImageView imgPM10Value, imgPM25Value, imgNO2Value, imgCOValue,
            imgSO2Value, imgO3Value;

    private TextView txtOpenTime;
    private TextView txtforepst, txtforepstd, txtforepstdd;
    private TextView tvwhole;

    /**
     * listSido, listSearch and sidoEng are parallel arrays of 17 entries; applyAddress looks up a
     * full province name in listSido and reads the same index from the others, so the three must
     * keep the same order and length.
     */
    public static String[] listSido = {"서울특별시", "부산광역시", "대구광역시", "인천광역시", "광주광역시", "대전광역시", "울산광역시", "경기도", "강원도",
            "충청북도", "충청남도", "전라북도", "전라남도", "경상북도", "경상남도", "제주특별자치도", "세종특별자치시"};

    public static String[] listSearch = {"서울", "부산", "대구", "인천",
            "광주", "대전", "울산", "경기", "강원", "충북", "충남", "전북", "전남", "경북", "경남", "제주",
            "세종"};

    public static String[] sidoEng = {"seoul",
            "busan",
            "daegu",
            "incheon",
            "gwangju",
            "daejeon",
            "ulsan",
            "gyeonggi",
            "gangwon",
            "chungbuk",
            "chungnam",
            "jeonbuk",
            "jeonnam",
            "gyeongbuk",
            "gyeongnam",
            "jeju"
            , "sejong"};

    private TextView txtDday10, txtDday25, txtDdayO3;
    private TextView txtDDday10, txtDDday25, txtDDdayO3;
    private TextView txtDDDday10, txtDDDday25, txtDDDdayO3;
    private ImageView imgD10, imgD25, imgDo3;
    private ImageView imgDD10, imgDD25, imgDDo3;
    private ImageView imgDDD10, imgDDD25, imgDDDo3;

    private RelativeLayout blindLayout;
    /**
     * Today, tomorrow and the day after as yyyy-MM-dd; forecast items are matched on this format,
     * and pollutant chart labels compare it with the first ten characters of a measurement time.
     */
    private String dday, ddday, dddday;
    private TextView txtStandard;
    /**
     * Number of points written by the last setData or setData2 call; the chart setup reads it
     * right after to size the highlight array and the label count, so those calls must come first.
     */
    private int cnt;
    RelativeLayout adViewContainer;
    com.facebook.ads.AdView facebookAdView;
    private static int timei;
    private PopupWindow mPopupWindow;

    /**
     * Lock object for setViewData, so two overlapping calls can't interleave the ad load and the
     * standard label update.
     */
    private Object mViewLock = new Object();

    private LockScreenManager mLockScreenManager;
    AdView adView;
    public AlertDialog alert;
    public AlertDialog initalert;

    /**
     * One listener instance each for the six gauge images and the six pollutant rows (plus the
     * expand-all row); each switches on the view id to pick the panel it toggles.
     */
    final View.OnClickListener imageClickListener = new Clicklistenerimg();
    final View.OnClickListener linearClickListener = new ClickLinear();
    private PackageReceiver mPackageReceiver = new PackageReceiver();

    /**
     * Stored values of the grading-standard preference; setViewData maps each to a label and
     * leaves the label unchanged for any other value.
     */
    public static final int KOREA = 1;
    public static final int EUROPE = 2;
    public static final int WHO = 3;

    private TextView txtExpCOValue;
    private TextView txtExpNO2Value;
    private TextView txtExpO3Value;
    private TextView txtExpPM10Value;
    private TextView txtExpPM25Value;
    private TextView txtExpSO2Value;

    /**
     * Receives the delayed message from startTimer and clears isBackKeyPressed, ending the
     * double-press window 2000 ms after the first press.
     */
    Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_TIMER_EXPIRED:
                    isBackKeyPressed = false;
                    break;
            }
        }
    };

    /**
     * Created on the main thread with the activity, so callbacks from background tasks can send a
     * code here and the spinner changes still run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_START_RELOAD_ANIMATION:
                    setMeasureReloadLayout(true);
                    break;
                case MSG_STOP_RELOAD_ANIMATION:
                    setMeasureReloadLayout(false);
                    break;
            }
        }
    };

    /**
     * Builds the whole screen in a fixed order: date strings, ads and exit popup, web view,
     * drawer, first-visit dialog and saved-location menu titles, then views, location lookup and
     * listeners. initView must run before checkLocation, because the lookup's callbacks write into
     * the view fields it fills.
     */
    @TargetApi(21)
    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        // The fused client is used only by fetchLastLocation, when the user presses the reload
        // button.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        initData();

        strDataTime = new String[100];
        strDataTime2 = new String[20];

        mContext = getApplicationContext();

        // Two formats for the same days: yyyyMMdd matches temperature forecast times, yyyy-MM-dd
        // matches air forecasts and measurement times.
        SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat CurDateFormat_ = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();
        CurDateFormat.format(cal.getTime());

        // 시간을 나타냇 포맷으로 변환한다.
        sDay = CurDateFormat.format(cal.getTime());
        dday = CurDateFormat_.format(cal.getTime());

        // Each add moves the same Calendar one day forward, so with today as day 0 the fields hold
        // days 1, 2 and 3 after the three adds.
        cal.add(Calendar.DATE, +1);
        sNday = CurDateFormat.format(cal.getTime());
        ddday = CurDateFormat_.format(cal.getTime());

        cal.add(Calendar.DATE, +1);
        sNNday = CurDateFormat.format(cal.getTime());
        dddday = CurDateFormat_.format(cal.getTime());

        cal.add(Calendar.DATE, +1);
        // The third day ahead is kept only in the compact format, because only the temperature
        // chart labels reach that far.
        sNNNday = CurDateFormat.format(cal.getTime());

        // 에니메이션 정의

        animTransAlpha = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_scale_alpha);

        // The toolbar hosts the drawer toggle and hides the title text.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /* 배너 자동 사이즈 설정  */
        AdSize adSize = getAdSize();

        /* 배너 사용  */
        FrameLayout adContainer = findViewById(R.id.fl_ad);

        // 광고 삽입
        AdView adViewG = new AdView(MainActivity.this);
        // The adaptive banner is sized from the screen width in getAdSize and added to the fl_ad
        // container.
        AdRequest request = new AdRequest.Builder().build();

        adViewG.setAdSize(adSize);
        adViewG.setAdUnitId("YOUR_ADMOB_ADAPTIVE_BANNER_UNIT_ID");
        adViewG.loadAd(request);
        adContainer.addView(adViewG);

        /* 팝업 광고  ~!!! */
        popupView = getLayoutInflater().inflate(R.layout.dialog_ad_activity, null);

        // The exit popup fills the screen; its layout carries its own banner plus cancel and
        // confirm buttons.
        LinearLayout linearPopup = (LinearLayout) popupView.findViewById(R.id.ll_pop);

        mPopupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Touches outside the popup don't dismiss it, so it can only close through one of its
        // buttons.
        mPopupWindow.setOutsideTouchable(false);

        Animation anim_zoom_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        linearPopup.startAnimation(anim_zoom_in);

        // The popup banner is loaded once here, long before the popup is ever shown, and reloaded
        // each time the user cancels.
        final AdView popupAdView = (AdView) popupView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        popupAdView.loadAd(adRequest);

        Button btnCimcel = (Button) popupView.findViewById(R.id.Cancel);
        btnCimcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup and requests a new ad, so the next time it opens it
                // shows a fresh one.
                mPopupWindow.dismiss();
                popupAdView.loadAd(new AdRequest.Builder().build());

            }
        });
        Button btnOk = (Button) popupView.findViewById(R.id.Ok);
        // Confirming the exit popup finishes the activity.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /* ~!! 팝업 광고 */

        wb1 = (WebView) findViewById(R.id.wb1);
        wb1.getSettings();
        // The page is loaded before JavaScript is switched off and before the custom client is
        // attached; links tapped later go through Resetwebview.
        wb1.loadUrl("https://www.weather.go.kr/home/index.tab.now-ten.jsp?gubun=1&myPointCode=&unit=K");
        wb1.getSettings().setJavaScriptEnabled(false);
        wb1.setWebViewClient(new Resetwebview());
        wb1.setPadding(0, 0, 0, 0);
        // Zooms the page so its fixed 471 px layout fills the screen width, as computed in
        // getScale.
        wb1.setInitialScale(getScale());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer's open state; syncState puts the
        // icon in the right state at startup.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header's chat text opens an external link in whatever app handles ACTION_VIEW.
        navigationView.getHeaderView(0).findViewById(R.id.txtOpenChat).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://open.kakao.com/o/XXXXXXX")));
                    }
                }
        );
        mnaviview = navigationView;

        // 첫번째 방문자 설명 Popup
        if (!LockScreenPreference.isfirstCome(mContext)) {

            // The intro dialog can't be cancelled by back or outside taps; its first button opens
            // the manual page, the second closes it with a toast.
            View dialoglayout = getLayoutInflater().inflate(R.layout.custom_dialog_intro, null);
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setView(dialoglayout);
            ad.setCancelable(false);
            initalert = ad.create();
            initalert.show();

            TextView btnExit = (TextView) dialoglayout.findViewById(R.id.btn_exit);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initalert.dismiss();
                    openManual();
                }
            });

            TextView btncancel = (TextView) dialoglayout.findViewById(R.id.btn_cancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initalert.dismiss();

                    Toast.makeText(MainActivity.this, "이제 매일 매일 아침마다 킁킁이의 대기정보를 보고 받으세요.", Toast.LENGTH_LONG).show();

                }
            });
            // The first-visit flag is saved right after showing the dialog, not in the button
            // handlers, so the intro appears once even if the app is killed while it is open.
            LockScreenPreference.setfirstCome(mContext, true);
        }

        // Fills the five saved-location menu titles before the first location lookup.
        menuItemRefresh();

        super.onStart();

        // LockScreenManager is used by checkLocation when no slot-1 location is saved, so it has
        // to exist before checkLocation runs.
        mLockScreenManager = new LockScreenManager(mContext);
        // Copies the stored grading standard into the shared LockScreenUtil.NATION before any
        // values are graded.
        LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mContext);


        // Finds the views, then starts the location lookup and network requests whose callbacks
        // fill those views.
        initView();
        checkLocation();
        setViewData();
        setForecastinfo();

        // Plays the bounce animation once on each of the six gauge images when the screen opens.
        startBounceAnimation(imgPM10Value);
        startBounceAnimation(imgPM25Value);
        startBounceAnimation(imgCOValue);
        startBounceAnimation(imgNO2Value);
        startBounceAnimation(imgO3Value);
        startBounceAnimation(imgSO2Value);

        // Tapping a gauge image bounces it again and toggles its detail panel.
        imgPM10Value.setOnClickListener(imageClickListener);
        imgPM25Value.setOnClickListener(imageClickListener);
        imgCOValue.setOnClickListener(imageClickListener);
        imgNO2Value.setOnClickListener(imageClickListener);
        imgO3Value.setOnClickListener(imageClickListener);
        imgSO2Value.setOnClickListener(imageClickListener);

        // Tapping a pollutant row toggles its own panel; tapping linearAll expands or collapses
        // all six at once.
        linearCO.setOnClickListener(linearClickListener);
        linearPM10.setOnClickListener(linearClickListener);
        linearPM25.setOnClickListener(linearClickListener);
        linearSO2.setOnClickListener(linearClickListener);
        linearO3.setOnClickListener(linearClickListener);
        linearNO2.setOnClickListener(linearClickListener);
        linearAll.setOnClickListener(linearClickListener);


        mRequestingLocationUpdates = false;

        // 별점주기 체크
        int visitch = LockScreenPreference.getVisitcnt(mContext);

        // 999999 marks that the user already chose to rate the app, which stops the prompt.
        // Otherwise a count divisible by 10 shows the dialog, and the buttons there decide the new
        // count. For example, 9 is stored as 10, and the next launch reads 10 and shows the
        // dialog.
        if (visitch != 999999) {
            if (visitch % 10 == 0) {
                showStarDialog();
            } else {
                LockScreenPreference.setVisitcnt(mContext, visitch + 1);
            }
        }

        // The last day the overview animations were loaded is stored as yyyyMMdd; both branches
        // load the two GIFs with disk caching off, and only the else branch records today.
        String mdate = LockScreenPreference.getNewDate(mContext);

        if (mdate.equals(sDay)) {
            mContext.getCacheDir().delete();
            GlideApp.with(getApplicationContext())
                    .asGif()
                    .placeholder(R.drawable.loadingoverview)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load("http://www.webairwatch.com/kaq/modelimg_case4/PM10.27KM.Animation.gif")
                    .into(ivOverview1);
            GlideApp.with(getApplicationContext())
                    .asGif()
                    .placeholder(R.drawable.loadingoverview)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load("http://www.webairwatch.com/kaq/modelimg_case4/PM2_5.27KM.Animation.gif")
                    .into(ivOverview2);
        } else {
            GlideApp.with(getApplicationContext())
                    .asGif()
                    .placeholder(R.drawable.loadingoverview)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load("http://www.webairwatch.com/kaq/modelimg_case4/PM10.27KM.Animation.gif")
                    .into(ivOverview1);
            GlideApp.with(getApplicationContext())
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.loadingoverview)
                    .load("http://www.webairwatch.com/kaq/modelimg_case4/PM2_5.27KM.Animation.gif")
                    .into(ivOverview2);
            // Records today's date so the next launch on the same day takes the first branch.
            LockScreenPreference.setNewDate(mContext, sDay);
        }
    }

    /**
     * Looks up every view field once; the async callbacks, chart builders and click listeners
     * depend on these fields being set.
     */
    private void initView() {

        txtNowPostion = (TextView) findViewById(R.id.txt_now_position);
        imgWeatherCondition = (ImageView) findViewById(R.id.img_weather_condition);
        txtWeatherDesc = (TextView) findViewById(R.id.txt_weather_desc);
        txtCurrentTemperature = (TextView) findViewById(R.id.txt_current_temperature);
        txtMaxTemperature = (TextView) findViewById(R.id.txt_max_temperature);
        txtMinTemperature = (TextView) findViewById(R.id.txt_min_temperature);
        txtHumidity = (TextView) findViewById(R.id.txt_humidity);
        txtMeasureDate = (TextView) findViewById(R.id.txt_measure_date);
        txtStationName = (TextView) findViewById(R.id.txt_station_name);
        btnMeasureReload = (Button) findViewById(R.id.btn_measure_reload);
        btnTemper = (Button) findViewById(R.id.btn_temper);

        // Both buttons go to this activity's onClick, which tells them apart by view id.
        btnMeasureReload.setOnClickListener(this);
        btnTemper.setOnClickListener(this);

        layoutMeasureReloadAnim = (RelativeLayout) findViewById(R.id.layout_measure_reload_anim);
        imgMeasureReloadAnim = (ImageView) findViewById(R.id.img_measure_reload_anim);
        // The rotating animation is started and cleared by setMeasureReloadLayout whenever
        // mHandler receives the start or stop code.
        mReloadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_reload_img);

        txtPM10Value = (TextView) findViewById(R.id.txt_pm10_value);
        imgPM10Value = (ImageView) findViewById(R.id.img_pm10_value);
        txtExpPM10Value = (TextView) findViewById(R.id.txtExpPm10);

        txtPM25Value = (TextView) findViewById(R.id.txt_pm25_value);
        imgPM25Value = (ImageView) findViewById(R.id.img_pm25_value);
        txtExpPM25Value = (TextView) findViewById(R.id.txtExpPm25);

        txtO3Value = (TextView) findViewById(R.id.txt_o3_value);
        imgO3Value = (ImageView) findViewById(R.id.img_o3_value);
        txtExpO3Value = (TextView) findViewById(R.id.txtExpO3);

        txtNO2Value = (TextView) findViewById(R.id.txt_no2_value);
        imgNO2Value = (ImageView) findViewById(R.id.img_no2_value);
        txtExpNO2Value = (TextView) findViewById(R.id.txtExpNo2);

        txtCOValue = (TextView) findViewById(R.id.txt_co_value);
        imgCOValue = (ImageView) findViewById(R.id.img_co_value);
        txtExpCOValue = (TextView) findViewById(R.id.txtExpCo);

        txtSO2Value = (TextView) findViewById(R.id.txt_so2_value);
        imgSO2Value = (ImageView) findViewById(R.id.img_so2_value);
        txtExpSO2Value = (TextView) findViewById(R.id.txtExpSo2);

        linearPM10 = (LinearLayout) findViewById(R.id.linear_pm10);
        linearPM25 = (LinearLayout) findViewById(R.id.linear_pm25);
        linearO3 = (LinearLayout) findViewById(R.id.linear_o3);
        linearNO2 = (LinearLayout) findViewById(R.id.linear_no2);
        linearCO = (LinearLayout) findViewById(R.id.linear_co);
        linearSO2 = (LinearLayout) findViewById(R.id.linear_so2);

        linearPM10_ = (ExpandableLinearLayout) findViewById(R.id.linear_pm10_);
        linearPM25_ = (ExpandableLinearLayout) findViewById(R.id.linear_pm25_);
        linearO3_ = (ExpandableLinearLayout) findViewById(R.id.linear_o3_);
        linearNO2_ = (ExpandableLinearLayout) findViewById(R.id.linear_no2_);
        linearCO_ = (ExpandableLinearLayout) findViewById(R.id.linear_co_);
        linearSO2_ = (ExpandableLinearLayout) findViewById(R.id.linear_so2_);

        linearAll = (RelativeLayout) findViewById(R.id.linearAll);


        txtStandard = (TextView) findViewById(R.id.txt_Standard);
        layoutInfo = (LinearLayout) findViewById(R.id.linear_info);

        txtNowPostion.setSelected(true);

        lineChart = (LineChart) findViewById(R.id.chart1);

        blindLayout = findViewById(R.id.loading_layout);
        txtOpenTime = (TextView) findViewById(R.id.textOpentime);

        txtforepst = (TextView) findViewById(R.id.txtforepst);
        txtforepstd = (TextView) findViewById(R.id.txtforepstd);
        txtforepstdd = (TextView) findViewById(R.id.txtforepstdd);

        txtDday10 = (TextView) findViewById(R.id.txtDday10);
        txtDday25 = (TextView) findViewById(R.id.txtDday25);
        txtDdayO3 = (TextView) findViewById(R.id.txtDdayO3);

        txtDDday10 = (TextView) findViewById(R.id.txtDDday10);
        txtDDday25 = (TextView) findViewById(R.id.txtDDday25);
        txtDDdayO3 = (TextView) findViewById(R.id.txtDDdayO3);

        txtDDDday10 = (TextView) findViewById(R.id.txtDDDday10);
        txtDDDday25 = (TextView) findViewById(R.id.txtDDDday25);
        txtDDDdayO3 = (TextView) findViewById(R.id.txtDDDdayO3);

        imgD10 = (ImageView) findViewById(R.id.imgD10);
        imgD25 = (ImageView) findViewById(R.id.imgD25);
        imgDo3 = (ImageView) findViewById(R.id.imgDo3);

        imgDD10 = (ImageView) findViewById(R.id.imgDD10);
        imgDD25 = (ImageView) findViewById(R.id.imgDD25);
        imgDDo3 = (ImageView) findViewById(R.id.imgDDo3);

        imgDDD10 = (ImageView) findViewById(R.id.imgDDD10);
        imgDDD25 = (ImageView) findViewById(R.id.imgDDD25);
        imgDDDo3 = (ImageView) findViewById(R.id.imgDDDo3);

        adViewContainer = findViewById(R.id.adViewContainer);
        linechartPM10 = (LineChart) findViewById(R.id.chartpm10);
        linechartPM25 = (LineChart) findViewById(R.id.chartpm25);
        linechartO3 = (LineChart) findViewById(R.id.charto3);
        linechartno2 = (LineChart) findViewById(R.id.chartno2);
        linechartco = (LineChart) findViewById(R.id.chartco);
        linechartso2 = (LineChart) findViewById(R.id.chartso2);

        ivOverview1 = (ImageView) findViewById(R.id.iv_overview1);
        ivOverview2 = (ImageView) findViewById(R.id.iv_overview2);
        linear_whole = (ExpandableLinearLayout) findViewById(R.id.linear_whole_);

        tvwhole = (TextView) findViewById(R.id.tvwhole);
        // The whole-forecast panel toggles on each tap of its heading, and the new state is
        // logged.
        tvwhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_whole.toggle();
                Log.d(TAG, "linear_whole_onClick: " + linear_whole.isExpanded());

            }
        });
    }


    /**
     * Restores the last saved air reading and the current standard before calling super, so
     * returning to the screen shows graded values without waiting for the network. Any failure,
     * such as no saved reading yet, is swallowed and the screen keeps its current values.
     */
    @Override
    protected void onStart() {
        try {
            AirConditionRepo mAirConditionRepo = LockScreenPreference.getAirCondition(mContext);
            LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mContext);
            setViewData();
            setViewDataForAirCondition(mAirConditionRepo, 0);
        } catch (Exception e) {

        }
        super.onStart();
    }

    /**
     * Coming back from a stopped state re-runs the location lookup and refreshes the standard
     * label, so the data follows any location picked in another screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkLocation();
        setViewData();
        setForecastinfo();
    }


    /**
     * ***********************************************
     * <p>
     * Animation Effect Function
     * <p>
     * ***********************************************
     */
    public void startBounceAnimation(View target) {

        // Loads a new animation each call, so every target gets its own instance and interpolator.
        Animation bounce = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

        // Use bounce interpolator with amplitude 0.2 and frequency 20
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        // MyBounceInterpolator is given amplitude 0.2 and frequency 20, as the comment above
        // states.
        bounce.setInterpolator(interpolator);

        target.startAnimation(bounce);
    }


    /**
     * Shows the rating prompt; it can't be cancelled, so the visit count only changes through one
     * of its two buttons.
     */
    @RequiresApi(api = 21)
    void showStarDialog() {

        View dialoglayout = getLayoutInflater().inflate(R.layout.layout_star_dialog, null);
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setView(dialoglayout);
        ad.setCancelable(false);
        final AlertDialog dialog = ad.create();
        dialog.show();

        Button btnlate = (Button) dialoglayout.findViewById(R.id.btnnext);
        Button btnstarreg = (Button) dialoglayout.findViewById(R.id.btnreg);

        btnstarreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + "com.pelsania.kungkung"
                )));

                // Storing 999999 stops onCreate from showing the prompt again and from counting
                // further visits.
                LockScreenPreference.setVisitcnt(mContext, 999999);

                dialog.dismiss();

            }
        });

        btnlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing later adds one, moving the count off a multiple of ten, so the next
                // prompt comes about ten visits later (10 becomes 11, and the prompt returns at
                // 20).
                int visitcnt = LockScreenPreference.getVisitcnt(mContext);
                LockScreenPreference.setVisitcnt(mContext, visitcnt + 1);
                Toast.makeText(mContext, "나중에 다시 부탁드릴게요. 감사해요.", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the manual page in an external viewer; the first-visit dialog and the drawer both use
     * it.
     */
    protected void openManual() {
        startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse(
                "http://manual.example/rest/miseexp")));
    }

    /**
     * Opened for result so onActivityResult can rebuild the saved-location menu titles when the
     * user comes back.
     */
    protected void openAddArea() {
        Intent intent = new Intent(mContext, AddAreaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, SETTING_LOCATION);
    }

    protected void openMaps() {
        Intent intent = new Intent(mContext, MapsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Opened for result so onActivityResult can re-read the standard and regrade the saved
     * reading.
     */
    protected void openStandard() {
        Intent intent = new Intent(mContext, StandardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, SETTING_STANDARD);
    }

    protected void openThehappy() {
        Intent intent = new Intent(mContext, ThehappyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void openSettings() {
        Intent intent = new Intent(mContext, WigetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Turns a space-separated address into a forecast region name and starts the regional and
     * overall dust forecast requests. The first token must be a full province name from listSido,
     * and the address needs at least two tokens, since strAddr[1] is read before any try.
     */
    void applyAddress(String address) {

        String[] strAddr = address.split(" ");
        String strcity = strAddr[1];
        String strprovinceStat;

        try {
            // An unknown province gives indexOf -1, so the array read throws; the catch then falls
            // back to the first region in the list.
            String strprovincecode = sidoEng[Arrays.asList(listSido).indexOf(strAddr[0])];
            String strprovince = listSearch[Arrays.asList(listSido).indexOf(strAddr[0])];
            strprovinceStat = listSearch[Arrays.asList(listSido).indexOf(strAddr[0])];
        } catch (Exception e) {
            strprovinceStat = "서울";
        }

        // The one province in the list is split into north and south: if the second token is one
        // of the eight listed cities, the region becomes the north half, otherwise the south half.
        if (strprovinceStat.equals("경기")) {
            try {
                String areaname = strAddr[1];
                String[] aa = {"의정부시", "고양시", "구리시", "남양주시", "동두천시", "양주시", "파주시", "포천시"};
                int idx = Arrays.asList(aa).indexOf(areaname);

                if (idx != -1) {
                    strprovinceStat = "경기북부";
                } else {
                    strprovinceStat = "경기남부";
                }
            } catch (Exception e) {
                strprovinceStat = "경기남부";
            }
        }

        // Both tasks run on each address result; the regional task fills the per-day icons and the
        // overall task fills the per-day summary texts.
        new ForecastAsyncTask(strprovinceStat, forecastResultListener).execute();


        new ForeOverallAsyncTask(foreOverallListener).execute();



    }

    /**
     * Sets each of the five drawer location titles from preference slots 101 to 105. Each stored
     * value is lat/lon with an optional third part for the place name. When the name is missing,
     * reading index 2 throws and the title comes from reverse geocoding the coordinates; an empty
     * slot gets the unregistered label.
     */
    private void menuItemRefresh() {

        menu = navigationView.getMenu();

        if (LockScreenPreference.getLocation(mContext, 101) != "") {

            String[] getAddr = LockScreenPreference.getLocation(mContext, 101).split("/");
            LocationInfo addlocation = new LocationInfo();
            addlocation.latitude = Float.valueOf(getAddr[0]);
            addlocation.longitude = Float.valueOf(getAddr[1]);

            try {
                // A value with only two parts makes getAddr[2] throw, which sends this slot to the
                // geocoding fallback in the catch.
                menu.findItem(R.id.loca1).setTitle(getAddr[2]);
            } catch (Exception e) {
                menu.findItem(R.id.loca1).setTitle(GpsInfo.getAddressreduce2(mContext, addlocation.latitude, addlocation.longitude));
            }
        } else {
            // This label is also what onNavigationItemSelected compares against to send the user
            // to the add-location screen instead of switching to the slot.
            menu.findItem(R.id.loca1).setTitle("미등록");
        }

        if (LockScreenPreference.getLocation(mContext, 102) != "") {

            String[] getAddr = LockScreenPreference.getLocation(mContext, 102).split("/");
            LocationInfo addlocation = new LocationInfo();
            addlocation.latitude = Float.valueOf(getAddr[0]);
            addlocation.longitude = Float.valueOf(getAddr[1]);

            try {
                menu.findItem(R.id.loca2).setTitle(getAddr[2]);
            } catch (Exception e) {

                menu.findItem(R.id.loca2).setTitle(GpsInfo.getAddressreduce2(mContext, addlocation.latitude, addlocation.longitude));

            }
        } else {
            menu.findItem(R.id.loca2).setTitle("미등록");
        }

        if (LockScreenPreference.getLocation(mContext, 103) != "") {

            String[] getAddr = LockScreenPreference.getLocation(mContext, 103).split("/");
            LocationInfo addlocation = new LocationInfo();
            addlocation.latitude = Float.valueOf(getAddr[0]);
            addlocation.longitude = Float.valueOf(getAddr[1]);

            try {
                menu.findItem(R.id.loca3).setTitle(getAddr[2]);
            } catch (Exception e) {

                menu.findItem(R.id.loca3).setTitle(GpsInfo.getAddressreduce2(mContext, addlocation.latitude, addlocation.longitude));
            }
        } else {
            menu.findItem(R.id.loca3).setTitle("미등록");
        }

        if (LockScreenPreference.getLocation(mContext, 104) != "") {

            String[] getAddr = LockScreenPreference.getLocation(mContext, 104).split("/");

            LocationInfo addlocation = new LocationInfo();

            addlocation.latitude = Float.valueOf(getAddr[0]);
            addlocation.longitude = Float.valueOf(getAddr[1]);

            try {
                menu.findItem(R.id.loca4).setTitle(getAddr[2]);
            } catch (Exception e) {
                menu.findItem(R.id.loca4).setTitle(GpsInfo.getAddressreduce2(mContext, addlocation.latitude, addlocation.longitude));
            }

        } else {
            menu.findItem(R.id.loca4).setTitle("미등록");
        }

        if (LockScreenPreference.getLocation(mContext, 105) != "") {

            String[] getAddr = LockScreenPreference.getLocation(mContext, 105).split("/");

            LocationInfo addlocation = new LocationInfo();

            addlocation.latitude = Float.valueOf(getAddr[0]);
            addlocation.longitude = Float.valueOf(getAddr[1]);

            try {
                menu.findItem(R.id.loca5).setTitle(getAddr[2]);
            } catch (Exception e) {
                menu.findItem(R.id.loca5).setTitle(GpsInfo.getAddressreduce2(mContext, addlocation.latitude, addlocation.longitude));
            }

        } else {
            menu.findItem(R.id.loca5).setTitle("미등록");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled whatever the result code is, so backing out of either settings screen still
        // triggers the refresh.
        switch (requestCode) {
            case SETTING_LOCATION:
                menuItemRefresh();
                break;
            // Re-reads the standard into LockScreenUtil.NATION before regrading the saved reading,
            // so the values, icons and standard label follow the new choice.
            case SETTING_STANDARD:
                AirConditionRepo mAirConditionRepo = LockScreenPreference.getAirCondition(mContext);
                LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mContext);
                setViewData();
                setViewDataForAirCondition(mAirConditionRepo, 0);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, because both permission requests ask for the
        // fine-location permission alone.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        }
    }

    /**
     * Requests a new banner for the layout's adView on every call; setViewData calls it, so each
     * refresh reloads that ad.
     */
    public void initAdd() {

        // 광고 초기화

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest_ = new AdRequest.Builder().build();
        adView.loadAd(adRequest_);
    }

    /* 배너부분 사이즈 결정 */

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Width in dp is pixels over density; for example 1080 px at density 2.625 gives 411 dp
        // for the adaptive banner.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    // Initial WebView scale in percent, relative to a 471px wide page
    private int getScale() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // For example, a 1080 px wide screen gives 1080 / 471 = 2.293, times 100 is 229.3, which
        // truncates to a 229 percent initial scale.
        double val = width / 471.0;
        val = val * 100.0;
        return (int) val;
    }

    /**
     * Bounces the tapped gauge image and toggles the detail panel of the same pollutant; the
     * listener is attached only to ImageViews, which makes the cast safe.
     */
    private class Clicklistenerimg implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            ImageView iv = (ImageView) v;
            startBounceAnimation(iv);

            switch (v.getId()) {

                case R.id.img_pm10_value:
                    linearPM10_.toggle();
                    break;
                case R.id.img_pm25_value:
                    linearPM25_.toggle();
                    break;
                case R.id.img_o3_value:
                    linearO3_.toggle();
                    break;
                case R.id.img_no2_value:
                    linearNO2_.toggle();
                    break;
                case R.id.img_co_value:
                    linearCO_.toggle();
                    break;
                case R.id.img_so2_value:
                    linearSO2_.toggle();
                    break;
            }
        }
    }

    /**
     * Toggles one pollutant's panel when its row is tapped; the expand-all row follows the PM10
     * panel's state.
     */
    private class ClickLinear implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.linear_pm10:
                    linearPM10_.toggle();
                    break;
                case R.id.linear_pm25:
                    linearPM25_.toggle();
                    break;
                case R.id.linear_o3:
                    linearO3_.toggle();
                    break;
                case R.id.linear_no2:
                    linearNO2_.toggle();
                    break;
                case R.id.linear_co:
                    linearCO_.toggle();
                    break;
                case R.id.linear_so2:
                    linearSO2_.toggle();
                    break;
                case R.id.linearAll:

                    // The PM10 panel alone decides the direction: if it is collapsed, all six
                    // expand, otherwise all six collapse, even when the others were in mixed
                    // states.
                    if (!linearPM10_.isExpanded()) {
                        linearPM10_.expand();
                        linearPM25_.expand();
                        linearO3_.expand();
                        linearCO_.expand();
                        linearNO2_.expand();
                        linearSO2_.expand();
                    } else {
                        linearPM10_.collapse();
                        linearPM25_.collapse();
                        linearO3_.collapse();
                        linearCO_.collapse();
                        linearNO2_.collapse();
                        linearSO2_.collapse();
                    }

                    break;
            }
        }
    }


    /**
     * The first press shows a warning, closes the drawer and starts a 2000 ms timer. A second
     * press inside that window shows the exit popup; a later press counts as a new first press.
     */
    @Override
    public void onBackPressed() {

        if (isBackKeyPressed == false) {
            isBackKeyPressed = true;
            currentTimeByMillis = Calendar.getInstance().getTimeInMillis();

            Toast.makeText(this, "한번 더 취소 버튼을 누르시면 종료 화면이 나타납니다.", Toast.LENGTH_SHORT).show();
            drawer.closeDrawer(GravityCompat.START);
            startTimer();
        } else {
            // The flag is cleared before the gap check, so a press that arrives late doesn't leave
            // the activity waiting for a third press.
            isBackKeyPressed = false;
            long currentTime = Calendar.getInstance().getTimeInMillis();

            long gapTime = currentTime - currentTimeByMillis;

            // The timer normally clears the flag at 2000 ms; this check also covers a message that
            // arrives late. For example, presses 1500 ms apart show the popup.
            if (gapTime <= (BACKKEY_TIMEOUT * MILLIS_IN_SEC)) {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Sends a delayed message to timerHandler; earlier pending messages aren't removed, so one
     * from an older cycle can clear the flag early.
     */
    private void startTimer() {
        timerHandler.sendEmptyMessageDelayed(MSG_TIMER_EXPIRED, BACKKEY_TIMEOUT * MILLIS_IN_SEC);
    }

    @Override
    protected void onDestroy() {
        // The banner held in facebookAdView is destroyed before the activity itself, if one was
        // ever set.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
        if (mPackageReceiver != null) {
            mPackageReceiver = null;
        }
    }

    /**
     * Handles the drawer menu: share, settings screens, manual, store page, or switching to a
     * saved location. For a location item, the title decides the action: an unregistered slot
     * opens the add screen, while a registered one is copied into slot 1 and the screen reloads
     * from it.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        // Builds a plain-text share intent and lets the system chooser pick the target app.
        if (id == R.id.nav_slideshow) {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "킁킁이를 통한 미세먼지 날씨 감지 하세요~\n");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "# https://play.google.com/store/apps/details?id=com.pelsania.kungkung"
                    + "\n[주요기능]\n- 위젯과 상단바 알림 기능\n" +
                    "- 현재 위치의 대기상태 조회기능\n" +
                    "- 미세먼지 예보기능\n" +
                    "- 초미세먼지 예보기능\n" +
                    "- 오존 예보기능(4~10월만 운영)\n" +
                    "- 미세먼지 등급판정 기준변경 기능\n" +
                    "-한국 기준 / 유럽 기준 / 세계보건기구(WHO) 기준 상세히 제공\n" +
                    "- pm2.5 등 해당 측정소에서 누락된 정보는 근접 측정소의 정보를 이용\n" +
                    "- 대기상태정보는 한국환경공단의 정보를 이용");

            sendIntent.putExtra(Intent.EXTRA_TITLE, "제목");
            sendIntent.setType("text/plain");

            // 채널을 선택하여 전송하게 설정
            Intent chooserIntent = Intent.createChooser(sendIntent, "킁킁이 공유하기");

            startActivity(chooserIntent);
        } else if (id == R.id.nav_manage) {
            openStandard();
        } else if (id == R.id.nav_menual) {
            openManual();
        } else if (id == R.id.nav_share) {
            openThehappy();
        } else if (id == R.id.see_mise) {

           openMaps();
        } else if (id == R.id.nav_send) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + "com.pelsania.kungkung"
            ));
            startActivity(intent);
        } else if (id == R.id.add_loca) {
            openAddArea();
        } else if (id == R.id.up_see) {

            openSettings();

        } else if (id == R.id.loca1) {

            // An unregistered title means the slot is empty, so the add-location screen opens and
            // the method returns before the drawer is closed.
            if (item.getTitle().toString().equals("미등록")) {
                openAddArea();
                return true;
            } else {
                // Slot 101 holds lat/lon and maybe a name, the same format menuItemRefresh reads.
                String[] getAddr = LockScreenPreference.getLocation(mContext, 101).split("/");
                LocationInfo addlocation = new LocationInfo();
                addlocation.latitude = Float.valueOf(getAddr[0]);
                addlocation.longitude = Float.valueOf(getAddr[1]);
                try {
                    // Copying into slot 1 makes this the active location, which checkLocation
                    // reads on refresh; without a name part, the catch saves only the coordinates.
                    LockScreenPreference.setLocation(mContext, addlocation, getAddr[2], 1);
                } catch (Exception e) {

                    LockScreenPreference.setLocation(mContext, addlocation, 1);
                }

                // Reloads every section from the newly active slot-1 location.
                refreshScreen();
            }
        } else if (id == R.id.loca2) {

            if (item.getTitle().toString().equals("미등록")) {
                openAddArea();
                return true;
            } else {
                String[] getAddr = LockScreenPreference.getLocation(mContext, 102).split("/");
                LocationInfo addlocation = new LocationInfo();
                addlocation.latitude = Float.valueOf(getAddr[0]);
                addlocation.longitude = Float.valueOf(getAddr[1]);

                try {
                    LockScreenPreference.setLocation(mContext, addlocation, getAddr[2], 1);
                } catch (Exception e) {
                    LockScreenPreference.setLocation(mContext, addlocation, 1);
                }
                refreshScreen();
            }
        } else if (id == R.id.loca3) {

            if (item.getTitle().toString().equals("미등록")) {
                openAddArea();
                return true;
            } else {
                String[] getAddr = LockScreenPreference.getLocation(mContext, 103).split("/");
                LocationInfo addlocation = new LocationInfo();
                addlocation.latitude = Float.valueOf(getAddr[0]);
                addlocation.longitude = Float.valueOf(getAddr[1]);

                try {
                    LockScreenPreference.setLocation(mContext, addlocation, getAddr[2], 1);
                } catch (Exception e) {
                    LockScreenPreference.setLocation(mContext, addlocation, 1);
                }
                refreshScreen();
            }
        } else if (id == R.id.loca4) {

            if (item.getTitle().toString().equals("미등록")) {
                openAddArea();
                return true;
            } else {
                String[] getAddr = LockScreenPreference.getLocation(mContext, 104).split("/");
                LocationInfo addlocation = new LocationInfo();
                addlocation.latitude = Float.valueOf(getAddr[0]);
                addlocation.longitude = Float.valueOf(getAddr[1]);

                try {
                    LockScreenPreference.setLocation(mContext, addlocation, getAddr[2], 1);
                } catch (Exception e) {
                    LockScreenPreference.setLocation(mContext, addlocation, 1);
                }
                refreshScreen();
            }
        } else if (id == R.id.loca5) {

            if (item.getTitle().toString().equals("미등록")) {
                openAddArea();
                return true;
            } else {
                String[] getAddr = LockScreenPreference.getLocation(mContext, 105).split("/");
                LocationInfo addlocation = new LocationInfo();
                addlocation.latitude = Float.valueOf(getAddr[0]);
                addlocation.longitude = Float.valueOf(getAddr[1]);

                try {
                    LockScreenPreference.setLocation(mContext, addlocation, getAddr[2], 1);
                } catch (Exception e) {
                    LockScreenPreference.setLocation(mContext, addlocation, 1);
                }
                refreshScreen();
            }
        } else if (id == R.id.nav_send) {

            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + "com.pelsania.kungkung"
            ));
            startActivity(intent);

        } else if (id == R.id.nav_send) {

            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + "com.pelsania.kungkung"
            ));
            startActivity(intent);
        }

        // Each path except the early unregistered-slot returns ends by closing the drawer.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Rebuilds the LockScreenManager, re-reads the standard and re-runs the location lookup and
     * requests, then bounces the gauges again. The view fields from initView are reused, so
     * initView must already have run.
     */
    protected void refreshScreen() {

        mLockScreenManager = new LockScreenManager(mContext);
        LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mContext);
        checkLocation();
        setViewData();
        setForecastinfo();

        startBounceAnimation(imgPM10Value);
        startBounceAnimation(imgPM25Value);
        startBounceAnimation(imgCOValue);
        startBounceAnimation(imgNO2Value);
        startBounceAnimation(imgO3Value);
        startBounceAnimation(imgSO2Value);

        imgPM10Value.setOnClickListener(imageClickListener);
        imgPM25Value.setOnClickListener(imageClickListener);
        imgCOValue.setOnClickListener(imageClickListener);
        imgNO2Value.setOnClickListener(imageClickListener);
        imgO3Value.setOnClickListener(imageClickListener);
        imgSO2Value.setOnClickListener(imageClickListener);

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Keeps navigation inside the web view: one specific help page is replaced with the start
     * page, and any other link loads in place rather than in an external browser.
     */
    private class Resetwebview extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.equals("https://www.weather.go.kr/home/icon_info.html")) {
                url = "https://www.weather.go.kr/home/index.tab.now-ten.jsp?gubun=1&myPointCode=&unit=K";
            }

            // Returning true after loading means the web view doesn't also handle the URL on its
            // own.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Wraps an HTML fragment by putting a viewport head before it and closing body and html tags
     * after it, so the page scales to the device width.
     */
    public static String changedHeaderHtml(String dataHtml) {
        String head =
                "<head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /></head>";
        String body = "</body></html>";

        return head + dataHtml + body;
    }

    /* 각종 Http 통신부분 */

    /*단기 실황 예보*/
    private boolean isProcessingForecastGrib = false;
    /**
     * Each flag is set when its request starts and cleared in its listener; checkProcessStatus
     * stops the spinner only when all three are false.
     */
    private boolean isProcessingForecastSpaceData = false;
    private boolean isProcessingAirCondition = false;

    /**
     * Clears the flag and checks for completion before handling the result, so the spinner stops
     * even if filling the views fails.
     */
    private ForecastGribAsyncTask.ForecastGribResultListener forecastGribResultListener = new ForecastGribAsyncTask.ForecastGribResultListener() {

        @Override
        public void onResultForecastGrib(boolean result, ForecastGribRepo forecastGribRepo) {

            isProcessingForecastGrib = false;
            checkProcessStatus();

            if (result) {
                setViewDataForForecastGrib(forecastGribRepo);
            } else {
                Toast.makeText(mContext, "실황날씨 통신에 실패 했습니다.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Marks the current-observation request as running, then starts it; the listener above clears
     * the flag.
     */
    private void checkForecastGrib(LocationInfo mLocationInfo) {
        isProcessingForecastGrib = true;
        ForecastGribAsyncTask mForecastGribAsyncTask = new ForecastGribAsyncTask(mContext, mLocationInfo, forecastGribResultListener);
        mForecastGribAsyncTask.execute();
    }

    /*단기 예보*/
    private double result;

    private ForecastSpaceDataAsyncTask.ForecastSpaceDataResultListener forecastSpaceDataResultListener = new ForecastSpaceDataAsyncTask.ForecastSpaceDataResultListener() {

        @Override
        public void onResultForecastSpaceData(boolean result, ForecastSpaceDataRepo forecastSpaceDataRepo) {

            // As in the observation listener, the completion check comes first, and a failure only
            // shows a toast.
            isProcessingForecastSpaceData = false;
            checkProcessStatus();

            if (result) {
                setViewDataForForecastSpaceData(forecastSpaceDataRepo);
            } else {
                Toast.makeText(mContext, "날씨 통신에 실패 했습니다.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Marks the forecast request as running, then starts it; it fills the temperature chart and
     * the min/max labels.
     */
    private void checkForecastSpaceData(LocationInfo mLocationInfo) {
        isProcessingForecastSpaceData = true;
        ForecastSpaceDataAsyncTask mForecastSpaceDataAsyncTask = new ForecastSpaceDataAsyncTask(mContext, mLocationInfo, forecastSpaceDataResultListener);
        mForecastSpaceDataAsyncTask.execute();
    }

    /*대기오염 정보 체크*/
    private AirConditionAsyncTask.AirConditionResultListener airConditonResultListener = new AirConditionAsyncTask.AirConditionResultListener() {

        // On success, the last item in the list is the current reading: it is saved to preferences
        // for onStart, shown at once, and the last six items feed the six charts. The list must
        // hold at least six items; for example, with 24 items the charts use indices 18 to 23.
        @Override
        public void onResultAirCondition(boolean result, int dataCount, List<AirConditionRepo> mAirConditionRepoList) {

            isProcessingAirCondition = false;
            checkProcessStatus();

            if (result) {

                List<AirConditionRepo> ach = new ArrayList<>();
                // The saved copy is what onStart and the standard-change path regrade without
                // another request.
                AirConditionRepo mAirConditon = mAirConditionRepoList.get(mAirConditionRepoList.size() - 1);
                LockScreenPreference.setAirCondition(mContext, mAirConditon);

                setViewDataForAirCondition(mAirConditon, 1);

                int i = 0;

                for (i = 0; i <= 5; i++) {
                    ach.add(i, mAirConditionRepoList.get(mAirConditionRepoList.size() - 6 + i));

                }
                // Chart order matches the linenum codes in setData2 and setViewDataChartSet: 1
                // PM10, 2 PM2.5, 3 O3, 4 NO2, 5 CO, 6 SO2.
                LineChart[] lc = {linechartPM10, linechartPM25, linechartO3, linechartno2, linechartco, linechartso2};

                int j;
                for (j = 0; j < 6; j++) {
                    setViewDataChartSet(ach, lc[j], (j + 1));
                }

            } else {
                Toast.makeText(mContext, "대기오염 정보 통신에 실패 했습니다.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * On success, all forecast rows are shown before setViewForeData hides the days that have no
     * data. On failure, the three day rows are hidden but layoutDDD keeps its visibility.
     */
    private ForecastAsyncTask.ForecastListener forecastResultListener = new ForecastAsyncTask.ForecastListener() {

        @Override
        public void onResultForecast(boolean result, List<ForecastRepo> foreRepo) {

            if (result) {
                findViewById(R.id.layDday).setVisibility(View.VISIBLE);
                findViewById(R.id.layDDday).setVisibility(View.VISIBLE);
                findViewById(R.id.layDDDday).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutDDD).setVisibility(View.VISIBLE);
                setViewForeData(foreRepo);
            } else {
                findViewById(R.id.layDday).setVisibility(View.GONE);
                findViewById(R.id.layDDday).setVisibility(View.GONE);
                findViewById(R.id.layDDDday).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fills the per-day summary texts; a failure shows only a toast, and the icons from the
     * regional forecast stay as they are.
     */
    private ForeOverallAsyncTask.ForeOverallListener foreOverallListener = new ForeOverallAsyncTask.ForeOverallListener() {

        @Override
        public void onResultForecast(boolean result, List<ForeOverallRepo> foreOverallRepo) {

            if (result) {
                setViewForeDataDetail(foreOverallRepo);
            } else {
                Toast.makeText(mContext, "예보날씨 통신에 실패 했습니다.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only reports failure; a successful result isn't used in this class.
     */
    private BigMiseAsyncTask.BigMiseListener bigMiseListener = new BigMiseAsyncTask.BigMiseListener() {

        @Override
        public void onResultbigmise(boolean result, List<BigMiseRepo> bigMiseRepo) {

            if (!result) {
                Toast.makeText(mContext, "광역미세 정보 가져오기 실패 했습니다..",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Marks the air request as running, then starts it with the location in the constructor and as
     * the execute argument.
     */
    private void checkAirCondition(LocationInfo mLocationInfo, int dataTerm) {
        isProcessingAirCondition = true;
        AirConditionAsyncTask mAirConditionAsyncTask = new AirConditionAsyncTask(mContext, mLocationInfo, airConditonResultListener);
        mAirConditionAsyncTask.execute(mLocationInfo);
    }

    /**
     * Starts the observation and forecast requests together; each clears its own flag, so their
     * order of completion doesn't matter.
     */
    private void checkWeatherCondition(LocationInfo mLocationInfo) {
        checkForecastGrib(mLocationInfo);
        checkForecastSpaceData(mLocationInfo);
    }

    /**
     * Synchronized so that completions reported close together can't both miss the all-done state.
     * Stopping is sent through mHandler, so the spinner changes run on the UI thread.
     */
    private synchronized void checkProcessStatus() {
        if (!isProcessingForecastGrib && !isProcessingForecastSpaceData && !isProcessingAirCondition) {
            mHandler.sendEmptyMessage(MSG_STOP_RELOAD_ANIMATION);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_measure_reload:

                // Reload requires the GPS provider to be on; otherwise it only shows a toast, and
                // the location, spinner and permission are left alone.
                LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(mContext, "위치 정보를 켜고 사용해 주세요.", Toast.LENGTH_LONG).show();
                } else {
                    // If permission is missing, it is requested and this press does nothing more;
                    // when it is granted, onRequestPermissionsResult calls checkLocation instead
                    // of fetchLastLocation.
                    if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                    } else {
                        // The spinner starts before the fix is requested; each failure path of
                        // fetchLastLocation sends the stop code, so the spinner doesn't hang.
                        mHandler.sendEmptyMessage(MSG_START_RELOAD_ANIMATION);
                        fetchLastLocation();
                    }
                }

                break;
            case R.id.btn_temper:
                String title, content, ok;
                // iconType 2 is the default and stays for the 68 to 75 band; the other bands set
                // 1, 3 or 4.
                int iconType = 2;

                lineChart.refreshDrawableState();
                Animation animationShake = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
                v.startAnimation(animationShake);

                // result is the discomfort index from the last current-observation reply, and 0
                // before any reply, which falls in the first band. Bands: below 68, below 75,
                // below 80, and the rest; for example, 79.84 picks iconType 3 and shows 79.
                if (result < 68.0) {
                    iconType = 1;
                    content = "전원 쾌적함을 느낄 수 있는 체감 지수 " + ((int) result);
                } else if (result < 75.0) {
                    content = "불쾌감이 슬슬 생기는 체감 지수 " + ((int) result);
                } else if (result < 80.0) {
                    iconType = 3;
                    content = "반이상의 사람들이 불쾌감을 느끼는 체감 지수 " + ((int) result);
                } else {
                    iconType = 4;
                    content = "모두 불쾌감을 느끼는 체감 지수 " + ((int) result);
                }
                title = "오늘의 불쾌지수는?";

                ok = "알겠어요";

                DialogInterface.OnClickListener ok_click = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                };

                // The dialog is built from the band's title, text and icon type, with one button
                // that only dismisses it.
                CommonDialog.showDialog(MainActivity.this, title, content, ok, ok_click, false, iconType);
                break;
        }
    }

    /**
     * Asks the fused client for the last known fix. On success, the fix is saved as slot 1, the
     * three requests start, and reverse geocoding then drives the regional forecasts and the
     * position text. Each failure sends the stop code and shows a toast.
     */
    @SuppressLint("MissingPermission")
    void fetchLastLocation() {
        final OnCompleteListener<Location> completeListener;

        completeListener = new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                try {
                    // getLastLocation can finish with a null result when no fix is cached; that
                    // goes to the else branch below.
                    if (task.isComplete() && task.getResult() != null) {

                        lastLocation = task.getResult();

                        LocationInfo mLocationInfo = new LocationInfo();

                        mLocationInfo.latitude = lastLocation.getLatitude();
                        mLocationInfo.longitude = lastLocation.getLongitude();

                        if (!ObjectUtils.isEmpty(mLocationInfo)) {

                            // Saved before the requests start, so a later checkLocation or
                            // refreshScreen uses this fix.
                            LockScreenPreference.setLocation(mContext, mLocationInfo, 1);
                            checkWeatherCondition(mLocationInfo);
                            checkAirCondition(mLocationInfo, 0);
                            setForecastinfo();
                            GpsInfo.getAddressreduce(mContext, mLocationInfo.latitude, mLocationInfo.longitude, new GpsInfo.AddressCallbacks() {
                                @Override
                                public void resultAddress(String address) {

                                    applyAddress(address);

                                    String[] strAddr = address.split(" ");
                                    // Keeps the last two address tokens for the position text; for
                                    // tokens A B C D it shows C D. At least two tokens are needed,
                                    // or the index is negative and throws inside the callback.
                                    String shortAddress = strAddr[strAddr.length - 2] + " " + strAddr[strAddr.length - 1];
                                    txtNowPostion.setText("현재 측정위치는 " + shortAddress + "입니다.");
                                    // Saves the fix again, this time with the full address, so the
                                    // slot-1 value gains the name part.
                                    LockScreenPreference.setLocation(mContext, mLocationInfo, address, 1);

                                }
                            });
                        } else {
                            // Covers coordinates that ObjectUtils reports as empty; the spinner
                            // stops with the same toast as a thrown error.
                            mHandler.sendEmptyMessage(MSG_STOP_RELOAD_ANIMATION);
                            Toast.makeText(mContext, "위치정보를 취득할 수 없습니다. 잠시 후에 다시 시도해 주십시오.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mHandler.sendEmptyMessage(MSG_STOP_RELOAD_ANIMATION);
                        Toast.makeText(mContext, "위치정보를 취득할 수 없습니다. 잠시 후에 다시 시도해 주시거나 위치를 등록해서 사용해 주세요.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(MSG_STOP_RELOAD_ANIMATION);
                    Toast.makeText(mContext, "위치정보를 취득할 수 없습니다. 잠시 후에 다시 시도해 주십시오.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Registering with the activity ties the listener to its lifecycle, so it isn't delivered
        // after the activity stops.
        fusedLocationClient.getLastLocation().addOnCompleteListener(this, completeListener);
    }

    /**
     * Without permission, it requests it and returns; the grant comes back through
     * onRequestPermissionsResult. With permission, a saved slot-1 location is used directly;
     * otherwise LockScreenManager finds one and the spinner runs until the requests finish.
     */
    private void checkLocation() {

        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

        } else {

            // Slot 1 holds the active location as lat/lon and maybe a name; only the first two
            // parts are parsed here.
            if (LockScreenPreference.getLocation(mContext, 1) != "") {
                String[] getaddr = LockScreenPreference.getLocation(mContext, 1).split("/");
                LocationInfo mLocationInfo = new LocationInfo();
                mLocationInfo.latitude = Float.valueOf(getaddr[0]);
                mLocationInfo.longitude = Float.valueOf(getaddr[1]);

                checkWeatherCondition(mLocationInfo);
                checkAirCondition(mLocationInfo, 0);

                // Geocoding errors are swallowed: the requests above are already running, and only
                // the position text and regional forecasts are skipped.
                try {

                    GpsInfo.getAddressreduce(mContext, mLocationInfo.latitude, mLocationInfo.longitude, new GpsInfo.AddressCallbacks() {
                        @Override
                        public void resultAddress(String address) {

                            applyAddress(address);
                            txtNowPostion.setText("현재 측정위치는 " + address + "입니다.");
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                // The spinner starts only on this path; in the saved-location path above the
                // requests still clear their flags, and the stop code is harmless if the spinner
                // isn't showing.
                mHandler.sendEmptyMessage(MSG_START_RELOAD_ANIMATION);
                // A null result means no location could be found; the spinner stops and nothing
                // else is requested.
                mLockScreenManager.checkLocation(new LockScreenManager.CheckLocationResultListener() {

                    @Override
                    public void onResultCheckLocation(LocationInfo mLocationInfo) {
                        if (mLocationInfo != null) {
                            checkWeatherCondition(mLocationInfo);
                            checkAirCondition(mLocationInfo, 0);

                            GpsInfo.getAddressreduce(mContext, mLocationInfo.latitude, mLocationInfo.longitude, new GpsInfo.AddressCallbacks() {
                                @Override
                                public void resultAddress(String address) {

                                    applyAddress(address);

                                    txtNowPostion.setText("현재 측정위치는 " + address + "입니다.");

                                    // Saves the found location with its address as slot 1, so the
                                    // next checkLocation takes the saved-location path.
                                    LockScreenPreference.setLocation(mContext, mLocationInfo, address, 1);

                                }
                            });
                        } else {
                            mHandler.sendEmptyMessage(MSG_STOP_RELOAD_ANIMATION);
                            Toast.makeText(mContext, "위치정보를 취득할 수 없습니다. 잠시 후에 다시 시도해 주십시오.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /*****************************************************************************
     [Requirment] Set Weather Condition Infomation
     ******************************************************************************/
    private void setViewDataForForecastGrib(ForecastGribRepo forecastGribRepo) {

        // Reads the observation items by category code: T1H fills the current temperature, REH the
        // humidity, and SKY with PTY pick the condition icon and text. A missing category keeps
        // its zero default, so with no SKY or PTY item both lookups get 0.
        int Pty = 0;
        int Sky = 0;

        Double REH = 0.0;
        Double Temp = 0.0;

        // Throws if the body or item list is missing; the listener calls this after clearing its
        // flag, so the spinner has already been handled.
        List<com.pelsania.kungkung.model.ForecastGribRepo.Item> items = forecastGribRepo.getBody().getItems().getItem();

        for (Iterator<com.pelsania.kungkung.model.ForecastGribRepo.Item> iterator = items.iterator(); iterator.hasNext(); ) {
            com.pelsania.kungkung.model.ForecastGribRepo.Item item = iterator.next();

            // The temperature is kept as a double for the discomfort index calculated after the
            // loop.
            if (item.getCategory().equals("T1H")) {
                txtCurrentTemperature.setText(item.getObsrValue().toString());
                Temp = item.getObsrValue().doubleValue();
            }
            if (item.getCategory().equals("REH")) {
                txtHumidity.setText(item.getObsrValue().toString());
            }
            if (item.getCategory().equals("REH")) {
                txtHumidity.setText(item.getObsrValue().toString());
                REH = item.getObsrValue().doubleValue();
            }
            // SKY and PTY are kept as ints; the last item of each category wins if the reply
            // repeats one.
            if (item.getCategory().equals("SKY")) {
                Sky = item.getObsrValue().intValue();
            }
            if (item.getCategory().equals("PTY")) {
                Pty = item.getObsrValue().intValue();
            }
        }

        // The icon and text are looked up from the SKY and PTY pair together.
        imgWeatherCondition.setImageResource(LockScreenUtil.getWeatherConditionResource(Sky, Pty));
        // Next, the discomfort index is 1.8T - 0.55(1 - RH/100)(1.8T - 26) + 32. For example, T =
        // 30 and RH = 60 give 54 - 0.22 * 28 + 32 = 79.84, which onClick for the temperature
        // button reports in its third band.
        txtWeatherDesc.setText(LockScreenUtil.getWeatherConditionDesc(Sky, Pty));

        // 불쾌지수 구하기

        result = (1.8 * Temp) - (((1 - (REH * .01)) * 0.55) * ((1.8 * Temp) - 26)) + 32;

    }

    /**
     * Reloads the banner and updates the standard label from preferences; the value grading itself
     * happens in setViewDataForAirCondition.
     */
    private void setViewData() {

        synchronized (mViewLock) {
            initAdd();

            int standardmise = LockScreenPreference.getStandardmise(mContext);

            switch (standardmise) {

                case KOREA:
                    txtStandard.setText("한국 기준이 적용 중");
                    break;
                case EUROPE:
                    txtStandard.setText("유럽 기준이 적용 중");
                    break;
                case WHO:
                    txtStandard.setText("세계보건기구 기준이 적용 중");
                    break;
                default:
                    break;
            }
        }
    }

    private void setForecastinfo() {

    }

    /**
     * Swaps the reload button for the spinning image and back; only mHandler calls this, so it
     * always runs on the UI thread.
     */
    private void setMeasureReloadLayout(boolean isAnimation) {

        if (isAnimation) {
            layoutMeasureReloadAnim.setVisibility(View.VISIBLE);
            imgMeasureReloadAnim.startAnimation(mReloadAnimation);
            btnMeasureReload.setVisibility(View.GONE);
        } else {
            btnMeasureReload.setVisibility(View.VISIBLE);
            layoutMeasureReloadAnim.setVisibility(View.GONE);
            imgMeasureReloadAnim.clearAnimation();
        }
    }

    /* 대기오염정보 출력부분 */

    private void setAirConditionValue(int verify, String value, TextView valuetext, ImageView valueImage, TextView expvalueText, LinearLayout linearIndex) {

        // Shows the raw value, the grade icon and a comment; the comment text comes from the tag
        // on the explanation view, which must be set to an integer in the layout, or
        // Integer.valueOf throws.
        valuetext.setText(value);
        valueImage.setImageResource(LockScreenUtil.getAirConditionResId2(verify));
        expvalueText.setText(LockScreenUtil.Makement(Integer.valueOf(expvalueText.getTag().toString()), verify));

    }

    /*****************************************************************************
     [Requirment] Set Air Condition
     ******************************************************************************/
    private void setViewDataForAirCondition(AirConditionRepo mAirConditionRepo, int action) {
        // Grades the six pollutants of one reading and writes value, icon and comment for each.
        // action 1 marks a fresh network reading and fades out the loading cover; action 0 is used
        // for saved readings and leaves the cover alone. Any exception stops the update and is
        // swallowed.
        try {
            if (action == 1) {
                blindLayout.startAnimation(animTransAlpha);
                blindLayout.setVisibility(View.GONE);
            }
            String[] aum = {};

            // A PM10 value of 0, "-", empty or null is taken to mean the whole reading is missing,
            // so the date, station and all six values are shown as blank.
            if (!"0".equals(mAirConditionRepo.getPm10Value()) && !"-".equals(mAirConditionRepo.getPm10Value()) && !"".equals(mAirConditionRepo.getPm10Value()) && mAirConditionRepo.getPm10Value() != null) {
                txtMeasureDate.setText(LockScreenUtil.convertDateFormat(mAirConditionRepo.getDataTime()));
                txtStationName.setText(mAirConditionRepo.getGeoinfo() + " 측정소");
                aum = new String[]{mAirConditionRepo.getPm10Value(), mAirConditionRepo.getPm25Value(), mAirConditionRepo.getO3Value(),
                        mAirConditionRepo.getNo2Value(), mAirConditionRepo.getCoValue(), mAirConditionRepo.getSo2Value()};
            } else {
                // All six values become empty strings, which grade as 0 below.
                txtMeasureDate.setText("측정이 안돼었어요...");
                txtStationName.setText("");
                aum = new String[]{"", "", "", "", "", ""};

            }
            // Item codes, text views, images, comment views and rows share one order: PM10, PM2.5,
            // O3, NO2, CO, SO2; index i must mean the same pollutant in every array.
            int[] au = {LockScreenUtil.AIR_MEASURE_ITEM_PM10, LockScreenUtil.AIR_MEASURE_ITEM_PM25, LockScreenUtil.AIR_MEASURE_ITEM_O3, LockScreenUtil.AIR_MEASURE_ITEM_NO2, LockScreenUtil.AIR_MEASURE_ITEM_CO, LockScreenUtil.AIR_MEASURE_ITEM_SO2};

            TextView[] txtArr = {txtPM10Value, txtPM25Value, txtO3Value, txtNO2Value, txtCOValue, txtSO2Value};
            ImageView[] imgArr = {imgPM10Value, imgPM25Value, imgO3Value, imgNO2Value, imgCOValue, imgSO2Value};
            TextView[] expArr = {txtExpPM10Value, txtExpPM25Value, txtExpO3Value, txtExpNO2Value, txtExpCOValue, txtExpSO2Value};
            LinearLayout[] linArr = {linearPM10, linearPM25, linearO3, linearNO2, linearCO, linearSO2};

            for (int i = 0; i < 6; i++) {

                // A null value skips only that pollutant, leaving its views as they were.
                if (aum[i] != null)

                {

                    String aumitem = aum[i];
                    TextView txt = txtArr[i];
                    ImageView img = imgArr[i];
                    TextView exp = expArr[i];
                    LinearLayout linear_ = linArr[i];

                    // "-" is shown as blank and grades as 0, the same as an empty value.
                    aumitem = "-".equals(aumitem) ? "" : aumitem;

                    // Grading depends on the item code and the number; callers refresh
                    // LockScreenUtil.NATION from the stored standard first. A non-numeric value
                    // other than "-" makes parseDouble throw, which stops the remaining
                    // pollutants.
                    int grade = LockScreenUtil.verifyAirCondition(au[i], Double.parseDouble("".equals(aumitem) ? "0" : aumitem));

                    setAirConditionValue(grade, aumitem, txt, img, exp, linear_);
                }

            }

            getString(R.string.msg_air_condition_default);

        } catch (Exception e) {

        }

    }

    /**
     * Sets the good, normal or bad icon for each pollutant on each of the three days by matching
     * the item date against dday, ddday and dddday. Then hides any day row with no matching item.
     * Errors are swallowed, leaving the rows shown by the listener.
     */
    private void setViewForeData(List<ForecastRepo> foreRepo) {
        String geo = "";
        boolean istoday = false;
        boolean isMoro = false;
        boolean areyouOK = false;

        try {

            Iterator<ForecastRepo> iter = foreRepo.iterator();
            while (iter.hasNext()) {

                ForecastRepo item = iter.next();

                // informData must be yyyy-MM-dd to match dday; items for any other day are
                // ignored.
                if (item.getmInformData().equals(dday)) {

                    geo = item.getmGeo();
                    // The region name and issue time come from today's items; if no item is for
                    // today, geo stays empty and the headings end in just the slash.
                    txtOpenTime.setText(item.getmDataTime() + " 예보");

                    if (item.getmInformCode().equals("PM10")) {
                        imgD10.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                    } else if (item.getmInformCode().equals("PM25")) {
                        imgD25.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                    } else if (item.getmInformCode().equals("O3")) {
                        imgDo3.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                    }
                    // Any today item, even one whose code isn't matched, keeps today's row
                    // visible.
                    istoday = true;

                } else if (item.getmInformData().equals(ddday)) {
                    if (item.getmInformCode().equals("PM10")) {
                        imgDD10.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                    } else if (item.getmInformCode().equals("PM25")) {
                        imgDD25.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                    } else if (item.getmInformCode().equals("O3")) {
                        imgDDo3.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                    }
                    isMoro = true;


                } else if (item.getmInformData().equals(dddday)) {
                    if (item.getmInformCode().equals("PM10")) {
                        imgDDD10.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));

                        // A no-forecast status sets the flag false and skips the line that sets it
                        // true, so the third-day row's visibility follows the last third-day item
                        // in the list. For example, PM10 and PM2.5 with forecasts followed by O3
                        // with none hides the row.
                        if (item.getmStat().equals("예보없음")) {
                            areyouOK = false;
                            continue;
                        }

                    } else if (item.getmInformCode().equals("PM25")) {
                        imgDDD25.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));
                        if (item.getmStat().equals("예보없음")) {
                            areyouOK = false;
                            continue;
                        }

                    } else if (item.getmInformCode().equals("O3")) {
                        imgDDDo3.setImageDrawable(this.getResources().getDrawable(statImage(item.getmStat())));

                        if (item.getmStat().equals("예보없음")) {
                            areyouOK = false;
                            continue;
                        }
                    }

                    // Any third-day item with a forecast, including one with an unmatched code,
                    // sets the flag true until a later no-forecast item clears it.
                    areyouOK = true;
                }

            }

            // All three headings are written even for days that are hidden just below.
            txtforepst.setText("오늘 예보/" + geo);
            txtforepstd.setText("내일 예보/" + geo);
            txtforepstdd.setText("모레 예보/" + geo);

            // Hides today's row and heading when no item matched today; the day rows are shown
            // again on the next successful result.
            if (!istoday) {
                findViewById(R.id.layDday).setVisibility(View.GONE);
                txtforepst.setVisibility(View.GONE);
            }
            if (!isMoro) {
                findViewById(R.id.layDDday).setVisibility(View.GONE);
                txtforepstd.setVisibility(View.GONE);
            }
            // The third day is hidden both when no item matched it and when the last item for it
            // had no forecast.
            if (!areyouOK) {
                findViewById(R.id.layDDDday).setVisibility(View.GONE);
                txtforepstdd.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }

    /* 상세 예보 */

    private void setViewForeDataDetail(List<ForeOverallRepo> foreOverallRepo) {
        // Fills the summary text for each pollutant and day. The section marker at the start of
        // each summary and all CR and LF characters are removed, so the text reads as one line
        // after a label. Errors are swallowed.
        try {
            Iterator<ForeOverallRepo> iter = foreOverallRepo.iterator();

            while (iter.hasNext()) {

                ForeOverallRepo item = iter.next();


                if (item.getmInformData().equals(dday)) {

                    txtOpenTime.setText(item.getmDataTime() + " 예보");
                    if (item.getmInformCode().equals("PM10")) {
                        // PM10 and PM2.5 strip the same dust marker, while O3 strips its own; a
                        // summary without the marker is kept as is apart from the line breaks.
                        txtDday10.setText("미세먼지 총평 :" + item.getmInformoverall().replace("○ [미세먼지]", "").replace("\r", "").replace("\n", ""));

                    } else if (item.getmInformCode().equals("PM25")) {
                        txtDday25.setText("초미세먼지 총평 :" + item.getmInformoverall().replace("○ [미세먼지]", "").replace("\r", "").replace("\n", ""));

                    } else if (item.getmInformCode().equals("O3")) {
                        txtDdayO3.setText("오존 총평 :" + item.getmInformoverall().replace("○ [오존]", "").replace("\r", "").replace("\n", ""));

                    }
                } else if (item.getmInformData().equals(ddday)) {
                    if (item.getmInformCode().equals("PM10")) {
                        txtDDday10.setText("미세먼지 총평 :" + item.getmInformoverall().replace("○ [미세먼지]", "").replace("\r", "").replace("\n", ""));

                    } else if (item.getmInformCode().equals("PM25")) {
                        txtDDday25.setText("초미세먼지 총평 :" + item.getmInformoverall().replace("○ [미세먼지]", "").replace("\r", "").replace("\n", ""));
                    } else if (item.getmInformCode().equals("O3")) {
                        txtDDdayO3.setText("오존 총평 :" + item.getmInformoverall().replace("○ [오존]", "").replace("\r", "").replace("\n", ""));
                    }
                } else if (item.getmInformData().equals(dddday)) {
                    if (item.getmInformCode().equals("PM10")) {
                        txtDDDday10.setText("미세먼지 총평 :" + item.getmInformoverall().replace("○ [미세먼지]", "").replace("\r", "").replace("\n", ""));
                    } else if (item.getmInformCode().equals("PM25")) {
                        txtDDDday25.setText("초미세먼지 총평 :" + item.getmInformoverall().replace("○ [미세먼지]", "").replace("\r", "").replace("\n", ""));
                    } else if (item.getmInformCode().equals("O3")) {
                        txtDDDdayO3.setText("오존 총평 :" + item.getmInformoverall().replace("○ [오존]", "").replace("\r", "").replace("\n", ""));
                    }
                }
            }

            Log.d(TAG, "setViewForeDataDetail:  " + txtDDDday10.getText());

            // The texts written above always start with a label, so this match can hold only when
            // no third-day PM10 item changed the text from its layout value.
            if (txtDDDday10.getText().equals("총평준비중") || txtDDDday10.getText().equals("아직 총평이 작성되지 않았습니다.")) {
                findViewById(R.id.layoutDDD).setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Maps a forecast status to an icon: the good and bad statuses get their own icons, while
     * normal, no forecast and any other value all get the normal one.
     */
    public int statImage(String arg) {

        int img;

        switch (arg) {

            case "보통":
                img = R.drawable.img_emoticonnormal;
                break;

            case "나쁨":
                img = R.drawable.img_emoticonbad;
                break;

            case "좋음":
                img = R.drawable.img_emoticongood;
                break;

            case "예보없음":
                img = R.drawable.img_emoticonnormal;
                break;

            default:
                img = R.drawable.img_emoticonnormal;

        }
        return img;
    }

    private void initData() {
    }


    /************************************************ 차트 부분 *******************************************************/

    private void setData(List<Item> values) {

        // Builds the temperature chart from the TMP items, using x = 0, 1, 2, and so on, and
        // stores each one's date and time at the same index in strDataTime. Also collects all SKY
        // and PTY values into preferences. A TMP value that can't be parsed is plotted as 0.
        ArrayList<Entry> entries = new ArrayList<Entry>();
        float val = 0;

        // cnt is reset here and left equal to the number of TMP points, which the caller uses to
        // size highlights and labels.
        cnt = 0;

        List<Integer> skylist = new ArrayList<Integer>();
        List<Integer> ptylist = new ArrayList<Integer>();
        for (Item item : values) {

            // turn your data into Entry objects
            if (item.getCategory().equals("TMP")) {

                try {
                    val = Float.valueOf(item.getFcstValue());
                } catch (Exception e) {
                    val = 0;
                }

                // The x value is the running count, not the forecast time, so the axis formatter
                // maps x back to a time through strDataTime.
                entries.add(new Entry(cnt, val));
                // Date and time are joined into one string, such as yyyyMMdd followed by HHmm; the
                // formatter reads characters 0 to 7 as the day and 8 to 9 as the hour.
                strDataTime[cnt] = "" + item.getFcstDate() + item.getFcstTime();
                cnt++;

            } else if (item.getCategory().equals("SKY")) {
                // A non-numeric SKY or PTY value throws out of this method, so nothing is plotted
                // and the lists aren't saved.
                skylist.add(Integer.valueOf(item.getFcstValue()));

            } else if (item.getCategory().equals("PTY")) {
                ptylist.add(Integer.valueOf(item.getFcstValue()));
            }
        }

        // The lists are saved under the SKY and RAIN keys in the order the items arrived.
        LockScreenPreference.setSkyRain(mContext, "SKY", skylist);
        LockScreenPreference.setSkyRain(mContext, "RAIN", ptylist);

        // When the chart already has a data set, only its values are replaced and the chart is
        // notified, which keeps the style set below.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(entries, "");

            set1.setDrawIcons(false);

            // An eight-digit hex string is read as ARGB, so the line gets alpha 0x32 and is mostly
            // transparent, while the circles use the same green fully opaque.
            set1.setColor(Color.parseColor("#325ebb27"));
            set1.setCircleColor(Color.parseColor("#5ebb27"));
            set1.setLineWidth(3f);
            set1.setCircleRadius(6f);
            set1.setDrawCircleHole(true);
            set1.setCircleHoleRadius(3f);

            set1.setValueFormatter(new IValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Labels each point as a whole number with the degree sign; for example, 23.6
                    // shows as 24℃.
                    return new DecimalFormat("#0").format(value) + "℃";
                }
            });

            set1.setValueTextSize(9f);
            set1.setValueTextColor(Color.parseColor("#3a9dcf"));

            set1.setDrawHorizontalHighlightIndicator(false);

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);

            lineChart.setData(data);
        }
    }

    /**
     * Plots the pollutant given by linenum (1 PM10, 2 PM2.5, 3 O3, 4 NO2, 5 CO, 6 SO2) for each
     * reading. A value that can't be parsed skips that reading without using an x slot, so for 30,
     * "-", 40 the points are (0, 30) and (1, 40), and strDataTime2 holds the first and third
     * times.
     */
    private void setData2(List<AirConditionRepo> values, int linenum, LineChart lineChart) {

        ArrayList<Entry> entries = new ArrayList<Entry>();

        // cnt ends as the number of plotted readings and is read by setViewDataChartSet right
        // after this returns.
        cnt = 0;

        for (AirConditionRepo item : values) {
            // 값이 '-' 처럼 숫자가 아니면 그 시각은 건너뜀
            try {

                // turn your data into Entry objects
                if (linenum == 1) {
                    // This parse runs before anything is written, so a bad value throws before an
                    // entry or time is added and cnt stays in step with strDataTime2.
                    Float.valueOf(item.getPm10Value());

                    entries.add(new Entry(cnt, Float.valueOf(item.getPm10Value())));
                    // At most 20 readings fit; the air listener passes exactly six.
                    strDataTime2[cnt] = item.getDataTime();
                    cnt++;

                } else if (linenum == 2) {
                    Float.valueOf(item.getPm25Value());

                    entries.add(new Entry(cnt, Float.valueOf(item.getPm25Value())));
                    strDataTime2[cnt] = item.getDataTime();
                    cnt++;
                } else if (linenum == 3) {
                    Float.valueOf(item.getO3Value());

                    entries.add(new Entry(cnt, Float.valueOf(item.getO3Value())));
                    strDataTime2[cnt] = item.getDataTime();
                    cnt++;

                } else if (linenum == 4) {
                    Float.valueOf(item.getNo2Value());

                    entries.add(new Entry(cnt, Float.valueOf(item.getNo2Value())));
                    strDataTime2[cnt] = item.getDataTime();
                    cnt++;

                } else if (linenum == 5) {
                    Float.valueOf(item.getCoValue());

                    entries.add(new Entry(cnt, Float.valueOf(item.getCoValue())));
                    strDataTime2[cnt] = item.getDataTime();
                    cnt++;

                } else if (linenum == 6) {
                    Float.valueOf(item.getSo2Value());

                    entries.add(new Entry(cnt, Float.valueOf(item.getSo2Value())));
                    strDataTime2[cnt] = item.getDataTime();
                    cnt++;
                }
            } catch (Exception e) {

            }
        }

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(entries, "");

            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#c8c8c8"));
            set1.setCircleColor(Color.parseColor("#c8c8c8"));
            set1.setLineWidth(3f);
            set1.setCircleRadius(6f);
            set1.setDrawCircleHole(true);
            set1.setCircleHoleRadius(3f);

            // Dust values are shown as whole µg/m³, for example 35(㎍/㎥); gases get three decimals
            // in ppm, for example 0.032(ppm).
            if (linenum == 1 || linenum == 2) {
                set1.setValueFormatter(new IValueFormatter() {

                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return new DecimalFormat("#0").format(value) + "(㎍/㎥)";
                    }
                });
            } else {
                set1.setValueFormatter(new IValueFormatter() {

                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return new DecimalFormat("#0.000").format(value) + "(ppm)";
                    }
                });
            }

            set1.setValueTextSize(9f);
            set1.setValueTextColor(Color.parseColor("#4c4c4c"));

            set1.setDrawHorizontalHighlightIndicator(false);

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
    }

    /**
     * Configures one pollutant chart: touch off, y range from the readings' min and max, x labels
     * from strDataTime2, then plots through setData2 and highlights every point. setData2 must run
     * before the highlights are built, since cnt comes from it.
     */
    private void setViewDataChartSet(List<AirConditionRepo> foreRepo, LineChart chartline, int linenum) {


        chartline.getDescription().setEnabled(false);

        chartline.setPinchZoom(false);

        chartline.setDoubleTapToZoomEnabled(false);
        chartline.setTouchEnabled(false);

        // Start values outside the expected range, so the first parsed reading sets both; if none
        // parse, they stay at -1000 and 400.
        float highvalue = -1000f;
        float lowvalue = 400f;

        for (AirConditionRepo item : foreRepo) {
            // 값이 '-' 처럼 숫자가 아니면 그 시각은 건너뜀
            try {


                if (linenum == 1) {
                    if (highvalue < Float.valueOf(item.getPm10Value())) {
                        highvalue = Float.valueOf(item.getPm10Value());
                    }
                    if (lowvalue > Float.valueOf(item.getPm10Value())) {
                        lowvalue = Float.valueOf(item.getPm10Value());
                    }

                } else if (linenum == 2) {
                    if (highvalue < Float.valueOf(item.getPm25Value())) {
                        highvalue = Float.valueOf(item.getPm25Value());
                    }
                    if (lowvalue > Float.valueOf(item.getPm25Value())) {
                        lowvalue = Float.valueOf(item.getPm25Value());
                    }

                } else if (linenum == 3) {

                    // O3 has its own inner catch, but the effect matches the outer one: a bad
                    // value skips that reading for the range.
                    try {
                        if (highvalue < Float.valueOf(item.getO3Value())) {
                            highvalue = Float.valueOf(item.getO3Value());
                        }
                        if (lowvalue > Float.valueOf(item.getO3Value())) {
                            lowvalue = Float.valueOf(item.getO3Value());
                        }
                    } catch (Exception e) {

                    }
                } else if (linenum == 4) {
                    if (highvalue < Float.valueOf(item.getNo2Value())) {
                        highvalue = Float.valueOf(item.getNo2Value());
                    }
                    if (lowvalue > Float.valueOf(item.getNo2Value())) {
                        lowvalue = Float.valueOf(item.getNo2Value());
                    }

                } else if (linenum == 5) {
                    if (highvalue < Float.valueOf(item.getCoValue())) {
                        highvalue = Float.valueOf(item.getCoValue());
                    }
                    if (lowvalue > Float.valueOf(item.getCoValue())) {
                        lowvalue = Float.valueOf(item.getCoValue());
                    }

                } else if (linenum == 6) {
                    if (highvalue < Float.valueOf(item.getSo2Value())) {
                        highvalue = Float.valueOf(item.getSo2Value());
                    }
                    if (lowvalue > Float.valueOf(item.getSo2Value())) {
                        lowvalue = Float.valueOf(item.getSo2Value());
                    }
                }
            } catch (Exception e) {

            }
        }

        YAxis leftAxis = chartline.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // The dust charts pad by 3.5 above and 1 below, for example 30 to 45 gives 29 to 48.5; gas
        // charts use small pads, for example 0.025 to 0.040 gives 0.024 to 0.0435.
        if(linenum==1||linenum==2)
        {
            leftAxis.setAxisMaximum(highvalue + 3.5f);
            leftAxis.setAxisMinimum(lowvalue -1);
        }else{
            leftAxis.setAxisMaximum(highvalue + 0.0035f);
            leftAxis.setAxisMinimum(lowvalue -0.001f);

        }
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        XAxis topAxis = chartline.getXAxis();
        // Turns an x position into a day word plus hour. The first ten characters of the time are
        // compared with today, tomorrow and the day after, any other date gets the word for
        // yesterday, and characters 11 to 12 give the hour. The formatter runs at draw time, after
        // setData2 has filled strDataTime2.
        topAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String realString = "";
                String diffstr = "";

                axis.setDrawLabels(true);

                String aristrDate = dday;
                // Assumes a yyyy-MM-dd HH... time at least 13 characters long; a shorter one
                // throws while the labels are drawn.
                String realData = strDataTime2[(int) value].substring(0, 10);

                if (aristrDate.equals(realData)) {
                    diffstr = "오늘";
                } else if (ddday.equals(strDataTime2[(int) value].substring(0, 10))) {
                    diffstr = "내일";

                } else if (dddday.equals(strDataTime2[(int) value].substring(0, 10))) {
                    diffstr = "모레";

                } else {
                    diffstr = "어제";

                }
                realString = diffstr + strDataTime2[(int) value].substring(11, 13) + "시";

                return realString;
            }
        });


        // Fills strDataTime2 and cnt, which the formatter above and the highlight array below
        // depend on.
        setData2(foreRepo, linenum, chartline);
        chartline.getLegend();

        // Highlighting every point, x = 0 to cnt - 1 in data set 0, keeps every value label
        // visible even though touch is off.
        Highlight[] highlights = new Highlight[cnt];

        for (int h = 0; h < cnt; h++)
            highlights[h] = new Highlight(h, 0, 0);
        chartline.highlightValues(highlights);
        chartline.setViewPortOffsets(80, 100, 80, 60);

        chartline.getXAxis().setDrawGridLines(false);

        chartline.getAxisRight().setEnabled(false);
        chartline.getAxisLeft().setEnabled(false);

        // With six readings this asks for five labels; the x labels are turned off a few lines
        // later anyway.
        chartline.getXAxis().setLabelCount(cnt - 1);

        chartline.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartline.getXAxis().setEnabled(true);
        chartline.getAxisLeft().setDrawLabels(false);
        chartline.getAxisRight().setDrawLabels(false);
        chartline.getXAxis().setDrawLabels(false);
        chartline.getLegend().setEnabled(false);

        chartline.invalidate();

    }

    /**
     * Sets up the temperature chart for forecast data. It first scans TMP items for the y range
     * and the min/max labels, then sets the axis, x formatter and marker, then plots through
     * setData and highlights every point. A parse error in the scan is only logged, and the axis
     * setup still runs with whatever range was found.
     */
    private void setViewDataForForecastSpaceData(ForecastSpaceDataRepo foreRepo) {
        lineChart.getDescription().setEnabled(false);

        lineChart.setPinchZoom(false);

        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setTouchEnabled(false);

        // Same start values as the pollutant charts; a TMP value that can't be parsed counts as 0
        // in the range.
        float highvalue = -1000f;
        float lowvalue = 400f;
        float hval;

        try {
            List<Item> items = foreRepo.getBody().getItems().getItem();

            String maxStr = "";
            String minStr = "";
            for (Iterator<Item> iterator = items.iterator(); iterator.hasNext(); ) {

                Item item = iterator.next();

                if (item.getCategory().equals("TMP")) {

                    try {
                        hval = Float.valueOf(item.getFcstValue());
                    } catch (Exception e) {
                        hval = 0;
                    }

                    if (highvalue < hval) {
                        highvalue = hval;
                    }
                    if (lowvalue > hval) {
                        lowvalue = hval;
                    }
                }

                // Only the first TMX value is shown, since later ones hit continue; this loop's
                // TMN check likewise keeps only the first TMN.
                if (item.getCategory().equals("TMX")) {
                    if (!maxStr.equals("")) {
                        continue;
                    } else {
                        maxStr = String.valueOf(item.getFcstValue());
                        txtMaxTemperature.setText(String.valueOf(item.getFcstValue()));
                    }

                }

                if (item.getCategory().equals("TMN")) {

                    if (minStr.equals("")) {
                        minStr = String.valueOf(item.getFcstValue());
                        txtMinTemperature.setText(String.valueOf(item.getFcstValue()));
                    }
                }
            }
            // These replace any TMX and TMN text with the TMP range as float strings, for example
            // 18.0 and 26.0.
            txtMinTemperature.setText(String.valueOf(lowvalue));
            txtMaxTemperature.setText(String.valueOf(highvalue));

        } catch (Exception e) {
            Log.d(TAG, "setViewDataForForecastSpaceData: " + e);
        }

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // Adds 3.5 above the highest and 1 below the lowest forecast; for example 18 to 26 gives
        // an axis of 17 to 29.5.
        leftAxis.setAxisMaximum(highvalue + 3.5f);
        leftAxis.setAxisMinimum(lowvalue - 1f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        XAxis topAxis = lineChart.getXAxis();
        // Maps an x position to one of four day words plus hour, using the yyyyMMdd part at
        // characters 0 to 7 and the hour at 8 to 9. A day outside today to three days ahead gets
        // no word, only the hour.
        topAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String realString = "";
                String diffstr = "";

                axis.setDrawLabels(true);

                String aristrDate = sDay;
                String realData = strDataTime[(int) value].substring(0, 8);

                if (aristrDate.equals(realData)) {
                    diffstr = "오늘";
                } else if (sNday.equals(strDataTime[(int) value].substring(0, 8))) {
                    diffstr = "내일";

                } else if (sNNday.equals(strDataTime[(int) value].substring(0, 8))) {
                    diffstr = "모레";

                } else if (sNNNday.equals(strDataTime[(int) value].substring(0, 8))) {
                    diffstr = "글피";
                }
                realString = diffstr + strDataTime[(int) value].substring(8, 10) + "시";

                return realString;
            }
        });

        // The marker draws the value box for highlighted points; setChartView lets it keep the box
        // inside the chart's bounds.
        MyMarkerView markerView = new MyMarkerView(mContext, R.layout.custom_marker_view_layout);

        markerView.setChartView(lineChart); // For bounds control
        lineChart.setMarker(markerView); // Set the marker to the chart

        // The items are read again outside the try, so a reply without a body throws here, even
        // though the scan above only logged it.
        List<Item> items = foreRepo.getBody().getItems().getItem();

        // Fills strDataTime and cnt, which the formatter above and the highlights below need.
        setData(items);

        lineChart.getLegend();

        // One highlight per plotted point, x = 0 to cnt - 1, so every value label stays on screen.
        Highlight[] highlights = new Highlight[cnt];

        for (int h = 0; h < cnt; h++)
            highlights[h] = new Highlight(h, 0, 0);
        lineChart.highlightValues(highlights);

        lineChart.setViewPortOffsets(80, 100, 80, 60);
        lineChart.getXAxis().setDrawGridLines(false);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(false);

        lineChart.getXAxis().setLabelCount(cnt - 1);

        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setEnabled(true);

        // Draws the line in from left to right over 500 ms; the pollutant charts skip this and
        // just redraw.
        lineChart.animateX(500);

        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getXAxis().setDrawLabels(false);
        lineChart.getLegend().setEnabled(false);

        lineChart.invalidate();

    }
}
