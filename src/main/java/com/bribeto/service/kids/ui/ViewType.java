/*
 * Reads the saved view choice from shared preferences at launch and starts the matching activity
 * (KidsPlay, KidsPlayList or CloudView), finishing itself so it does not stay behind on the back
 * stack.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bribeto.service.kids.data.Constants;

/**
 * Starter Class
 */
public class ViewType extends Activity {
    Constants mConstants = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        mConstants = Constants.getInstance();

        // The saved view choice is stored under prefViewType. If nothing is stored, the default 0
        // opens KidsPlay.
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
        int viewType = myPrefs.getInt(mConstants.prefViewType, 0); // default : 0
        // A stored value other than 0, 1 or 2 matches no case, so no activity is started and this
        // one stays open on the splash layout.
        switch(viewType){
            case 0:
                Intent i = new Intent(this, KidsPlay.class);
                startActivity(i);
                finish();
                break;
            case 1:
                i = new Intent(this, KidsPlayList.class);
                startActivity(i);
                finish();
                break;
            case 2:
                i = new Intent(this, CloudView.class);
                startActivity(i);
                finish();
                break;
        }
    }
}
