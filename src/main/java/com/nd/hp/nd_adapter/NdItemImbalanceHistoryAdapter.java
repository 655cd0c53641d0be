/*
 * A RecyclerView adapter that shows item imbalance history records, one card per record. The
 * constructor keeps the caller's list, opens the "MyPrefs" preferences and loads one regular
 * typeface. Each DataHolder uses the stored screen width and that typeface to size and style all
 * of its TextViews once, when the card is created. onBindViewHolder then only writes text: it
 * reformats the record's delivery timestamp into separate date and time fields and copies the
 * other model strings as they are.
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
import com.nd.hp.nd_model.NdItemImbalanceHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

// this is the Adapter class for consumerItemImbalance
public class NdItemImbalanceHistoryAdapter extends RecyclerView.Adapter<NdItemImbalanceHistoryAdapter.DataHolder> {

    Context context;
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    ArrayList<NdItemImbalanceHistoryModel> itemImbalanceHistoryList;
    SharedPreferences.Editor editor;
    /**
     * Output pattern uses a 12-hour clock with an AM/PM marker, so a formatted value has exactly
     * two spaces and splits into date, time and marker.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Expected shape of getDeliveryDate(), with a 24-hour clock; a string that does not match
     * fails in parse and lands in the catch block of onBindViewHolder.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Constructor to get context and consumerItemImbalance list

    public NdItemImbalanceHistoryAdapter(Context context, ArrayList<NdItemImbalanceHistoryModel> itemImbalanceHistoryList) {
        this.context = context;
        // The list is stored by reference, so getItemCount reports its current size whenever
        // RecyclerView asks.
        this.itemImbalanceHistoryList = itemImbalanceHistoryList;

        // DataHolder reads the WIDTH value from this preferences file to compute text sizes, so
        // the file must be opened before any holder is created.
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The typeface is loaded once here and shared by every holder instead of being read from
        // assets for each card.
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
    }

    // This method will inflate layout in ViewHolder
    @Override
    public NdItemImbalanceHistoryAdapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself; the
        // parent is still passed so the layout params from the XML are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nd_item_imbalance_history_card_view, parent, false);

        // The holder's constructor looks up and styles every view, so binding only has to set
        // text.
        NdItemImbalanceHistoryAdapter.DataHolder dataHolder = new NdItemImbalanceHistoryAdapter.DataHolder(v);

        return dataHolder;
    }

    // This method will set values to textView
    @Override
    public void onBindViewHolder(NdItemImbalanceHistoryAdapter.DataHolder holder, int position) {

        TextView deliveryDate = holder.deliveryDate;
        TextView deliveryTime = holder.deliveryTime;
        TextView customerName = holder.customerName;
        TextView cylinderType = holder.cylinderType;
        TextView orderQuantity = holder.orderQuantity;
        TextView filledReceived = holder.filledReceived;
        TextView emptyReceived = holder.emptyReceived;
        TextView filledImbalance = holder.filledImbalance;
        TextView emptyImbalance = holder.emptyImbalance;

        try {
            // A time of 14:05:00 in the input format comes out as 02:05 PM in the output format.
            // Only ParseException is caught; any other exception thrown here is not handled.
            String deliveryDateTime=String.valueOf(dateFormat.format(inputDateFormat.parse(itemImbalanceHistoryList.get(position).getDeliveryDate())));
            // Index 0 is dd-MM-yyyy, index 1 is hh:mm and index 2 is the AM/PM marker, which is
            // shown next to the time.
            String date =deliveryDateTime.split(" ")[0];
            String time=deliveryDateTime.split(" ")[1];
            String periodDay=deliveryDateTime.split(" ")[2];
            // The leading space keeps the value apart from the caption view beside it.
            deliveryDate.setText(" "+date);
            deliveryTime.setText(" "+time+" "+periodDay);
        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing both fields on failure stops a recycled card from still showing the
            // previous record's date and time.
            deliveryDate.setText("");
            deliveryTime.setText("");
        }

        // Model values are shown as returned, with no formatting; each field is rewritten on every
        // bind, so nothing stale is left from recycling.
        customerName.setText(itemImbalanceHistoryList.get(position).getConsumerName());
        cylinderType.setText(itemImbalanceHistoryList.get(position).getItemName());
        orderQuantity.setText(itemImbalanceHistoryList.get(position).getOrderQuantity());
        filledReceived.setText(itemImbalanceHistoryList.get(position).getFilledQuantity());
        emptyReceived.setText(itemImbalanceHistoryList.get(position).getEmptyQuantity());
        filledImbalance.setText(itemImbalanceHistoryList.get(position).getFilledImbalance());
        emptyImbalance.setText(itemImbalanceHistoryList.get(position).getEmptyImbalance());

    }

    // Return the size of your itemImbalanceHistoryList (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // RecyclerView binds positions 0 to size minus 1, so an empty list shows no cards.
        return itemImbalanceHistoryList.size();
    }

    // this is dataHolder class to get reference and set values to views
    public class DataHolder extends RecyclerView.ViewHolder {

        /**
         * Caption views from the layout: they are only sized and given the typeface here, and
         * onBindViewHolder never changes their text.
         */
        TextView deliveryDateView, customerNameView, cylinderTypeView, orderQuantityView, filledReceivedView, emptyReceivedView, filledImbalanceView, emptyImbalanceView;

        //TextViews to show 9 values
        TextView deliveryDate, deliveryTime, customerName, cylinderType, orderQuantity, filledReceived, emptyReceived, filledImbalance, emptyImbalance;


        /**
         * Every view gets the same pixel size, (int) (stored WIDTH × textSize045), with the
         * fraction truncated by the cast. If WIDTH was never saved, getInt returns 0 and the text
         * size becomes zero.
         */
        public DataHolder(View itemView) {
            // The ViewHolder superclass must receive the card view before any lookups on it.
            super(itemView);

            // findViewById returns null if the layout has no view with this id, and the
            // setTextSize call on the next line would then throw.
            deliveryDateView = (TextView)itemView.findViewById(R.id.deliveryDateView);
            deliveryDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryDateView.setTypeface(objTypefaceRegular);

            customerNameView = (TextView)itemView.findViewById(R.id.customerNameView);
            customerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            customerNameView.setTypeface(objTypefaceRegular);

            cylinderTypeView = (TextView)itemView.findViewById(R.id.cylinderTypeView);
            cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView.setTypeface(objTypefaceRegular);

            orderQuantityView = (TextView)itemView.findViewById(R.id.orderQtyView);
            orderQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderQuantityView.setTypeface(objTypefaceRegular);

            filledReceivedView = (TextView)itemView.findViewById(R.id.filledReceivedView);
            filledReceivedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledReceivedView.setTypeface(objTypefaceRegular);

            emptyReceivedView = (TextView)itemView.findViewById(R.id.emptyReceivedView);
            emptyReceivedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyReceivedView.setTypeface(objTypefaceRegular);

            filledImbalanceView = (TextView)itemView.findViewById(R.id.filledImbalanceView);
            filledImbalanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledImbalanceView.setTypeface(objTypefaceRegular);

            emptyImbalanceView = (TextView) itemView.findViewById(R.id.emptyImbalanceView);
            emptyImbalanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyImbalanceView.setTypeface(objTypefaceRegular);


            // Value views: these ids lack the View suffix and are the fields that onBindViewHolder
            // fills in.
            deliveryDate = (TextView)itemView.findViewById(R.id.deliveryDate);
            deliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryDate.setTypeface(objTypefaceRegular);

            deliveryTime = (TextView)itemView.findViewById(R.id.deliveryTime);
            deliveryTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryTime.setTypeface(objTypefaceRegular);

            customerName = (TextView)itemView.findViewById(R.id.customerName);
            customerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            customerName.setTypeface(objTypefaceRegular);

            cylinderType = (TextView)itemView.findViewById(R.id.cylinderType);
            cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType.setTypeface(objTypefaceRegular);

            // The layout id is orderQty, even though the field is named orderQuantity.
            orderQuantity = (TextView)itemView.findViewById(R.id.orderQty);
            orderQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderQuantity.setTypeface(objTypefaceRegular);

            filledReceived = (TextView)itemView.findViewById(R.id.filledReceived);
            filledReceived.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledReceived.setTypeface(objTypefaceRegular);

            emptyReceived = (TextView)itemView.findViewById(R.id.emptyReceived);
            emptyReceived.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyReceived.setTypeface(objTypefaceRegular);

            filledImbalance = (TextView)itemView.findViewById(R.id.filledImbalance);
            filledImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledImbalance.setTypeface(objTypefaceRegular);

            // This is the last value view; it must be assigned here because onBindViewHolder reads
            // it on every bind.
            emptyImbalance = (TextView)itemView.findViewById(R.id.emptyImbalance);
            emptyImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyImbalance.setTypeface(objTypefaceRegular);

        }
    }
}
