/*
 * Runs a picture quiz one question at a time. cq picks the asset image, the four answer strings
 * and the answer-key entry, and mark counts correct answers. A tap on an answer is checked against
 * cor and opens a feedback dialog. The dialog's next button either loads the next question or,
 * after the last one, hands mark to Mark. cq, mark and whether the dialog is open survive
 * recreation, so the same question and dialog come back.
 */
package com.evletra.adition;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Quiz extends AppCompatActivity {
    /**
     * cq is 1-based, so question n uses cor[n-1] and resources named with n.
     */
    int cq = 1, mark = 0;
    Dialog dialog;
    boolean right;
    Button btn1, btn2, btn3, btn4;
    ImageView image;
    MenuItem grade;
    // number of the correct button for each question
    int []cor = {4,1,2,4,1,4,2,4,4,1,
            4,1,2,4,1,4,2,4,4,1,
            4,1,2,4,1,4,2,4,4,1,
            1,4,1,2,4,1,4,2,4,4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        image = findViewById(R.id.image);
        // Progress is restored before anything loads, so the saved question is the one shown. The
        // "right" key exists only if the dialog was open.
        if (savedInstanceState != null) {
            cq = savedInstanceState.getInt("cq");
            mark = savedInstanceState.getInt("mark");
            if (savedInstanceState.containsKey("right")) Show_Dialog(savedInstanceState.getBoolean("right"));
        }
        load_image();
        load_content();
    }

    private void load_image(){
        // The path is built from cq: cq 3 gives images/photo3 plus the extension string. Disk and
        // memory caching are both turned off.
        Glide.with(this)
                .load("file:///android_asset/images/photo"+ cq +"."+getResources().getString(R.string.images_extension))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(image);
    }

    private void load_content() {
        // Answer texts are looked up by name, so question 2 needs q2r1 to q2r4. A missing name
        // gives id 0, and getString then throws.
        btn1.setText(getResources().getString(getResources().getIdentifier("q"+cq+"r1", "string", getPackageName())));
        btn2.setText(getResources().getString(getResources().getIdentifier("q"+cq+"r2", "string", getPackageName())));
        btn3.setText(getResources().getString(getResources().getIdentifier("q"+cq+"r3", "string", getPackageName())));
        btn4.setText(getResources().getString(getResources().getIdentifier("q"+cq+"r4", "string", getPackageName())));
    }

    private void Show_Dialog(boolean right){
        // Keeping the dialog and its result in fields lets onSaveInstanceState record it and lets
        // onDestroy dismiss it.
        final Dialog myDialog = dialog = new Dialog(this);
        this.right = right;
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.window);
        myDialog.setCancelable(false);
        Button next = myDialog.findViewById(R.id.next);
        TextView title = myDialog.findViewById(R.id.title);
        TextView msg = myDialog.findViewById(R.id.msg);
        if(right){
            title.setText(getResources().getString(R.string.bravo));
            msg.setText(getResources().getString(getResources().getIdentifier("mv"+cq, "string", getPackageName())));
        }
        if(!right){
            title.setText(getResources().getString(R.string.wrong));
            msg.setText(getResources().getString(getResources().getIdentifier("mf"+cq, "string", getPackageName())));
        }
        next.setText(getResources().getString(R.string.next));

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // cq is increased before the check. With questions_number 40, next on question 40
                // makes cq 41 and opens Mark.
                if(++cq<=getResources().getInteger(R.integer.questions_number)){
                    load_image();
                    load_content();
                }else{
                    Intent result = new Intent(Quiz.this,Mark.class);
                    result.putExtra("mark", mark);
                    startActivity(result);
                    finish();
                }
            }
        });
        // move the dialog down below the question image
        WindowManager.LayoutParams wm=myDialog.getWindow().getAttributes();
        // Half the image height plus 20 px. An image height of 300 px gives y = 170.
        wm.y = ((int)getResources().getDimension(R.dimen.image_height))/2 + 20;
        myDialog.show();
    }

    public void onClick(View view) {
        // The correct button's id is resolved by name. For cq 1, cor[0] is 4, so only btn4 scores.
        if (view.getId() == getResources().getIdentifier("btn"+cor[cq-1], "id", getPackageName())) {
            mark++;
            grade.setTitle(String.valueOf(mark));
            Show_Dialog(true);
        }else{
            Show_Dialog(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cq", cq);
        outState.putInt("mark", mark);
        // "right" is saved only while the dialog is visible, and that is what makes onCreate
        // reopen it.
        if (dialog != null && dialog.isShowing()) outState.putBoolean("right", right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog so its window does not outlive the activity.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu item so onClick can update the shown score after each correct answer.
        grade = menu.findItem(R.id.note_actuelle);
        grade.setTitle(String.valueOf(mark));
        return true;
    }
}
