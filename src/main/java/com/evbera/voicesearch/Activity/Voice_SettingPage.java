/*
 * Shows and edits three stored settings: whether suggestions are on, whether quick start is on,
 * and which app quick start uses. The values are read once in onCreate from the private
 * SharedPreferences file named after the app_name string and shown as toggle drawables. Every
 * change is written back at once with commit. The quick start app is stored as an index into
 * Voice_MainActivity.appname, so a stored number keeps its meaning only while that array keeps its
 * order and length.
 */
package com.evbera.voicesearch.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evbera.voicesearch.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Voice_SettingPage extends AppCompatActivity {

    TextView suggestionButton,suggestionToggle;
    TextView quickStartButton,quickStartSelection;
    ImageView backButton,quickStartToggle;
    /**
     * Kept as a field so the anonymous listeners can build the dialog and adapter with the
     * activity; inside a listener, "this" would refer to the listener.
     */
    Context context =this;

    //preferences data
    SharedPreferences prefs;
    /**
     * A single editor, created in onCreate, is reused for every write on this screen.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * In-memory copies of the stored values. Each click flips a copy, then saves it under the same
     * key it was read from.
     */
    boolean quickStartEnabled,suggestionEnabled;
    String quickStartLabel;

    //find views and set up the back button
    void initViews(){
        suggestionButton =(TextView)findViewById(R.id.btnsuggestion);
        suggestionToggle =(TextView)findViewById(R.id.setsuggestion);
        quickStartButton =(TextView)findViewById(R.id.btnquichstart);
        quickStartSelection =(TextView)findViewById(R.id.btnquickstartselection);
        quickStartToggle =(ImageView)findViewById(R.id.setquick);
        backButton =(ImageView)findViewById(R.id.btnback);

        // The back arrow only closes this screen; saved settings are already committed by then.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    //app name list
    ArrayList<String> appNames =new ArrayList<String>();
    /**
     * Index into appNames for the quick start app; the default of 0 selects the first name.
     */
    int quickAppIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //fullscreen setting
        setContentView(R.layout.voice_setting_page);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //call views
        initViews();

        // Copies the shared array into a list, so the label text and the dialog adapter both index
        // the same order.
        appNames =new ArrayList<String>(Arrays.asList(Voice_MainActivity.appname));

        //shared preferences for data storage
        prefs =getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
        // When a key has never been saved, quick start defaults to off, the quick app to index 0,
        // and suggestions to on.
        prefsEditor =prefs.edit();
        quickStartEnabled =prefs.getBoolean("quickstart",false);
        quickAppIndex =prefs.getInt("quickapp",0);
        suggestionEnabled =prefs.getBoolean("suggestion",true);
        // A stored index at or beyond the list's size makes get throw here, before the screen is
        // shown.
        quickStartLabel="Quick Start with "+appNames.get(quickAppIndex);

        quickStartSelection.setText(quickStartLabel);
        // The suggestion toggle is a TextView, so its state is drawn as a background. The quick
        // start toggle is an ImageView and takes an image resource instead.
        if(suggestionEnabled){
            suggestionToggle.setBackgroundResource(R.drawable.toggle_on);
        }else{
            suggestionToggle.setBackgroundResource(R.drawable.toggle_off);
        }
        if(quickStartEnabled){
            quickStartToggle.setImageResource(R.drawable.toggle_on);
        }else{
            quickStartToggle.setImageResource(R.drawable.toggle_off);
        }

        suggestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suggestionEnabled){
                    // Both branches flip the flag; the branch only decides which drawable shows
                    // the new state.
                    suggestionEnabled=!suggestionEnabled;
                    suggestionToggle.setBackgroundResource(R.drawable.toggle_off);
                }else{
                    suggestionEnabled=!suggestionEnabled;
                    suggestionToggle.setBackgroundResource(R.drawable.toggle_on);
                }
                prefsEditor.putBoolean("suggestion",suggestionEnabled);
                // commit writes synchronously on the UI thread, so the value is on disk before the
                // click handler returns.
                prefsEditor.commit();
            }
        });

        quickStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(quickStartEnabled){
                    quickStartEnabled=!quickStartEnabled;
                    quickStartToggle.setImageResource(R.drawable.toggle_off);
                }else{
                    quickStartEnabled=!quickStartEnabled;
                    quickStartToggle.setImageResource(R.drawable.toggle_on);
                }
                // Saves the new quick start state under "quickstart", the key onCreate reads.
                prefsEditor.putBoolean("quickstart",quickStartEnabled);
                prefsEditor.commit();
            }
        });

        quickStartSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //create a dialog for application list
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.voice_dialog_list);

                //set dialog size
                LinearLayout laymain =(LinearLayout)dialog.findViewById(R.id.laymain);
                // Scales a 614x913 box from a 720x1280 design to the real screen with integer
                // math. On a 1080x1920 screen that gives 1080*614/720 = 921 wide and 1920*913/1280
                // = 1369 tall, after truncation.
                FrameLayout.LayoutParams layout =new FrameLayout.LayoutParams((614*getResources().getDisplayMetrics().widthPixels)/720,(913*getResources().getDisplayMetrics().heightPixels)/1280);
                laymain.setLayoutParams(layout);

                //close button for the dialog
                ImageView btnclose =(ImageView)dialog.findViewById(R.id.btnclose);
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                //application list for dialog
                ListView list =(ListView)dialog.findViewById(R.id.list);
                // The adapter shows the same appNames list, so a clicked row's position is the
                // index that gets stored.
                list.setAdapter(new Voice_Adapter_Dialog_List(context,R.layout.voice_adapter_quickapp,appNames));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //clicking for the particular application to use as a quickstart
                        quickStartLabel="Quick Start with "+appNames.get(position);
                        // Only the position is saved. The label is rebuilt from the same list, so
                        // the screen and the stored index agree.
                        prefsEditor.putInt("quickapp",position);
                        prefsEditor.commit();
                        quickStartSelection.setText(quickStartLabel);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

}
