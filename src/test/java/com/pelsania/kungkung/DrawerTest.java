/*
 * Exercises MainActivity's navigation drawer and the screens it reaches. That covers the share,
 * store and manual links, the header chat link, the rating dialog, the two-step back-to-exit flow,
 * the terms dialog and ThehappyActivity. Each test builds a fresh MainActivity through start. The
 * choose helper selects a menu item directly and returns the intent it launched.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.android.material.navigation.NavigationView;
import com.pelsania.kungkung.view.CommonDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.start();
        LockScreenPreference.setfirstCome(ctx, true);   // 소개 창은 MainActivityTest 에서
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only what
     * this selection started, or null if it started nothing.
     */
    private Intent choose(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerAndHeaderLinksStartTheirIntents() {
        MainActivity main = start();

        Intent share = choose(main, R.id.nav_slideshow);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("킁킁이 공유하기", share.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent, which carries the share text with the app's
        // store id.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pelsania.kungkung"));

        assertView("market://details?id=com.pelsania.kungkung", choose(main, R.id.nav_send));
        assertView("http://manual.example/rest/miseexp", choose(main, R.id.nav_menual));

        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.txtOpenChat).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Only the start of the chat link is checked.
        assertTrue(chat.getData().toString().startsWith("https://open.kakao.com/"));
    }

    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData().toString());
    }

    @Test
    public void ratingDialogOnTenthStart() {
        // With the stored visit count at 9, the first start shows no rating dialog but the second
        // does; the test treats that second start as the tenth.
        LockScreenPreference.setVisitcnt(ctx, 9);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity tenth = start();
        AlertDialog star = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(star.isShowing());
        // The rate button both opens the store page and dismisses the dialog.
        star.findViewById(R.id.btnreg).performClick();
        assertView("market://details?id=com.pelsania.kungkung", shadowOf(tenth).getNextStartedActivity());
        assertFalse(star.isShowing());
    }

    @Test
    public void backOnceToastsTwiceWithinTwoSecondsShowsExitPopupWhoseOkFinishes() {
        MainActivity main = start();

        main.onBackPressed();
        assertEquals("한번 더 취소 버튼을 누르시면 종료 화면이 나타납니다.", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds lets the two-second window lapse, so the next press counts as a
        // first press again and only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();   // 2초가 지나면 다시 처음부터
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // This press comes within two seconds of the last one, so the exit popup opens instead of
        // a toast.
        main.onBackPressed();
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit.isShowing());
        exit.getContentView().findViewById(R.id.Ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void termsDialogLoadsItsUrl() {
        // Both button listeners are null, because only the web view's loaded address is checked.
        CommonDialog.showTermsDialog(start(), "http://manual.example/rest/terms", "확인", null, "취소", null);
        WebView terms = ShadowDialog.getLatestDialog().findViewById(R.id.wv_terms_dialog_content);
        assertEquals("http://manual.example/rest/terms", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void thehappyOpensFromNavShareAndBackReturns() {
        Intent open = choose(start(), R.id.nav_share);
        assertEquals(ThehappyActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built with the intent the drawer produced, so it starts exactly as the
        // drawer would start it.
        ThehappyActivity happy = Robolectric.buildActivity(ThehappyActivity.class, open).setup().get();
        happy.findViewById(R.id.btn_back).performClick();
        assertTrue(happy.isFinishing());
    }
}
