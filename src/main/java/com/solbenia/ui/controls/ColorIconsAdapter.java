/*
 * Feeds the shared panel's colorList into a grid of tappable color swatches and draws a check mark
 * on the swatch that matches panel.selectedColor. Cells are recycled through a ColorIconViewHolder
 * kept in the view tag. Each bind attaches a new ColorItemClickListener that carries that cell's
 * color. That listener changes the panel's selection and then refreshes both this adapter and the
 * icon adapter, so the check marks follow the selection.
 */
package com.solbenia.ui.controls;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.ui.controls.image.ColorFilteredImageView;

public class ColorIconsAdapter extends BaseAdapter
{
	final IconsPanel panel;
	
	public ColorIconsAdapter( IconsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public int getCount()
	{
		return panel.colorList.size();
	}

	@Override
	public Object getItem( int index )
	{
		return panel.colorList.get( index );
	}

	@Override
	public long getItemId( int index )
	{
		return 0;
	}

	@SuppressLint( "InflateParams" )
	@Override
	public View getView( int index, View view, ViewGroup parent )
	{
		ColorIconViewHolder holder;
		// A null view means there is no cell to recycle, so a new one is inflated with a null root
		// and its child views are cached in a holder.
		if( view == null )
		{
			holder = new ColorIconViewHolder( this );
			view = LayoutInflater.from( panel.getContext() ).inflate( R.layout.view_icon_color_item, null );
			holder.iconLayout = view.findViewById( R.id.img_color_icon_layout );
			holder.icon = (ColorFilteredImageView)view.findViewById( R.id.img_color_icon );
			holder.checkIcon = (ImageView)view.findViewById( R.id.img_color_check );
			view.setTag( holder );
		}
		else
		{
			holder = (ColorIconViewHolder)view.getTag();
		}

		Integer color = (Integer)getItem( index );
		if( color != null )
		{
			// The NO_COLOR entry shows the plain large icon with no filter, and it is checked only
			// while selectedColor is null.
			if( color.equals( IconsPanel.NO_COLOR ) )
			{
				holder.icon.setImageResource( R.drawable.notification_large_icon );
				holder.icon.setColorFilter( null );
				if( panel.selectedColor == null )
					holder.checkIcon.setVisibility( View.VISIBLE );
				else
					holder.checkIcon.setVisibility( View.GONE );
			}
			else
			{
				holder.icon.setImageResource( R.drawable.drawable_circle_grey );
				
				// List entries are color resource ids, so each is resolved to an actual color
				// value before it tints the grey circle.
				holder.icon.setFilterColor( panel.getResources().getColor( color ) );
				if( panel.selectedColor != null && panel.selectedColor.equals( color ) )
					holder.checkIcon.setVisibility( View.VISIBLE );
				else
					holder.checkIcon.setVisibility( View.GONE );
			}
			
			// A listener is rebuilt on every bind, so a recycled cell never keeps the color of the
			// item it showed before.
			holder.iconLayout.setOnClickListener( new ColorItemClickListener( this, color ) );
		}

		return view;
	}
}
