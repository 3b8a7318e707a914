/*
 * Lets the user pick the location an air-quality home-screen widget reports on, either a fixed
 * address chosen from a suggestion list or the device's live GPS position, and saves that choice
 * per widget id. onCreate wires the search box, the GPS button and a radio toggle between the two
 * modes; both save paths write coordinates and a display name to LockScreenPreference. For an
 * already configured widget the save ends in a broadcast to KungKungAppWidget, while a new widget
 * gets its buttons wired, its data fetched through getWidgetinfo and AriInfo, and the activity
 * finished from the fetch callback. The shared remoteViews, appWidgetManager, mWidgetno and
 * mloaction fields carry state between these steps.
 */
package com.pelsania.kungkung;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.pelsania.kungkung.model.AddressRepo;
import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.receiver.PackageReceiver;
import com.pelsania.kungkung.task.AddressTask;
import com.pelsania.kungkung.task.AirConditionAsyncTask;
import com.pelsania.kungkung.util.LockScreenUtil;
import com.pelsania.kungkung.work.ScreenOnoffWork;
import com.gun0912.tedpermission.PermissionListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WidgetAddAreaActivity extends Activity {

    /**
     * Action strings put on intents to KungKungAppWidget; the provider tells requests apart by
     * these values, so they must match what it checks.
     */
    private final static String SYNC_CLICKEDSET = "settingclick";
    private final static String SYNC_CLICKEDRE = "refreshclick";
    private static final String SYNC_DATA = "SYNC_DATA";
    private static final String SYNC_DATA_GEO = "SYNC_DATA_GEO";
    /**
     * Air-quality levels 0 to 4 that getAirConditionResId and getAirConditionResId2 map to
     * drawables; any other value falls through to each method's default image.
     */
    public final static int AIR_CONDITION_NOT = 0;
    public final static int AIR_CONDITION_GOOD = 1;
    public final static int AIR_CONDITION_NORMAL = 2;
    public final static int AIR_CONDITION_BAD = 3;
    public final static int AIR_CONDITION_VERY_BAD = 4;
    AutoCompleteTextView searchInput;

    /**
     * Mutable copy of the address suggestions; the editor-action handler accepts typed text only
     * when it equals one of these entries exactly.
     */
    List<String> addressNames;

    ComponentName widgetComponent;
    /**
     * Ids of every widget of this provider, read once in onCreate; a count of exactly one triggers
     * scheduling of the shared periodic work.
     */
    int[] widgetIds;
    private AlarmManager am;
    private PendingIntent pi;
    RemoteViews remoteViews;
    private AppWidgetManager appWidgetManager;
    private int mWidgetno;
    /**
     * Base context taken in onCreate before super.onCreate, used for preferences, broadcasts and
     * PendingIntents throughout.
     */
    private Context mcontext;
    ImageView searchIcon;
    /**
     * Coordinates being configured; latitude and longitude both 0.0 is the marker for GPS mode.
     */
    private LocationInfo mloaction;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Display name saved for the widget: the literal "GPS" in GPS mode, otherwise the last word of
     * the chosen address.
     */
    public String citynm;
    /**
     * Place name shown after the "GPS)" prefix when citynm is "GPS".
     */
    public String gpscitynm;
    private RadioGroup rbgroup;
    private TextView tvreg;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 2;

    /**
     * True when the activity was opened to configure a newly placed widget; it selects between the
     * broadcast path and the direct fetch path when a location is saved.
     */
    private boolean mnew=false;

    /**
     * Short region names and full province names, 17 of each; entries at the same index refer to
     * the same region, for example index 1 holds the short and full name of the same city.
     */
    public String[] listSearch = {"서울", "부산", "대구", "인천", "광주", "대전", "울산", "경기", "강원", "충북", "충남", "전북", "전남", "경북", "경남", "제주", "세종"};
    public String[] listSido = new String[]{"서울특별시", "부산광역시","대구광역시", "인천광역시","광주광역시","대전광역시","울산광역시","경기도","강원도","충청북도","충청남도","전라북도","전라남도","경상북도","경상남도","제주특별자치도","세종특별자치시"};

    /**
     * Updated only by permissionListener's callbacks.
     */
    boolean gpsGranted = false;

    /**
     * Permission callback that shows a toast and records the outcome in gpsGranted; the permission
     * request made in this activity goes through ActivityCompat and onRequestPermissionsResult
     * instead.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(WidgetAddAreaActivity.this, "이제 GPS 기반의 위젯을 사용해 보세요!", Toast.LENGTH_SHORT).show();
            gpsGranted = true;
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(WidgetAddAreaActivity.this, "위치정보를 주기적으로 가져 올 수 없어 사용할 수 없어요....\n항상 허용으로 해주세요.", Toast.LENGTH_SHORT).show();
            gpsGranted = false;
        }

    };

    /**
     * Runs an AirConditionAsyncTask for the given location and, in its callback, fills remoteViews
     * with the region name, PM10 and PM2.5 values and level icons, points the widget's update
     * button at the app's launch intent, pushes the views for mWidgetno and finishes the activity.
     * Any failure, either a false result or an exception while reading or parsing, leaves dashes,
     * no-data icons, the neutral background and the failure text in place.
     */
    private void AriInfo(final LocationInfo locationInfo, final int appWidgetid) {
        new AirConditionAsyncTask(mcontext, locationInfo, new AirConditionAsyncTask.AirConditionResultListener() {
            @Override
            public void onResultAirCondition(boolean result, int mid, List<AirConditionRepo> airConditionRepos) {
                DateFormat sdf = null;
                Calendar cal = null;
                Intent intent;
                boolean updated = false;
                // The success branch still reaches the catch when the values cannot be used: an
                // empty list makes get(-1) throw, and a value such as "-" makes Integer.valueOf
                // throw NumberFormatException, so both end in the dashed display.
                if (result) {
                    try {

                            List<String> ids = new ArrayList<>();
                            // Only the last entry of the returned list is shown; with three
                            // entries, index 2 is read.
                            AirConditionRepo airConditionRepo1 = airConditionRepos.get(airConditionRepos.size() - 1);
                            String pm10Value = airConditionRepo1.getPm10Value();
                            String pm25Value = airConditionRepo1.getPm25Value();

                        // citynm is "GPS" in GPS mode, so the label becomes "GPS)" plus gpscitynm;
                        // otherwise the saved address word is shown as is.
                        if(citynm.equals("GPS"))   {
                            remoteViews.setTextViewText(R.id.txtSido, "GPS)"+gpscitynm);

                        }   else   {
                            remoteViews.setTextViewText(R.id.txtSido, citynm);
                        }

                            remoteViews.setTextViewText(R.id.txtmimg, pm10Value+"(㎍/㎥)");
                            remoteViews.setTextViewText(R.id.txtchomg, pm25Value+"(㎍/㎥)");

                            // The raw reading is first converted to a level by
                            // LockScreenUtil.verifyAirCondition, then mapped to an emoticon
                            // drawable; the unit suffix is added only to the text, never to the
                            // parsed value.
                            remoteViews.setImageViewResource(R.id.ivmi, getAirConditionResId2(LockScreenUtil.verifyAirCondition(LockScreenUtil.AIR_MEASURE_ITEM_PM10,Integer.valueOf(pm10Value))));
                            remoteViews.setImageViewResource(R.id.ivcho, getAirConditionResId2(LockScreenUtil.verifyAirCondition(LockScreenUtil.AIR_MEASURE_ITEM_PM25,Integer.valueOf(pm25Value))));
                            updated = true;

                        } catch (Exception e) {
                            // updated stays false here, so the failure text set below is not
                            // overwritten by a time.
                            remoteViews.setTextViewText(R.id.txtmimg, "-");
                            remoteViews.setTextViewText(R.id.txtchomg, "-");


                            remoteViews.setImageViewResource(R.id.ivmi, getAirConditionResId(AIR_CONDITION_NOT));
                            remoteViews.setImageViewResource(R.id.ivcho, getAirConditionResId(AIR_CONDITION_NOT));
                            remoteViews.setInt(R.id.wiget, "setBackgroundResource", R.drawable.rounded0);
                            remoteViews.setTextViewText(R.id.txtTime, "업데이트실패");
                        }

                    // The formatter and calendar are set on both branches so sdf and cal are never
                    // null when updated is true; "hh:mm a" gives a 12-hour time such as 03:07 PM.
                    sdf = new SimpleDateFormat("hh:mm a");
                    cal = Calendar.getInstance();
                    intent = mcontext.getPackageManager()
                            .getLaunchIntentForPackage(mcontext.getPackageName());
                    intent.putExtra("appWidgetid", appWidgetid);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    } else {
                    // A false result clears the readings the same way as the exception path but
                    // leaves txtSido unchanged.
                    remoteViews.setTextViewText(R.id.txtmimg, "-");
                    remoteViews.setTextViewText(R.id.txtchomg, "-");


                    remoteViews.setImageViewResource(R.id.ivmi, getAirConditionResId(AIR_CONDITION_NOT));
                    remoteViews.setImageViewResource(R.id.ivcho, getAirConditionResId(AIR_CONDITION_NOT));
                    remoteViews.setInt(R.id.wiget, "setBackgroundResource", R.drawable.rounded0);
                    remoteViews.setTextViewText(R.id.txtTime, "업데이트실패");
                    sdf = new SimpleDateFormat("hh:mm a");
                    cal = Calendar.getInstance();

                    intent = mcontext.getPackageManager()
                            .getLaunchIntentForPackage(mcontext.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("appWidgetid",appWidgetid);

                }
                // Using the widget id as request code gives each widget its own PendingIntent, and
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id.
                PendingIntent pie = PendingIntent.getActivity(mcontext,appWidgetid,intent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.update, pie);

                // 실패했으면 업데이트실패를 그대로 둔다
                if (updated) {
                    remoteViews.setTextViewText(R.id.txtTime, sdf.format(cal.getTime()));
                }
                // Hides the spinner that the save handlers made visible before starting the fetch.
                remoteViews.setViewVisibility(R.id.wigetloading, (View.INVISIBLE));
                appWidgetManager.updateAppWidget(mWidgetno, remoteViews);
                // The result intent names the widget so the host accepts the configuration, then
                // finish closes the activity once the widget has been drawn.
                Intent resultValue = new Intent(mcontext, KungKungAppWidget.class);
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        appWidgetid);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        }).execute(locationInfo);
    }

    /**
     * Maps a level to the background-style drawable; AIR_CONDITION_GOOD and any unknown level both
     * keep the initial good drawable.
     */
    public static int getAirConditionResId(int airConditionLevel) {
        int res = R.drawable.good;
        switch (airConditionLevel) {
            case AIR_CONDITION_NOT:
                res = R.drawable.nodata;
                break;
            case AIR_CONDITION_GOOD:
                break;
            case AIR_CONDITION_NORMAL:
                res = R.drawable.soso;
                break;
            case AIR_CONDITION_BAD:
                res = R.drawable.bad;
                break;
            case AIR_CONDITION_VERY_BAD:
                res = R.drawable.verybad;
                break;
        }
        return res;
    }

    /**
     * Maps a level to the emoticon image; unknown levels return img_emoticongood, which no listed
     * case selects.
     */
    public static int getAirConditionResId2(int airConditionLevel) {
        int res = R.drawable.img_emoticongood;
        switch (airConditionLevel) {
            case AIR_CONDITION_NOT:
                res = R.drawable.imgnot;
                break;
            case AIR_CONDITION_GOOD:
                res = R.drawable.imggood;
                break;
            case AIR_CONDITION_NORMAL:
                res = R.drawable.imgnormal;
                break;
            case AIR_CONDITION_BAD:
                res = R.drawable.imgbad;
                break;
            case AIR_CONDITION_VERY_BAD:
                res = R.drawable.imgverybad;
                break;
        }
        return res;
    }



    /**
     * Chooses between a live location lookup and a direct fetch; the GPS branch hands this
     * activity and the widget id to a WidgetGpsLocationListener instead of calling AriInfo here.
     */
    private void getWidgetinfo(LocationInfo locationInfo,int widgetid) {
        // A zero position means the widget follows the current GPS location
        if (locationInfo.latitude == 0.0 && locationInfo.longitude == 0.0) {
            // LockScreenManager is built from the base context, not the activity.
            LockScreenManager manager = new LockScreenManager(mcontext);
            manager.checkLocation(new WidgetGpsLocationListener(this, widgetid));
        } else {

            AriInfo(locationInfo,widgetid);
        }
    }

    /**
     * Package-level static access to the private context and to AriInfo, so code outside the class
     * can reach them through an activity reference without the members becoming public.
     */
    static Context getHostContext(WidgetAddAreaActivity activity) {
        return activity.mcontext;
    }

    static void refreshAirInfo(WidgetAddAreaActivity activity, LocationInfo info, int widgetNo) {
        activity.AriInfo(info, widgetNo);
    }

    /**
     * Attaches an OK result naming mWidgetno and sets the slide-down exit animation for every call
     * that reaches this override; calls to super.finish() elsewhere skip both.
     */
    @Override
    public void finish() {
        super.finish();
        Intent resultValue = new Intent(mcontext, KungKungAppWidget.class);
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                mWidgetno);
        setResult(RESULT_OK, resultValue);
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_to_bottom);
    }



    /**
     * Click handler for a back control; it calls the superclass back handling directly, not the
     * override below.
     */
    public void onBackButtonClick(View view) {
        super.onBackPressed();

    }

    /**
     * super.finish() here is Activity.finish, so the result intent and exit animation of the
     * override are not applied on this path before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        super.finish();
        super.onBackPressed();  // 기존 뒤로가기 기능 수행
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Widget ids are read here so the later scheduling check sees how many widgets existed
        // when the screen opened.
        mcontext = getBaseContext();
        widgetComponent = new ComponentName(mcontext,KungKungAppWidget.class);
        widgetIds = AppWidgetManager.getInstance(mcontext).getAppWidgetIds(widgetComponent);

        // getExtras() must return a bundle; a missing "appWidgetid" key yields 0, which is what
        // the check below relies on.
        mWidgetno = getIntent().getExtras().getInt("appWidgetid");
        // Without "appWidgetid" the activity was launched to configure a newly added widget
        if(mWidgetno==0) {
            // Falls back to the standard widget-id extra, defaulting to INVALID_APPWIDGET_ID when
            // the host sent none.
            mWidgetno = getIntent().getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            mnew=true;
        }
        // The entry animation is set before super.onCreate so it applies to the opening
        // transition.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widgetaddress);

        tvreg = (TextView)findViewById(R.id.tv_reg);

        rbgroup = (RadioGroup) findViewById(R.id.rb_group);
        // Switches between the fixed-address panel and the real-time GPS panel; only the two known
        // button ids change visibility.
        RadioGroup.OnCheckedChangeListener rbListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId==R.id.rb_fix){
                    findViewById(R.id.lo_fix).setVisibility(View.VISIBLE);
                    findViewById(R.id.lo_real).setVisibility(View.GONE);
                }else if (checkedId==R.id.rb_real){
                    findViewById(R.id.lo_fix).setVisibility(View.GONE);
                    findViewById(R.id.lo_real).setVisibility(View.VISIBLE);

                }
            }
        };

        rbgroup.setOnCheckedChangeListener(rbListener);

        mloaction = new LocationInfo();
        searchInput = (AutoCompleteTextView) findViewById(R.id.actv_text);
        String[] addList = getResources().getStringArray(R.array.addlist);
        // Arrays.asList is fixed size, so the strings are copied into a LinkedList before being
        // handed to the adapter.
        addressNames = new LinkedList<String>(Arrays.asList(addList));
        CustomListAdapter adapter = new CustomListAdapter(this,R.layout.autocompleteitem,addressNames);
        // Picking a suggestion geocodes it only to report failure; nothing is saved here, and
        // saving happens when the user confirms with the keyboard's Done action.
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String item = (String) parent.getItemAtPosition(position);
                AddressTask addressTask = new AddressTask(item, new AddressTask.AddressListener() {
                    @Override
                    public void onResultAddress(boolean result, AddressRepo addressRepo) {
                        if (!result) {
                            Toast.makeText(WidgetAddAreaActivity.this, "주소 등록이 실패했어요!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                addressTask.execute();
            }
        };
        searchInput.setAdapter(adapter);
        searchInput.setOnItemClickListener(onItemClickListener);

        searchIcon = (ImageView) findViewById(R.id.iv_search);
        // The tag records the icon state: with focus the icon clears the text, without it the icon
        // moves focus into the search box.
        searchIcon.setTag("outfocus");
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchIcon.getTag().equals("focus")) {
                    searchInput.setText("");
                } else {
                    searchInput.requestFocus();
                }
            }
        });
        // Keeps the icon image and its tag in step with the search box's focus.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    searchIcon.setImageResource(R.drawable.btn_closemenu_pressed);
                    searchIcon.setTag("focus");
                }else{
                    searchIcon.setImageResource(R.drawable.ic_reg);
                    searchIcon.setTag("outfocus");
                }
            }
        });
        // Handles the Done key: validates the typed address, geocodes it with AddressTask and
        // saves the result for mWidgetno. Returning false in both branches leaves the event to the
        // view's default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_DONE){

                    String str = String.valueOf(searchInput.getText());
                    // Free text is rejected unless it matches a suggestion exactly, so the
                    // geocoder only ever receives listed addresses.
                    if (addressNames.contains(str)) {
                        final String query = str;
                        AddressTask addressTask = new AddressTask(
                                query,
                                new AddressTask.AddressListener() {

                                    @Override
                                    public void onResultAddress(boolean result, AddressRepo addressRepo) {
                                        if (result) {
                                            // The repository returns coordinates as strings, which
                                            // are parsed to doubles before being stored in
                                            // mloaction.
                                            mloaction.latitude=Double.valueOf(addressRepo.getLati());
                                            mloaction.longitude=Double.valueOf(addressRepo.getLongi());
                                            // The display name is the last space-separated word;
                                            // for "A B C" citynm becomes "C", and a query without
                                            // spaces is used whole.
                                            String [] arr =query.split(" ");
                                            citynm = arr[arr.length - 1];
                                            // Coordinates and name are stored under the widget id
                                            // before any refresh so the provider or the fetch
                                            // reads the new choice.
                                            LockScreenPreference.setWigetGeo(mcontext, mloaction,mWidgetno);
                                            LockScreenPreference.setWigetadd(mcontext,citynm,mWidgetno);
                                            Toast.makeText(mcontext,"위젯 위치 정보가 등록되었습니다.",Toast.LENGTH_LONG).show();
                                            // An existing widget is refreshed by broadcasting
                                            // SYNC_DATA_GEO with the widget number, and the
                                            // activity closes immediately.
                                            if(!mnew) {
                                                Intent intent = new Intent(mcontext, KungKungAppWidget.class);
                                                intent.putExtra("appWidgetno", mWidgetno);
                                                intent.setAction(SYNC_DATA_GEO);
                                                mcontext.sendBroadcast(intent);
                                                finish();
                                            }else{
                                            // A new widget gets its refresh button wired to a
                                            // SYNC_CLICKEDRE broadcast and its settings button to
                                            // this activity with "appWidgetid", so reopening it
                                            // takes the existing-widget path.
                                            Intent intent = new Intent(mcontext, KungKungAppWidget.class);
                                            intent.setAction(SYNC_CLICKEDRE);
                                            intent.putExtra("ids", mWidgetno);
                                            // The widget number as request code keeps one
                                            // PendingIntent per widget; FLAG_CANCEL_CURRENT
                                            // replaces any earlier one.
                                            PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, mWidgetno, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            remoteViews.setOnClickPendingIntent(R.id.iv_re, pendingIntent);
                                            Intent intent2 = new Intent(mcontext, WidgetAddAreaActivity.class);
                                            intent2.putExtra("appWidgetid",mWidgetno);
                                            PendingIntent activity = PendingIntent.getActivity(mcontext,mWidgetno,intent2,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            remoteViews.setOnClickPendingIntent(R.id.iv_set,activity);
                                            remoteViews.setViewVisibility(R.id.wigetloading, View.VISIBLE);

                                            appWidgetManager.updateAppWidget(mWidgetno,remoteViews);
                                            // The measurement standard is loaded into
                                            // LockScreenUtil.NATION before the fetch so
                                            // verifyAirCondition grades the values with it.
                                            LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mcontext);
                                            getWidgetinfo(mloaction,mWidgetno);}

                                            // With exactly one widget present, periodic
                                            // ScreenOnoffWork is scheduled every 15 minutes on a
                                            // connected network; KEEP leaves already scheduled
                                            // "widgetWork" in place.
                                            if(widgetIds.length==1) {
                                                PeriodicWorkRequest widgetWork =
                                                        new PeriodicWorkRequest.Builder(ScreenOnoffWork.class, 15, TimeUnit.MINUTES)
                                                                .setConstraints(new Constraints.Builder()
                                                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                                                        .build())
                                                                .build();
                                                WorkManager.getInstance().enqueueUniquePeriodicWork("widgetWork", ExistingPeriodicWorkPolicy.KEEP, widgetWork);
                                            }
                                        } else {
                                            Toast.makeText(WidgetAddAreaActivity.this, "주소 등록이 실패했어요!", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                        addressTask.execute();

                    } else {
                        Toast.makeText(WidgetAddAreaActivity.this,"검색 후 리스트에서 주소를 선택해 주세요.",Toast.LENGTH_LONG).show();
                        searchInput.requestFocus();
                    }
                    return false;
                }
                return false;
            }
        });


        tvreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without fine-location permission the tap only requests it and stops; the user
                // has to tap again after granting to save GPS mode.
                if(ContextCompat.checkSelfPermission(mcontext,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(WidgetAddAreaActivity.this, new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, REQUEST_LOCATION);
                }else{
                    LocationManager locationManager = (LocationManager) mcontext.getSystemService(Context.LOCATION_SERVICE);
                    // GPS mode is refused with a toast when the GPS provider is switched off.
                    Boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (enabled) {
                        // Zero coordinates plus the name "GPS" are the markers that getWidgetinfo
                        // and AriInfo test for.
                        mloaction.latitude=0.0;
                        mloaction.longitude=0.0;

                        citynm = "GPS";
                        LockScreenPreference.setWigetGeo(mcontext, mloaction,mWidgetno);
                        LockScreenPreference.setWigetadd(mcontext,citynm,mWidgetno);
                        // Same two outcomes as the address path: broadcast and close for an
                        // existing widget, or wire buttons and fetch for a new one.
                        if(!mnew) {
                            Intent intent = new Intent(mcontext, KungKungAppWidget.class);
                            intent.putExtra("appWidgetno", mWidgetno);
                            intent.setAction(SYNC_DATA_GEO);
                            mcontext.sendBroadcast(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(mcontext, KungKungAppWidget.class);
                            intent.setAction(SYNC_CLICKEDRE);
                            intent.putExtra("ids", mWidgetno);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, mWidgetno, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            remoteViews.setOnClickPendingIntent(R.id.iv_re, pendingIntent);
                            Intent intent2 = new Intent(mcontext, WidgetAddAreaActivity.class);
                            intent2.putExtra("appWidgetid", mWidgetno);
                            // This settings PendingIntent uses FLAG_UPDATE_CURRENT, where the
                            // address path uses FLAG_CANCEL_CURRENT.
                            PendingIntent activity = PendingIntent.getActivity(mcontext, mWidgetno, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            remoteViews.setOnClickPendingIntent(R.id.iv_set, activity);
                            remoteViews.setViewVisibility(R.id.wigetloading, View.VISIBLE);
                            appWidgetManager.updateAppWidget(mWidgetno, remoteViews);
                            LockScreenUtil.NATION = LockScreenPreference.getStandardmise(mcontext);
                            getWidgetinfo(mloaction, mWidgetno);
                        }
                        Log.d(PackageReceiver.TAG, "onResultAddress: " + widgetIds.length);
                        // Same one-widget check and KEEP policy as the address path, so repeated
                        // saves never stack extra work.
                        if (widgetIds.length == 1) {
                            PeriodicWorkRequest widgetWork =
                                    new PeriodicWorkRequest.Builder(ScreenOnoffWork.class, 15, TimeUnit.MINUTES)
                                            .setConstraints(new Constraints.Builder()
                                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                                    .build())
                                            .build();
                            WorkManager.getInstance().enqueueUniquePeriodicWork("widgetWork", ExistingPeriodicWorkPolicy.KEEP, widgetWork);
                        }

                    } else {
                        Toast.makeText(WidgetAddAreaActivity.this,"위치 정보를 켜야 등록이 가능합니다.",Toast.LENGTH_LONG).show();
                    }
                }


            }
        });



        // The listeners above read these fields only after onCreate returns, so creating them last
        // is enough; remoteViews starts from the widget layout and collects only the changes made
        // here.
        appWidgetManager = AppWidgetManager.getInstance(this);
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.kung_kung_app_widget);


    }


    /**
     * Reports the outcome of the location request with a toast and does not continue the GPS save;
     * a new tap on the GPS button is still needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,  "이제 GPS 기반의 위젯을 사용해 보세요!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "주기적으로 위치정보를 가져올 수 없어요...\n항상 허용으로 해주세요...", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }


}
