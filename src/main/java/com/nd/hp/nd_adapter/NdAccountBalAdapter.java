/*
 * Fills a RecyclerView with one row per NdCustomerModel, showing order number, order date and
 * time, total, paid amount, the difference between them, and payment mode. Each view holder sizes
 * every label to the saved screen width times one scale factor and gives it the regular font.
 * onBindViewHolder then copies the model's strings into the row and works out the imbalance with
 * BigDecimal. It reformats the order date from the server form into a display form and splits that
 * into separate date and time fields.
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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdAccountBalAdapter extends RecyclerView.Adapter<NdAccountBalAdapter.MyViewHolder> {
    ArrayList<NdCustomerModel> arrayList = new ArrayList<>();
    Activity context;
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    /**
     * Display format: day-month-year, then a 12-hour clock with an AM/PM marker, which gives the
     * three space-separated parts that the date split relies on.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Expected input form of the order date: year-month-day and a 24-hour clock, as in a time of
     * 14:30:00.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NdAccountBalAdapter(Activity context, ArrayList<NdCustomerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * Holds one row's labels. Its constructor runs once per created row, not once per bind, and it
     * writes the adapter's sharedPreferences and objTypefaceRegular fields each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNo, txtOrderNo;
        public TextView tvOrderDate, txtOrderDate;
        TextView txtOrderTime;
        public TextView tvTotalAmount, txtTotalAmount;
        public TextView tvPaidAmount, txtPaidAmount;
        public TextView tvImbalance, txtImbalance;
        public TextView tvPaymentMode, txtPaymentMode;

        public MyViewHolder(View view) {
            super(view);
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
            tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            // Text size in pixels is the saved WIDTH times textSize045, truncated to int; if WIDTH
            // was never saved, getInt returns 0 and the text size becomes 0.
            tvOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvOrderNo.setTypeface(objTypefaceRegular);
            txtOrderNo = (TextView) view.findViewById(R.id.txtOrderNo);
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderNo.setTypeface(objTypefaceRegular);
            tvOrderDate = (TextView) view.findViewById(R.id.tvOrderDate);
            tvOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvOrderDate.setTypeface(objTypefaceRegular);
            txtOrderDate = (TextView) view.findViewById(R.id.txtOrderDate);
            txtOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderDate.setTypeface(objTypefaceRegular);
            txtOrderTime = (TextView) view.findViewById(R.id.txtOrderTime);
            txtOrderTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderTime.setTypeface(objTypefaceRegular);
            tvTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
            tvTotalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvTotalAmount.setTypeface(objTypefaceRegular);
            txtTotalAmount = (TextView) view.findViewById(R.id.txtTotalAmount);
            txtTotalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtTotalAmount.setTypeface(objTypefaceRegular);
            tvPaidAmount = (TextView) view.findViewById(R.id.tvPaidAmount);
            tvPaidAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvPaidAmount.setTypeface(objTypefaceRegular);
            txtPaidAmount = (TextView) view.findViewById(R.id.txtPaidAmount);
            txtPaidAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtPaidAmount.setTypeface(objTypefaceRegular);
            tvImbalance = (TextView) view.findViewById(R.id.tvImbalance);
            tvImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvImbalance.setTypeface(objTypefaceRegular);
            txtImbalance = (TextView) view.findViewById(R.id.txtImbalance);
            txtImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtImbalance.setTypeface(objTypefaceRegular);
            tvPaymentMode = (TextView) view.findViewById(R.id.tvPaymentMode);
            tvPaymentMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvPaymentMode.setTypeface(objTypefaceRegular);
            txtPaymentMode = (TextView) view.findViewById(R.id.txtPaymentMode);
            txtPaymentMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtPaymentMode.setTypeface(objTypefaceRegular);
        }
    }

    @Override
    public NdAccountBalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row use the RecyclerView's
        // layout parameters while the RecyclerView itself adds the view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_nd_account_balance, parent, false);
        return new NdAccountBalAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NdAccountBalAdapter.MyViewHolder holder, int position) {

        NdCustomerModel ndCustomerModel = arrayList.get(position);
        holder.txtOrderNo.setText(ndCustomerModel.getOrderNo());
        holder.txtTotalAmount.setText(ndCustomerModel.getTotal_price());
        holder.txtPaidAmount.setText(ndCustomerModel.getPaidAmount());
        // Trimming matters because BigDecimal rejects surrounding spaces. A total of "150.50" and
        // a paid amount of "100" give 50.50, which is shown as "50.5". A non-numeric string throws
        // NumberFormatException outside the try below.
        BigDecimal imbalance = new BigDecimal(ndCustomerModel.getTotal_price().trim()).subtract(new BigDecimal(ndCustomerModel.getPaidAmount().trim()));
        holder.txtImbalance.setText("" + imbalance.doubleValue());
        // The payment type is compared with the literal text "null", and in that case a dash is
        // shown; a real null would throw here instead.
        if (!ndCustomerModel.getPayment_type().equalsIgnoreCase("null"))
            holder.txtPaymentMode.setText(ndCustomerModel.getPayment_type());
        else
            holder.txtPaymentMode.setText(" - ");

        try {
            // A time of 14:30:00 becomes "02:30 PM", so splitting the formatted string on spaces
            // gives the date, then "02:30", then "PM".
            String date = String.valueOf(dateFormat.format(inputDateFormat.parse(ndCustomerModel.getOrderDate())));
            holder.txtOrderDate.setText(" " + date.split(" ")[0]);
            holder.txtOrderTime.setText(" " + date.split(" ")[1] + " " + date.split(" ")[2]);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtOrderDate.setText("");
            holder.txtOrderTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
