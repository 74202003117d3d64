/*
 * Turns a recognized voice query into an action: it looks up a contact by name and opens that
 * contact's card, launches an installed app whose label matches the spoken name, or opens a search
 * page inside the app's VoiceWebview. Each web search passes its address under the "url" extra.
 * Every method works through the Context given to the constructor, so that Context must be one
 * that can start activities. The query text is joined into each URL unchanged, so spaces and
 * symbols reach the web view exactly as they were recognized.
 */
package com.evbera.voicesearch.Activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class Voice_SearchMethods {

    /**
     * Held for the object's lifetime and used for the contacts queries, the package lookups and
     * every startActivity call.
     */
    Context context;

    /**
     * Package-private, so only classes in this package can create the helper.
     */
    Voice_SearchMethods(Context context){
        this.context = context;
    }

    //get contact number and open contact with given name
    public void getContact(String queryWord) {

        ContentResolver cr = context.getContentResolver();
        // The filter URI asks the contacts provider for contacts whose names match queryWord. The
        // loop overwrites its variables on every row, so the id and name kept both come from the
        // last matching row.
        Cursor cur = cr.query(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
                queryWord), null, null, null, null);
        String contactId = null;
        String contactNumber = null;
        String contactName = null;

        while (cur.moveToNext()) {
            contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
            // The lookup key is read here but never stored.
            cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
            contactName = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }
        cur.close();
        // A null name means the filter returned no rows at all.
        if(contactName==null)
            Voice_MyUtils.Toast(context,"No Contact Found");
        else{
            // Asks for the phone rows of the chosen contact id. As above, when a contact has
            // several numbers, the number from the last row is the one kept.
            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",new String[]{contactId},null);
            while (phones.moveToNext())
                contactNumber=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            phones.close();

           // A contact that exists but has no phone number gets a separate toast, and no contact
           // card is opened.
           if(contactNumber!=null){
            Voice_MyUtils.Toast(context,"Name: "+contactName+ " Contact Number :"+contactNumber);
            Intent contactIntent= new Intent(Intent.ACTION_VIEW);
            // Builds the contact's URI by appending its id, so id 42 opens the card at
            // Contacts.CONTENT_URI/42.
            contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)));
            context.startActivity(contactIntent);

            }else
            Voice_MyUtils.Toast(context,"No Contact Found1");
        }

    }

    //get application on user mobile
    public void getApp(String appname){
        // Looks for an installed app whose visible label equals appname and starts it. If no
        // launch succeeds, it falls back to a Play Store search.
        final PackageManager pm = context.getPackageManager();
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean applicationFound=false;

        for (ApplicationInfo packageInfo : packages) {
            // The label must equal the whole spoken name, ignoring case: "maps" matches "Maps" but
            // not "Google Maps".
            String appLabel = (String) (packageInfo != null ? pm.getApplicationLabel(packageInfo) : "Unknown");
            // check for Application label
            if(appLabel.compareToIgnoreCase(appname)==0)
            {
                // The loop does not break, so every app whose label matches is started in turn. An
                // app with no launcher activity gets a null intent, and the resulting exception is
                // swallowed here; only a launch that starts counts as found, so a match that can't
                // be opened falls back to the Play Store search.
                try {
                    Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
                    context.startActivity(LaunchIntent);
                    applicationFound=true;
                } catch (Exception e) {}
            }
        }
        //if application not found
        if(!applicationFound) {
            // This branch is reached both when no label matched and when every matching app failed
            // to launch.
            Voice_MyUtils.Toast(context,"No Application Found, Searching App");
            Intent intent = new Intent(context, VoiceWebview.class);
            intent.putExtra("url", "https://play.google.com/store/search?q="+appname);
            context.startActivity(intent);
        }
    }

    /**
     * Each search method below builds one URL from a fixed prefix plus the raw query and hands it
     * to VoiceWebview under the "url" extra. They differ only in that URL.
     */
    public void searchGoogle(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://www.google.com/search?q="+query);
        context.startActivity(intent);

    }

    public void searchDrive(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://drive.google.com/drive/u/0/search?q="+query);
        context.startActivity(intent);

    }
    public void searchPlaces(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        // The query goes into the path with a trailing slash, so "cafe" becomes
        // .../maps/search/cafe/.
        intent.putExtra("url", "https://www.google.com/maps/search/"+query+"/");
        context.startActivity(intent);

    }
    public void searchPlaystore(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://play.google.com/store/search?q="+query);
        context.startActivity(intent);

    }

    public void searchBing(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://www.bing.com/search?q="+query);
        context.startActivity(intent);

    }

    public void searchYahoo(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://search.yahoo.com/search?p="+query);
        context.startActivity(intent);

    }
    public void searchAmazon(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="+query);
        context.startActivity(intent);

    }

    public void searchEbay(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://www.ebay.com/sch/i.html?_from=R40&_trksid=p2380057.m570.l1313.TR0.TRC0.H0.Xcycle.TRS0&_nkw="+query);
        context.startActivity(intent);

    }

    public void searchWiki(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        // The query is used as an article title in the path, so "Paris" opens .../wiki/Paris. A
        // phrase that is not an exact title is passed through as it is.
        intent.putExtra("url", "https://en.wikipedia.org/wiki/"+query);
        context.startActivity(intent);

    }

    public void searchFlipkart(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://www.flipkart.com/search?q="+query);
        context.startActivity(intent);

    }

    public void searchYoutube(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://m.youtube.com/results?search_query="+query);
        context.startActivity(intent);

    }
    public void searchTwitter(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        intent.putExtra("url", "https://twitter.com/search?q="+query);
        context.startActivity(intent);

    }

    public void searchNews(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        // The query is suffixed with " news", so "cricket" searches for "cricket news".
        intent.putExtra("url", "https://www.google.com/search?q="+query+" news");
        context.startActivity(intent);

    }
    public void searchWeather(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        // The query is prefixed with "weather ", so "London" searches for "weather London".
        intent.putExtra("url", "https://www.google.com/search?q=weather "+query);
        context.startActivity(intent);

    }
    public void searchTranslate(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        // The query is placed after the fixed "#auto/en/" fragment, so the page reads it from the
        // fragment and not from a query parameter.
        intent.putExtra("url", "https://translate.google.com/#auto/en/"+query);
        context.startActivity(intent);

    }
    public void searchImage(String query){
        Intent intent =new Intent(context,VoiceWebview.class);
        // The query sits between a fixed prefix and a fixed tail of parameters, and that tail is
        // sent unchanged with every image search.
        intent.putExtra("url", "https://www.google.co.in/search?q="+query+"&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiOnoe3pqXaAhWJPo8KHYQlBkwQ_AUICygC&biw=1383&bih=802");
        context.startActivity(intent);

    }

}
