/*
 * Lets the user pick the grading standard the app uses: Korea, Europe or WHO. On creation the
 * choice stored in LockScreenPreference checks the matching radio button, and each later change is
 * written back at once, so there is no separate save step. Closing always returns RESULT_OK and
 * plays a slide-out animation.
 */
package com.pelsania.kungkung;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 미세먼지 등급 기준 선택 (한국 / 유럽 / WHO)
 */
public class StandardActivity extends Activity {

    private Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mcontext = this.getBaseContext();
        // Called before super.onCreate so the slide-in applies to this activity's entrance.
        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard);

        ((TextView) findViewById(R.id.tv_header_title)).setText("미세먼지 등급 기준");

        // Runs before the change listener is attached, so checking the saved button does not write
        // the preference back; a stored value outside the three constants leaves every button
        // unchecked.
        switch (LockScreenPreference.getStandardmise(mcontext)) {
            case MainActivity.KOREA:
                ((RadioButton) findViewById(R.id.rb_korea)).setChecked(true);
                break;
            case MainActivity.EUROPE:
                ((RadioButton) findViewById(R.id.rb_europe)).setChecked(true);
                break;
            case MainActivity.WHO:
                ((RadioButton) findViewById(R.id.rb_who)).setChecked(true);
                break;
        }

        ((RadioGroup) findViewById(R.id.rg_standard)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_korea) {
                    LockScreenPreference.setStandardmise(mcontext, MainActivity.KOREA);
                } else if (checkedId == R.id.rb_europe) {
                    LockScreenPreference.setStandardmise(mcontext, MainActivity.EUROPE);
                } else if (checkedId == R.id.rb_who) {
                    LockScreenPreference.setStandardmise(mcontext, MainActivity.WHO);
                }
            }
        });
    }

    @Override
    public void finish() {
        // Set before super.finish so the caller receives it; it is RESULT_OK even when nothing
        // changed.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_left);
    }

    public void onBackButtonClick(View v) {
        // The default back handling calls finish, so the result and exit animation above still
        // apply.
        super.onBackPressed();
    }
}
