/*
 * Base for the main screen's tab pages. Subclasses supply title and icon resources and react to
 * selection, since the pager listener calls onTabDeselected and onTabSelected as pages change. It
 * also offers a loader that is created on first use inside a given FrameLayout. It cancels the
 * host's REST requests on detach and can check network connectivity.
 */
package com.solbenia.ui;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.rest.RestClient;

public abstract class TabFragment extends Fragment
{
	private ImageView loader;
	
	/**
	 * An optional listener that is only stored and returned here; the owner decides when it is
	 * used.
	 */
	private SelectionListener listener;
	
	public void setSelectionListener(SelectionListener listener)
	{
		this.listener = listener;
	}
	
	public SelectionListener getSelectionListener()
	{
		return listener;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	}
	
	public abstract void onTabSelected();
	public abstract void onTabDeselected();
	
	public abstract int getTitleResId();
	public abstract int getIconResId();
	
	protected void showLoader(FrameLayout layout)
	{
		try
		{
			// The loader is created and added to the first layout passed in; later calls reuse it
			// and ignore their layout argument.
			if(loader==null)
			{
				loader = new ImageView(getActivity());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.gravity=Gravity.CENTER;
				loader.setLayoutParams(params);
				loader.setBackgroundResource(R.drawable.img_loader);
				layout.addView(loader);
			}
			
			loader.setVisibility(View.VISIBLE);
			// The background must be an AnimationDrawable; any failure here is swallowed, so the
			// loader may simply not appear or animate.
			AnimationDrawable animation = (AnimationDrawable) loader.getBackground();
			animation.start();
		}
		catch(Throwable throwable)
		{}
	}
	
	public void hideLoader()
	{
		try
		{
			if(loader != null)
			{
				loader.setVisibility(View.GONE);
			}
		}
		catch(Throwable throwable)
		{}
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		// Cancels the REST requests tied to the host activity once the fragment leaves it.
		RestClient.getInstance().cancelContextRequests(getActivity());
	}
	
	public boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available; having no active network gives
		// false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
