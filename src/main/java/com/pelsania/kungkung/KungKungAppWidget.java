/*
 * Keeps a home-screen widget's fine-dust (PM10 and PM2.5) display current for each widget
 * instance. onReceive stores the context in mcontext and dispatches on the broadcast action. The
 * refresh button, the geo-sync action and system update broadcasts all go through
 * checkAirCondition, which picks saved coordinates, a fresh GPS fix or a saved GPS string.
 * getWidgetinfo then runs an async air-quality fetch, grades the readings and parks them in
 * miseInfoMap. A reverse-geocode callback reads them back and pushes the final RemoteViews.
 * mcontext must be set before any of these run, and each full view push re-binds the three click
 * targets.
 */
package com.pelsania.kungkung;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.task.AirConditionAsyncTask;
import com.pelsania.kungkung.util.GpsInfo;
import com.pelsania.kungkung.util.LockScreenUtil;
import com.google.android.gms.location.FusedLocationProviderClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class KungKungAppWidget extends AppWidgetProvider {
    /**
     * Set at the top of every onReceive; checkAirCondition's GPS branches, getWidgetinfo and all
     * of their callbacks read it, so they depend on onReceive having run first on this instance.
     */
    public Context mcontext;

    public int mids;

    private static final int BACKKEY_TIMEOUT = 1000;

    /**
     * Air-quality levels 0 to 4 that getAirConditionResId and getAirConditionResId2 turn into
     * drawables; any other number gets the default assigned before each switch.
     */
    public static final int AIR_CONDITION_NOT = 0;
    public static final int AIR_CONDITION_GOOD = 1;
    public static final int AIR_CONDITION_NORMAL = 2;
    public static final int AIR_CONDITION_BAD = 3;
    public static final int AIR_CONDITION_VERY_BAD = 4;
    /**
     * Message code timerHandler reacts to; startTimer posts it delayed to clear the static
     * back-key flag.
     */
    private final static int MSG_TIMER_EXPIRED = 10;
    /**
     * Custom actions matched in onReceive: SYNC_DATA rebuilds the address text for the widget in
     * the "widgetid" extra, and SYNC_DATA_GEO re-fetches air data for the widget in the
     * "appWidgetno" extra.
     */
    private final static String SYNC_DATA = "SYNC_DATA";
    private final static String SYNC_DATA_GEO = "SYNC_DATA_GEO";
    private final static String SYNC_DATA_GEO_ALL = "SYNC_DATA_GEO_ALL";
    private final static int WIDGET_UPDATE_INTERVAL = (60 * 100);

    private final static String FROM_CONFIGURATION_ACTIVITY = "FROM_CONFIGURATION_ACTIVITY";

    /**
     * Action the refresh button (R.id.iv_re) broadcasts back to this provider, with the target
     * widget id in the "ids" extra.
     */
    private final static String SYNC_CLICKEDRE = "refreshclick";

    private final static String SYNC_CLICKEDSET = "settingclick";

    private final static int MILLIS_IN_SEC = 1000;
    private FusedLocationProviderClient fusedLocationClient;// 구글 지피에스 사용

    /**
     * listSearch and listSido are index-aligned, 17 entries each, short and full forms of the same
     * region in the same order, so one index serves both arrays.
     */
    public String[] listSearch = {"서울", "부산", "대구", "인천", "광주", "대전", "울산", "경기", "강원", "충북", "충남", "전북", "전남", "경북", "경남", "제주", "세종"};//시도 약칭
    public String[] listSido = {"서울특별시", "부산광역시", "대구광역시", "인천광역시", "광주광역시", "대전광역시", "울산광역시", "경기도", "강원도", "충청북도", "충청남도", "전라북도", "전라남도", "경상북도", "경상남도", "제주특별자치도", "세종특별자치시"};//시도 전체 이름
    public String citynm;

    /**
     * Static, so it is shared by every provider instance; createActionIntent sets it and the timer
     * handler clears it through setBackKeyPressed.
     */
    private static boolean isBackKeyPressed = false;

    public KungKungAppWidget() {

    }


    // timer handler
    Handler timerHandler = new Handler() {
        // Only MSG_TIMER_EXPIRED is acted on; any other message is ignored. The no-argument
        // Handler binds to the looper of the thread that creates the provider.
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER_EXPIRED) {
                setBackKeyPressed(false);
            }
        }
    };

    /**
     * Parsed readings and grades for one widget, carried from the air-quality callback to the
     * address callback through miseInfoMap.
     */
    public class MiseInfo {
        int widgetId;
        int pm10Value;
        int pm25Value;
        int pm10Grade;
        int pm25Grade;

        public MiseInfo(int widgetId, int pm10Value, int pm25Value, int pm10Grade, int pm25Grade) {
            this.widgetId = widgetId;
            this.pm10Value = pm10Value;
            this.pm25Value = pm25Value;
            this.pm10Grade = pm10Grade;
            this.pm25Grade = pm25Grade;
        }
    }

    /**
     * Keyed by widget id. A null value means the fetch produced no PM10 string; the address
     * callback then throws on mMiseInfo and falls into its failure display.
     */
    HashMap<Integer, MiseInfo> miseInfoMap = new HashMap<>();

    /**
     * Static entry point that hands the location and widget id to the given instance's
     * getWidgetinfo, so mcontext on that instance must already be set.
     */
    static void refreshWidgetInfo(final KungKungAppWidget kungKungAppWidget, final LocationInfo location, final int widgetId, final Boolean searchYN) {
        kungKungAppWidget.getWidgetinfo(location, widgetId, searchYN);
    }

    /**
     * Writes the shared static flag; the timer handler calls it with false when MSG_TIMER_EXPIRED
     * arrives.
     */
    static void setBackKeyPressed(boolean isBackKeyPressed) {
        KungKungAppWidget.isBackKeyPressed = isBackKeyPressed;
    }

    /**
     * Besides building the intent, this sets the static back-key flag as a side effect every time
     * a widget's refresh button is bound.
     */
    protected static PendingIntent createActionIntent(Context ctx, String action, int wid) {

        // 백키 플래그를 세팅한다.
        isBackKeyPressed = true;
        Intent intent = new Intent(ctx, KungKungAppWidget.class);
        // The widget id goes both in the "ids" extra, which the SYNC_CLICKEDRE branch of onReceive
        // reads, and in the request code below.
        intent.putExtra("ids", wid);
        intent.setAction(action);
        // Using the widget id as request code keeps each widget's refresh PendingIntent separate;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match instead of creating a new
        // one.
        PendingIntent pIntent = PendingIntent.getBroadcast(ctx, wid, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pIntent;
    }

    /**
     * Chooses where a widget's location comes from and starts the fetch. Saved coordinates of
     * exactly (0, 0) mean no saved place. With GPS on, it waits for a fix, saves it and refreshes.
     * With GPS off, it parses the saved "lat/lon" string. Otherwise it uses the saved coordinates
     * directly.
     */
    @SuppressLint("MissingPermission")
    private void checkAirCondition(final LocationInfo location, final Context context, final int widgetId) {
        // Loads the pollution standard chosen in preferences into the shared static before the
        // fetch; getWidgetinfo loads it again just before grading.
        LockScreenUtil.NATION = LockScreenPreference.getStandardmise(context);
        //위도 경도가 0이면 위젯 위치가 없는 것으로 보고 GPS 상태에 따라 위치를 구한다.
        if ((location.latitude == 0) && (location.longitude == 0)) {
            LocationManager lm = (LocationManager) mcontext.getSystemService(Context.LOCATION_SERVICE);
            // Only checks whether the GPS provider is enabled; permission is assumed, as the lint
            // suppression on this method shows.
            Boolean gpsCheck = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gpsCheck) {
                LockScreenManager lockScreen = new LockScreenManager(context);
                // Asynchronous: this method returns before the fix arrives, and the refresh
                // happens later from the callback.
                lockScreen.checkLocation(new LockScreenManager.CheckLocationResultListener() {
                    @SuppressLint({"MissingPermission", "SuspiciousIndentation"})
                    @Override
                    public void onResultCheckLocation(LocationInfo locationInfo) {
                        //현재 위치를 저장하고 위젯 정보를 갱신한다.
                        LockScreenPreference.setGpsAdd(context, locationInfo, widgetId);
                        refreshWidgetInfo(KungKungAppWidget.this, locationInfo, widgetId, true);
                    }
                });
            } else //GPS가 꺼져있고 설정에 처음부터 위도 경도 설정해주면 위도 경도 가지고 별도로 리프레쉬 한다.
            {
                // The saved string is split on "/": index 0 is latitude and index 1 is longitude,
                // so "37.5/127.0" gives 37.5 and 127.0. A string without "/" or with a non-number
                // throws, and onReceive's try blocks catch it.
                String strgps = LockScreenPreference.getGpsAdd(mcontext, widgetId);
                String[] tempStr = strgps.split("/");
                LocationInfo locInfo = new LocationInfo();
                locInfo.latitude = Double.valueOf(tempStr[0]);
                locInfo.longitude = Double.valueOf(tempStr[1]);
                refreshWidgetInfo(KungKungAppWidget.this, locInfo, widgetId, true);
            }
        } else {
            // Saved non-zero coordinates skip GPS entirely and are passed with searchYN false.
            refreshWidgetInfo(KungKungAppWidget.this, location, widgetId, false);
        }
    }

    /**
     * Icons for the failure state; for example, level 0 gives R.drawable.nodata, and an
     * out-of-range level such as 7 keeps the default R.drawable.good.
     */
    public static int getAirConditionResId(int airConditionLevel) {
        int airIno = R.drawable.good;
        switch (airConditionLevel) {
            case AIR_CONDITION_NOT:
                airIno = R.drawable.nodata;
                break;
            case AIR_CONDITION_GOOD:
                airIno = R.drawable.good;
                break;
            case AIR_CONDITION_NORMAL:
                airIno = R.drawable.soso;
                break;
            case AIR_CONDITION_BAD:
                airIno = R.drawable.bad;
                break;
            case AIR_CONDITION_VERY_BAD:
                airIno = R.drawable.verybad;
                break;
        }

        return airIno;
    }
    /**
     * Icons for the normal display, with the same 0 to 4 mapping as getAirConditionResId; an
     * unknown level keeps R.drawable.img_emoticongood.
     */
    public static int getAirConditionResId2(int airConditionLevel) {
        int airIno = R.drawable.img_emoticongood;
        switch (airConditionLevel) {
            case AIR_CONDITION_NOT:
                airIno = R.drawable.imgnot;
                break;
            case AIR_CONDITION_GOOD:
                airIno = R.drawable.imggood;
                break;
            case AIR_CONDITION_NORMAL:
                airIno = R.drawable.imgnormal;
                break;
            case AIR_CONDITION_BAD:
                airIno = R.drawable.imgbad;
                break;
            case AIR_CONDITION_VERY_BAD:
                airIno = R.drawable.imgverybad;
                break;
        }

        return airIno;
    }

    /**
     * Two nested async stages: the AirConditionAsyncTask result fills miseInfoMap and pushes click
     * bindings, then GpsInfo.getAddressreduce1 resolves the area name and pushes the values, icons
     * and time. Both stages run on mcontext.
     */
    private void getWidgetinfo(final LocationInfo location, final int widgetId, final Boolean searchYN) {

        new AirConditionAsyncTask(mcontext, location, widgetId, new AirConditionAsyncTask.AirConditionResultListener() {
            @Override
            public void onResultAirCondition(boolean result, int widgetId, List<AirConditionRepo> listRepo) {
                String pm10Value = null;
                String pm25Value = null;

                int pm10Value2 = 0;
                int pm25Value2 = 0;

                // With result false both strings stay null, so parsing below yields 0 and the
                // widget later shows the failure state.
                if (result) {
                try {
                    List<AirConditionRepo> mlist = new ArrayList<>();
                    mlist.clear();
                    mlist = listRepo;
                    // Reads the last entry of the returned list; an empty or null list throws here
                    // and is caught, leaving both values null.
                    AirConditionRepo mConditionRepo = mlist.get(mlist.size()-1);

                    pm10Value = mConditionRepo.getPm10Value();
                    pm25Value = mConditionRepo.getPm25Value();
                    // 데이타에 이상이 있으면 값 없이 둔다.
                } catch (Exception e) {
                    pm10Value = null;
                    pm25Value = null;
                }
                }

                RemoteViews views = new RemoteViews(mcontext.getPackageName(), R.layout.kung_kung_app_widget);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mcontext);

                //대기 오염 기준을 세팅해준다
                LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mcontext);

                // Integer.valueOf throws on null or non-numeric text. If PM10 "45" parses but
                // PM2.5 is "-", the catch resets both to 0, not just the bad one.
                try {//수치 변환에 실패하면 0으로 처리해준다.
                    pm10Value2 = Integer.valueOf(pm10Value);
                    pm25Value2 = Integer.valueOf(pm25Value);
                } catch (Exception e) {
                    pm10Value2 = 0;
                    pm25Value2 = 0;
                }

                //대기 오염 등급을 세팅헤준다. 아이콘 보여주는 용도로
                int pm10Grade = LockScreenUtil.verifyAirCondition(LockScreenUtil.AIR_MEASURE_ITEM_PM10, pm10Value2);
                // Grades come from LockScreenUtil using the NATION standard set just above, and
                // are later used as levels for getAirConditionResId2.
                int pm25Grade = LockScreenUtil.verifyAirCondition(LockScreenUtil.AIR_MEASURE_ITEM_PM25, pm25Value2);


                //값이 없으면 정보를 두지 않아 업데이트실패로 보여준다.
                miseInfoMap.put(widgetId, pm10Value == null ? null : new MiseInfo(widgetId, pm10Value2, pm25Value2, pm10Grade, pm25Grade));

                // 위젯 클릭시 엑티비티 나오게 하는 용도
                Intent intent = mcontext.getPackageManager().getLaunchIntentForPackage(mcontext.getPackageName());
                // The launcher intent carries the widget id under "appWidgetid"; NEW_TASK with
                // CLEAR_TASK starts the app fresh from the widget.
                intent.putExtra("appWidgetid", widgetId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Same request code as the settings intent below, but a different target
                // component, so the two PendingIntents do not overwrite each other.
                PendingIntent pendingIntent = PendingIntent.getActivity(mcontext, widgetId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.update, pendingIntent);
                //새로고침 버튼은 위젯 자신에게 브로드캐스트를 보낸다.
                Intent intent1 = new Intent(mcontext, KungKungAppWidget.class);
                intent1.setAction(SYNC_CLICKEDRE);
                intent1.putExtra("ids", widgetId);
                // FLAG_CANCEL_CURRENT drops any earlier refresh PendingIntent with this request
                // code and intent before making a new one.
                PendingIntent refBtnpending = PendingIntent.getBroadcast(mcontext, widgetId, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.iv_re, refBtnpending);

                // The settings button opens WidgetAddAreaActivity for this widget id.
                Intent intentAdd = new Intent(mcontext, WidgetAddAreaActivity.class);
                intentAdd.putExtra("appWidgetid", widgetId);

                PendingIntent addAreaIntent = PendingIntent.getActivity(mcontext, widgetId, intentAdd, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                views.setOnClickPendingIntent(R.id.iv_set, addAreaIntent);

                // First push: click targets are bound even before the address arrives, so the
                // buttons work while loading.
                appWidgetManager.updateAppWidget(widgetId, views);
                //주소를 받아서 지역명과 미세먼지 정보를 표시한다.

                GpsInfo.getAddressreduce1(mcontext, widgetId, location.latitude, location.longitude, new GpsInfo.AddressCallbacks1() {
                    @Override
                    public void resultAddress1(int widgetId2, String address2) {
                        String mCurrentLocationAddress = address2;
                        // The callback's own widget id is used from here on to look up the saved
                        // location and cached readings.
                        int wigetId1 = widgetId2;


                        LocationInfo location2 = LockScreenPreference.getWigetGeo(mcontext, wigetId1);
                        // The area label is the last space-separated word of the address; for "A B
                        // C" it becomes "C".
                        String[] tempadd = mCurrentLocationAddress.split(" ");
                        // A saved latitude of 0 means the location came from GPS, so the label
                        // gets a "GPS)" prefix, for example "GPS)C".
                        if (location2.latitude == 0) {
                            tempadd[0] = tempadd[tempadd.length - 1];
                            tempadd[0] = "GPS)" + tempadd[0];
                        } else {
                            tempadd[0] = tempadd[tempadd.length - 1];
                        }

                        String location3 = tempadd[0];


                        // Null when the fetch gave no PM10 value or stored no entry; the
                        // dereference below then throws into the catch.
                        MiseInfo mMiseInfo = miseInfoMap.get(wigetId1);

                        try{
                            // Runs before any line that can throw, so the loading indicator is
                            // hidden on success and on failure.
                            views.setViewVisibility(R.id.wigetloading, View.INVISIBLE);

                            views.setTextViewText(R.id.txtSido, location3);
                            // Values are shown with the µg/m³ unit appended, for example 45 gives
                            // "45(㎍/㎥)".
                            views.setTextViewText(R.id.txtmimg, mMiseInfo.pm10Value + "(㎍/㎥)");
                            views.setTextViewText(R.id.txtchomg, mMiseInfo.pm25Value + "(㎍/㎥)");

                        views.setImageViewResource(R.id.ivmi, getAirConditionResId2(mMiseInfo.pm10Grade));
                        views.setImageViewResource(R.id.ivcho, getAirConditionResId2(mMiseInfo.pm25Grade));

                        // 갱신 시간 세팅
                        DateFormat dateFormat2 = new SimpleDateFormat("hh:mm a");
                        // "hh:mm a" is a 12-hour clock in the default locale; 14:05 shows as
                        // "02:05 PM" with that locale's AM/PM marker.
                        Calendar calendar = Calendar.getInstance();
                        views.setTextViewText(R.id.txtTime, dateFormat2.format(calendar.getTime()));
                        }catch(Exception e){
                            // Failure display: dashes, the no-data icons, the rounded0 background
                            // and an update-failed time label.
                            views.setTextViewText(R.id.txtmimg, "-");
                            views.setTextViewText(R.id.txtchomg, "-");
                            views.setImageViewResource(R.id.ivmi, getAirConditionResId(AIR_CONDITION_NOT));
                            views.setImageViewResource(R.id.ivcho, getAirConditionResId(AIR_CONDITION_NOT));
                            views.setInt(R.id.wiget, "setBackgroundResource", R.drawable.rounded0);
                            views.setTextViewText(R.id.txtTime, "업데이트실패");
                        }finally {
                            // 위젯 클릭시 엑티비티 나오게 하는 용도
                            Intent intentF = mcontext.getPackageManager().getLaunchIntentForPackage(mcontext.getPackageName());
                            // The finally block re-binds all three click targets, because
                            // updateAppWidget with these views replaces the widget's whole view
                            // state.
                            intentF.putExtra("appWidgetid", wigetId1);
                            intentF.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            PendingIntent updatePendingIntent = PendingIntent.getActivity(mcontext, wigetId1, intentF, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            views.setOnClickPendingIntent(R.id.update, updatePendingIntent);
                            //새로고침 버튼은 위젯 자신에게 브로드캐스트를 보낸다.
                            Intent intent1 = new Intent(mcontext, KungKungAppWidget.class);
                            intent1.setAction(SYNC_CLICKEDRE);
                            intent1.putExtra("ids", wigetId1);
                            PendingIntent refBtnpendingF = PendingIntent.getBroadcast(mcontext, wigetId1, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                            views.setOnClickPendingIntent(R.id.iv_re, refBtnpendingF);

                            Intent intentAdd = new Intent(mcontext, WidgetAddAreaActivity.class);
                            intentAdd.putExtra("appWidgetid", wigetId1);
                            PendingIntent addAreaIntent = PendingIntent.getActivity(mcontext, wigetId1, intentAdd, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            views.setOnClickPendingIntent(R.id.iv_set, addAreaIntent);

                            // Final push for this widget, on both the success and the failure
                            // path.
                            appWidgetManager.updateAppWidget(wigetId1, views);
                        }

                    }
                });

            }
        }).execute(location);
    }

    /**
     * 타이머 시작
     */
    private void startTimer() {
        // Posts the expiry message after 1,000,000 ms, about 16.7 minutes; when it fires, the
        // handler clears the back-key flag.
        timerHandler.sendEmptyMessageDelayed(MSG_TIMER_EXPIRED, 1000000L);
    }

    /**
     * 위젯의 클릭 동작을 설정한다.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        // Construct the RemoteViews object
        // Instruct the widget manager to update the widget


        Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Binds click targets only; no data is fetched here. Called from onUpdate for each widget
        // id.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.putExtra("appWidgetid", appWidgetId);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, appWidgetId, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.kung_kung_app_widget);

        views.setOnClickPendingIntent(R.id.update, pendingIntent2);

        // Goes through createActionIntent, so binding the refresh button also sets the static
        // back-key flag.
        views.setOnClickPendingIntent(R.id.iv_re, createActionIntent(context, SYNC_CLICKEDRE, appWidgetId));

        Intent intentSet = new Intent(context, WidgetAddAreaActivity.class);
        intentSet.putExtra("appWidgetid", appWidgetId);
        PendingIntent addAreaIntent = PendingIntent.getActivity(context, appWidgetId, intentSet, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.iv_set, addAreaIntent);

        // Pushes a fresh layout, so any values shown before are replaced by the layout's defaults
        // until a fetch finishes.
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled

    }

    /**
     * Single dispatcher for every broadcast; the whole body is wrapped so any exception ends the
     * broadcast without an update.
     */
    @SuppressLint({"MissingPermission", "SuspiciousIndentation"})
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Must run first: every helper and callback reached below reads mcontext.
            mcontext = context;
            // The base class handles standard widget actions; for ACTION_APPWIDGET_UPDATE it calls
            // onUpdate, which binds clicks before the fetch below starts.
            super.onReceive(context, intent);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null) {
                return;
            }

            // A new RemoteViews per broadcast; each branch fills only what it needs.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.kung_kung_app_widget);
            ComponentName thisWidget = new ComponentName(context, KungKungAppWidget.class);

            if (SYNC_CLICKEDRE.equals(intent.getAction())) {
                // The widget id arrives in "ids" from the refresh button's PendingIntent; a
                // missing extra gives 0.
                int widgetId = intent.getIntExtra("ids", 0);
                // Shows the loading indicator right away, before the async fetch starts.
                views.setViewVisibility(R.id.wigetloading, View.VISIBLE);
                appWidgetManager.updateAppWidget(widgetId, views);

                LocationInfo location = LockScreenPreference.getWigetGeo(context, widgetId);
                checkAirCondition(location, context, widgetId);
            } else if (SYNC_DATA_GEO.equals(intent.getAction())) {
                // 0 is treated as a missing id, and the branch stops without fetching.
                int wigetid = intent.getIntExtra("appWidgetno", 0);
                if (wigetid == 0) return;
                views.setViewVisibility(R.id.wigetloading, View.VISIBLE);
                LocationInfo location = LockScreenPreference.getWigetGeo(context, wigetid);
                checkAirCondition(location, context, wigetid);

            } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
                // ACTION_APPWIDGET_UPDATE 브로드캐스트 인 경우
                int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
                // Every bound widget id is refreshed in turn; id 0 is skipped.
                for (int widgetId : appWidgetIds) {
                    if (widgetId != 0) {
                        // A per-widget try lets one widget's failure, such as an unparsable saved
                        // GPS string, leave the rest of the loop running.
                        try {
                            LocationInfo location = LockScreenPreference.getWigetGeo(context, widgetId);
                            views.setViewVisibility(R.id.wigetloading, View.VISIBLE);

                            checkAirCondition(location, context, widgetId);
                        } catch (Exception e) {

                        }

                    }

                }
            } else if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(intent.getAction())) {
                // ACTION_APPWIDGET_UPDATE_OPTIONS 브로드캐스트
                // 최초 생성시에도 호출되고 위젯크기가 바뀔때도 호출
            } else if (SYNC_DATA.equals(intent.getAction())) {
                // 자신의 업데이트 인 경우

                int widgetId = intent.getIntExtra("widgetid", 0);
                // One-element array so the anonymous address callbacks below can write a result
                // into a variable that is final.
                String[] address = new String[]{""};
                views.setViewVisibility(R.id.wigetloading, View.INVISIBLE);
                try {
                    LocationInfo location = LockScreenPreference.getWigetGeo(context, widgetId);

                    // Same rule as checkAirCondition: (0, 0) saved coordinates mean use GPS or the
                    // saved GPS string.
                    if ((location.latitude == 0) && (location.longitude == 0)) {
                        LocationManager lm = (LocationManager) mcontext.getSystemService(Context.LOCATION_SERVICE);
                        Boolean gpsCheck = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        final LockScreenManager lockScreen = new LockScreenManager(mcontext);

                        if (gpsCheck) //GPS가 켜져있으면 현재 위치의 주소를 구한다.
                        {
                            lockScreen.checkLocation(new LockScreenManager.CheckLocationResultListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onResultCheckLocation(LocationInfo locationInfo) {
                                    GpsInfo.getAddressreduce(mcontext, locationInfo.latitude, locationInfo.longitude, new GpsInfo.AddressCallbacks() {
                                        @Override
                                        public void resultAddress(String address2) {
                                            // Keeps the last word of the address and prefixes it
                                            // with "GPS)", matching the label format of
                                            // getWidgetinfo.
                                            String[] tempadd = address2.split(" ");
                                            address[0] = tempadd[tempadd.length - 1];
                                            address[0] = "GPS)" + address[0];
                                        }
                                    });
                                }

                            });
                        } else //GPS가 꺼져있으면 저장된 위도 경도로 주소를 구한다.
                        {
                            // Same "lat/lon" parsing as checkAirCondition; a malformed value
                            // throws into the failure handler below.
                            String strgps = LockScreenPreference.getGpsAdd(mcontext, widgetId);
                            String[] tempStr = strgps.split("/");
                            LocationInfo locInfo = new LocationInfo();
                            locInfo.latitude = Double.valueOf(tempStr[0]);
                            locInfo.longitude = Double.valueOf(tempStr[1]);
                            GpsInfo.getAddressreduce(mcontext, locInfo.latitude, locInfo.longitude, new GpsInfo.AddressCallbacks() {
                                @Override
                                public void resultAddress(String address2) {
                                    String[] tempadd = address2.split(" ");
                                    address[0] = tempadd[tempadd.length - 1];
                                    address[0] = "GPS)" + address[0];
                                }
                            });
                        }
                    } else {
                        // One-element buffer for the same reason as address: anonymous callbacks
                        // can only write through a final reference.
                        final String[] addBuf = new String[1];
                        try {
                            addBuf[0] = LockScreenPreference.getWigetadd(mcontext, widgetId);
                            if (addBuf[0] != "") return;
                            // Keeps the second word of the address, so "A B C" gives "B"; a
                            // one-word address throws an index exception inside the callback.
                            GpsInfo.getAddressreduce(mcontext, location.latitude, location.longitude, new GpsInfo.AddressCallbacks() {
                                @Override
                                public void resultAddress(String address) {
                                    String[] tempadd = address.split(" ");
                                    addBuf[0] = tempadd[1];
                                }
                            });
                        } catch (Exception e) {
                            // If reading the saved address throws, the coordinates are
                            // reverse-geocoded anyway.
                            GpsInfo.getAddressreduce(mcontext, location.latitude, location.longitude, new GpsInfo.AddressCallbacks() {
                                @Override
                                public void resultAddress(String address) {
                                    String[] tempadd = address.split(" ");
                                    addBuf[0] = tempadd[1];
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Failure display, the same as in getWidgetinfo's address callback, followed
                    // by re-binding the click targets.
                    views.setTextViewText(R.id.txtmimg, "-");
                    views.setTextViewText(R.id.txtchomg, "-");
                    views.setImageViewResource(R.id.ivmi, getAirConditionResId(AIR_CONDITION_NOT));
                    views.setImageViewResource(R.id.ivcho, getAirConditionResId(AIR_CONDITION_NOT));
                    views.setInt(R.id.wiget, "setBackgroundResource", R.drawable.rounded0);
                    views.setTextViewText(R.id.txtTime, "업데이트실패");

                    // 위젯 클릭시 엑티비티 나오게 하는 용도
                    Intent intent1 = mcontext.getPackageManager().getLaunchIntentForPackage(mcontext.getPackageName());
                    // Uses the id from the "widgetid" extra; a missing extra makes every intent
                    // and the push below target widget 0.
                    intent1.putExtra("appWidgetid", widgetId);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(mcontext, widgetId, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.update, pendingIntent);
                    //새로고침 버튼은 위젯 자신에게 브로드캐스트를 보낸다.
                    Intent intent2 = new Intent(mcontext, KungKungAppWidget.class);
                    intent2.setAction(SYNC_CLICKEDRE);
                    intent2.putExtra("ids", widgetId);
                    PendingIntent refBtnpending = PendingIntent.getBroadcast(mcontext, widgetId, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                    views.setOnClickPendingIntent(R.id.iv_re, refBtnpending);

                    Intent intentAdd = new Intent(mcontext, WidgetAddAreaActivity.class);
                    intentAdd.putExtra("appWidgetid", widgetId);
                    PendingIntent addAreaIntent = PendingIntent.getActivity(mcontext, widgetId, intentAdd, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.iv_set, addAreaIntent);

                    // A single push carrying both the failure values and the re-bound click
                    // targets.
                    appWidgetManager.updateAppWidget(widgetId, views);
                }

            }
        } catch (Exception e) {
            // Swallows any exception from the dispatcher, so a failed broadcast leaves the widget
            // as it last was.
            return;
        }
    }

    /**
     * Reached through super.onReceive for update broadcasts; it only binds click intents, and data
     * loading is left to the ACTION_APPWIDGET_UPDATE branch of onReceive.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
