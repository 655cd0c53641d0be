/*
 * Shows a list of stock transfer records in a RecyclerView, one card per record. The constructor
 * keeps the caller's record list, opens the "MyPrefs" preferences, loads the regular font and
 * creates a database adapter. The view holder then uses the preferences and the font to size and
 * style every text view from a stored screen width. On each bind, the record's date is reformatted
 * and its destination and acceptance codes become labels and a status colour. Its item lines are
 * read from the database by transfer id, and up to five of them fill fixed slots on the card while
 * the unused slots are hidden.
 */
package com.nd.hp.nd_adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdDeliveryBoyStockTransferModel;
import com.nd.hp.nd_model.NdStockTransHistoryItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

// NdStockTransHistoryAdapter - adapter to show stock transfer history.
public class NdStockTransHistoryAdapter extends RecyclerView.Adapter<NdStockTransHistoryAdapter.DataHolder> {
    Context context;  // Current Activity Context.
    /**
     * Output pattern with a 12-hour clock and an AM/PM marker whose text follows the default
     * locale. The formatted string therefore has three space-separated parts (date, time, marker),
     * which onBindViewHolder splits apart.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Pattern of the stored transfer date. HH is the 24-hour hour, so a stored time of 14:05:00
     * comes out of dateFormat as 02:05 PM in an English locale.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Kept by reference and not copied, so getItemCount and every bind see later changes the
     * caller makes to this list. The caller still has to notify the adapter when it changes the
     * list.
     */
    ArrayList<NdDeliveryBoyStockTransferModel> stockTransHistoryList;  // Stock Transfer History data.
    /**
     * Overwritten on every bind with the items of the record being bound, so it only ever holds
     * the last bound record's items.
     */
    ArrayList<NdStockTransHistoryItemModel> stockTransItemList;        // Stock Transfer History Items data.
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;                                       // Custom Font.
    NdDatabaseAdapter adapter;                                         // Database Adapter.
    /**
     * Static, so one value is shared by every instance of this adapter. It is set from the item
     * list size at the start of each bind's item section and read only within that same bind.
     */
    static int stockRowCount;                                          // Row Count.

    /**
     * The preferences and font are loaded here because DataHolder reads both in its own
     * constructor. Holders are only created after the adapter exists, so they are always ready by
     * then.
     */
    public NdStockTransHistoryAdapter(Context context, ArrayList<NdDeliveryBoyStockTransferModel> stockTransHistoryList) {
        this.context = context;
        this.stockTransHistoryList = stockTransHistoryList;
        // This must be the same preferences file that holds the screen width under
        // NdConstants.WIDTH. Otherwise every text size in DataHolder falls back to zero.
        this.sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
        // Typeface.createFromAsset throws if the asset named by NdConstants.FONT_REGULAR cannot be
        // found, so a bad font path fails when the adapter is built.
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);  // Creating Typeface Object.
        // Created once per adapter and reused by every bind to look up the item lines of a
        // transfer.
        adapter = new NdDatabaseAdapter(this.context);
    }

    // NdStockTransHistoryAdapter.DataHolder - view holder pattern for view and initialize all widgets and layouts.
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView dateTimeView, vehicleNoView, transferToView, nameView, statusView;
        TextView itemWisCylinderView, cylinderTypeView1, filledView1, emptyView1;
        TextView transferDate, transferTime, vehicleNo, transferTo, name, status, verticalView;
        TextView cylinderType1, filledQuantity1, emptyQuantity1, cylinderType2, filledQuantity2, emptyQuantity2;
        TextView cylinderType3, filledQuantity3, emptyQuantity3, cylinderType4, filledQuantity4, emptyQuantity4;
        TextView cylinderType5, filledQuantity5, emptyQuantity5;
        LinearLayout layout1, layout2, layout3, layout4, layout5, labelLayout1;
        View divider1, divider2, divider3, divider4;

        public DataHolder(View view) {
            super(view);
            layout1 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout1);
            layout2 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout2);
            layout3 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout3);
            layout4 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout4);
            layout5 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout5);
            divider1 = (View) view.findViewById(R.id.divider1);
            divider2 = (View) view.findViewById(R.id.divider2);
            divider3 = (View) view.findViewById(R.id.divider3);
            divider4 = (View) view.findViewById(R.id.divider4);
            labelLayout1 = (LinearLayout) view.findViewById(R.id.labelLayoutStockTransfer);
            verticalView = (TextView) view.findViewById(R.id.verticalView);

            dateTimeView = (TextView) view.findViewById(R.id.transferDateTimeView);
            // The text size in raw pixels is the stored width times the textSize045 factor,
            // truncated to an int. If no width was saved, getInt returns the 0 default and the
            // text gets a size of 0 px. Every text view below follows the same rule and uses the
            // same font.
            dateTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            dateTimeView.setTypeface(objTypefaceRegular);

            vehicleNoView = (TextView) view.findViewById(R.id.vehicleNoViewStockTransfer);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            transferToView = (TextView) view.findViewById(R.id.transferToView);
            transferToView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferToView.setTypeface(objTypefaceRegular);

            nameView = (TextView) view.findViewById(R.id.nameView);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            nameView.setTypeface(objTypefaceRegular);

            statusView = (TextView) view.findViewById(R.id.statusView);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            statusView.setTypeface(objTypefaceRegular);

            transferDate = (TextView) view.findViewById(R.id.transferDate);
            transferDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferDate.setTypeface(objTypefaceRegular);

            transferTime = (TextView) view.findViewById(R.id.transferTime);
            transferTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferTime.setTypeface(objTypefaceRegular);

            vehicleNo = (TextView) view.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);

            transferTo = (TextView) view.findViewById(R.id.transferTo);
            transferTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferTo.setTypeface(objTypefaceRegular);

            name = (TextView) view.findViewById(R.id.name);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            name.setTypeface(objTypefaceRegular);

            status = (TextView) view.findViewById(R.id.status);
            status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            status.setTypeface(objTypefaceRegular);

            itemWisCylinderView = (TextView) view.findViewById(R.id.itemWiseCylinderViewStockTransfer);
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            itemWisCylinderView.setTypeface(objTypefaceRegular);

            cylinderTypeView1 = (TextView) view.findViewById(R.id.cylinderTypeView);
            cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView1.setTypeface(objTypefaceRegular);

            cylinderType1 = (TextView) view.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType1.setTypeface(objTypefaceRegular);

            filledView1 = (TextView) view.findViewById(R.id.filledViewStockTransfer);
            filledView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledView1.setTypeface(objTypefaceRegular);

            emptyView1 = (TextView) view.findViewById(R.id.emptyViewStockTransfer);
            emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyView1.setTypeface(objTypefaceRegular);

            filledQuantity1 = (TextView) view.findViewById(R.id.filledQuantity1);
            filledQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity1.setTypeface(objTypefaceRegular);

            emptyQuantity1 = (TextView) view.findViewById(R.id.emptyQuantity1);
            emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity1.setTypeface(objTypefaceRegular);

            cylinderType2 = (TextView) view.findViewById(R.id.cylinderType2);
            cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType2.setTypeface(objTypefaceRegular);

            filledQuantity2 = (TextView) view.findViewById(R.id.filledQuantity2);
            filledQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity2.setTypeface(objTypefaceRegular);

            emptyQuantity2 = (TextView) view.findViewById(R.id.emptyQuantity2);
            emptyQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity2.setTypeface(objTypefaceRegular);

            cylinderType3 = (TextView) view.findViewById(R.id.cylinderType3);
            cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType3.setTypeface(objTypefaceRegular);

            filledQuantity3 = (TextView) view.findViewById(R.id.filledQuantity3);
            filledQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity3.setTypeface(objTypefaceRegular);

            emptyQuantity3 = (TextView) view.findViewById(R.id.emptyQuantity3);
            emptyQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity3.setTypeface(objTypefaceRegular);

            cylinderType4 = (TextView) view.findViewById(R.id.cylinderType4);
            cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType4.setTypeface(objTypefaceRegular);

            filledQuantity4 = (TextView) view.findViewById(R.id.filledQuantity4);
            filledQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity4.setTypeface(objTypefaceRegular);

            emptyQuantity4 = (TextView) view.findViewById(R.id.emptyQuantity4);
            emptyQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity4.setTypeface(objTypefaceRegular);

            cylinderType5 = (TextView) view.findViewById(R.id.cylinderType5);
            cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType5.setTypeface(objTypefaceRegular);

            filledQuantity5 = (TextView) view.findViewById(R.id.filledQuantity5);
            filledQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity5.setTypeface(objTypefaceRegular);

            emptyQuantity5 = (TextView) view.findViewById(R.id.emptyQuantity5);
            emptyQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity5.setTypeface(objTypefaceRegular);
        }
    }

    @Override
    public NdStockTransHistoryAdapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        // Passing the parent still lets the card's layout parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_transfer_history_card_view, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(NdStockTransHistoryAdapter.DataHolder holder, int position) {
        // Fills a possibly recycled holder from the record at position. Every view that can change
        // is set on every path, so nothing from a previously bound record stays on screen.
        String date, dateSplitArray[], timeSplitArray[];
        String[] timePeriodArray = null;

        try {
            // The stored string is parsed with inputDateFormat and formatted with dateFormat. For
            // example, a stored time of 14:05:00 becomes "02:05 PM" after the date part, giving
            // date, time and marker separated by spaces.
            date = String.valueOf(dateFormat.format(inputDateFormat.parse(stockTransHistoryList.get(position).getStockTransferDate())));
            // All three splits produce the same array: index 0 is the date, index 1 the time and
            // index 2 the AM/PM marker, which are joined back as "time marker" for the time view.
            dateSplitArray = date.split(" ");
            timeSplitArray = date.split(" ");
            timePeriodArray = date.split(" ");
            holder.transferDate.setText(" " + dateSplitArray[0]);
            holder.transferTime.setText(" " + timeSplitArray[1]+ " " + timePeriodArray[2]);
        } catch (ParseException e) {
            // Only parse failures are caught here. Both date views are blanked so that a recycled
            // holder does not keep the previous record's date and time.
            e.printStackTrace();
            holder.transferDate.setText("");
            holder.transferTime.setText("");
        }

        // The stored vehicle number can be the literal text "null" in any case, which is shown as
        // "--". Because equalsIgnoreCase is called on the value, a Java null from getVehicleNo
        // would throw instead.
        holder.vehicleNo.setText(stockTransHistoryList.get(position).getVehicleNo().equalsIgnoreCase("null") ? "--" : stockTransHistoryList.get(position).getVehicleNo());
        holder.name.setText(stockTransHistoryList.get(position).getName());
        // Only the code "G", in any case, is labelled as godown keeper. Every other code,
        // including an empty one, is shown as a delivery boy.
        if(stockTransHistoryList.get(position).getTransferTo().equalsIgnoreCase("G")) {
            holder.transferTo.setText("Godown Keeper");
        } else {
            holder.transferTo.setText("Delivery Boy");
        }

        // Y maps to Accepted, N to Rejected and any other value to Pending. Accepted and Rejected
        // both colour the strip dark green, while Pending colours it red.
        if(stockTransHistoryList.get(position).getIsAccepted().equalsIgnoreCase("Y")) {
            holder.status.setText("Accepted");
            holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
        } else if(stockTransHistoryList.get(position).getIsAccepted().equalsIgnoreCase("N")) {
            holder.status.setText("Rejected");
            holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
        } else {
            holder.status.setText("Pending");
            holder.verticalView.setBackgroundColor(Color.parseColor("#FF0000"));
        }

        // Runs one database query per bind, on the thread doing the binding, keyed by the record's
        // transfer id.
        stockTransItemList = adapter.getStockTransHistoryItems(stockTransHistoryList.get(position).getStockTransferId());
        // There are five fixed slots: slot k shows item k-1, and items after the fifth are never
        // displayed. For example, a count of 3 shows layouts 1 to 3 with dividers 1 and 2, and
        // hides layouts 4 and 5 with dividers 3 and 4.
        stockRowCount = stockTransItemList.size();
        // Rows with an item are made visible here and the others are hidden. A count of zero hides
        // all item rows and the label row.
        if(stockRowCount >= 1) {
            holder.layout1.setVisibility(View.VISIBLE);
            holder.labelLayout1.setVisibility(View.VISIBLE);
            // A filled quantity stored as the text "null" is shown as "0". The empty quantity and
            // the short description are shown as returned, with no such substitution.
            holder.filledQuantity1.setText(stockTransItemList.get(0).getFilledQuantity().equalsIgnoreCase("null") ? "0" : stockTransItemList.get(0).getFilledQuantity());
            holder.emptyQuantity1.setText(stockTransItemList.get(0).getEmptyQuantity());
            holder.cylinderType1.setText(stockTransItemList.get(0).getItemShortDescription());
        } else {
            // Holders are recycled, so visibility is set in both branches of every slot. Without
            // the GONE branch, a card for a record with fewer items would still show slots left
            // over from an earlier record with more items.
            holder.layout1.setVisibility(View.GONE);
            holder.labelLayout1.setVisibility(View.GONE);
        }

        if(stockRowCount >= 2) {
            holder.layout2.setVisibility(View.VISIBLE);
            // Divider k is shown together with slot k+1, so it separates slots k and k+1 and never
            // appears below the last shown slot.
            holder.divider1.setVisibility(View.VISIBLE);
            holder.filledQuantity2.setText(stockTransItemList.get(1).getFilledQuantity().equalsIgnoreCase("null") ? "0" : stockTransItemList.get(1).getFilledQuantity());
            holder.emptyQuantity2.setText(stockTransItemList.get(1).getEmptyQuantity());
            holder.cylinderType2.setText(stockTransItemList.get(1).getItemShortDescription());
        } else {
            holder.layout2.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
        }

        if(stockRowCount >= 3) {
            holder.layout3.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.filledQuantity3.setText(stockTransItemList.get(2).getFilledQuantity().equalsIgnoreCase("null") ? "0" : stockTransItemList.get(2).getFilledQuantity());
            holder.emptyQuantity3.setText(stockTransItemList.get(2).getEmptyQuantity());
            holder.cylinderType3.setText(stockTransItemList.get(2).getItemShortDescription());
        } else {
            holder.layout3.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
        }

        if(stockRowCount >= 4) {
            holder.layout4.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);
            holder.filledQuantity4.setText(stockTransItemList.get(3).getFilledQuantity().equalsIgnoreCase("null") ? "0" : stockTransItemList.get(3).getFilledQuantity());
            holder.emptyQuantity4.setText(stockTransItemList.get(3).getEmptyQuantity());
            holder.cylinderType4.setText(stockTransItemList.get(3).getItemShortDescription());
        } else {
            holder.layout4.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
        }

        if(stockRowCount >= 5) {
            holder.layout5.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);
            holder.filledQuantity5.setText(stockTransItemList.get(4).getFilledQuantity().equalsIgnoreCase("null") ? "0" : stockTransItemList.get(4).getFilledQuantity());
            holder.emptyQuantity5.setText(stockTransItemList.get(4).getEmptyQuantity());
            holder.cylinderType5.setText(stockTransItemList.get(4).getItemShortDescription());
        } else {
            holder.layout5.setVisibility(View.GONE);
            holder.divider4.setVisibility(View.GONE);
        }
    }

    /**
     * The row count is the size of the record list only; the item lines of each record live inside
     * its card and add no rows.
     */
    @Override
    public int getItemCount() {
        return stockTransHistoryList.size();
    }
}
