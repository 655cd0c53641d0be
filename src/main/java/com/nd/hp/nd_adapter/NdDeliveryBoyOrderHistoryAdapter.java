/*
 * Shows completed delivery orders in a RecyclerView, one card per NdConsumerOrderInfoModel in the
 * list. onCreateViewHolder inflates the card, and DataHolder looks up every label and value
 * TextView once. It gives each view a pixel text size scaled from the screen width saved in shared
 * preferences, plus the regular font the constructor loaded. onBindViewHolder then copies the
 * model's values for the given position into the value views and reformats the raw delivery
 * timestamp into separate date and 12-hour time texts. The constructor must run first, because
 * DataHolder, as an inner class, reads the adapter's preferences and typeface.
 */
package com.nd.hp.nd_adapter;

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
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdDeliveryBoyOrderHistoryAdapter extends RecyclerView.Adapter<NdDeliveryBoyOrderHistoryAdapter.DataHolder> {
    /**
     * Kept as the caller's own list, not a copy; getItemCount and onBindViewHolder both index it,
     * so changes made elsewhere appear only once the RecyclerView is told to rebind.
     */
    ArrayList<NdConsumerOrderInfoModel> dataModelList;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * Output pattern uses a 12-hour clock with an AM/PM marker, which gives exactly three
     * space-separated parts for onBindViewHolder to split. Both formats use the default locale, so
     * the marker's text follows the device language.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Expected shape of the stored delivery date, with a 24-hour hour field; for example a time of
     * 14:30:00 is printed by dateFormat as 02:30 PM.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NdDeliveryBoyOrderHistoryAdapter(Context context, ArrayList<NdConsumerOrderInfoModel> dataModelList) {
        this.dataModelList = dataModelList;
        this.context = context;
        // Opens the same "MyPrefs" file that every DataHolder later reads the NdConstants.WIDTH
        // value from.
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Loaded once per adapter and shared by every holder, rather than read from assets for
        // each card.
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the card take its layout params from the RecyclerView
        // without being attached, since the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_order_detail_card, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {
        // Each value view gets the getter's result for this position directly; the label views
        // keep the text the layout gives them.
        holder.customerName.setText(dataModelList.get(position).getConsumerName());
        holder.cylinderType.setText(dataModelList.get(position).getItemDescrition());
        holder.orderQuantity.setText(dataModelList.get(position).getOrderQuantity());
        holder.paidAmount.setText(dataModelList.get(position).getPaidAmount());
        holder.paymentType.setText(dataModelList.get(position).getPaymentType());
        holder.emptyReceived.setText(dataModelList.get(position).getEmptyReceived());
        holder.cylinderImbalance.setText(dataModelList.get(position).getOrderCylinderImbalance());
        holder.deliveredQuantity.setText(dataModelList.get(position).getFilledDelivered());
        holder.totalAmount.setText(dataModelList.get(position).getTotalPrice());

        // If parsing fails, the date and time views are cleared.
        try {
            // Formatted as "dd-MM-yyyy hh:mm a", then split into date, time and AM/PM parts
            String val=String.valueOf(dateFormat.format(inputDateFormat.parse(dataModelList.get(position).getDeliveryDate())));
            // Index 0 is dd-MM-yyyy, 1 is hh:mm and 2 is the AM/PM marker, matching the two spaces
            // in dateFormat's pattern.
            String date=val.split(" ")[0];
            String time = val.split(" ")[1];
            String am_pm =  val.split(" ")[2];
            // The leading space keeps the value apart from the label text beside it.
            holder.deliveryDate.setText(" "+date);
            holder.deliveryTime.setText(" "+time+" "+am_pm);
        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing matters because holders are recycled: without it, a card whose date fails
            // to parse would keep the date and time of the row it showed last.
            holder.deliveryDate.setText("");
            holder.deliveryTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Binding positions run from 0 to size minus one; an empty list shows no cards.
        return dataModelList.size();
    }


    /**
     * Holds two sets of TextViews from the card: the fields ending in View are the labels, and the
     * plain-named fields are the matching values that onBindViewHolder fills. Being an inner
     * class, it reaches the adapter's sharedPreferences and objTypefaceRegular.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView customerNameView, cylinderTypeView, orderQuantityView, deliveryDateView, paidAmountView, paymentTypeView, emptyReceivedView;
        TextView cylinderImbalanceView, deliveredQuantityView, totalAmountView;
        TextView customerName, cylinderType, orderQuantity, deliveryDate,deliveryTime, paidAmount, paymentType, emptyReceived;
        TextView cylinderImbalance, deliveredQuantity, totalAmount;

        public DataHolder(View view) {
            super(view);
            customerNameView = (TextView) view.findViewById(R.id.customerNameView);
            // Text size in pixels is the stored screen width times NdConstants.textSize045, cut to
            // an int; with a factor of 0.05, a width of 1010 gives 50.5 and so 50 px. If WIDTH was
            // never saved, the default 0 makes the size 0. Every view below repeats this same size
            // and regular face.
            customerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            customerNameView.setTypeface(objTypefaceRegular);
            cylinderTypeView = (TextView) view.findViewById(R.id.cylinderTypeView);
            cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView.setTypeface(objTypefaceRegular);
            orderQuantityView = (TextView) view.findViewById(R.id.orderQtyView);
            orderQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderQuantityView.setTypeface(objTypefaceRegular);
            paidAmountView = (TextView) view.findViewById(R.id.paidAmountView);
            paidAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            paidAmountView.setTypeface(objTypefaceRegular);
            paymentTypeView = (TextView) view.findViewById(R.id.paymentTypeView);
            paymentTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            paymentTypeView.setTypeface(objTypefaceRegular);
            emptyReceivedView = (TextView) view.findViewById(R.id.emptyReceivedView);
            emptyReceivedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyReceivedView.setTypeface(objTypefaceRegular);
            cylinderImbalanceView = (TextView) view.findViewById(R.id.cylinderImbalanceView);
            cylinderImbalanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderImbalanceView.setTypeface(objTypefaceRegular);
            deliveredQuantityView = (TextView) view.findViewById(R.id.deliveredQuantityView);
            deliveredQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveredQuantityView.setTypeface(objTypefaceRegular);
            totalAmountView = (TextView) view.findViewById(R.id.totalAmountView);
            totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            totalAmountView.setTypeface(objTypefaceRegular);

            // Value views, styled the same way as the labels so both columns match.
            customerName = (TextView) view.findViewById(R.id.customerName);
            customerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            customerName.setTypeface(objTypefaceRegular);
            cylinderType = (TextView) view.findViewById(R.id.cylinderType);
            cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType.setTypeface(objTypefaceRegular);
            orderQuantity = (TextView) view.findViewById(R.id.orderQty);
            orderQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderQuantity.setTypeface(objTypefaceRegular);
            deliveryDateView = (TextView) view.findViewById(R.id.deliveryDateView);
            deliveryDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryDateView.setTypeface(objTypefaceRegular);
            deliveryDate = (TextView) view.findViewById(R.id.deliveryDate);
            deliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryDate.setTypeface(objTypefaceRegular);
            // deliveryTime has no label field of its own here; onBindViewHolder fills it with the
            // time and the AM/PM marker.
            deliveryTime = (TextView) view.findViewById(R.id.deliveryTime);
            deliveryTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryTime.setTypeface(objTypefaceRegular);
            paidAmount = (TextView) view.findViewById(R.id.paidAmount);
            paidAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            paidAmount.setTypeface(objTypefaceRegular);
            paymentType = (TextView) view.findViewById(R.id.paymentType);
            paymentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            paymentType.setTypeface(objTypefaceRegular);
            emptyReceived = (TextView) view.findViewById(R.id.emptyReceived);
            emptyReceived.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyReceived.setTypeface(objTypefaceRegular);
            cylinderImbalance = (TextView) view.findViewById(R.id.cylinderImbalance);
            cylinderImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderImbalance.setTypeface(objTypefaceRegular);
            deliveredQuantity = (TextView) view.findViewById(R.id.deliveredQuantity);
            deliveredQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveredQuantity.setTypeface(objTypefaceRegular);
            totalAmount = (TextView) view.findViewById(R.id.totalAmount);
            totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            totalAmount.setTypeface(objTypefaceRegular);
        }
    }
}
