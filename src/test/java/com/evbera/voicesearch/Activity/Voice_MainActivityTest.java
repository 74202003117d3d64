/*
 * Drives Voice_MainActivity end to end under Robolectric, standing in for the speech recognizer by
 * answering its request with a chosen list of alternatives. start() grants contacts and sets the
 * suggestion switch before building the activity, speak() taps a target and returns the words, and
 * webviewUrl() reads the address handed to VoiceWebview. Contacts come from ContactsProviderStub
 * and apps from the shadow package manager, so the contact and app searches run against known
 * data. The expected addresses, toasts and started intents pin down what each search does with the
 * words.
 */
package com.evbera.voicesearch.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.evbera.voicesearch.ContactsProviderStub;
import com.evbera.voicesearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Voice_MainActivityTest {

    /**
     * The application context shares its preferences files with the activity under test, so values
     * written here reach it.
     */
    Context context = RuntimeEnvironment.getApplication();

    // the preferences file that Voice_SettingPage writes
    SharedPreferences.Editor prefs() {
        // The same file name the activity and settings page use; any other name would leave the
        // activity at its defaults.
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
    }

    Voice_MainActivity start(boolean suggestion) {
        // Granting before the build lets onCreate skip its permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // commit() writes at once, so the value is in place when onCreate reads it during setup.
        prefs()
                .putBoolean("suggestion", suggestion).commit();
        return Robolectric.buildActivity(Voice_MainActivity.class).setup().get();
    }

    // picks the target on the main screen and hands back the recognizer's alternatives
    void speak(Voice_MainActivity activity, String target, String... words) {
        // The target's index in appname, which is also the request code. A misspelled name gives
        // -1 and a failed test, not a silent pass.
        int position = Arrays.asList(Voice_MainActivity.appname).indexOf(target);
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, position, position);
        // The recognizer intent is recorded instead of run. receiveResult hands it back with
        // RESULT_OK, which reaches onActivityResult with the same request code.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
    }

    String webviewUrl(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceWebview.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void mainScreenListsTargetsAsksForContactsAndOpensSettings() {
        Voice_MainActivity activity = Robolectric.buildActivity(Voice_MainActivity.class).setup().get();
        // No grant here, so onCreate is expected to request READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ListView list = activity.findViewById(R.id.list);
        // One row for each of the 18 names in appname.
        assertEquals(18, list.getAdapter().getCount());
        assertEquals("Contacts", list.getAdapter().getItem(1));
        activity.findViewById(R.id.btnsetting).performClick();
        assertEquals(Voice_SettingPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstAlternativeIsSearchedWithSuggestionsOff() {
        Voice_MainActivity activity = start(false);
        // With suggestions off, only the first alternative, "Java", is searched.
        speak(activity, "Wikipedia", "Java", "Lava");
        assertEquals("https://en.wikipedia.org/wiki/Java", webviewUrl(activity));
    }

    @Test
    public void pickedSuggestionIsSearched() {
        Voice_MainActivity activity = start(true);
        speak(activity, "YouTube", "red car", "bed car");
        // With suggestions on, the alternatives wait in the latest dialog instead of being
        // searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        // The spoken words appear in the address as they were, space included.
        assertEquals("https://m.youtube.com/results?search_query=bed car", webviewUrl(activity));
    }

    @Test
    public void quickStartAsksForSavedTargetOnOpen() {
        // Without quick start, opening the screen starts no recognizer.
        assertNull(shadowOf(start(true)).getNextStartedActivityForResult());
        prefs()
                .putBoolean("quickstart", true).putInt("quickapp", 16).commit();
        // With "quickapp" 16, opening the screen asks for speech with request code 16 and the
        // prompt "Translate".
        ShadowActivity.IntentForResult request = shadowOf(start(true)).getNextStartedActivityForResult();
        assertEquals(16, request.requestCode);
        assertEquals("Translate", request.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
    }

    @Test
    public void contactByVoice() {
        // Registered under the contacts authority before any query, so the contact search reads
        // the stub's rows.
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
        ContentResolver resolver = context.getContentResolver();
        ContentValues john = new ContentValues();
        john.put(Contacts.DISPLAY_NAME, "John Smith");
        // The stub numbers contacts from 1 in insert order, so John's id is 1.
        String johnId = resolver.insert(Contacts.CONTENT_URI, john).getLastPathSegment();
        ContentValues mary = new ContentValues();
        mary.put(Contacts.DISPLAY_NAME, "Mary Jones");
        resolver.insert(Contacts.CONTENT_URI, mary);
        ContentValues phone = new ContentValues();
        // Only John gets a phone row, which makes Mary a contact without a number.
        phone.put(Phone.CONTACT_ID, johnId);
        phone.put(Phone.NUMBER, "555-0100");
        resolver.insert(Phone.CONTENT_URI, phone);

        Voice_MainActivity activity = start(false);
        // "smith" matches the start of a word in "John Smith". A toast then shows the name and
        // number, and John's contact page opens at its id.
        speak(activity, "Contacts", "smith");
        assertEquals("Name: John Smith Contact Number :555-0100", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Contacts.CONTENT_URI + "/" + johnId, opened.getDataString());

        // "Peter" matches no one; "Mary" matches a contact with no number, which gives a different
        // toast. Neither opens a screen.
        speak(activity, "Contacts", "Peter");
        assertEquals("No Contact Found", ShadowToast.getTextOfLatestToast());
        speak(activity, "Contacts", "Mary");
        assertEquals("No Contact Found1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appByVoice() {
        // The package needs a label for the name search and a launcher activity so that it can be
        // started.
        PackageInfo torch = new PackageInfo();
        torch.packageName = "com.example.torch";
        torch.applicationInfo = new ApplicationInfo();
        torch.applicationInfo.packageName = torch.packageName;
        torch.applicationInfo.nonLocalizedLabel = "Torch";
        shadowOf(context.getPackageManager()).installPackage(torch);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = torch.packageName;
        launcher.activityInfo.name = "com.example.torch.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(torch.packageName), launcher);

        Voice_MainActivity activity = start(false);
        // The uppercase "TORCH" still finds the app labelled "Torch", and starting it opens that
        // package.
        speak(activity, "Apps", "TORCH");
        assertEquals(torch.packageName, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // A name with no installed match shows a toast and searches the Play Store in the web view
        // instead.
        speak(activity, "Apps", "Lamp");
        assertEquals("No Application Found, Searching App", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/search?q=Lamp", webviewUrl(activity));
    }
}
