/*
 * Checks the choice of air-quality standard and the grades it produces. The first test picks Korea
 * in StandardActivity and passes the result back to MainActivity. Main then regrades its saved
 * PM10 reading under the new standard. The second test grades fixed values directly by setting the
 * static LockScreenUtil.NATION.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pelsania.kungkung.util.LockScreenUtil.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.util.LockScreenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StandardTest {

    @Before
    public void setUp() {
        // Started before MainActivity is built, since the activities request data during setup.
        Host.start();
    }

    @Test
    public void chosenStandardIsSavedAndMainScreenRegrades() {
        Context ctx = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView standard = main.findViewById(R.id.txt_Standard);
        // With nothing saved, the WHO standard applies.
        assertEquals("세계보건기구 기준이 적용 중", standard.getText().toString());

        // 마지막 측정값: PM10 60 (WHO 나쁨, 한국 보통)
        AirConditionRepo last = new AirConditionRepo();
        last.setDataTime("2024-05-01 13:00");
        last.setPm10Value("60");
        // The stored reading is what MainActivity shows and regrades when the result comes back.
        LockScreenPreference.setAirCondition(ctx, last);

        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_manage));
        // The screen is opened for a result, and that result is delivered below with
        // receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(StandardActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Built from the recorded intent, since Robolectric does not launch it by itself.
        StandardActivity screen = Robolectric.buildActivity(StandardActivity.class, opened.intent).setup().get();
        screen.findViewById(R.id.rb_korea).performClick();
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
        // The choice is already saved when the screen finishes, before Main receives the result.
        assertEquals(MainActivity.KOREA, LockScreenPreference.getStandardmise(ctx));

        // The result code is handed back with no data intent, so Main must read the new standard
        // from storage.
        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).getResultCode(), null);
        assertEquals("한국 기준이 적용 중", standard.getText().toString());
        // The value stays 60; only its grade changes, from bad under WHO to normal under Korea.
        assertEquals("60", ((TextView) main.findViewById(R.id.txt_pm10_value)).getText().toString());
        assertEquals("황사마스크 없이 실외 활동하기 좋은 날씨에요. 환기도 해주세요.",
                ((TextView) main.findViewById(R.id.txtExpPm10)).getText().toString());
        assertEquals(R.drawable.img_emoticonnormal,
                shadowOf(((ImageView) main.findViewById(R.id.img_pm10_value)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gradesFollowTheStandard() {
        // PM10 60: 한국 보통, 유럽·WHO 나쁨 / PM2.5 30: 한국·유럽 보통, WHO 나쁨
        assertEquals(AIR_CONDITION_NORMAL, grade(KOREA, AIR_MEASURE_ITEM_PM10, 60));
        assertEquals(AIR_CONDITION_BAD, grade(EUROPE, AIR_MEASURE_ITEM_PM10, 60));
        assertEquals(AIR_CONDITION_BAD, grade(WHO, AIR_MEASURE_ITEM_PM10, 60));
        // For PM2.5, 30 is normal under Korea and Europe but bad under WHO.
        assertEquals(AIR_CONDITION_NORMAL, grade(KOREA, AIR_MEASURE_ITEM_PM25, 30));
        assertEquals(AIR_CONDITION_NORMAL, grade(EUROPE, AIR_MEASURE_ITEM_PM25, 30));
        assertEquals(AIR_CONDITION_BAD, grade(WHO, AIR_MEASURE_ITEM_PM25, 30));
    }

    private static int grade(int nation, int item, double value) {
        // Changes global state that later code reads; MapsActivityTest's setUp restores it from
        // the saved standard.
        LockScreenUtil.NATION = nation;
        return LockScreenUtil.verifyAirCondition(item, value);
    }
}
