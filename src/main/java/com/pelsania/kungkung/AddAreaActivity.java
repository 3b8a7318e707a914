/*
 * Lets the user keep up to five named areas, each shown in one of five fixed rows tied to slot ids
 * 101 through 105. onCreate wires the rows' remove icons and an autocomplete search box fed from a
 * string-array resource, then restores each slot saved in LockScreenPreference into its row and
 * into selectedAddresses. Picking a suggestion, or pressing the keyboard's done action on an exact
 * list match, runs an AddressTask and, on success, fills the first hidden row with the last two
 * words of the address. finish() rewrites all five saved slots from selectedAddresses, so that
 * list, not the rows, is what gets persisted.
 */
package com.pelsania.kungkung;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsania.kungkung.model.AddressRepo;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.task.AddressTask;
import com.pelsania.kungkung.util.GpsInfo;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Rows, labels and remove icons come in five parallel sets, and set n pairs with slot id 100+n in
 * every handler and restore block, so a change to one set has to be repeated for all five.
 */
public class AddAreaActivity extends Activity {

    /**
     * Autocomplete field whose suggestions come from addressList through CustomListAdapter; its
     * focus state drives searchIcon's image and tag.
     */
    AutoCompleteTextView addressSearchView;
    private TextView titleText;
    /**
     * Base context captured before super.onCreate and used for every LockScreenPreference read and
     * write, including the writes in finish().
     */
    private Context mcontext;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView txtPostion1;
    private TextView txtPostion2;
    private TextView txtPostion3;
    private TextView txtPostion4;
    private TextView txtPostion5;
    private RelativeLayout rlpos1;
    private RelativeLayout rlpos2;
    private RelativeLayout rlpos3;
    private RelativeLayout rlpos4;
    private RelativeLayout rlpos5;
    ImageView pos1Icon;
    ImageView pos2Icon;
    ImageView pos3Icon;
    ImageView pos4Icon;
    ImageView pos5Icon;
    ImageView searchIcon;
    /**
     * Entries currently chosen, each tagged with the slot of the row showing it. Restored slots
     * are added in slot order and new picks are appended, and finish() saves them in this list
     * order. Each addition fills a hidden row, so the list holds at most five entries.
     */
    List<AddressInfo> selectedAddresses;
    /**
     * The done-key handler accepts typed text only when it equals one of these entries exactly.
     */
    List<String> addressList;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * One chosen area: its coordinates, the short label shown in its row, and the slot id (101 to
     * 105) of that row. Removal finds entries by slotId, not by label or coordinates.
     */
    public class AddressInfo{
        LocationInfo location;
        String address;
        int slotId;
        public AddressInfo(LocationInfo location, String address, int slotId) {
            this.location = location;
            this.address = address;
            this.slotId = slotId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mcontext = getBaseContext();
        // The enter transition is set before super.onCreate runs; finish() sets the matching exit
        // pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addarea);
        selectedAddresses = new ArrayList<>();
        addressSearchView = findViewById(R.id.actv_text);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        txtPostion1 = (TextView) findViewById(R.id.txt_postion1);
        txtPostion2 = (TextView) findViewById(R.id.txt_postion2);
        txtPostion3 = (TextView) findViewById(R.id.txt_postion3);
        txtPostion4 = (TextView) findViewById(R.id.txt_postion4);
        txtPostion5 = (TextView) findViewById(R.id.txt_postion5);
        rlpos1 = (RelativeLayout) findViewById(R.id.rl_pos1);
        rlpos2 = (RelativeLayout) findViewById(R.id.rl_pos2);
        rlpos3 = (RelativeLayout) findViewById(R.id.rl_pos3);
        rlpos4 = (RelativeLayout) findViewById(R.id.rl_pos4);
        rlpos5 = (RelativeLayout) findViewById(R.id.rl_pos5);
        pos1Icon = (ImageView) findViewById(R.id.iv_pos1);
        // Starts the 500 ms fade of row 1 and at once drops the entry whose slotId is 101. The row
        // only becomes GONE when the fade ends, so a pick made during the fade skips this row. The
        // loop keeps the last matching index; if no entry has slot 101, idx stays -1 and the list
        // is left unchanged.
        pos1Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationRow(rlpos1, txtPostion1, 101);
                int idx = -1;
                for(AddressInfo addressInfo:selectedAddresses){
                    if(addressInfo.slotId == 101){
                        idx = selectedAddresses.indexOf(addressInfo);
                    }
                }
                if(idx != -1){
                    // idx is an int, so this removes by position rather than by object.
                    selectedAddresses.remove(idx);
                }
            }
        });
        pos2Icon = (ImageView) findViewById(R.id.iv_pos2);
        // Same steps as row 1's handler, for row 2 and slot 102.
        pos2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationRow(rlpos2, txtPostion2, 102);
                int idx = -1;
                for(AddressInfo addressInfo:selectedAddresses){
                    if(addressInfo.slotId == 102){
                        idx = selectedAddresses.indexOf(addressInfo);
                    }
                }
                if(idx != -1){
                    selectedAddresses.remove(idx);
                }
            }
        });
        pos3Icon = (ImageView) findViewById(R.id.iv_pos3);
        // Same steps as row 1's handler, for row 3 and slot 103.
        pos3Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationRow(rlpos3, txtPostion3, 103);
                int idx = -1;
                for(AddressInfo addressInfo:selectedAddresses){
                    if(addressInfo.slotId == 103){
                        idx = selectedAddresses.indexOf(addressInfo);
                    }
                }
                if(idx != -1){
                    selectedAddresses.remove(idx);
                }
            }
        });
        pos4Icon = (ImageView) findViewById(R.id.iv_pos4);
        // Same steps as row 1's handler, for row 4 and slot 104.
        pos4Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationRow(rlpos4, txtPostion4, 104);
                int idx = -1;
                for(AddressInfo addressInfo:selectedAddresses){
                    if(addressInfo.slotId == 104){
                        idx = selectedAddresses.indexOf(addressInfo);
                    }
                }
                if(idx != -1){
                    selectedAddresses.remove(idx);
                }
            }
        });
        pos5Icon = (ImageView) findViewById(R.id.iv_pos5);
        // Same steps as row 1's handler, for row 5 and slot 105.
        pos5Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationRow(rlpos5, txtPostion5, 105);
                int idx = -1;
                for(AddressInfo addressInfo:selectedAddresses){
                    if(addressInfo.slotId == 105){
                        idx = selectedAddresses.indexOf(addressInfo);
                    }
                }
                if(idx != -1){
                    selectedAddresses.remove(idx);
                }
            }
        });
        // Arrays.asList gives a fixed-size view of the array; copying it into a LinkedList gives
        // an independent resizable list for the adapter and the contains check.
        addressList = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.addlist)));
        CustomListAdapter adapter = new CustomListAdapter(this, R.layout.autocompleteitem, addressList);

        // Runs when the user taps a suggestion. The tapped string is sent to AddressTask, and rows
        // and the list change only inside its callback and only when result is true.
        onItemClickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final String address = (String)parent.getItemAtPosition(position);
                new AddressTask(address, new AddressTask.AddressListener() {
                    @Override
                    public void onResultAddress(boolean result, AddressRepo addressRepo) {
                        if(result){
                            // The row label is the last two space-separated words, so the address
                            // needs at least two words; for example "A B C D" gives "C D".
                            String[] strings = address.split(" ");
                            String areaName = strings[strings.length-2]+" "+strings[strings.length-1];
                            // Rows are tried from 1 to 5 and the first GONE one is filled, so a
                            // freed middle slot is reused before later ones. The repo's longitude
                            // and latitude are converted with Float.valueOf and passed to
                            // LocationInfo in that order.
                            if (rlpos1.getVisibility() == View.GONE) {
                                txtPostion1.setText(areaName);
                                rlpos1.setVisibility(View.VISIBLE);
                                selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 101));
                            } else if (rlpos2.getVisibility() == View.GONE) {
                                txtPostion2.setText(areaName);
                                rlpos2.setVisibility(View.VISIBLE);
                                selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 102));
                            } else if (rlpos3.getVisibility() == View.GONE) {
                                txtPostion3.setText(areaName);
                                rlpos3.setVisibility(View.VISIBLE);
                                selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 103));
                            } else if (rlpos4.getVisibility() == View.GONE) {
                                txtPostion4.setText(areaName);
                                rlpos4.setVisibility(View.VISIBLE);
                                selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 104));
                            } else if (rlpos5.getVisibility() == View.GONE) {
                                txtPostion5.setText(areaName);
                                rlpos5.setVisibility(View.VISIBLE);
                                selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 105));
                            } else {
                                Toast.makeText(AddAreaActivity.this, "5개까지 등록가능해요. 하나를 지워주세요.", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(AddAreaActivity.this, "주소 등록이 실패했어요!", Toast.LENGTH_LONG).show();
                        }
                    }
                }).execute();
            }
        };
        addressSearchView.setAdapter(adapter);
        addressSearchView.setOnItemClickListener(onItemClickListener);

        searchIcon = (ImageView) findViewById(R.id.iv_search);
        // The tag mirrors the focus state, "focus" or "outfocus", and is kept in step by the focus
        // listener below; the click handler reads it to choose its action.
        searchIcon.setTag("outfocus");
//        search bar contraclick event
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the field has focus the icon clears its text; otherwise the icon only
                // moves focus into the field, which in turn swaps the icon and tag through the
                // focus listener.
                if(searchIcon.getTag().equals("focus")){
                    addressSearchView.setText("");
                }else{
                    addressSearchView.requestFocus();
                }
            }
        });
//        Listen current ime status for the icon change
        addressSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the close image and tag "focus"; losing it restores the
                // search image and tag "outfocus".
                if(hasFocus){
                    searchIcon.setImageResource(R.drawable.btn_closemenu_pressed);
                    searchIcon.setTag("focus");
                }else{
                    searchIcon.setImageResource(R.drawable.ic_reg);
                    searchIcon.setTag("outfocus");
                }
            }
        });
//        keyboard done button event
        addressSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled. Typed text must equal a list entry exactly,
                // spaces included, so partial input shows a toast and keeps focus in the field
                // instead of starting a lookup.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    final String keyword = String.valueOf(addressSearchView.getText());
                    if(!addressList.contains(keyword)){
                        Toast.makeText(AddAreaActivity.this, "검색 후 리스트에서 주소를 선택해 주세요.", Toast.LENGTH_LONG).show();
                        addressSearchView.requestFocus();
                    }else {
                        // Same lookup and row-filling steps as the suggestion callback, applied to
                        // the typed keyword.
                        new AddressTask(keyword, new AddressTask.AddressListener() {
                            @Override
                            public void onResultAddress(boolean result, AddressRepo addressRepo) {
                                if (result) {
                                    String[] strings = keyword.split(" ");
                                    String areaName = strings[strings.length - 2] + " " + strings[strings.length - 1];
                                    if (rlpos1.getVisibility() == View.GONE) {
                                        txtPostion1.setText(areaName);
                                        rlpos1.setVisibility(View.VISIBLE);
                                        selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 101));
                                    } else if (rlpos2.getVisibility() == View.GONE) {
                                        txtPostion2.setText(areaName);
                                        rlpos2.setVisibility(View.VISIBLE);
                                        selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 102));
                                    } else if (rlpos3.getVisibility() == View.GONE) {
                                        txtPostion3.setText(areaName);
                                        rlpos3.setVisibility(View.VISIBLE);
                                        selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 103));
                                    } else if (rlpos4.getVisibility() == View.GONE) {
                                        txtPostion4.setText(areaName);
                                        rlpos4.setVisibility(View.VISIBLE);
                                        selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 104));
                                    } else if (rlpos5.getVisibility() == View.GONE) {
                                        txtPostion5.setText(areaName);
                                        rlpos5.setVisibility(View.VISIBLE);
                                        selectedAddresses.add(new AddressInfo(new LocationInfo(Float.valueOf(addressRepo.getLongi()), Float.valueOf(addressRepo.getLati())), areaName, 105));
                                    } else {
                                        Toast.makeText(AddAreaActivity.this, "5개까지 등록가능해요. 하나를 지워주세요.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(AddAreaActivity.this, "주소 등록이 실패했어요!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }).execute();
                    }
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // of it still runs.
                return false;
            }
        });

        // Each saved slot is a "/"-separated string of latitude, longitude and an optional label.
        // An empty string marks an unused slot, and its row is not touched.
        if (!LockScreenPreference.getLocation(mcontext, 101).equals("")) {
            // For example "37.5/127.0/C D" gives latitude 37.5, longitude 127.0 and label "C D".
            String[] strings = LockScreenPreference.getLocation(mcontext, 101).split("/");
            LocationInfo tmplocation = new LocationInfo();
            String tmpAdrress =  "";
            tmplocation.latitude = Float.valueOf(strings[0]);
            tmplocation.longitude = Float.valueOf(strings[1]);
            // With no third part, strings[2] throws ArrayIndexOutOfBoundsException and the label
            // is rebuilt from the coordinates with GpsInfo.getAddressreduce2. A bad number in the
            // first two parts is not caught here.
            try {
                txtPostion1.setText(strings[2]);
                tmpAdrress = strings[2];
            }catch (Exception e){
                String currentAdres2 = GpsInfo.getAddressreduce2(mcontext, tmplocation.latitude, tmplocation.longitude);
                txtPostion1.setText(currentAdres2);
                tmpAdrress = currentAdres2;
            }
            // The row is shown and the entry added whichever branch supplied the label, so row and
            // list stay paired for this slot.
            rlpos1.setVisibility(View.VISIBLE);
            selectedAddresses.add(new AddressInfo(tmplocation, tmpAdrress, 101));
        }

        // Same restore steps for slot 102 into row 2.
        if (!LockScreenPreference.getLocation(mcontext, 102).equals("")) {
            String[] strings = LockScreenPreference.getLocation(mcontext, 102).split("/");
            LocationInfo tmplocation = new LocationInfo();
            String tmpAdrress =  "";
            tmplocation.latitude = Float.valueOf(strings[0]);
            tmplocation.longitude = Float.valueOf(strings[1]);
            try {
                txtPostion2.setText(strings[2]);
                tmpAdrress = strings[2];
            }catch (Exception e){
                String currentAdres2 = GpsInfo.getAddressreduce2(mcontext, tmplocation.latitude, tmplocation.longitude);
                txtPostion2.setText(currentAdres2);
                tmpAdrress = currentAdres2;
            }
            rlpos2.setVisibility(View.VISIBLE);
            selectedAddresses.add(new AddressInfo(tmplocation, tmpAdrress, 102));
        }

        // Same restore steps for slot 103 into row 3.
        if (!LockScreenPreference.getLocation(mcontext, 103).equals("")) {
            String[] strings = LockScreenPreference.getLocation(mcontext, 103).split("/");
            LocationInfo tmplocation = new LocationInfo();
            String tmpAdrress =  "";
            tmplocation.latitude = Float.valueOf(strings[0]);
            tmplocation.longitude = Float.valueOf(strings[1]);
            try {
                txtPostion3.setText(strings[2]);
                tmpAdrress = strings[2];
            }catch (Exception e){
                String currentAdres2 = GpsInfo.getAddressreduce2(mcontext, tmplocation.latitude, tmplocation.longitude);
                txtPostion3.setText(currentAdres2);
                tmpAdrress = currentAdres2;
            }
            rlpos3.setVisibility(View.VISIBLE);
            selectedAddresses.add(new AddressInfo(tmplocation, tmpAdrress, 103));
        }

        // Same restore steps for slot 104 into row 4.
        if (!LockScreenPreference.getLocation(mcontext, 104).equals("")) {
            String[] strings = LockScreenPreference.getLocation(mcontext, 104).split("/");
            LocationInfo tmplocation = new LocationInfo();
            String tmpAdrress =  "";
            tmplocation.latitude = Float.valueOf(strings[0]);
            tmplocation.longitude = Float.valueOf(strings[1]);
            try {
                txtPostion4.setText(strings[2]);
                tmpAdrress = strings[2];
            }catch (Exception e){
                String currentAdres2 = GpsInfo.getAddressreduce2(mcontext, tmplocation.latitude, tmplocation.longitude);
                txtPostion4.setText(currentAdres2);
                tmpAdrress = currentAdres2;
            }
            rlpos4.setVisibility(View.VISIBLE);
            selectedAddresses.add(new AddressInfo(tmplocation, tmpAdrress, 104));
        }

        // Same restore steps for slot 105 into row 5.
        if (!LockScreenPreference.getLocation(mcontext, 105).equals("")) {
            String[] strings = LockScreenPreference.getLocation(mcontext, 105).split("/");
            LocationInfo tmplocation = new LocationInfo();
            String tmpAdrress =  "";
            tmplocation.latitude = Float.valueOf(strings[0]);
            tmplocation.longitude = Float.valueOf(strings[1]);
            try {
                txtPostion5.setText(strings[2]);
                tmpAdrress = strings[2];
            }catch (Exception e){
                String currentAdres2 = GpsInfo.getAddressreduce2(mcontext, tmplocation.latitude, tmplocation.longitude);
                txtPostion5.setText(currentAdres2);
                tmpAdrress = currentAdres2;
            }
            rlpos5.setVisibility(View.VISIBLE);
            selectedAddresses.add(new AddressInfo(tmplocation, tmpAdrress, 105));
        }

        // The banner width follows the screen width in dp from getAdSize, and the view is created,
        // loaded and placed into the fl_ad3 container.
        AdSize adSize = getAdSize();
        FrameLayout adContainerView = findViewById(R.id.fl_ad3);

        // AdView 객체 생성하기.
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);

        // AdRequest 구성하기.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // 측정기준 설정하기(위에서 생성한 광고 크기를 반영).
        adView.setAdSize(adSize);

        // 광고 단위 ID 설정하기.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // AdView를 AdRequest로 로드하기.
        adView.loadAd(adRequest);
        adContainerView.addView(adView);

    }

    /**
     * Fades the row from fully opaque to fully clear over 500 ms, then hides it and clears its
     * label. Callers remove the matching list entry themselves.
     */
    void hideLocationRow(RelativeLayout rlpos, TextView textView, int slotId){
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        rlpos.setAnimation(anim);
        rlpos.startAnimation(anim);
        // onAnimationEnd is where the row actually becomes GONE, which is the state the add
        // callbacks test to find a free row.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                rlpos.setVisibility(View.GONE);
                textView.setText("");
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Loads the shake_anim resource and plays it once on the given view.
     */
    public void startShakeanimation(View view){
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_anim);
        view.startAnimation(anim);
    }

    @Override
    public void finish() {
        // All five saved slots are cleared first and then rewritten from selectedAddresses before
        // super.finish() runs. With an empty list every slot simply stays cleared.
        LockScreenPreference.removeLocation(mcontext, 101);
        LockScreenPreference.removeLocation(mcontext, 102);
        LockScreenPreference.removeLocation(mcontext, 103);
        LockScreenPreference.removeLocation(mcontext, 104);
        LockScreenPreference.removeLocation(mcontext, 105);
        // Index i-1 is saved as slot i+100, so ids are renumbered without gaps: if only rows 1 and
        // 3 remain, row 3's entry is saved as slot 102.
        for(int i=1;i<=selectedAddresses.size();i++){
            LockScreenPreference.setLocation(mcontext,selectedAddresses.get(i-1).location, selectedAddresses.get(i-1).address, i+100);
        }
        super.finish();
        // The exit transition pairs with the enter transition set in onCreate.
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_left);
    }

    /**
     * Click entry point that calls Activity.onBackPressed directly rather than this class's
     * override.
     */
    public void onBackButtonClick(View view) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.finish();
        super.onBackPressed();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Density is pixels per dp, used to turn the pixel width into dp.
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // For example 1080 px at density 2.625 gives 411 dp after the cast truncates.
        int adWidth = (int) (adWidthPixels / density);
        // The anchored adaptive size picks a banner height suited to that width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
