/*
 * Robolectric tests for three screens. They check that the settings page saves its two switches
 * and its quick-start target to the app_name preferences file, that the web view loads its "url"
 * extra, and that the two app-list adapters fill their rows. Toggle images are compared by the
 * resource they were built from, through resId.
 */
package com.evbera.voicesearch.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbera.voicesearch.Adapter.AppList_Adapter;
import com.evbera.voicesearch.Adapter.AppList_AdapterBack;
import com.evbera.voicesearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Robolectric's drawable shadow records the resource id a drawable was created from, so toggle
     * states can be checked without comparing bitmaps.
     */
    int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void settingsSwitchesAndQuickAppAreSaved() {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // are in place before any click.
        Voice_SettingPage page = Robolectric.buildActivity(Voice_SettingPage.class).setup().get();
        SharedPreferences prefs = page.getSharedPreferences(page.getString(R.string.app_name), Context.MODE_PRIVATE);
        TextView suggestion = page.findViewById(R.id.setsuggestion);
        ImageView quick = page.findViewById(R.id.setquick);
        // The starting states match the defaults Voice_MainActivity reads: suggestion true, quick
        // start false.
        assertEquals(R.drawable.toggle_on, resId(suggestion.getBackground()));
        assertEquals(R.drawable.toggle_off, resId(quick.getDrawable()));

        // Each click flips one switch, and both the image and the saved boolean must follow it.
        page.findViewById(R.id.btnsuggestion).performClick();
        page.findViewById(R.id.btnquichstart).performClick();
        assertEquals(R.drawable.toggle_off, resId(suggestion.getBackground()));
        assertEquals(R.drawable.toggle_on, resId(quick.getDrawable()));
        assertFalse(prefs.getBoolean("suggestion", true));
        assertTrue(prefs.getBoolean("quickstart", false));

        // Choosing row 3 in the picker dialog saves 3, which is "Drive" in appname, and the button
        // label is expected to read "Quick Start with Drive".
        page.findViewById(R.id.btnquickstartselection).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.performItemClick(null, 3, 3);
        assertEquals(3, prefs.getInt("quickapp", 0));
        assertEquals("Quick Start with Drive", ((TextView) page.findViewById(R.id.btnquickstartselection)).getText().toString());

        // The back button is expected to finish the settings page.
        page.findViewById(R.id.btnback).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webviewLoadsItsUrl() {
        Intent intent = new Intent().putExtra("url", "https://www.bing.com/search?q=tea");
        VoiceWebview page = Robolectric.buildActivity(VoiceWebview.class, intent).setup().get();
        // The WebView is the content view's only child, because VoiceWebview passes it straight to
        // setContentView.
        WebView webView = (WebView) page.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals("https://www.bing.com/search?q=tea", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void appListsRepeatLabelsAndBlinkInstall() {
        // A running activity gives the adapters a themed context, so their row layouts can be
        // inflated.
        Voice_MainActivity activity = Robolectric.buildActivity(Voice_MainActivity.class).setup().get();
        ArrayList<String> packages = new ArrayList<>(Arrays.asList("a.one", "b.two"));
        ArrayList<String> icons = new ArrayList<>(Arrays.asList("file:///none/one.png", "file:///none/two.png"));
        ArrayList<String> labels = new ArrayList<>(Arrays.asList("One", "Two"));
        AppList_Adapter adapter = new AppList_Adapter(activity, packages, icons, labels);
        AppList_AdapterBack back = new AppList_AdapterBack(activity, packages, icons, labels);
        // There are two entries, yet the adapter reports 80 rows, so labels repeat. Row 5 is
        // expected to show the second entry, "Two".
        assertEquals(80, adapter.getCount());

        View row = adapter.getView(5, null, null);
        View backRow = back.getView(5, null, null);
        // Runs the work posted to the main thread, such as icon loading and animation setup,
        // before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        assertEquals("Two", ((TextView) backRow.findViewById(R.id.txtname)).getText().toString());
        // The icon path points at no file, so the row is expected to fall back to ic_launcher.
        assertEquals(R.mipmap.ic_launcher, resId(((ImageView) row.findViewById(R.id.imglogo)).getDrawable()));
        // Only the second adapter is expected to animate its install label.
        assertNotNull(backRow.findViewById(R.id.txtInstall).getAnimation());
    }
}
