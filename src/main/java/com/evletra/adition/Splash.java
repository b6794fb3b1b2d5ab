/*
 * Shows a full-screen splash for a time read from resources, then opens Quiz.
 */
package com.evletra.adition;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The string holds whole seconds, so "3" gives a 3000 ms timer. The 100 ms ticks do
        // nothing.
        timer = new CountDownTimer(Integer.parseInt(getResources().getString(R.string.splash_screen_duration))*1000, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                finish();
                // Finishing keeps the splash off the back stack, so pressing back in Quiz does not
                // return to it.
                startActivity(new Intent(Splash.this,Quiz.class));
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening Quiz after the splash has been left early.
        timer.cancel();
    }
}
