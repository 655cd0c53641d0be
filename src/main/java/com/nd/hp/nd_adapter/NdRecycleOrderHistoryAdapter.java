/*
 * Shows a list of NdCustomerModel order records as rows of the row_nd_order_history layout in a
 * RecyclerView. onCreateViewHolder inflates a row and wraps it in MyViewHolder, whose constructor
 * finds every text view and gives it a text size and font. onBindViewHolder then fills the value
 * views from the record at the row's position, splitting the delivered date into a date part and a
 * time part. The inner holder reads the outer adapter's context and writes its sharedPreferences
 * and objTypefaceRegular fields, so holders can only be built through an adapter instance.
 */
package com.nd.hp.nd_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_model.NdCustomerModel;

import java.util.ArrayList;

public class NdRecycleOrderHistoryAdapter extends RecyclerView.Adapter<NdRecycleOrderHistoryAdapter.MyViewHolder> {

    /**
     * The Activity supplies both the "MyPrefs" preferences and the asset manager used to load the
     * font.
     */
    Activity context;
    /**
     * The empty list is replaced in the constructor by the caller's list reference, so the adapter
     * shows whatever that same list holds.
     */
    ArrayList<NdCustomerModel> arrayList = new ArrayList<>();
    /**
     * Set by each MyViewHolder constructor rather than by the adapter, and overwritten every time
     * a new holder is built.
     */
    SharedPreferences sharedPreferences;
    Typeface objTypefaceRegular;

    public NdRecycleOrderHistoryAdapter(Activity context, ArrayList<NdCustomerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * A non-static inner class, so its constructor can reach the adapter's context and shared
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views whose names start with tv, and the three whose names end in View, are only
         * styled here; onBindViewHolder never sets their text.
         */
        public TextView tvOrderNo, txtOrderNo, tvDate, txtDeliveredDate, tvCylinderType, txtCylinderType, tvQuantity, txtQuantity,tvPrice,txtPrice,tvTotalPrice,txtTotalPrice;
        TextView txtDeliveredTime, deliveredQuantityView, deliveredQuantity, receivedQuantityView, receivedQuantity,paidAmountView,paidAmount;

        public MyViewHolder(View view) {
            super(view);
            // Each view's size comes from the stored WIDTH times NdConstants.textSize045, cast to
            // int and applied in pixels. For example, a WIDTH of 1080 gives (int)(1080 ×
            // textSize045) pixels, with the fraction dropped. If WIDTH was never stored, getInt
            // returns 0 and every text size becomes 0.
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // The font is loaded from assets again for every holder created, and all views in the
            // row share the same instance.
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
            // Every id looked up here must exist in the inflated layout; a missing one makes
            // findViewById return null, and the following setTextSize call then throws.
            tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            tvOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvOrderNo.setTypeface(objTypefaceRegular);

            txtOrderNo = (TextView) view.findViewById(R.id.txtOrderNo);
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderNo.setTypeface(objTypefaceRegular);

            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvDate.setTypeface(objTypefaceRegular);

            txtDeliveredDate = (TextView) view.findViewById(R.id.txtDeliveredDate);
            txtDeliveredDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtDeliveredDate.setTypeface(objTypefaceRegular);

            txtDeliveredTime = (TextView) view.findViewById(R.id.txtDeliveredTime);
            txtDeliveredTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtDeliveredTime.setTypeface(objTypefaceRegular);

            tvCylinderType = (TextView) view.findViewById(R.id.tvCylinderType);
            tvCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvCylinderType.setTypeface(objTypefaceRegular);

            txtCylinderType = (TextView) view.findViewById(R.id.txtCylinderType);
            txtCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtCylinderType.setTypeface(objTypefaceRegular);


            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
            tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvQuantity.setTypeface(objTypefaceRegular);

            txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
            txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtQuantity.setTypeface(objTypefaceRegular);

            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvPrice.setTypeface(objTypefaceRegular);


            txtPrice = (TextView) view.findViewById(R.id.txtPrice);
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtPrice.setTypeface(objTypefaceRegular);

            tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
            tvTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvTotalPrice.setTypeface(objTypefaceRegular);


            txtTotalPrice = (TextView) view.findViewById(R.id.txtTotalPrice);
            txtTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtTotalPrice.setTypeface(objTypefaceRegular);

            deliveredQuantityView = (TextView) view.findViewById(R.id.deliveredQuantityView);
            deliveredQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveredQuantityView.setTypeface(objTypefaceRegular);

            deliveredQuantity = (TextView) view.findViewById(R.id.deliveredQuantity);
            deliveredQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveredQuantity.setTypeface(objTypefaceRegular);

            receivedQuantityView = (TextView) view.findViewById(R.id.receivedQuantityView);
            receivedQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            receivedQuantityView.setTypeface(objTypefaceRegular);

            receivedQuantity = (TextView) view.findViewById(R.id.receivedQuantity);
            receivedQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            receivedQuantity.setTypeface(objTypefaceRegular);

            // The field names differ from the ids: paidAmountView uses R.id.tvPaidAmount and
            // paidAmount uses R.id.txtPaidAmount.
            paidAmountView = (TextView) view.findViewById(R.id.tvPaidAmount);
            paidAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            paidAmountView.setTypeface(objTypefaceRegular);

            paidAmount = (TextView) view.findViewById(R.id.txtPaidAmount);
            paidAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            paidAmount.setTypeface(objTypefaceRegular);
        }
    }

    @Override
    public NdRecycleOrderHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout parameters
        // while leaving it to RecyclerView to attach the view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nd_order_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // RecyclerView passes positions from 0 up to getItemCount() - 1, so the lookup stays in
        // range while the list is not changed without notifying the adapter.
        final NdCustomerModel ndOrderHistoryItem = arrayList.get(position);
        // Each value view is set on every bind, so a recycled holder never keeps text from the row
        // it showed before.
        holder.txtOrderNo.setText(ndOrderHistoryItem.getOrderNo());
        holder.txtCylinderType.setText(ndOrderHistoryItem.getItemDescription());
        holder.txtQuantity.setText(ndOrderHistoryItem.getOrderQty());
        holder.txtPrice.setText(ndOrderHistoryItem.getPrice());
        holder.txtTotalPrice.setText(ndOrderHistoryItem.getTotal_price());
        holder.deliveredQuantity.setText(ndOrderHistoryItem.getFilled_quantity());
        holder.receivedQuantity.setText(ndOrderHistoryItem.getEmpty_quantity());
        holder.paidAmount.setText(ndOrderHistoryItem.getPaidAmount());

        try {
            // The delivered date is split on single spaces and must have at least three tokens: a
            // date, a time and a third token shown after the time. With fewer tokens, or a null
            // date, the exception is caught before either text view is set, and both are then
            // cleared.
            String date1 = ndOrderHistoryItem.getDelivered_date().split(" ")[0];
            // The date string is split again for each token. For "A B C" this gives date A and
            // time text "B C"; any tokens after the third are dropped. Two adjacent spaces produce
            // an empty token, which shifts the later parts.
            String time = ndOrderHistoryItem.getDelivered_date().split(" ")[1];
            String time1 = ndOrderHistoryItem.getDelivered_date().split(" ")[2];
            // A leading space is added to each value, placing it one space away from whatever
            // precedes it in the row.
            holder.txtDeliveredDate.setText(" " + date1);
            holder.txtDeliveredTime.setText(" " + time + " " + time1);
        } catch (Exception e) {
            // Clearing both views matters because holders are reused; without it a row with a bad
            // date would show the previous row's date and time.
            holder.txtDeliveredDate.setText("");
            holder.txtDeliveredTime.setText("");
            e.printStackTrace();
        }


    }
    @Override
    public int getItemCount() {
        // The count comes from the same list used in onBindViewHolder, so the two stay consistent
        // as long as the list is shared and not replaced.
        return arrayList.size();
    }
}
