/*
 * Builds the launcher activity from the package manager's answer, not by class name. It waits up
 * to ten seconds each for the loading view to go and for the position sentence to complete. It
 * then prints the screen's visible texts depth-first.
 */
package com.pelsania.kungkung;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 시작 명령 (README): Android 가 하듯 매니페스트의 MAIN/LAUNCHER 액티비티를 띄우고
 * 대역 서버의 자료가 들어온 메인 화면에 보이는 글들을 찍는다.
 */
@RunWith(RobolectricTestRunner.class)
public class KungKungStart {

    @Test
    public void start() throws Exception {
        Host.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity in this package that answers the launcher intent is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The component is set explicitly, so the built activity receives the same intent it was
        // resolved from.
        Activity activity = Robolectric.buildActivity(main, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // Both waits ignore their results, so after a timeout the screen is printed in whatever
        // state it reached.
        Host.idleUntil(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        Host.idleUntil(() -> ((TextView) activity.findViewById(R.id.txt_now_position)).getText().toString().endsWith("입니다."));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print as well; empty texts do not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
