/*
 * Turns a tapped target into a speech request, and the recognizer's reply into a search. Tapping
 * row n, or opening with quick start on, calls startVoice(n), which launches the recognizer with n
 * as its request code. onActivityResult gets that code back and passes it, with the chosen words,
 * to search(), whose switch maps it to one Voice_SearchMethods call. The words are either the best
 * alternative or one the user picks from a dialog. Two settings that Voice_SettingPage writes to
 * the preferences file named after app_name decide whether that dialog appears and whether the
 * recognizer opens at once.
 */
package com.evbera.voicesearch.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evbera.voicesearch.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start screen: lists the voice targets, asks the recognizer for words and hands them to the
 * target's method of Voice_SearchMethods.
 */
public class Voice_MainActivity extends AppCompatActivity {

    // One target for each search method, in the order of search(). Voice_SettingPage stores a
    // position in this array as "quickapp".
    public static String[] appname ={"Google","Contacts","Apps","Drive","Places","Play Store","Bing",
            "Yahoo","Amazon","eBay","Wikipedia","Flipkart","YouTube","Twitter","News","Weather",
            "Translate","Images"};

    /**
     * Holds this activity so the anonymous listeners below can pass it where a Context is needed,
     * since inside them "this" is the listener.
     */
    Context context =this;
    /**
     * Set in onCreate before any list tap or result can reach search(), which uses it for every
     * target.
     */
    Voice_SearchMethods searchMethods;
    /**
     * Read again on each result rather than cached in fields, so the "suggestion" value is looked
     * up at the moment words arrive.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_main);
        searchMethods =new Voice_SearchMethods(this);
        // Must be the same file name Voice_SettingPage writes, or the "suggestion", "quickstart"
        // and "quickapp" keys read here would stay at their defaults.
        prefs =getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);

        //contacts are granted at run time on Android 6 and later
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS)!=PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},0);

        ListView list =(ListView)findViewById(R.id.list);
        // The rows keep appname's order, so a row's position is also the target index that
        // startVoice and search expect.
        list.setAdapter(new Voice_Adapter_Dialog_List(context,R.layout.voice_adapter_quickapp,new ArrayList<String>(Arrays.asList(appname))));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is passed on unchanged as the target, for example 10 for
                // Wikipedia.
                startVoice(position);
            }
        });

        findViewById(R.id.btnsetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen; nothing is returned, and its changes are read from
                // the shared preferences file.
                startActivity(new Intent(context,Voice_SettingPage.class));
            }
        });

        // Runs last in onCreate, after the list and prefs are ready, and on every creation of the
        // activity. The quick-start target defaults to 0 (Google); with "quickapp" set to 16 the
        // recognizer opens with request code 16 and the prompt "Translate".
        if(prefs.getBoolean("quickstart",false))
            startVoice(prefs.getInt("quickapp",0));
    }

    //ask for speech; the request code is the target's position in appname
    void startVoice(int target){
        // The free-form model suits the searches below, which take arbitrary phrases rather than
        // fixed commands.
        Intent intent =new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // target must be from 0 to 17; any other value makes appname[target] throw before the
        // recognizer is started.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,appname[target]);
        // Using the target as the request code carries the choice through the recognizer to
        // onActivityResult, with no field to hold it.
        startActivityForResult(intent,target);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition comes back without RESULT_OK or without data, and then
        // no search or dialog happens.
        if(resultCode!=RESULT_OK || data==null)
            return;
        // The recognizer's alternatives, best first.
        final ArrayList<String> words =data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // "suggestion" defaults to true, so the picker dialog is shown until the user turns it
        // off. When it is off, only the best alternative is searched: for the alternatives "Java"
        // and "Lava" that means "Java".
        if(!prefs.getBoolean("suggestion",true)){
            search(requestCode,words.get(0));
            return;
        }

        //let the user pick one of the alternatives
        final Dialog dialog =new Dialog(context);
        // Must come before setContentView, because the window's features are fixed once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.voice_dialog_list);
        dialog.findViewById(R.id.btnclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog drops the recognized words without searching.
                dialog.dismiss();
            }
        });
        ListView list =(ListView)dialog.findViewById(R.id.list);
        // Lists the alternatives in the recognizer's order, so a tapped position indexes straight
        // back into words.
        list.setAdapter(new Voice_Adapter_Dialog_List(context,R.layout.voice_adapter_quickapp,words));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the search starts another screen. For the
                // alternatives "red car" and "bed car", tapping position 1 searches "bed car".
                dialog.dismiss();
                search(requestCode,words.get(position));
            }
        });
        dialog.show();
    }

    //hand the words to the target's method
    void search(int target,String words){
        // The case numbers must follow appname's order, or a target would run another target's
        // search. A value outside 0 to 17 matches no case and does nothing.
        switch (target){
            case 0: searchMethods.searchGoogle(words); break;
            case 1: searchMethods.getContact(words); break;
            case 2: searchMethods.getApp(words); break;
            case 3: searchMethods.searchDrive(words); break;
            case 4: searchMethods.searchPlaces(words); break;
            case 5: searchMethods.searchPlaystore(words); break;
            case 6: searchMethods.searchBing(words); break;
            case 7: searchMethods.searchYahoo(words); break;
            case 8: searchMethods.searchAmazon(words); break;
            case 9: searchMethods.searchEbay(words); break;
            case 10: searchMethods.searchWiki(words); break;
            case 11: searchMethods.searchFlipkart(words); break;
            case 12: searchMethods.searchYoutube(words); break;
            case 13: searchMethods.searchTwitter(words); break;
            case 14: searchMethods.searchNews(words); break;
            case 15: searchMethods.searchWeather(words); break;
            case 16: searchMethods.searchTranslate(words); break;
            case 17: searchMethods.searchImage(words); break;
        }
    }
}
