/*
 * Holds a phone value that is either a literal number or a reference to a contact, as marked by
 * type. resolvePhoneNumber maps a number to a contact reference when a phone row stores that
 * string, and to a literal otherwise. getDisplayName, getPhoneNumber and getLookupUri query the
 * contacts provider to turn a reference back into data, and the contact-only methods throw
 * IllegalStateException on literals. Plain equals compares type and content, while equals(Context,
 * PhoneNumber) also compares the resolved numbers through PhoneNumberUtils.sameNumbers.
 */
package com.solbenia.sdk.module.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solbenia.commons.util.PhoneNumberUtils;

import java.io.Serializable;

public class PhoneNumber implements Serializable {

    /**
     * Type tags; VT_PhoneNumber writes the tag as the first byte of an encoded value.
     */
    public static final int LITERAL_PHONE_NUMBER = 1;
    public static final int CONTACT_URI = 2;

    private static final long serialVersionUID = -1788702355805033077L;

    private int type;
    /**
     * The literal number, or for CONTACT_URI a lookup key or phone row URI.
     */
    private String content;

    public PhoneNumber(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public static PhoneNumber createLiteral(String phoneNumber) {
        return new PhoneNumber(LITERAL_PHONE_NUMBER, phoneNumber);
    }

    public static PhoneNumber createContactURI(String contactLookupUri) {
        return new PhoneNumber(CONTACT_URI, contactLookupUri);
    }

    /**
     * The number is compared as given, with no normalization first. The first matching row's
     * LOOKUP_KEY gives a contact value; with no match, the number becomes a literal.
     */
    public static PhoneNumber resolvePhoneNumber(Context context, String phoneNumber) {
        PhoneNumber result = null;

        ContentResolver cr = context.getContentResolver();
        String projection[] = new String[]{ContactsContract.Data.LOOKUP_KEY};
        String selection =
                ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=? AND " +
                        ContactsContract.CommonDataKinds.Phone.NUMBER + "=?";
        String selectionArguments[] =
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        phoneNumber};
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, projection,
                selection, selectionArguments, null);

        try {
            if (cursor.moveToFirst()) {
                result = createContactURI(cursor.getString(0));
            } else {
                result = createLiteral(phoneNumber);
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Appends content to the contacts lookup URI and returns the first row's DISPLAY_NAME, or null
     * when nothing matches.
     */
    public String getDisplayName(Context context) {
        if (type != CONTACT_URI) {
            throw new IllegalStateException(
                    "A literal PhoneNumber can't resolve a contact");
        }

        String displayName = null;
        Uri contactLookupUri = Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_LOOKUP_URI, content);
        Cursor cursor = context.getContentResolver().query(contactLookupUri,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                displayName = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }

        return displayName;
    }

    /**
     * For contact values, content is either the URI of a phone row (as the editor picks it) or a
     * lookup key (as resolvePhoneNumber gives it), whose phone rows are queried. The result is null
     * when no rows come back.
     */
    public String getPhoneNumber(Context context) {
        if (type == LITERAL_PHONE_NUMBER) {
            return content;
        } else {
            // Keep the last normalized number returned for the contact
            String phoneNumber = null;
            Uri uri = Uri.parse(content);
            // A scheme marks a row URI, which is queried directly; a bare lookup key has no scheme
            // and is matched against LOOKUP_KEY among the phone rows.
            Cursor c = uri.getScheme() != null
                    ? context.getContentResolver().query(uri, null, null, null, null)
                    : context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{content}, null);
            try {
                while (c.moveToNext()) {
                    String canditateNumber = c.getString(c
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Each row's number is normalized, and a later row overwrites an earlier one,
                    // so several numbers on one contact yield the last.
                    phoneNumber = PhoneNumberUtils.normalize(context,
                            canditateNumber);
                }
            } finally {
                c.close();
            }

            return phoneNumber;
        }
    }

    public Uri getLookupUri() {
        if (type != CONTACT_URI) {
            throw new IllegalStateException(
                    "Only 'CONTACT' phone numbers have lookup URIs");
        }

        Uri contactLookupUri = null;
        // A null content yields a null URI.
        if (content == null) {
            contactLookupUri = null;
        } else {
            contactLookupUri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_LOOKUP_URI, content);
        }

        return contactLookupUri;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: null content and type 2 give 31, then 31*31+2 = 963.
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        result = prime * result + type;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The classes must match exactly, so subclass instances never compare equal.
        if (getClass() != obj.getClass())
            return false;
        PhoneNumber other = (PhoneNumber) obj;
        if (content == null) {
            if (other.content != null)
                return false;
        } else if (!content.equals(other.content))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    /**
     * Falls back from structural equality to comparing the resolved numbers. A literal and a
     * contact reference can therefore be equal when the contact's last resolved number matches.
     * Each side that is a contact costs a provider query.
     */
    public boolean equals(Context context, PhoneNumber other) {
        if (this.equals(other)) {
            return true;
        }

        // Reached only when structural equality fails. A null argument is unequal, and this check
        // keeps getPhoneNumber from being called on null.
        if (other == null) {
            return false;
        }

        String phoneNumber1 = this.getPhoneNumber(context);
        String phoneNumber2 = other.getPhoneNumber(context);
        return PhoneNumberUtils.sameNumbers(context, phoneNumber1,
                phoneNumber2);
    }

}
