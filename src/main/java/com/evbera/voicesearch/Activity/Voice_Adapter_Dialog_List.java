package com.evbera.voicesearch.Activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evbera.voicesearch.R;

import java.util.ArrayList;

/**
 * Shows each string in the txtname view of the given row layout.
 */
public class Voice_Adapter_Dialog_List extends ArrayAdapter<String> {

    public Voice_Adapter_Dialog_List(Context context, int layout, ArrayList<String> names) {
        super(context, layout, R.id.txtname, names);
    }
}
