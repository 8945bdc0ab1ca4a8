/*
 * Wraps two Dropbox client libraries for one context. The first is the core API session,
 * authorised by an OAuth2 token read from the private "Dropbox" preferences. The second is the
 * Sync API account manager. Constructing the client wires up both and, when check_auth is set,
 * launches an authentication activity for each one not yet authorised. The other methods make
 * blocking remote calls: account info, upload, recursive listing, delete, share and folder
 * creation. Each catches its failures, logs or prints them, and returns a default (empty string,
 * -1, null or nothing) instead of throwing.
 */
package com.solbenia.sdk.module.dropbox;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.solbenia.sdk.module.dropbox.editor.DropboxAuthenticationActivity;
import com.solbenia.sdk.module.dropbox.editor.DropboxAuthenticationSyncActivity;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileInfo;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that manages DropBoxClient
 */
public class DropboxClient {

    /**
     * Full-Dropbox access rather than an app folder, so the paths passed to the methods are
     * relative to the account root.
     */
    final static private Session.AccessType ACCESS_TYPE = Session.AccessType.DROPBOX;

    /**
     * Core API handle used by every remote call except the Sync API listing. deleteStoredKeys sets
     * it to null.
     */
    private DropboxAPI<AndroidAuthSession> mDBApi;
    private Context context;
    /**
     * Sync API account manager, consulted here only for link status. The file system that
     * getFilesNew walks is supplied by the caller.
     */
    private DbxAccountManager mDbxAcctMgr;

    /**
     * Accumulator for aggiungiLista. getFiles replaces it with a fresh list on each call.
     */
    private List<DropboxAPI.Entry> contents;

    /**
     * Accumulator for aggiungiListaNew. getFilesNew replaces it with a fresh list on each call.
     */
    private List<PathInfo> files;

    /**
     * With check_auth false the client is built silently and no activity is started. With true, up
     * to two authentication activities may be launched, one for each API.
     */
    public DropboxClient(Context con,boolean check_auth) {
        context = con;

        AppKeyPair appKeys = new AppKeyPair(DropboxParams.APP_KEY,
                DropboxParams.APP_SECRET);
        AndroidAuthSession session = new AndroidAuthSession(appKeys, ACCESS_TYPE);

        mDBApi = new DropboxAPI<AndroidAuthSession>(session);

        // A token saved under "token" in the "Dropbox" preferences is applied straight to the
        // session. Without one, the session is left with no access token.
        String token = getToken();

        if (token != null) {
            mDBApi.getSession().setOAuth2AccessToken(token);
        } else {
            if(check_auth) {
                Intent intent = new Intent(con,
                        DropboxAuthenticationActivity.class);
                // A new task is required because the given context may not be an Activity, and
                // starting an activity from a non-Activity context needs this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // Built from the application context, so the manager does not keep a reference to the
        // caller's context.
        mDbxAcctMgr = DbxAccountManager.getInstance(
                con.getApplicationContext(), DropboxParams.APP_KEY,
                DropboxParams.APP_SECRET);

        // Checked independently of the token, so on a first run with check_auth both
        // authentication screens can be launched one after the other.
        if (!mDbxAcctMgr.hasLinkedAccount() && check_auth) {
            Intent intent = new Intent(con,
                    DropboxAuthenticationSyncActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

	/**
	 * True only when a core API token is stored and the Sync API account is also linked.
	 */
	public boolean isAuthenticated() {
        return getAuthenticated() && mDbxAcctMgr.hasLinkedAccount();
    }

    public DropboxAPI<AndroidAuthSession> getApi(){
        return mDBApi;
    }

    /**
     * Checks only that a token is stored, not that the server still accepts it.
     */
    public boolean getAuthenticated() {
        String token = getToken();
        return token != null;
    }

    /**
     * Returns null when no token has been saved.
     */
    private String getToken() {
        SharedPreferences prefs = context.getSharedPreferences("Dropbox", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        return token;
    }


    /**
     * Clears every entry in the "Dropbox" preferences, not just the token, and then drops the API
     * handle. commit writes the change synchronously.
     */
    public void deleteStoredKeys() {
        SharedPreferences prefs = context.getSharedPreferences("Dropbox", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear().commit();
        mDBApi = null;
    }

    /**
     * Returns an empty string when the account-info request fails.
     */
    public String getUsername() {
        String name = "";
        try {
            name = mDBApi.accountInfo().displayName;
        } catch (DropboxException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Uploads a local file into dropbox_dir under its own file name. For example, /sdcard/a.jpg
     * with dropbox_dir "/Photos" is stored at "/Photos/a.jpg", and an empty dropbox_dir gives
     * "/a.jpg". Failures are logged, not thrown.
     */
    public void uploadFile(Uri changed_uri, String dropbox_dir) {
        Uri uri = changed_uri;

        // A content URI is turned into a file-system path through the media store's DATA column.
        // If the query returns no cursor or no row, the URI is left as it is.
        if (uri.toString().startsWith("content:")) {
            ContentResolver cr = context.getContentResolver();
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = cr.query(uri, proj, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(0);
                        uri = Uri.parse(path);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        File file;
        FileInputStream inputStream = null;
        try {
            // The URI's string form is treated as a plain file path.
            file = new File(uri.toString());
            inputStream = new FileInputStream(file);

            // File length is passed as the exact byte count to send. No parent revision and no
            // progress listener are given.
            mDBApi.putFile(dropbox_dir + "/" + file.getName(), inputStream,
                    file.length(), null, null);
        } catch (DropboxUnlinkedException e) {
            Log.e("DbExampleLog", "User has unlinked.");
        } catch (DropboxException e) {
            // Something else
            Log.e("DbExampleLog", "Something went wrong while uploading.");
        } catch (FileNotFoundException e) {
            Log.e("DbExampleLog", "File not found.");
        } finally {
            // Closing in finally releases the stream on every path. An error while closing is
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * With full true, every nested folder is walked recursively. With false, only the direct
     * children of path are returned.
     */
    public List<DropboxAPI.Entry> getFiles(String path, boolean full) {
        contents = new ArrayList<DropboxAPI.Entry>();
        aggiungiLista(path, full);
        return contents;
    }

    private void aggiungiLista(String path, boolean full) {
        // Get the metadata for a directory
        DropboxAPI.Entry existingEntry = null;
        try {
            // A file limit of 0 leaves the child count to the API's default, and the list flag
            // asks for the folder's children.
            existingEntry = mDBApi.metadata(path, 0, null, true, null);

            // Entries are added in pre-order: each folder is appended before its own contents.
            for (DropboxAPI.Entry e : existingEntry.contents) {
                contents.add(e);
                if (e.isDir && full)
                    aggiungiLista(e.path, true);
            }
        } catch (DropboxException e) {
            // A folder that fails is logged and skipped, and the entries gathered so far stay in
            // the list.
            Log.e("DbExampleLog",
                    "Something went wrong while getting metadata." + e);
        }

    }

    /**
     * Walks the Sync API file system from path and always recurses into subfolders. It returns an
     * empty list when the device is offline.
     */
    public List<PathInfo> getFilesNew(DbxFileSystem datasotreFileSystem, DbxPath path) {
        files = new ArrayList<PathInfo>();
        aggiungiListaNew(datasotreFileSystem, path);
        return files;
    }

    private void aggiungiListaNew(DbxFileSystem datasotreFileSystem, DbxPath path) {

        // Checked again at every level of recursion, so losing the network mid-walk stops the
        // descent but keeps what has already been listed.
        if (deviceIsConnectedOrConnecting(context)) {

            try {
                List<DbxFileInfo> filelist =  datasotreFileSystem.listFolder(path);

                for (DbxFileInfo info: filelist) {
                    // Entries are added in pre-order, with each folder ahead of its contents, just
                    // as in aggiungiLista.
                    files.add(PathInfo.fromDbxFileInfo(info));
                    if (info.isFolder) {
                        aggiungiListaNew(datasotreFileSystem, info.path);
                    }
                }
            } catch (DbxException e) {
                // A folder that fails to list is skipped, with only a stack trace printed.
                e.printStackTrace();
            }

        }

    }

    /**
     * A network that is still connecting already counts as usable.
     */
    private boolean deviceIsConnectedOrConnecting(Context context) {
        ConnectivityManager Cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = Cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Bytes used by the account's files (normal usage). Returns -1 when the request fails.
     */
    public long getSpaceUsed() {
        long used = -1;

        try {
            used=mDBApi.accountInfo().quotaNormal;
        } catch (DropboxException e) {
            e.printStackTrace();
        }

        return used;
    }

    /**
     * Total account quota in bytes, or -1 when the request fails.
     */
    public long getSpace() {
        long quota = -1;

        try {
            quota=mDBApi.accountInfo().quota;
        } catch (DropboxException e) {
            e.printStackTrace();
        }

        return quota;
    }

    /**
     * Deletes the file or folder at path. Failures are only logged, so the caller cannot tell
     * whether the delete took place.
     */
    public void deleteFile(String path) {
        try {
            mDBApi.delete(path);
        } catch (DropboxException e) {
            Log.e("DbExampleLog", "Something went wrong while deleting.");
        }
    }

    /**
     * Returns null when the share request fails.
     */
    public DropboxAPI.DropboxLink shareFile(String path) {

        DropboxAPI.DropboxLink mShare = null;
        try {
            mShare = mDBApi.share(path);
        } catch (DropboxException e) {
            Log.e("DbExampleLog", "Something went wrong while sharing.");
        }

        return mShare;
    }

    /**
     * Creates the folder at path. Failures are only logged.
     */
    public void createDir(String path) {
        try {
            mDBApi.createFolder(path);
        } catch (DropboxException e) {
            Log.e("DbExampleLog", "Something went wrong while create." + e);
        }
    }
}
