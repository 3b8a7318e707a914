/*
 * Settings screen for the status-bar display that loads a stored AlarmVO and shows its integer
 * codes as checked radio buttons and a seek bar position. On save, it writes the chosen buttons
 * back into the same AlarmVO and persists it through LockScreenPreference. It then starts or stops
 * a repeating broadcast to CheckLocationReceiver. The display mode decides which option groups are
 * visible and which codes are saved. Mode 1 (no show) cancels the alarm, and modes 2 and 3
 * register it again using the saved refresh interval in minutes.
 */
package com.pelsania.kungkung;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsania.kungkung.model.AlarmVO;
import com.pelsania.kungkung.receiver.CheckLocationReceiver;
import com.pelsania.kungkung.receiver.PackageReceiver;
import com.xw.repo.BubbleSeekBar;

public class WigetActivity extends Activity {

    /**
     * One minute in milliseconds: 1 * 60 * 1000 = 60000.
     */
    private final static long CHECK_LOCATION_ALARM_PEROID = 1 * 60 * 1000;

    /**
     * Index-aligned with listSido: entry i here is the short form of entry i there, for example 서울
     * and 서울특별시 both at index 0.
     */
    public static String[] listSearch = {"서울","부산","대구","인천","광주","대전","울산","경기","강원","충북","충남","전북","전남","경북","경남","제주","세종"};
    public String[] listSido = {"서울특별시","부산광역시","대구광역시","인천광역시","광주광역시","대전광역시","울산광역시","경기도","강원도","충청북도","충청남도","전라북도","전라남도","경상북도","경상남도","제주특별자치도","세종특별자치시"};

    private BubbleSeekBar bsSeekTime;

    private RadioButton rbShowal;
    private RadioButton rbShow;
    private RadioButton rbNoshow;

    private RadioButton rbNoClear;
    private RadioButton rbClear;

    private RadioButton rbgood;
    private RadioButton rbnormal;
    private RadioButton rbbad;
    private RadioButton rbverybad;

    private RadioButton rbChomise;
    private RadioButton rbMise;

    private RadioButton rbText;
    private RadioButton rbValue;
    private RadioButton rbIcon;

    private RadioButton rbNowLocation;
    private RadioButton rbAutoLocation;

    private TextView txtSave;

    /**
     * Base context taken in onCreate, used for preference reads and writes, the save toast and the
     * alarm calls.
     */
    private Context mcontext;

    /**
     * Loaded in onCreate and then changed in place by the save handler, so any value whose radio
     * group is left unchecked keeps its stored code.
     */
    private AlarmVO mAlarm;

    private PackageReceiver mPackageReceiver;

    /**
     * Each setter below maps a stored code to its radio button; a code outside the listed cases
     * checks nothing and leaves the group as the layout defined it.
     */
    private void setClearState(int state){
        switch (state){
            case 1:
                rbNoClear.setChecked(true);
                break;
            case 2:
                rbClear.setChecked(true);
                break;
        }
    }

    /**
     * Codes are 1 for no show, 2 for show and 3 for show all, the same values the save handler
     * writes.
     */
    private void setState(int state){
        switch (state){
            case 1:
                rbNoshow.setChecked(true);
                break;
            case 2:
                rbShow.setChecked(true);
                break;
            case 3:
                rbShowal.setChecked(true);
                break;
        }
    }

    private void setIcon(int clss){
        switch (clss){
            case 1:
                rbIcon.setChecked(true);
                break;
            case 2:
                rbValue.setChecked(true);
                break;
            case 3:
                rbText.setChecked(true);
                break;
        }
    }

    private void setItem(int clss){
        switch (clss){
            case 1:
                rbMise.setChecked(true);
                break;
            case 2:
                rbChomise.setChecked(true);
                break;
        }
    }

    private void setLoca(int clss){
        switch (clss){
            case 1:
                rbNowLocation.setChecked(true);
                break;
            case 2:
                rbAutoLocation.setChecked(true);
                break;
        }
    }

    /**
     * Refresh time is stored in minutes, and that number is used directly as the seek bar
     * progress.
     */
    private void setSeekbar(int clss){
        bsSeekTime.setProgress(clss);
    }

    private void setsubState(int clss){
        switch (clss){
            case 1:
                rbgood.setChecked(true);
                break;
            case 2:
                rbnormal.setChecked(true);
                break;
            case 3:
                rbbad.setChecked(true);
                break;
            case 4:
                rbverybad.setChecked(true);
                break;
        }
    }

    /**
     * Display mode 1 cancels the location alarm and its notification; any other mode registers it
     * again with the current refresh time.
     */
    private void ChangeSate(AlarmVO mAlarm){
        if(mAlarm.getStateClss() == 1) {
            registerCheckLocationAlarm(mcontext, mAlarm, false);
        }else {
            registerCheckLocationAlarm(mcontext, mAlarm, true);
        }
    }
    /**
     * The intent is built with the same receiver, action and request code 0 on both branches, so
     * the cancel branch addresses the same broadcast that registration scheduled.
     */
    public static void registerCheckLocationAlarm(Context context, AlarmVO mAlarm, boolean isRegister){
        Intent checkLocationIntent = new Intent(context, CheckLocationReceiver.class);
        checkLocationIntent.setAction("com.pelsania.kungkung.ACTION_CHECK_LOCATION");
        PendingIntent checkLocationSender = PendingIntent.getBroadcast(context.getApplicationContext(), 0, checkLocationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
        if(isRegister){
            // The first run is one second after the call on the elapsed-time clock. The interval
            // is minutes times 60L times 1000; for example, a refresh time of 10 gives 600000 ms,
            // and the long literal keeps the product from overflowing int. SDK 19 to 22 gets an
            // inexact repeating alarm, and all other versions get setRepeating.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {    // sdk 버전이 19이상이고 23 미만일 때
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, mAlarm.getRefreshTime() * 60L * 1000, checkLocationSender);
            }else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, mAlarm.getRefreshTime() * 60L * 1000, checkLocationSender);
            }
        }else{
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The status-bar notification with id 1004 is removed before the alarm is stopped.
            notificationManager.cancel(1004);  // 현재 열려있는 알람-알림(statusbar) 취소
            alarmManager.cancel(checkLocationSender);   // 알람 중지
        }
    }
    private void registerPackageReceiver(){
        // The null check stops the same receiver from being registered twice.
        if(mPackageReceiver == null) {
            mPackageReceiver = new PackageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            registerReceiver(mPackageReceiver, intentFilter);
        }
    }
    private void unregisterPackageReceiver(){
        // Clearing the field after unregistering lets a later register call add a fresh receiver
        // and stops a second unregister call.
        if(mPackageReceiver != null) {
            unregisterReceiver(mPackageReceiver);
            mPackageReceiver = null;
        }
    }

    /**
     * The click handler only reads the view id and discards it, so clicks routed here change no
     * state.
     */
    private class OnoptClicklistener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    }

    /**
     * Loads the shake animation resource on every call and plays it on the given view.
     */
    public void startShakeanimation(View v)
        {
            //Shake Animation in XML
            Animation shake_anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_anim);
            v.startAnimation(shake_anim);
        }

    @Override
    public void finish() {
        // The exit transition is applied after super.finish: the closing screen slides out left
        // while the one below stays still.
        super.finish();
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_left);
    }

    /**
     * Calls the superclass back handling directly, so it behaves the same as the system back key.
     */
    public void onBackButtonClick(View v) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The transition is overridden before super.onCreate so the screen enters sliding from the
        // right.
        mcontext = this.getBaseContext();
        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiget);

        OnoptClicklistener optListener = new OnoptClicklistener();

        rbNoshow = findViewById(R.id.optNoshow);
        rbNoClear = findViewById(R.id.optNoClear);
        rbShowal = findViewById(R.id.optShowal);
        rbShow = findViewById(R.id.optShow);
        rbClear = findViewById(R.id.optClear);

        rbMise = findViewById(R.id.optMise);
        rbChomise = findViewById(R.id.optChomise);
        rbIcon = findViewById(R.id.optIcon);
        rbValue = findViewById(R.id.optValue);
        rbText = findViewById(R.id.optText);
        rbNowLocation = findViewById(R.id.optNowlocation);
        rbAutoLocation = findViewById(R.id.optAutolocation);
        bsSeekTime = findViewById(R.id.SeekTime);

        txtSave = findViewById(R.id.btn_save);

        rbgood = findViewById(R.id.optgood);
        rbnormal = findViewById(R.id.optnormal);
        rbbad = findViewById(R.id.optbad);
        rbverybad = findViewById(R.id.optverybad);


        ((TextView) findViewById(R.id.tv_header_title)).setText("킁킁이 상태바 설정");

        // If the stored info cannot be read, or comes back null, the getStateClss call throws. The
        // catch then falls back to a new AlarmVO.
        try {
            mAlarm = LockScreenPreference.getWigetinfo(mcontext);
            mAlarm.getStateClss();
        } catch (Exception ex) {
            mAlarm = new AlarmVO();
        }
        setState(mAlarm.getStateClss());
        // Mode 2 or 3 shows the clear options and mode 3 also shows the level options, matching
        // the visibility set by the mode button handlers below. The level code is applied in both
        // blocks, so in mode 3 it is set twice with the same value.
        if(mAlarm.getStateClss() == 2 || mAlarm.getStateClss() == 3) {
            findViewById(R.id.layout_clear).setVisibility(View.VISIBLE);
            setsubState(mAlarm.getSubstateClss());
        }
        if(mAlarm.getStateClss()==3) {
            findViewById(R.id.layout_show).setVisibility(View.VISIBLE);
            setsubState(mAlarm.getSubstateClss());
        }
        setClearState(mAlarm.getClearClss());
        setIcon(mAlarm.getIconClass());
        setItem(mAlarm.getItemClss());
        setLoca(mAlarm.getLocaClss());
        setSeekbar(mAlarm.getRefreshTime());

        // A view holds one click listener, so for rbNoshow and rbShow the listeners set here are
        // replaced by the visibility handlers below.
        rbNoshow.setOnClickListener(optListener);
        rbShow.setOnClickListener(optListener);
        rbMise.setOnClickListener(optListener);
        rbChomise.setOnClickListener(optListener);
        rbIcon.setOnClickListener(optListener);
        rbValue.setOnClickListener(optListener);
        rbText.setOnClickListener(optListener);
        rbNowLocation.setOnClickListener(optListener);
        rbAutoLocation.setOnClickListener(optListener);
        bsSeekTime.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override

            public void onProgressChanged(int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
            }

        });

        // Show all reveals both option groups, show hides only the level group, and no show hides
        // both.
        rbShowal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_show).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_clear).setVisibility(View.VISIBLE);
            }
        });
        rbShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_show).setVisibility(View.GONE);
                findViewById(R.id.layout_clear).setVisibility(View.VISIBLE);
            }
        });
        rbNoshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_show).setVisibility(View.GONE);
                findViewById(R.id.layout_clear).setVisibility(View.GONE);
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each chained line overwrites the code only when its button is checked and
                // otherwise keeps the current value. The result is the code of the checked button,
                // or the old value if none is checked. Example: with rbShow checked and a stored
                // 1, the first line keeps 1, the second sets 2 and the third keeps 2.
                mAlarm.setStateClss(rbNoshow.isChecked() ? 1 : mAlarm.getStateClss());
                mAlarm.setStateClss(rbShow.isChecked() ? 2 : mAlarm.getStateClss());
                mAlarm.setStateClss(rbShowal.isChecked() ? 3 : mAlarm.getStateClss());
                // The clear option is updated only in modes 2 and 3, so in mode 1 the previously
                // stored clear code is kept.
                if (mAlarm.getStateClss() == 2 || mAlarm.getStateClss() == 3) {
                    mAlarm.setClearClss(rbNoClear.isChecked() ? 1 : mAlarm.getClearClss());
                    mAlarm.setClearClss(rbClear.isChecked() ? 2 : mAlarm.getClearClss());
                }
                // The level code is saved only in mode 3 and is reset to 0 in every other mode.
                if (mAlarm.getStateClss() == 3) {
                    mAlarm.setSubstateClss(rbgood.isChecked() ? 1 : mAlarm.getSubstateClss());
                    mAlarm.setSubstateClss(rbnormal.isChecked() ? 2 : mAlarm.getSubstateClss());
                    mAlarm.setSubstateClss(rbbad.isChecked() ? 3 : mAlarm.getSubstateClss());
                    mAlarm.setSubstateClss(rbverybad.isChecked() ? 4 : mAlarm.getSubstateClss());
                } else {
                    mAlarm.setSubstateClss(0);
                }
                mAlarm.setIconClass(rbIcon.isChecked() ? 1 : mAlarm.getIconClass());
                mAlarm.setIconClass(rbValue.isChecked() ? 2 : mAlarm.getIconClass());
                mAlarm.setIconClass(rbText.isChecked() ? 3 : mAlarm.getIconClass());
                mAlarm.setItemClss(rbMise.isChecked() ? 1 : mAlarm.getItemClss());
                mAlarm.setItemClss(rbChomise.isChecked() ? 2 : mAlarm.getItemClss());
                mAlarm.setLocaClss(rbNowLocation.isChecked() ? 1 : mAlarm.getLocaClss());
                mAlarm.setLocaClss(rbAutoLocation.isChecked() ? 2 : mAlarm.getLocaClss());
                // The seek bar progress is stored as the refresh time in minutes that
                // registerCheckLocationAlarm later turns into the repeat interval.
                mAlarm.setRefreshTime(bsSeekTime.getProgress());
                LockScreenPreference.setWigetinfo(mcontext, mAlarm);
                Toast.makeText(mcontext, "설정 값이 저장 되었습니다", Toast.LENGTH_SHORT).show();

                // The alarm is applied only after the values are persisted, using the mode and
                // refresh time just saved.
                ChangeSate(mAlarm);
            }
        });

    }
}
