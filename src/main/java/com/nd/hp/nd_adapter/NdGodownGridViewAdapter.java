/*
 * Shows a grid of stock rows, one cell per NdGodownStockModel, each cell showing a filled
 * quantity, an empty quantity and an item description. The constructor opens the preferences file
 * once and loads both fonts from assets. When getView inflates a new cell, it sizes every label
 * from the stored WIDTH preference and applies those fonts. A recycled cell only gets new text, so
 * the sizing and fonts from its first inflation carry over. The grid holds the list passed in, and
 * that list's size sets the number of cells.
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

public class NdGodownGridViewAdapter extends BaseAdapter {
    Typeface objTypefaceRegular, objTypefaceBold;
    Context context;
    ArrayList<NdGodownStockModel> stockDetailsList;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public NdGodownGridViewAdapter(Context context, ArrayList<NdGodownStockModel> arrayList) {
        this.context = context;
        stockDetailsList = arrayList;
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The fonts are loaded once here, not once per cell. FONT_REGULAR and FONT_BOLD must name
        // files in the app's assets, or createFromAsset throws.
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
        objTypefaceBold = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_BOLD);
    }

    @Override
    public int getCount() {
        // The cell count follows the current size of the list given to the constructor.
        return stockDetailsList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a freshly inflated cell gets its sizing and fonts. Each label's pixel size is
        // (int)(WIDTH * textSize045): a stored WIDTH of 1000 gives (int)(1000 * textSize045) px,
        // and a missing WIDTH gives size 0.
        if (convertView == null) {
            View gridView = new View(context);
            gridView = inflater.inflate(R.layout.cylinder_type_grid_view_column, null);
            TextView FilledView = (TextView) gridView.findViewById(R.id.filledView);
            FilledView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            FilledView.setTypeface(objTypefaceRegular);
            TextView EmptyView = (TextView) gridView.findViewById(R.id.emptyView);
            EmptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            EmptyView.setTypeface(objTypefaceRegular);

            TextView availableStockFilled = (TextView) gridView.findViewById(R.id.availableStockFilled);
            availableStockFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            availableStockFilled.setTypeface(objTypefaceRegular);
            availableStockFilled.setText(stockDetailsList.get(position).getFilledQuantity());

            TextView availableStockEmpty = (TextView) gridView.findViewById(R.id.availableStockEmpty);
            availableStockEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            availableStockEmpty.setTypeface(objTypefaceRegular);
            availableStockEmpty.setText(stockDetailsList.get(position).getEmptyQuantity());

            TextView cylinderTypeText = (TextView) gridView.findViewById(R.id.cylinderTypeViewGrid);
            cylinderTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            // The item description is the only label set in bold.
            cylinderTypeText.setTypeface(objTypefaceBold);
            cylinderTypeText.setText(stockDetailsList.get(position).getItemDescription());
            return gridView;
        }
        ((TextView) convertView.findViewById(R.id.availableStockFilled)).setText(stockDetailsList.get(position).getFilledQuantity());
        ((TextView) convertView.findViewById(R.id.availableStockEmpty)).setText(stockDetailsList.get(position).getEmptyQuantity());
        ((TextView) convertView.findViewById(R.id.cylinderTypeViewGrid)).setText(stockDetailsList.get(position).getItemDescription());
        return convertView;
    }
}
