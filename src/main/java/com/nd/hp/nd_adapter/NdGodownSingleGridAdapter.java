/*
 * Fills a grid with one stock cell per NdGodownStockModel in the given list, each cell showing
 * filled quantity, empty quantity and item description. The constructor loads the preferences
 * store and both fonts once. getView either inflates a new cell, sizing and styling its text from
 * the stored width, or rewrites only the text of a view passed back for reuse.
 */
package com.nd.hp.nd_adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_model.NdGodownStockModel;

import java.util.ArrayList;

public class NdGodownSingleGridAdapter extends BaseAdapter {

	Context context;
	ArrayList<NdGodownStockModel> stockDetailsList;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Typeface objTypefaceRegular, objTypefaceBold;
	
	public NdGodownSingleGridAdapter(Context context,
			ArrayList<NdGodownStockModel> stockDetailsList) {
		this.context = context;
		this.stockDetailsList = stockDetailsList;	
		
		// getView derives every text size from the width value read out of this private store.
		sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Both typefaces are loaded from assets once per adapter, not once per cell.
		objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
		objTypefaceBold = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_BOLD);
	}
	
	@Override
	public int getCount() {
		// The cell count follows the list's current size, so the list must not shrink between this
		// call and getView.
		return stockDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Cell data is read straight from stockDetailsList by position in getView, not through
		// getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Sizes and fonts are set only when a new cell is inflated; a view passed in keeps them
		// and only has its text set again.
		if (view == null) {
			View gridView = new View(context);
			// With a null parent, the layout attributes on the layout's root are not applied
			// against the grid.
			gridView = inflater.inflate(R.layout.cylinder_type_single_grid, null);

			// Text sizes scale with the stored screen width
			TextView filledName = (TextView) gridView
					.findViewById(R.id.filledView);
			// The pixel size is the stored width times NdConstants.textSize045, truncated to int;
			// if no width is stored, getInt returns its default of 0, so every size becomes 0.
			filledName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			filledName.setTypeface(objTypefaceRegular);

			TextView emptyName = (TextView) gridView
					.findViewById(R.id.emptyView);
			emptyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			emptyName.setTypeface(objTypefaceRegular);

			TextView availableStockFilled = (TextView) gridView
					.findViewById(R.id.availableStockFilled);
			availableStockFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			availableStockFilled.setTypeface(objTypefaceRegular);
			// Quantities are set both here and in the reuse path below, so a new field must be
			// bound in both places.
			availableStockFilled.setText(stockDetailsList.get(position).getFilledQuantity());

			TextView availableStockEmpty = (TextView) gridView
					.findViewById(R.id.availableStockEmpty);
			availableStockEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			availableStockEmpty.setTypeface(objTypefaceRegular);
			availableStockEmpty.setText(stockDetailsList.get(position).getEmptyQuantity());

			TextView cylinderType = (TextView) gridView
					.findViewById(R.id.cylinderTypeViewGrid);
			cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			// Only the description uses the bold face; the other four labels use the regular one.
			cylinderType.setTypeface(objTypefaceBold);
			cylinderType.setText(stockDetailsList.get(position).getItemDescription());

			return gridView;
		}
		((TextView) view.findViewById(R.id.availableStockFilled)).setText(stockDetailsList.get(position).getFilledQuantity());
		((TextView) view.findViewById(R.id.availableStockEmpty)).setText(stockDetailsList.get(position).getEmptyQuantity());
		((TextView) view.findViewById(R.id.cylinderTypeViewGrid)).setText(stockDetailsList.get(position).getItemDescription());
		return view;
	}
}
