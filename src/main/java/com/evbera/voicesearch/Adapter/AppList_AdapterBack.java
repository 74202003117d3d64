/*
 * Works like AppList_Adapter but inflates the list_appstore_back layout and adds an install label
 * that blinks. It reports forty times as many rows as there are packages and folds each position
 * back into the label range, so entries repeat. Icons load through Glide from the URL list, and
 * rows are reused through a ViewHolder kept in the view's tag.
 */
package com.evbera.voicesearch.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evbera.voicesearch.R;

import java.util.ArrayList;

public class AppList_AdapterBack extends BaseAdapter{

    private LayoutInflater inflater=null;
    int screenWidth;

    //application name and package name
    ArrayList<String> packageNames =new ArrayList<String>();
    private Activity activity;
    SparseBooleanArray selectedItems;
    ArrayList<String> appLabels =new ArrayList<String>();
    ArrayList<String> iconUrls =new ArrayList<>();

    /**
     * The three lists are kept as passed in. The label and URL lists must cover every index below
     * the package list's size, because the row count is derived from packages.
     */
    public AppList_AdapterBack(Activity a, ArrayList<String> packageList, ArrayList<String> urlList,ArrayList<String> labelList) {
        activity=a;

        packageNames =packageList;
        appLabels =labelList;
        iconUrls =urlList;
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            selectedItems = new SparseBooleanArray(packageNames.size());



    }

    @Override
    public int getCount() {
        // Forty copies of the list, so 3 packages give 120 rows.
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
        // Folds the position back into range: with 3 labels, position 7 gives 7/3 = 2, and 7 - 6 =
        // 1.
        if(position/appLabels.size()>=1)
            position=position-(appLabels.size()*(position/appLabels.size()));

        ViewHolder holder;

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);
            holder = new ViewHolder();
            holder.logo =(ImageView)convertView.findViewById(R.id.imglogo);
            holder.name =(TextView)convertView.findViewById(R.id.txtname);
            holder.install =(TextView)convertView.findViewById(R.id.txtInstall);
            // Selection lets the label's marquee run when the layout enables it.
            holder.name.setSelected(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder        ) convertView.getTag();
        }
        holder.name.setText(appLabels.get(position));
        Glide.with(activity).load(iconUrls.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.logo);
        System.gc();

        // The blink animation is loaded fresh and started on every bind, so a recycled row's
        // install label restarts its blink whenever it scrolls back into view.
        Animation startAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
        holder.install.startAnimation(startAnimation);
        return convertView;
    }
    /**
     * Caches the three child views, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView install;
    }
}
