/*
 * Feeds OptionList entries into the navigation drawer list. It inflates a new row or reuses a
 * recycled one, then fills the title, a "Count n" label, and a round TextDrawable icon built from
 * the avatar string. The icon's color comes from the generator, keyed on that same string.
 */
package com.melvevik.reference.androidclass;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;

public class OptionListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OptionList> navDrawerItems;
	ColorGenerator generator;
	public OptionListAdapter(Context context, ArrayList<OptionList> navDrawerItems){
		this.generator=ColorGenerator.MATERIAL;
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		// The caller's list is stored by reference, so its size and items are read on each call;
		// an empty list shows no rows.
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// A recycled row is reused as is, because its title, icon and counter are all rewritten
		// below.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater)
					 context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root's layout parameters are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
			
		}

		TextView textView = convertView.findViewById(R.id.title);
		textView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
		textView.setTextSize(14);
		ImageView img=convertView.findViewById(R.id.icon);		
		img.setImageDrawable(TextDrawable.builder().buildRound(navDrawerItems.get(position).getAvatarString(),generator.getColor(navDrawerItems.get(position).getAvatarString())));
		textView.setText(navDrawerItems.get(position).getTitle());
		TextView tv=convertView.findViewById(R.id.counter);
		tv.setText("Count "+Integer.toString(navDrawerItems.get(position).getmClassCount()));
		return convertView;
	}
	
}
