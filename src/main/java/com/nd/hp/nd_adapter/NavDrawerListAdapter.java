/*
 * Backs a navigation drawer list by turning each NavDrawerModel into a row that shows its icon and
 * title. getCount and getView both read the list passed to the constructor, so the caller owns
 * that list and any change to it shows on the next redraw. The constructor also opens the
 * "MyPrefs" preferences and an editor, which the rows here do not read.
 */
package com.nd.hp.nd_adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_model.NavDrawerModel;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerModel> navDrawerArrayList;
	private RelativeLayout layoutNavListItem;
	Typeface objTypefaceRegular;
	
	private SharedPreferences objSharedPreferences ;
	private SharedPreferences.Editor editor;
	
	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerModel> navDrawerArrayList){
		this.context = context;
		this.navDrawerArrayList = navDrawerArrayList;
		
		// The preferences and editor are set up once per adapter, not once per row.
		objSharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor =  objSharedPreferences.edit();
	}

	@Override
	public int getCount() {
		return navDrawerArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model at that position, so a caller of getItem gets
		// an Integer back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout inflated, so only a fresh row is inflated; the
		// icon and title below are always set, so no recycled row keeps an earlier entry's values.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the layout's root parameters are not applied
			// against the list.
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

		imgIcon.setImageResource(navDrawerArrayList.get(position).getIcon());
		txtTitle.setText(navDrawerArrayList.get(position).getTitle());

		return convertView;
	}
}
