/*
 * Builds grid cells that pair, by position, a pending-order entry with a delivered entry, and
 * shows the pending quantity, the delivered quantity and the pending entry's short item
 * description. The constructor opens the "MyPrefs" preferences and loads the regular and bold
 * typefaces once, and getView reuses them whenever it inflates a new cell. The cell count comes
 * from the pending list alone, so the delivered list needs at least as many entries or
 * get(position) throws IndexOutOfBoundsException. Sizes and typefaces are set only when a cell is
 * first inflated, while every call rewrites the three values.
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
 * @description this grid view adapter is used to show pending levels of orders and deliverd levels of orders.
 * */
public class NdDeliveryBoyPendingDeliveredSingleGridAdapter extends BaseAdapter{

	Context context;
	
	/**
	 * Drives getCount and supplies the pending quantity and the description for each position.
	 */
	ArrayList<NdCurrentPendingStockModel> pendingOrderList;
	/**
	 * Read at the same index as pendingOrderList; its entries supply only the delivered quantity.
	 */
	ArrayList<NdCurrentPendingStockModel> deliveredOrderList;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Typeface objTypefaceRegular;
	Typeface objTypefaceBold;
	


	public NdDeliveryBoyPendingDeliveredSingleGridAdapter(Context context,
			ArrayList<NdCurrentPendingStockModel> pendingOrders,
			ArrayList<NdCurrentPendingStockModel> deliveredOrders) {

		this.context = context;
		this.pendingOrderList = pendingOrders;
		this.deliveredOrderList = deliveredOrders;
		sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Both typefaces are created once per adapter, so new cells do not reload the font assets.
		objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(),NdConstants.FONT_REGULAR);
		objTypefaceBold =Typeface.createFromAsset(this.context.getAssets(),NdConstants.FONT_BOLD); 
		
		
	}

	/**
	 * Only the pending list's size counts, so any extra entries in a longer delivered list are
	 * never shown.
	 */
	public int getCount() {
		return pendingOrderList.size();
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
		TextView cylinderType = null;
		
		// A null convertView means the grid has no cell to recycle, so a new one is inflated and
		// styled; a recycled cell keeps the styling from when it was first built.
		if (convertView == null) {
			View gridView = new View(context);		
			gridView = infalInflater.inflate(R.layout.nd_delivery_boy_pending_delivered_single_grid_item, null);	
			
			TextView pQuantityLabel = (TextView) gridView.findViewById(R.id.pendingStockView);
			// The size is a fixed fraction of the screen
			// width stored in preferences, truncated to int. With no WIDTH saved, the default 0
			// gives zero-size text.
			pQuantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			pQuantityLabel.setTypeface(objTypefaceRegular);
			
			TextView pCount = (TextView) gridView.findViewById(R.id.pendingStock);
			pCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			pCount.setTypeface(objTypefaceRegular);
			pCount.setText(pendingOrderList.get(position).getOrderQuantity());
			
			TextView dQuantityLabel = (TextView) gridView.findViewById(R.id.deliveredStockView);
			dQuantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			dQuantityLabel.setTypeface(objTypefaceRegular);
			
			TextView dCount = (TextView) gridView.findViewById(R.id.deliveredStock);
			dCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			dCount.setTypeface(objTypefaceRegular);
			dCount.setText(deliveredOrderList.get(position).getDeliveredQuantity());
			
			cylinderType = (TextView) gridView.findViewById(R.id.cylinderTypeViewGrid);
			cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			// The description is the only bold field; the two labels and the two counts use the
			// regular face.
			cylinderType.setTypeface(objTypefaceBold);
			cylinderType.setText(pendingOrderList.get(position).getItemShortDescription());
		
			convertView = gridView;
		}
		((TextView) convertView.findViewById(R.id.pendingStock)).setText(pendingOrderList.get(position).getOrderQuantity());
		((TextView) convertView.findViewById(R.id.deliveredStock)).setText(deliveredOrderList.get(position).getDeliveredQuantity());
		// This refresh runs for new and recycled cells alike, so a cell reused for another
		// position shows that position's values rather than the ones it was inflated with.
		cylinderType = (TextView) convertView.findViewById(R.id.cylinderTypeViewGrid);
		cylinderType.setText(pendingOrderList.get(position).getItemShortDescription());
		return convertView;
	}
}
