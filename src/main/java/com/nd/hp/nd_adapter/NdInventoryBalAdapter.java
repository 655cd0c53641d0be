/*
 * Adapts a caller-supplied list of NdCustomerModel entries into RecyclerView rows showing order
 * number, cylinder type, filled and empty quantities, their difference, order quantity and a
 * reformatted order date and time. Holder creation looks up every label, sizes its text in pixels
 * from the screen width stored in "MyPrefs", and applies a regular typeface loaded from assets.
 * Binding then fills the labels for one position. The adapter keeps the caller's list reference,
 * so later changes to that list appear only after the caller notifies the adapter.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdInventoryBalAdapter extends RecyclerView.Adapter<NdInventoryBalAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor argument; a null list passed in makes getItemCount throw.
     */
    ArrayList<NdCustomerModel> arrayList = new ArrayList<>();
    Activity context;
    SharedPreferences sharedPreferences;
    Typeface objTypefaceRegular;
    /**
     * Display pattern with three space-separated parts (date, 12-hour time, AM/PM marker) that
     * onBindViewHolder splits on spaces.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Parses the stored order date, which uses a 24-hour clock; for example, a time of 14:05:00 is
     * later shown as "02:05" and "PM".
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NdInventoryBalAdapter(Activity context, ArrayList<NdCustomerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    /**
     * Non-static so it can read the adapter's context and assign the adapter's shared preference
     * and typeface fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtOrderNo, tvOrderDate, txtOrderDate,tvQuantity, txtQuantity, tvCylType, txtCylType, tvImbalance, txtImbalance,tvEmptyReturned, txtEmptyReturned,tvOrderQty, txtOrderQty;

        TextView txtOrderTime;

        public MyViewHolder(View view) {

            super(view);
            // Runs for every created holder, so each new row re-reads the preferences and
            // reassigns the shared fields before using them.
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

            // Text sizes are scaled in pixels from the stored screen width
            txtOrderNo = (TextView) view.findViewById(R.id.txtOrderNo);
            // Size in pixels is the stored width times a fixed factor, truncated to int; if WIDTH
            // was never stored, the default 0 gives a size of 0.
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderNo.setTypeface(objTypefaceRegular);

            tvCylType = (TextView) view.findViewById(R.id.tvCylType);
            tvCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvCylType.setTypeface(objTypefaceRegular);

            txtCylType = (TextView) view.findViewById(R.id.txtCylType);
            txtCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtCylType.setTypeface(objTypefaceRegular);

            tvOrderDate = (TextView) view.findViewById(R.id.tvOrderDate);
            tvOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvOrderDate.setTypeface(objTypefaceRegular);

            txtOrderDate = (TextView) view.findViewById(R.id.txtOrderDate);
            txtOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderDate.setTypeface(objTypefaceRegular);

            txtOrderTime = (TextView) view.findViewById(R.id.txtOrderTime);
            txtOrderTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderTime.setTypeface(objTypefaceRegular);

            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
            tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvQuantity.setTypeface(objTypefaceRegular);

            txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
            txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtQuantity.setTypeface(objTypefaceRegular);

            tvEmptyReturned = (TextView) view.findViewById(R.id.tvEmptyReturned);
            tvEmptyReturned.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvEmptyReturned.setTypeface(objTypefaceRegular);

            txtEmptyReturned = (TextView) view.findViewById(R.id.txtEmptyReturned);
            txtEmptyReturned.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtEmptyReturned.setTypeface(objTypefaceRegular);

            tvImbalance = (TextView) view.findViewById(R.id.tvImbalance);
            tvImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvImbalance.setTypeface(objTypefaceRegular);

            txtImbalance = (TextView) view.findViewById(R.id.txtImbalance);
            txtImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtImbalance.setTypeface(objTypefaceRegular);

            tvOrderQty = (TextView) view.findViewById(R.id.tvOrderQty);
            tvOrderQty.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvOrderQty.setTypeface(objTypefaceRegular);

            txtOrderQty = (TextView) view.findViewById(R.id.txtOrderQty);
            txtOrderQty.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderQty.setTypeface(objTypefaceRegular);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout parameters resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nd_inventory_balance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // RecyclerView only asks for positions from 0 to getItemCount() - 1.
        NdCustomerModel model = arrayList.get(position);

        holder.txtOrderNo.setText(model.getOrderNo());
        holder.txtQuantity.setText(model.getFilled_quantity());
        holder.txtEmptyReturned.setText(model.getEmpty_quantity());
        // Both quantities must be numeric strings; a non-numeric value throws
        // NumberFormatException here, outside the try block. With filled 5 and empty 3 the
        // imbalance is 2; with empty 7 it is -2.
        int imbal=Integer.parseInt(model.getFilled_quantity())-Integer.parseInt(model.getEmpty_quantity());
        // Concatenating with "" passes a String, because setText(int) would treat the number as a
        // string resource id.
        holder.txtImbalance.setText(""+imbal);
        holder.txtOrderQty.setText(model.getOrderQty());
        holder.txtCylType.setText(model.getItemDescription());
        String date,time,ampm;
        try {
            // Parses with the 24-hour input pattern, then formats with the display pattern, so the
            // result always splits into date, time and marker when parsing succeeds.
            String convertedDate= String.valueOf(dateFormat.format(inputDateFormat.parse(model.getOrderDate())));
            date=convertedDate.split(" ")[0];
            time=convertedDate.split(" ")[1];
            ampm=convertedDate.split(" ")[2];

            holder.txtOrderDate.setText(" "+date);
            holder.txtOrderTime.setText(" "+time+" "+ampm);

        } catch (Exception e) {
            // A missing or malformed date lands here; both labels are cleared so a recycled row
            // does not keep the previous entry's date and time.
            e.printStackTrace();
            holder.txtOrderDate.setText("");
            holder.txtOrderTime.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the shared list.
        return arrayList.size();
    }
}
