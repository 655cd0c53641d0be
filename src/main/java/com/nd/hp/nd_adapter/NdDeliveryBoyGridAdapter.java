/*
 * Fills grid cells with per-item stock counts. Each cell shows a filled quantity, an empty
 * quantity and a short item description. Labels use a regular font, the description uses bold, and
 * sizes are scaled from a screen width stored in SharedPreferences. When no view is passed in, a
 * new cell is inflated and styled. A recycled cell only has its three value texts refilled and
 * keeps the sizes and fonts from when it was built. getItem returns null and getItemId returns 0
 * for every position, so lookups by item or id get no data from this adapter.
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

public class NdDeliveryBoyGridAdapter extends BaseAdapter
{
	Context							context;
	ArrayList<NdCurrentPendingStockModel>	stockDetailsList;
	Typeface						objTypefaceRegular;
	Typeface						objTypefaceBold;
	SharedPreferences				sharedPreferences		= null;
	SharedPreferences.Editor		editor					= null;

	public NdDeliveryBoyGridAdapter(Context context, ArrayList<NdCurrentPendingStockModel> stockDetailsList)
	{
		this.context = context;
		this.stockDetailsList = stockDetailsList;

		sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
		// The bold face is used only for the item description in each cell.
		objTypefaceBold = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_BOLD);

	}

	@Override
	public int getCount()
	{
		return stockDetailsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// The inflater is looked up on every call, including calls that reuse a view and never
		// inflate.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Cells are only built when no view is passed in. A recycled convertView has its texts
		// refilled for the current position.
		if (convertView == null)
		{
			View gridView;
			gridView = new View(context);

			// A null root means the layout's root layout params are not resolved against the grid.
			gridView = inflater.inflate(R.layout.cylinder_type_grid_view_column, null);

			// Text sizes are in pixels, scaled by the stored screen width
			TextView filledView = (TextView) gridView.findViewById(R.id.filledView);
			// A missing stored width gives 0 and a 0 px text size, and the int cast truncates the
			// product.
			filledView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			filledView.setTypeface(objTypefaceRegular);

			TextView availableStockFilled = (TextView) gridView.findViewById(R.id.availableStockFilled);
			availableStockFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			availableStockFilled.setTypeface(objTypefaceRegular);
			availableStockFilled.setText(stockDetailsList.get(position).getFilledQuantity());

			TextView emptyView = (TextView) gridView.findViewById(R.id.emptyView);
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			// The filledView and emptyView labels get a size and font here but no text, so they
			// show whatever text the layout gives them.
			emptyView.setTypeface(objTypefaceRegular);

			TextView availableStockEmpty = (TextView) gridView.findViewById(R.id.availableStockEmpty);
			availableStockEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			availableStockEmpty.setTypeface(objTypefaceRegular);
			availableStockEmpty.setText(stockDetailsList.get(position).getEmptyQuantity());

			TextView cylinderTypeViewGrid = (TextView) gridView.findViewById(R.id.cylinderTypeViewGrid);
			cylinderTypeViewGrid.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
			cylinderTypeViewGrid.setTypeface(objTypefaceBold);
			cylinderTypeViewGrid.setText(stockDetailsList.get(position).getItemShortDescription());

			// Returning the new cell here means the refill code below runs only for recycled
			// views.
			return gridView;

		}

		((TextView) convertView.findViewById(R.id.availableStockFilled)).setText(stockDetailsList.get(position).getFilledQuantity());
		((TextView) convertView.findViewById(R.id.availableStockEmpty)).setText(stockDetailsList.get(position).getEmptyQuantity());
		((TextView) convertView.findViewById(R.id.cylinderTypeViewGrid)).setText(stockDetailsList.get(position).getItemShortDescription());

		return convertView;

	}

}
