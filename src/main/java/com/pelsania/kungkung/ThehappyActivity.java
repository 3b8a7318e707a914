/*
 * Shows a fixed layout under a header titled 더해피, sliding in from the right and out to the left;
 * the back button goes through the overridden finish, so the exit animation plays.
 */
package com.pelsania.kungkung;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ThehappyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thehappy);

        ((TextView) findViewById(R.id.tv_header_title)).setText("더해피");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_left);
    }

    public void onBackButtonClick(View v) {
        super.onBackPressed();
    }
}
