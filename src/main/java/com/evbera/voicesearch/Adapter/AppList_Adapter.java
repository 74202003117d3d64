/*
 * Shows app icons and labels from parallel lists in a list that seems endless. It reports forty
 * times as many rows as there are packages and wraps each row position back into the label range,
 * so the same entries repeat. Rows are recycled through a ViewHolder kept in the view's tag, and
 * icons are loaded by Glide from URLs, with the launcher icon shown as a placeholder.
 */
package com.evbera.voicesearch.Adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evbera.voicesearch.R;

import java.util.ArrayList;

public class AppList_Adapter extends BaseAdapter{

    private LayoutInflater inflater=null;
    int screenWidth;

    //application name and package name
    ArrayList<String> packageNames =new ArrayList<String>();
    private Activity activity;
    SparseBooleanArray selectedItems;
    ArrayList<String> appLabels =new ArrayList<String>();
    ArrayList<String> iconUrls =new ArrayList<>();
    MediaMetadataRetriever metadataRetriever =new MediaMetadataRetriever();
    private int imageSize;

    /**
     * The lists are kept as given. Because the row count comes from the package list while getView
     * indexes the label and URL lists, those two lists must be at least as long as the package
     * list.
     */
    public AppList_Adapter(Activity a,ArrayList<String> packageList,ArrayList<String> urlList,ArrayList<String> labelList) {
        activity=a;
        packageNames =packageList;
        appLabels =labelList;
        iconUrls =urlList;
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            selectedItems = new SparseBooleanArray(packageNames.size());



    }

    @Override
    public int getCount() {
        // With 5 packages, this reports 200 rows.
        return packageNames.size()*40;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Wraps the position like a modulo: with 5 labels, position 12 gives 12/5 = 2, and 12 - 10
        // = 2. With empty lists, getCount is 0, so no call reaches this line.
        if(position/appLabels.size()>=1)
            position=position-(appLabels.size()*(position/appLabels.size()));
        ViewHolder holder;

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            holder = new ViewHolder();
            holder.logo =(ImageView)convertView.findViewById(R.id.imglogo);
            holder.name =(TextView)convertView.findViewById(R.id.txtname);
            // A TextView must be selected for marquee text to scroll, so long labels can move if
            // the layout enables marquee.
            holder.name.setSelected(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder        ) convertView.getTag();
        }
        holder.name.setText(appLabels.get(position));
        // The icon is center-cropped and cross-faded in over the placeholder.
        Glide.with(activity).load(iconUrls.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.logo);

        System.gc();
        return convertView;
    }
    static class ViewHolder {
        ImageView logo;
        TextView name;
    }
}
