/*
 * Builds one grid cell per stock model, showing its filled quantity, its empty quantity and its
 * short item description. The constructor opens the "MyPrefs" preferences and creates the regular
 * and bold typefaces once for getView to reuse. Text size and typeface are applied only when a
 * cell is first inflated, while the three values are rewritten on every call, so a recycled cell
 * shows its current position.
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
import com.nd.hp.nd_model.NdCurrentPendingStockModel;

import java.util.ArrayList;

/**
 * @description this grid view adapter is used to show current filled values and current empty values.
 * */
public class NdDeliveryBoySingleGridViewAdapterCurrent extends BaseAdapter {

	Context context;
	/**
	 * The single source for getCount and for every value shown; cell i in the grid is entry i
	 * here.
	 */
	ArrayList<NdCurrentPendingStockModel> stockDetailsList;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Typeface objTypefaceRegular;
	Typeface objTypefaceBold;

	public NdDeliveryBoySingleGridViewAdapterCurrent(Context context,
			ArrayList<NdCurrentPendingStockModel> stockInfo) {

		this.context = context;
		this.stockDetailsList = stockInfo;
		sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(),NdConstants.FONT_REGULAR);
		// Loaded once per adapter, so new cells do not reload the font assets.
		objTypefaceBold =Typeface.createFromAsset(this.context.getAssets(),NdConstants.FONT_BOLD);  
		
	}

	/**
	 * Each list entry becomes exactly one cell.
	 */
	public int getCount() {
		return stockDetailsList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		// Only a missing convertView leads to inflation and styling; a recycled cell keeps the
		// sizes and typefaces set when it was first built.
		if (convertView == null) {
			View gridView = new View(context);		
			gridView = infalInflater.inflate(R.layout.cylinder_type_single_grid, null);
			TextView fQuantityLabel = (TextView) gridView.findViewById(R.id.filledView);
			// Text scales with the screen width stored in
			// preferences and is truncated to whole pixels. A missing WIDTH falls back to 0 and
			// gives zero-size text.
			fQuantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			fQuantityLabel.setTypeface(objTypefaceRegular);
			
			TextView fCount = (TextView) gridView.findViewById(R.id.availableStockFilled);
			fCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			fCount.setTypeface(objTypefaceRegular);
			fCount.setText(stockDetailsList.get(position).getFilledQuantity());
			
			TextView eQuantityLabel = (TextView) gridView.findViewById(R.id.emptyView);
			eQuantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			eQuantityLabel.setTypeface(objTypefaceRegular);
			
			TextView eCount = (TextView) gridView.findViewById(R.id.availableStockEmpty);
			eCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			eCount.setTypeface(objTypefaceRegular);
			eCount.setText(stockDetailsList.get(position).getEmptyQuantity());
			
			TextView cylinderType = (TextView) gridView.findViewById(R.id.cylinderTypeViewGrid);
			cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			// The description is the one bold field in the cell.
			cylinderType.setTypeface(objTypefaceBold);
			cylinderType.setText(stockDetailsList.get(position).getItemShortDescription());

			convertView = gridView;
		}
		((TextView) convertView.findViewById(R.id.availableStockFilled)).setText(stockDetailsList.get(position).getFilledQuantity());
		((TextView) convertView.findViewById(R.id.availableStockEmpty)).setText(stockDetailsList.get(position).getEmptyQuantity());
		((TextView) convertView.findViewById(R.id.cylinderTypeViewGrid)).setText(stockDetailsList.get(position).getItemShortDescription());
		// By this point the three value fields have been set again from stockDetailsList for this
		// position, which keeps a recycled cell from showing the values of the position it last
		// held.
		return convertView;
	}

}
