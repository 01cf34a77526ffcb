package com.privotor.mp3changer.Startsplash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privotor.mp3changer.R;

/**
 * Opened by Splash when the ad configuration has ad slots; Skip goes on to StartActivity.
 */
public class SkipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SkipActivity.this, StartActivity.class));
                // Finishing removes Skip from the back stack, so Back on StartActivity does not
                // return here.
                finish();
            }
        });
    }
}
