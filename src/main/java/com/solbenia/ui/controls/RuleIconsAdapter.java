/*
 * Feeds the panel's iconList into a grid of icon cells. Every icon is tinted with the selected
 * color, or light gray when none is selected, and the icon equal to selectedIcon gets a check
 * mark. Cells are recycled through a RuleIconViewHolder stored in the view tag. Each bind attaches
 * a RuleItemClickListener for that icon.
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

public class RuleIconsAdapter extends BaseAdapter
{
	final IconsPanel panel;
	
	public RuleIconsAdapter( IconsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public int getCount()
	{
		return panel.iconList.size();
	}

	@Override
	public Object getItem( int index )
	{
		return panel.iconList.get( index );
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
		RuleIconViewHolder holder;
		// A null view means there is no cell to recycle, so a new one is inflated with a null root
		// and its child views are cached in a holder.
		if( view == null )
		{
			holder = new RuleIconViewHolder( this );
			view = LayoutInflater.from( panel.getContext() ).inflate( R.layout.view_icon_rule_item, null );
			holder.iconLayout = view.findViewById( R.id.img_rule_icon_layout );
			holder.icon = (ColorFilteredImageView)view.findViewById( R.id.img_rule_icon );
			holder.checkIcon = (ImageView)view.findViewById( R.id.img_icon_check );
			view.setTag( holder );
		}
		else
		{
			holder = (RuleIconViewHolder)view.getTag();
		}

		Integer iconRes = (Integer)getItem( index );
		if( iconRes != null )
		{
			// selectedColor is a color resource id and is resolved through the panel's resources.
			// While it is null every icon appears gray, which matches RuleItemClickListener
			// ignoring taps until a color is picked.
			Integer color = panel.selectedColor;
			holder.icon.setImageResource( iconRes );
			if( color != null )
				holder.icon.setFilterColor( panel.getResources().getColor( color ) );
			else
				holder.icon.setFilterColor( panel.getResources().getColor( R.color.light_gray ) );
			
			// Icons are compared by resource id value with equals, since both values are boxed
			// Integers.
			if( panel.selectedIcon != null && panel.selectedIcon.equals( iconRes ) )
				holder.checkIcon.setVisibility( View.VISIBLE );
			else
				holder.checkIcon.setVisibility( View.GONE );
			
			// A fresh listener on every bind keeps a recycled cell from selecting the icon it used
			// to show.
			holder.iconLayout.setOnClickListener( new RuleItemClickListener( this, iconRes ) );
		}

		return view;
	}
}
