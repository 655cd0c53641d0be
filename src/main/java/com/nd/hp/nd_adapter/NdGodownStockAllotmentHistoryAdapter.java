/*
 * Shows godown stock allotment records as a scrolling list of cards, one card for each entry in
 * the list given to the constructor. For each card, onBindViewHolder reformats the allotment
 * timestamp and turns the acceptance flag into a status label and border colour. It then asks the
 * database adapter for that allotment's item rows and fills up to five fixed slots. DataHolder
 * finds the card's views once and gives them a shared typeface and a pixel text size scaled from
 * the stored width, so binding only sets text, colour and visibility. The date formats,
 * preferences, typeface and database adapter are created once for each adapter and reused for
 * every card.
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
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryItemModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Binds one card for each NdGodownStockAllotmentHistoryModel. The item rows of a card are not part
 * of that model; each bind fetches them by stock allotment id.
 */
public class NdGodownStockAllotmentHistoryAdapter extends RecyclerView.Adapter<NdGodownStockAllotmentHistoryAdapter.DataHolder> {
    /**
     * The output pattern uses a 12-hour clock with an AM/PM marker, so the formatted text holds
     * exactly two spaces. The split in onBindViewHolder relies on this to take the date, the time
     * and the marker as pieces 0, 1 and 2. For example, an hour field of 14 and a minute field of
     * 30 come out as 02:30 followed by PM.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Parses the stored allotment timestamp using a 24-hour hour field. Text in any other shape
     * throws ParseException, and that card then shows a blank date and time.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * Stored as passed in, not copied, so its size drives getItemCount and the caller's later
     * changes to it show on the next bind.
     */
    ArrayList<NdGodownStockAllotmentHistoryModel> historyDataList;
    /**
     * Overwritten on every bind with the item rows of the card being bound. It holds data that
     * matters only while a single onBindViewHolder call runs.
     */
    ArrayList<NdGodownStockAllotmentHistoryItemModel> historyItemList;
    /**
     * Database helper built from the adapter's context. onBindViewHolder asks it for item rows
     * once on every bind.
     */
    NdDatabaseAdapter adapter;
    /**
     * Static, so all instances of this adapter share one value. Each bind resets it from the
     * freshly fetched item list before the slot checks read it.
     */
    static int stockRowCount;

    /**
     * Opens the preferences and loads the font from assets once, here. Every DataHolder then
     * reuses one preferences instance and one Typeface instead of loading them again for each
     * card.
     */
    public NdGodownStockAllotmentHistoryAdapter(Context context, ArrayList<NdGodownStockAllotmentHistoryModel> historyDataList) {
        this.context = context;
        this.historyDataList = historyDataList;
        // The same "MyPrefs" file supplies the WIDTH value used for all text sizes in DataHolder.
        this.sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
        this.objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
        this.adapter = new NdDatabaseAdapter(this.context);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the card itself. Passing
     * parent still lets the card's layout parameters resolve against the list.
     */
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nd_godown_stock_allotment_history_card_view, parent, false));
    }

    /**
     * Sets every shown value and every visibility from scratch, because the holder may last have
     * shown a different record with a different number of items.
     */
    public void onBindViewHolder(DataHolder holder, int position) {
        TextView dDate = holder.allotmentDate;
        TextView adate = holder.acceptedDate;
        TextView allotNo = holder.allotmentNo;
        TextView status = holder.status;
        TextView dDname = holder.deliveryBoy;
        TextView vNo = holder.vehicleNo;
        TextView dTime = holder.allotmentTime;
        TextView borderView = holder.verticalView;
        TextView type1 = holder.cylinderType1;
        TextView type2 = holder.cylinderType2;
        TextView type3 = holder.cylinderType3;
        TextView type4 = holder.cylinderType4;
        TextView type5 = holder.cylinderType5;
        TextView quantity1 = holder.quantity1;
        TextView quantity2 = holder.quantity2;
        TextView quantity3 = holder.quantity3;
        TextView quantity4 = holder.quantity4;
        TextView quantity5 = holder.quantity5;
        LinearLayout cylinderTypeLayout1 = holder.layout1;
        LinearLayout cylinderTypeLayout2 = holder.layout2;
        LinearLayout cylinderTypeLayout3 = holder.layout3;
        LinearLayout cylinderTypeLayout4 = holder.layout4;
        LinearLayout cylinderTypeLayout5 = holder.layout5;
        View divider1 = holder.divider1;
        View divider2 = holder.divider2;
        View divider3 = holder.divider3;
        View divider4 = holder.divider4;
        LinearLayout labelLayout = holder.labelLayout1;
        try {
            // formatted value splits into date, time and AM/PM marker
            String tempStr = String.valueOf(this.dateFormat.format(this.inputDateFormat.parse(this.historyDataList.get(position).getAllotmentDate())));
            // The leading space separates the value from its caption. Piece 0 is the
            // day-month-year part, and pieces 1 and 2 are joined back into a time such as " 02:30
            // PM".
            dDate.setText(" " + tempStr.split(" ")[0]);
            dTime.setText(" " + tempStr.split(" ")[1] + " " + tempStr.split(" ")[2]);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure both fields are cleared, so a recycled holder never keeps the
            // previous record's date and time.
            dDate.setText("");
            dTime.setText("");
        }
        // The allotment number, delivery person and vehicle number are copied straight from the
        // model without any check.
        allotNo.setText(this.historyDataList.get(position).getAllotmentNo());
        // The stored text "null", in any letter case, marks a missing accepted date and is shown
        // as empty. Any other value is shown exactly as stored.
        adate.setText(this.historyDataList.get(position).getAcceptedDate().equalsIgnoreCase("null") ? "" : this.historyDataList.get(position).getAcceptedDate());
        dDname.setText(this.historyDataList.get(position).getDeliveryBoyName());
        vNo.setText(this.historyDataList.get(position).getVehicleNo());
        // The acceptance flag is compared without regard to case. "Y" gives Accepted and "N" gives
        // Rejected. Any other value, including an empty string, gives Pending. The border strip
        // turns red only in the Pending case.
        if (this.historyDataList.get(position).getIsAccepted().equalsIgnoreCase("Y")) {
            status.setText("Accepted");
            borderView.setBackgroundColor(Color.parseColor("#006400"));
        } else if (this.historyDataList.get(position).getIsAccepted().equalsIgnoreCase("N")) {
            status.setText("Rejected");
            borderView.setBackgroundColor(Color.parseColor("#006400"));
        } else {
            status.setText("Pending");
            borderView.setBackgroundColor(Color.parseColor("#FF0000"));
        }
        // The item rows are looked up by stock allotment id on every bind, so scrolling back to a
        // card queries the database again instead of reusing earlier results.
        this.historyItemList = this.adapter.getGodownStockAllotmentHistoryItems(this.historyDataList.get(position).getStockAllotmentId());
        stockRowCount = this.historyItemList.size();
        // The card has five fixed item slots. A slot is filled and made visible when the list has
        // at least that many entries, and entries past the fifth are not shown.
        labelLayout.setVisibility(View.GONE);
        // Every slot starts hidden because holders are recycled. A holder last bound to a
        // five-item record and reused for a two-item one would otherwise keep slots three to five
        // visible with the old text.
        cylinderTypeLayout1.setVisibility(View.GONE);
        cylinderTypeLayout2.setVisibility(View.GONE);
        cylinderTypeLayout3.setVisibility(View.GONE);
        cylinderTypeLayout4.setVisibility(View.GONE);
        cylinderTypeLayout5.setVisibility(View.GONE);
        // Divider k sits between slot k and slot k+1, so it is shown together with slot k+1. With
        // three items, dividers 1 and 2 appear and dividers 3 and 4 stay hidden.
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);
        divider4.setVisibility(View.GONE);
        // The label row appears only with the first slot, so a record with no item rows shows no
        // item section at all.
        if (stockRowCount >= 1) {
            cylinderTypeLayout1.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            // A quantity stored as the text "null" is shown as 0. The short description is shown
            // exactly as stored.
            quantity1.setText(this.historyItemList.get(0).getQuantity().equalsIgnoreCase("null") ? "0" : this.historyItemList.get(0).getQuantity());
            type1.setText(this.historyItemList.get(0).getItemShortDescription());
        }
        // The checks add up instead of excluding each other. A count of 4 runs the first four
        // blocks, and each block after the first reveals its own slot and the divider above it.
        if (stockRowCount >= 2) {
            cylinderTypeLayout2.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            quantity2.setText(this.historyItemList.get(1).getQuantity().equalsIgnoreCase("null") ? "0" : this.historyItemList.get(1).getQuantity());
            type2.setText(this.historyItemList.get(1).getItemShortDescription());
        }
        // Slot three reads index 2 of the list. This is only reached when the count is at least 3,
        // which keeps the index in range.
        if (stockRowCount >= 3) {
            cylinderTypeLayout3.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            quantity3.setText(this.historyItemList.get(2).getQuantity().equalsIgnoreCase("null") ? "0" : this.historyItemList.get(2).getQuantity());
            type3.setText(this.historyItemList.get(2).getItemShortDescription());
        }
        if (stockRowCount >= 4) {
            cylinderTypeLayout4.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            quantity4.setText(this.historyItemList.get(3).getQuantity().equalsIgnoreCase("null") ? "0" : this.historyItemList.get(3).getQuantity());
            type4.setText(this.historyItemList.get(3).getItemShortDescription());
        }
        // The last block. A list of six or more rows fills the same five slots as a list of
        // exactly five.
        if (stockRowCount >= 5) {
            cylinderTypeLayout5.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            quantity5.setText(this.historyItemList.get(4).getQuantity().equalsIgnoreCase("null") ? "0" : this.historyItemList.get(4).getQuantity());
            type5.setText(this.historyItemList.get(4).getItemShortDescription());
        }
    }

    /**
     * The card count equals the number of records. The number of item rows in each record does not
     * change it.
     */
    public int getItemCount() {
        return this.historyDataList.size();
    }

    /**
     * Caches the card's views. Fields ending in View, such as statusView and quantityView, are
     * captions that are styled here but never given text in onBindViewHolder, so their text comes
     * from the layout.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView acceptedDate;
        TextView acceptedDateView;
        TextView allotmentDate;
        TextView allotmentDateView;
        TextView allotmentNo;
        TextView allotmentNoView;
        TextView allotmentTime;
        TextView cylinderType1;
        TextView cylinderType2;
        TextView cylinderType3;
        TextView cylinderType4;
        TextView cylinderType5;
        TextView cylinderTypeView;
        TextView cylinderTypeView1;
        TextView cylinderTypeView2;
        TextView cylinderTypeView3;
        TextView cylinderTypeView4;
        TextView cylinderTypeView5;
        TextView deliveryBoy;
        TextView deliveryBoyView;
        View divider1;
        View divider2;
        View divider3;
        View divider4;
        TextView itemWisCylinderView;
        LinearLayout labelLayout1;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        LinearLayout layout4;
        LinearLayout layout5;
        TextView quantity1;
        TextView quantity2;
        TextView quantity3;
        TextView quantity4;
        TextView quantity5;
        TextView quantityView;
        TextView status;
        TextView statusView;
        TextView vehicleNo;
        TextView vehicleNoView;
        TextView verticalView;

        /**
         * Runs once for each inflated card. The text sizes and typefaces set here therefore stay
         * in place when RecyclerView reuses the holder for other positions.
         */
        public DataHolder(View itemView) {
            super(itemView);
            // The label row, slot layouts and dividers are only looked up here. onBindViewHolder
            // switches their visibility on every bind.
            this.labelLayout1 = (LinearLayout) itemView.findViewById(R.id.labelLayoutStockAllotment);
            this.layout1 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout1);
            this.layout2 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout2);
            this.layout3 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout3);
            this.layout4 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout4);
            this.layout5 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout5);
            this.divider1 = itemView.findViewById(R.id.divider1);
            this.divider2 = itemView.findViewById(R.id.divider2);
            this.divider3 = itemView.findViewById(R.id.divider3);
            this.divider4 = itemView.findViewById(R.id.divider4);
            // allotmentTime and verticalView keep the size and font from the layout.
            // onBindViewHolder sets the text of allotmentTime and the background colour of
            // verticalView.
            this.allotmentTime = (TextView) itemView.findViewById(R.id.allotmentTime);
            this.verticalView = (TextView) itemView.findViewById(R.id.verticalView);
            this.cylinderTypeView = (TextView) itemView.findViewById(R.id.cylinderTypeView);
            // The size is in raw pixels and scales with
            // the stored WIDTH. The cast truncates, so 48.9 px becomes 48. If WIDTH was never
            // saved, getInt returns 0 and the text size becomes 0.
            this.cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.cylinderTypeView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.allotmentDateView = (TextView) itemView.findViewById(R.id.allotmentDateView);
            // Every sized view uses the same product, WIDTH times textSize045, so captions and
            // values share one text size. The preference is read again for each view instead of
            // once.
            this.allotmentDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.allotmentDateView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.acceptedDateView = (TextView) itemView.findViewById(R.id.acceptedDateView);
            this.acceptedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.acceptedDateView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.allotmentNoView = (TextView) itemView.findViewById(R.id.allotmentNoView);
            this.allotmentNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.allotmentNoView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.deliveryBoyView = (TextView) itemView.findViewById(R.id.deliveryBoyView);
            this.deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.deliveryBoyView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.statusView = (TextView) itemView.findViewById(R.id.statusView);
            this.statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.statusView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.vehicleNoView = (TextView) itemView.findViewById(R.id.vehicleNoView);
            this.vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.vehicleNoView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            // The value views for date, accepted date, number, status and vehicle get the same
            // size and font as their captions, so a caption and its value line up in height.
            this.allotmentDate = (TextView) itemView.findViewById(R.id.allotmentDate);
            this.allotmentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.allotmentDate.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.acceptedDate = (TextView) itemView.findViewById(R.id.acceptedDate);
            this.acceptedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.acceptedDate.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.allotmentNo = (TextView) itemView.findViewById(R.id.allotmentNo);
            this.allotmentNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.allotmentNo.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.status.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNo);
            this.vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.vehicleNo.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            // The delivery person field is found through the driverName id. Its text comes from
            // getDeliveryBoyName on every bind.
            this.deliveryBoy = (TextView) itemView.findViewById(R.id.driverName);
            this.deliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.deliveryBoy.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            // The item-section caption gets a size and font like the other captions, but
            // onBindViewHolder never changes its visibility directly.
            this.itemWisCylinderView = (TextView) itemView.findViewById(R.id.itemWiseCylinderViewStockTransfer);
            this.itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.itemWisCylinderView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            // In each slot, cylinderType n shows the item's short description and quantity n,
            // found through filledQuantity n, shows its count. Both are sized even when their slot
            // stays hidden.
            this.cylinderType1 = (TextView) itemView.findViewById(R.id.cylinderType1);
            this.cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.cylinderType1.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.quantity1 = (TextView) itemView.findViewById(R.id.filledQuantity1);
            this.quantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.quantity1.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.cylinderType2 = (TextView) itemView.findViewById(R.id.cylinderType2);
            this.cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.cylinderType2.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.quantity2 = (TextView) itemView.findViewById(R.id.filledQuantity2);
            this.quantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.quantity2.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.cylinderType3 = (TextView) itemView.findViewById(R.id.cylinderType3);
            this.cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.cylinderType3.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.quantity3 = (TextView) itemView.findViewById(R.id.filledQuantity3);
            this.quantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.quantity3.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.cylinderType4 = (TextView) itemView.findViewById(R.id.cylinderType4);
            this.cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.cylinderType4.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.quantity4 = (TextView) itemView.findViewById(R.id.filledQuantity4);
            this.quantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.quantity4.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            this.cylinderType5 = (TextView) itemView.findViewById(R.id.cylinderType5);
            this.cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.cylinderType5.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            // The fifth quantity view is the last slot value. Item rows past the fifth have no
            // view to go to.
            this.quantity5 = (TextView) itemView.findViewById(R.id.filledQuantity5);
            this.quantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.quantity5.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
            // The quantity column caption. It is styled like the others and keeps the text set in
            // the layout.
            this.quantityView = (TextView) itemView.findViewById(R.id.quantityView);
            this.quantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (NdGodownStockAllotmentHistoryAdapter.this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            this.quantityView.setTypeface(NdGodownStockAllotmentHistoryAdapter.this.objTypefaceRegular);
        }
    }
}
