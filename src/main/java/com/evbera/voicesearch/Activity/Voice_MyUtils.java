package com.evbera.voicesearch.Activity;

import android.content.Context;

/**
 * Helpers shared by the screens.
 */
public class Voice_MyUtils {

    //show a short message
    public static void Toast(Context context, String message){
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
