/*
 * Shows the final score that Quiz passes in the "mark" extra, and lets the player start over.
 */
package com.evletra.adition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Mark extends AppCompatActivity {
    Button retry;
    TextView score, observation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mark);
        retry = findViewById(R.id.retry);
        score = findViewById(R.id.mark);
        observation = findViewById(R.id.observations);
        // A missing extra reads as 0, which shows "0/40" with the first observation.
        int s = getIntent().getIntExtra("mark", 0);
        score.setText(s+"/40");
        // Only a full 40 gets observation1. A score of 39 still gets observation0.
        if(s<40){
            observation.setText(getResources().getText(R.string.observation0));
        }else {
            observation.setText(getResources().getText(R.string.observation1));
        }
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new Quiz, whose counters begin at question 1 with no marks. Finishing
                // here keeps this screen off the back stack.
                startActivity(new Intent(Mark.this, Quiz.class));
                finish();
            }
        });
    }
}
