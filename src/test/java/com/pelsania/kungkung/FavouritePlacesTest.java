/*
 * Covers the favourite-places screen, AddAreaActivity, and how it feeds MainActivity's drawer. A
 * place fills one of five slots when a search suggestion is picked or done is pressed on the
 * keyboard. A sixth place is refused, and a place can be removed. Saved places show in the drawer,
 * where picking one makes it location 1. Each test sets area and search before the slot and done
 * helpers use them.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pelsania.kungkung.model.LocationInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritePlacesTest {

    private AddAreaActivity area;
    private AutoCompleteTextView search;

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void placesAreAddedRemovedSavedShownInDrawerAndPickedAsLocation1() {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // 빈 자리(미등록)를 누르면 지역 등록 화면
        main.onNavigationItemSelected(menu.findItem(R.id.loca1));
        // The empty slot was opened for a result, so the returned record also holds the intent
        // needed to send the result back later.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddAreaActivity.class.getName(), opened.intent.getComponent().getClassName());
        area = Robolectric.buildActivity(AddAreaActivity.class, opened.intent).setup().get();
        search = area.findViewById(R.id.actv_text);

        // 리스트에서 고르기
        search.requestFocus();
        search.setText("회현");
        // Waits until the suggestion list holds exactly one entry for the typed text.
        assertTrue(Host.idleUntil(() -> search.getAdapter().getCount() == 1));
        search.showDropDown();   // Robolectric 의 창에는 포커스가 없어 목록을 직접 띄운다
        shadowOf(Looper.getMainLooper()).idle();
        // A completion at position 0 commits the first suggestion, as a tap on it would.
        search.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertTrue(Host.idleUntil(() -> slot(1).equals("중구 회현동")));
        // 자판의 완료
        done("서울특별시 종로구 사직동", 2);
        done("서울특별시 마포구 서교동", 3);
        done("서울특별시 강남구 역삼동", 4);
        done("서울특별시 송파구 잠실동", 5);

        // Slot 0 tells done not to wait for a slot: all five are full, so the address is refused
        // with a toast.
        done("부산광역시 중구 남포동", 0);
        assertTrue(Host.idleUntil(() -> "5개까지 등록가능해요. 하나를 지워주세요.".equals(ShadowToast.getTextOfLatestToast())));
        // One word is not a full address, and slot 0 also keeps done from splitting it. The toast
        // is checked without idling, so it must already be showing.
        done("남포동", 0);
        assertEquals("검색 후 리스트에서 주소를 선택해 주세요.", ShadowToast.getTextOfLatestToast());

        // x 로 사직동을 지운다
        area.findViewById(R.id.iv_pos2).performClick();
        // One second of looper time lets the removal finish before the row is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, area.findViewById(R.id.rl_pos2).getVisibility());

        area.findViewById(R.id.btn_back).performClick();
        assertTrue(area.isFinishing());
        // 안드로이드는 뒤로가기 끝에 finishAfterTransition() 을 부르지만 Robolectric 의 onBackPressed 는 부르지 않는다
        area.finishAfterTransition();

        // 떠날 때 101~105 에 저장된 곳들이 서랍에 보인다
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals("중구 회현동", menu.findItem(R.id.loca1).getTitle().toString());
        // Removing slot 2 closed the gap, so the later places each moved up one and the fifth
        // entry reads unregistered.
        assertEquals("마포구 서교동", menu.findItem(R.id.loca2).getTitle().toString());
        assertEquals("강남구 역삼동", menu.findItem(R.id.loca3).getTitle().toString());
        assertEquals("송파구 잠실동", menu.findItem(R.id.loca4).getTitle().toString());
        assertEquals("미등록", menu.findItem(R.id.loca5).getTitle().toString());

        // 고른 곳이 위치 1 이 되고 메인 화면이 그곳으로 바뀐다
        main.onNavigationItemSelected(menu.findItem(R.id.loca3));
        // Location 1 is stored as coordinates and address joined by slashes, so only the ending is
        // compared.
        assertTrue(LockScreenPreference.getLocation(ctx, 1).endsWith("/강남구 역삼동"));
        TextView where = main.findViewById(R.id.txt_now_position);
        TextView station = main.findViewById(R.id.txt_station_name);
        assertTrue(Host.idleUntil(() -> where.getText().toString().equals("현재 측정위치는 서울특별시 강남구 역삼동입니다.")
                && station.getText().toString().equals("강남구 측정소")));
    }

    @Test
    public void addressServerErrorSaysRegistrationFailed() throws Exception {
        area = Robolectric.buildActivity(AddAreaActivity.class).setup().get();
        search = area.findViewById(R.id.actv_text);
        try (AutoCloseable errors = Host.answer("/rest/LOCATIONINFO", 500)) {
            done("서울특별시 종로구 사직동", 0);
            assertTrue(Host.idleUntil(() -> "주소 등록이 실패했어요!".equals(ShadowToast.getTextOfLatestToast())));
        }
        assertEquals(View.GONE, area.findViewById(R.id.rl_pos1).getVisibility());
    }

    @Test
    public void removeTappedTwiceRemovesOnlyItsPlace() {
        Context ctx = RuntimeEnvironment.getApplication();
        LockScreenPreference.setLocation(ctx, new LocationInfo(126.9796, 37.5576), "중구 회현동", 101);
        LockScreenPreference.setLocation(ctx, new LocationInfo(126.9680, 37.5760), "종로구 사직동", 102);
        area = Robolectric.buildActivity(AddAreaActivity.class).setup().get();
        area.findViewById(R.id.iv_pos2).performClick();
        // The second tap lands while the row is still disappearing and must not remove a different
        // place.
        area.findViewById(R.id.iv_pos2).performClick();   // 사라지는 중에 한 번 더
        // Finishing the activity is what stores the places checked below.
        area.finish();
        assertTrue(LockScreenPreference.getLocation(ctx, 101).endsWith("/중구 회현동"));
        assertEquals("", LockScreenPreference.getLocation(ctx, 102));
    }

    private String slot(int n) {
        int[] ids = {R.id.txt_postion1, R.id.txt_postion2, R.id.txt_postion3, R.id.txt_postion4, R.id.txt_postion5};
        return ((TextView) area.findViewById(ids[n - 1])).getText().toString();
    }

    // 주소를 쳐 넣고 자판의 완료를 누른다 (slot: 들어갈 자리, 0 이면 안 들어감)
    private void done(String address, int slot) {
        search.setText(address);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        if (slot > 0) {
            // For "서울특별시 마포구 서교동" the slot should read "마포구 서교동", the second and third words. Any
            // slot above 0 therefore needs an address of at least three words.
            String[] words = address.split(" ");
            assertTrue(Host.idleUntil(() -> slot(slot).equals(words[1] + " " + words[2])));
        }
    }
}
