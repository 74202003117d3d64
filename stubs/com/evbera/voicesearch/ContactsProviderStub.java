/*
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It serves only what Voice_SearchMethods.getContact reads, from rows that its caller
 * inserts: a DISPLAY_NAME at Contacts.CONTENT_URI, a CONTACT_ID and NUMBER at Phone.CONTENT_URI.
 * Built into the tests; register it with Robolectric.setupContentProvider.
 */
package com.evbera.voicesearch;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {

    private final List<String> names = new ArrayList<>();
    private final List<String[]> phones = new ArrayList<>(); // {contact id, number}

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(Phone.CONTENT_URI)) {
            phones.add(new String[]{values.getAsString(Phone.CONTACT_ID), values.getAsString(Phone.NUMBER)});
            return uri;
        }
        names.add(values.getAsString(Contacts.DISPLAY_NAME));
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, names.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(Phone.CONTENT_URI)) { // selection "contact_id = ?"
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER});
            for (String[] phone : phones)
                if (phone[0].equals(selectionArgs[0])) cursor.addRow(new Object[]{phone[1]});
            return cursor;
        }
        // Contacts.CONTENT_FILTER_URI: as on a device, a contact matches when its name, or a word
        // in it, starts with the last path segment, case aside. Ids count from 1 in insert order.
        String filter = " " + uri.getLastPathSegment().toLowerCase();
        MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME});
        for (int i = 0; i < names.size(); i++)
            if ((" " + names.get(i).toLowerCase()).contains(filter))
                cursor.addRow(new Object[]{i + 1, "lookup" + (i + 1), names.get(i)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
