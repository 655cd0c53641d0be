/*
 * Fills a grid with one cell per entry of pendingOrderList. Each cell shows that entry's short
 * cylinder description and pending quantity, plus the delivered quantity from deliveredOrderList
 * at the same index. The two lists are paired by position only, and getCount uses the pending
 * list's size, so the delivered list needs at least as many entries. getView styles a cell once,
 * when it first inflates it, using the width-based pixel text size from shared preferences and the
 * fonts loaded in the constructor. A recycled cell keeps that styling and only has its three
 * values replaced.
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

public class NdDeliveryBoyPendingDeliveredGridViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Read in step by index in getView; neither list is copied.
     */
    ArrayList<NdCurrentPendingStockModel> pendingOrderList, deliveredOrderList;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular, objTypefaceBold;

    public NdDeliveryBoyPendingDeliveredGridViewAdapter(Context context, ArrayList<NdCurrentPendingStockModel> pendingOrderList, ArrayList<NdCurrentPendingStockModel> deliveredOrderList) {
        this.context = context;
        this.pendingOrderList = pendingOrderList;
        this.deliveredOrderList = deliveredOrderList;
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
        // Bold is used only for the cylinder type text; every other text view in a cell uses the
        // regular face.
        objTypefaceBold = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_BOLD);
    }

    @Override
    public int getCount() {
        // Only the pending list sets the cell count, so deliveredOrderList must hold an entry for
        // each of these positions.
        return pendingOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            gridView = new View(context);
            // Inflated without a parent, so the grid gives the cell its layout params when it adds
            // it.
            gridView = inflater.inflate(R.layout.nd_pending_delivered_grid_view_multiple, null);

            TextView pendingViewText = (TextView) gridView.findViewById(R.id.pendingView);
            // Pixel size is the stored screen width times NdConstants.textSize045, truncated to an
            // int. It is applied only here because a recycled cell keeps it.
            pendingViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            pendingViewText.setTypeface(objTypefaceRegular);

            TextView pendingStockText = (TextView) gridView.findViewById(R.id.pendingStock);
            pendingStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            pendingStockText.setTypeface(objTypefaceRegular);
            pendingStockText.setText(pendingOrderList.get(position).getOrderQuantity());

            TextView deliveredViewText = (TextView) gridView.findViewById(R.id.deliveredView);
            deliveredViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveredViewText.setTypeface(objTypefaceRegular);

            TextView deliveredStockText = (TextView) gridView.findViewById(R.id.deliveredStock);
            deliveredStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveredStockText.setTypeface(objTypefaceRegular);
            // The delivered figure comes from the second list, at the same position as the pending
            // one.
            deliveredStockText.setText(deliveredOrderList.get(position).getDeliveredQuantity());

            TextView cylidnerTypeViewText = (TextView) gridView.findViewById(R.id.cylinderTypeViewGrid);
            cylidnerTypeViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylidnerTypeViewText.setTypeface(objTypefaceBold);
            cylidnerTypeViewText.setText(pendingOrderList.get(position).getItemShortDescription());
        } else {
            gridView = convertView;
            // A recycled view still shows another item's values, so rebind them
            ((TextView) gridView.findViewById(R.id.pendingStock)).setText(pendingOrderList.get(position).getOrderQuantity());
            ((TextView) gridView.findViewById(R.id.deliveredStock)).setText(deliveredOrderList.get(position).getDeliveredQuantity());
            ((TextView) gridView.findViewById(R.id.cylinderTypeViewGrid)).setText(pendingOrderList.get(position).getItemShortDescription());
        }

        // Either the new cell or the reused one, now showing this position's values.
        return gridView;
    }
}
