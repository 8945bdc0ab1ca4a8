/*
 * Shows a searchable list of Facebook friends or albums. onCreate reads "nome" as the initial
 * search text and "type" to choose the request. It then shows a progress dialog and starts an
 * asynchronous friends or me request whose callback receives this activity. The names and ids
 * lists, and their filtered copies, are parallel: entry i of one belongs to entry i of the other,
 * and filter keeps that pairing.
 */
package com.solbenia.module.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.solbenia.R;
import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FacebookProfileAlbumActivity extends Activity {
	String name;
	String type;
	
	ArrayList<String> names;
	ArrayList<String> ids;
	ArrayList<String> filteredNames;
	ArrayList<String> filteredIds;
	
	ListView listView;
	private EditText searchEdit;
	
	AlbumListAdapter albumAdapter;
	Map<String, String> nameToIdMap;
			
	ProgressDialog progressDialog;
	
	protected final AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_facebook_vt_profile_list_editor);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        
        name = extras.getString("nome");
        type = extras.getString("type");
        
        listView = (ListView)findViewById(R.id.mod_facebook_vt_profile_editor_listview);
        searchEdit = (EditText)findViewById(R.id.mod_facebook_vt_profile_editor_edittext);
        searchEdit.setText(name);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        
        names = new ArrayList<String>();
        ids = new ArrayList<String>();
        filteredNames = new ArrayList<String>();
        filteredIds = new ArrayList<String>();
        
        nameToIdMap = new HashMap<String, String>();
        
        Session session = Session.openActiveSessionFromCache(this);
        progressDialog = ProgressDialog.show(FacebookProfileAlbumActivity.this, "", "Loading. Please wait...", true);
        // Only "friends" and "albums" start a request; the extras must contain "type", since
        // equals is called on it.
        if (type.equals("friends")){
        	Request.executeMyFriendsRequestAsync(session, new FriendsResponseCallback(this));
        } else if (type.equals("albums")){
        	Request.executeMeRequestAsync(session, new AlbumResponseCallback(this, session));
        }
    }
	
	/**
	 * Filtra la lista de nombres según el texto recibido
	 */
	public final ArrayList<String> filter(String charSequence) {
		ArrayList<String> result;
		
		if (charSequence != null) {
			filteredNames.clear();
			filteredIds.clear();
			
			// Matching is a case-insensitive substring test after trimming, so " AN " keeps both
			// "Ana" and "Juan", and an empty or blank text keeps every name.
			String pattern = charSequence.trim().toLowerCase();
			for (int i=0; i < names.size(); i++){
				String name = names.get(i);
				int index = name.toLowerCase().indexOf(pattern);
				if (index >= 0){
					filteredNames.add(name);
					filteredIds.add(ids.get(i));
				}
			}
			result = filteredNames;
		} else {
			// With null input the filtered lists become copies of the full lists, but the full
			// names list itself is returned.
			filteredNames = (ArrayList<String>) names.clone();
			filteredIds = (ArrayList<String>) ids.clone();
			result = names;
		}
		
		return result;
	}
}
