/*
 * Answers through the static Datas flags instead of an activity result: each button sets at most
 * one flag and finishes, and the opener learns the answer only when it resumes.
 */
package com.example.app_advertise.AddUtils_1;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privotor.mp3changer.R;

/**
 * The exit question StartActivity opens on Back. Yes and Back leave the app, No only closes the
 * question.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish() so the flag is already in place when the screen below
                // resumes.
                Datas.is_from_dialog_back = true;
                finish();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sets nothing, so the screen below stays open.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back uses its own flag, distinct from the one Yes sets.
        Datas.is_from_back = true;
        finish();
    }
}
