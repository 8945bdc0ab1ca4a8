/*
 * Holds an email value that is either a literal address or a reference to a contact, as marked by
 * type. resolveEmailAddress turns an address into a contact reference when some contact stores
 * exactly that address. The getters query the contacts provider to turn a reference back into a
 * display name, an address or a lookup URI, and the contact-only methods throw
 * IllegalStateException on literal values. equals and hashCode compare both type and content, so a
 * literal value and a contact value for the same person are unequal.
 */
package com.solbenia.sdk.module.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.Serializable;

public class EmailAddress implements Serializable {

    /**
     * Type tags; VT_EmailAddress writes the tag as the first byte of an encoded value.
     */
    public static final int LITERAL_EMAIL_ADDRESS = 1;
    public static final int CONTACT_URI = 2;

    private static final long serialVersionUID = 7044954939912819115L;

    private int type;
    /**
     * The literal address for LITERAL_EMAIL_ADDRESS; for CONTACT_URI, a lookup key or an email row
     * URI.
     */
    private String content;

    EmailAddress(int type, String content) {
        this.type = type;
        this.content = content;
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
     * Appends content to the contacts lookup URI and returns the DISPLAY_NAME of the first row, or
     * null when no contact matches.
     */
    public String getDisplayName(Context context) {
        if (type != CONTACT_URI) {
            throw new IllegalStateException(
                    "A literal EmailAddress can't resolve a contact");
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
     * For contact values, content is either the URI of an email row (as the editor picks it) or a
     * lookup key (as resolveEmailAddress gives it), whose email rows are queried. The result is
     * null when the query returns no rows.
     */
    public String getEmailAddress(Context context) {
        if (type == LITERAL_EMAIL_ADDRESS) {
            return content;
        } else {
            // Keep the last "data1" value returned for the contact
            String emailAddress = null;
            Uri uri = Uri.parse(content);
            // A lookup key parses with no scheme, so it is matched against LOOKUP_KEY among the
            // email rows; a content URI has a scheme and is queried directly.
            Cursor c = uri.getScheme() != null
                    ? context.getContentResolver().query(uri, null, null, null, null)
                    : context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null, ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{content}, null);
            // Each row overwrites the previous value, so a contact with several emails yields the
            // last one returned.
            while (c.moveToNext()) {
                emailAddress = c.getString(c
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
            }
            c.close();
            return emailAddress;
        }
    }

    public Uri getLookupUri() {
        if (type != CONTACT_URI) {
            throw new IllegalStateException(
                    "Only 'CONTACT' email addresses have lookup URIs");
        }

        Uri contactLookupUri = null;
        // A null content yields a null URI rather than an exception.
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
        // Example: null content and type 1 give 31*1+0 = 31, then 31*31+1 = 962.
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
        // The classes must match exactly, so a subclass instance never equals an EmailAddress.
        if (getClass() != obj.getClass())
            return false;
        EmailAddress other = (EmailAddress) obj;
        if (content == null) {
            if (other.content != null)
                return false;
        } else if (!content.equals(other.content))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    // -------------------------------------------------------------------------
    // --- Static factories
    // -------------------------------------------------------------------------

    public static EmailAddress createLiteral(String emailAddress) {
        return new EmailAddress(LITERAL_EMAIL_ADDRESS, emailAddress);
    }

    public static EmailAddress createContactURI(String contactLookupUri) {
        return new EmailAddress(CONTACT_URI, contactLookupUri);
    }

    /**
     * Searches data rows of the email MIME type whose address equals the argument as given. The
     * first match's lookup key becomes a contact value; with no match, the address is kept as a
     * literal. Example: an address stored on one contact yields a CONTACT_URI value holding that
     * contact's lookup key.
     */
    public static EmailAddress resolveEmailAddress(String emailAddress,
                                                   Context context) {
        EmailAddress result = null;

        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.LOOKUP_KEY},
                ContactsContract.CommonDataKinds.Email.MIMETYPE + "=? AND " +
                        ContactsContract.CommonDataKinds.Email.ADDRESS + "=?",
                new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                        emailAddress}, null);
        try {
            if (cursor.moveToFirst()) {
                result = createContactURI(cursor.getString(0));
            } else {
                result = createLiteral(emailAddress);
            }
        } finally {
            cursor.close();
        }

        return result;
    }

}
