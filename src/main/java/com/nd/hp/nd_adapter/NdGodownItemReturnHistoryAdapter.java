/*
 * Shows one card per item-return record in a RecyclerView, with the return date, vehicle number,
 * driver name and up to five item rows, each with a short description, an empty quantity and a
 * defective quantity. The caller's list of return records sets the card count. On each bind the
 * adapter looks up that record's item details through the database adapter by its return id and
 * fills the fixed row slots from them. DataHolder looks up its views once and sizes their text
 * from a screen width stored in shared preferences, using the one typeface the outer constructor
 * loads. Holders are recycled, so each bind first hides every row and then shows only as many as
 * the details list needs.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdItemReturnItemDetailsModel;
import com.nd.hp.nd_model.NdItemReturnModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdGodownItemReturnHistoryAdapter extends RecyclerView.Adapter<NdGodownItemReturnHistoryAdapter.DataHolder> {

    /**
     * Return records, one per card. The constructor keeps the caller's list itself, not a copy, so
     * later changes the caller makes appear once RecyclerView is notified of them.
     */
    ArrayList<NdItemReturnModel> itemReturnList;
    /**
     * Output pattern for the card's date, day first; it is applied only after inputDateFormat has
     * parsed the stored value.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Pattern the stored return date must follow. Parsing reads from the start of the text, so
     * extra text after the day does not stop a match.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Number of detail rows for the card being bound. It is rewritten on every bind and, being
     * static, is shared by all instances of this adapter.
     */
    static int stockRowCount;
    /**
     * Details of the most recently bound record. It is replaced on each bind, so it only has
     * meaning inside onBindViewHolder.
     */
    ArrayList<NdItemReturnItemDetailsModel> itemDetailsList;
    /**
     * Loaded once in the constructor and applied to every text view each holder styles, so holders
     * never load the font asset again.
     */
    Typeface objTypefaceRegular;
    /**
     * Database access used on each bind to fetch the item details for one return id.
     */
    NdDatabaseAdapter adapter;

    /**
     * Sets up the state that DataHolder reads: the database adapter, the preferences that supply
     * the width used for text sizes, and the regular font. All of it is in place before
     * RecyclerView first calls onCreateViewHolder.
     */
    public NdGodownItemReturnHistoryAdapter(Context context, ArrayList<NdItemReturnModel> itemReturnList) {
        this.context = context;
        this.itemReturnList = itemReturnList;
        adapter = new NdDatabaseAdapter(NdGodownItemReturnHistoryAdapter.this.context);
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(NdGodownItemReturnHistoryAdapter.this.context.getAssets(), NdConstants.FONT_REGULAR);
    }

    @Override
    public NdGodownItemReturnHistoryAdapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated against the parent so its layout params resolve, with attach set to
        // false because RecyclerView adds the view itself. The holder constructor then does all
        // lookups and styling once for each inflated card.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nd_item_return_history_card_view, parent, false);
        NdGodownItemReturnHistoryAdapter.DataHolder dataHolder = new DataHolder(view);

        return dataHolder;
    }

    /**
     * Fills a recycled card for the record at position. The holder's views are copied into locals
     * only for shorter access. Every value shown comes from itemReturnList or from a database
     * query run for this position on each bind.
     */
    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {
        TextView returnDate = holder.returnDate;
        TextView returntime = holder.returntime;
        TextView vehicleNo = holder.vehicleNo;
        TextView driverName = holder.driverName;

        TextView cylinderType1 = holder.cylinderType1;
        TextView cylinderType2 = holder.cylinderType2;
        TextView cylinderType3 = holder.cylinderType3;
        TextView cylinderType4 = holder.cylinderType4;
        TextView cylinderType5 = holder.cylinderType5;

        TextView emptyQuantity1 = holder.emptyQuantity1;
        TextView emptyQuantity2 = holder.emptyQuantity2;
        TextView emptyQuantity3 = holder.emptyQuantity3;
        TextView emptyQuantity4 = holder.emptyQuantity4;
        TextView emptyQuantity5 = holder.emptyQuantity5;

        TextView defectiveQuantity1 = holder.defectiveQuantity1;
        TextView defectiveQuantity2 = holder.defectiveQuantity2;
        TextView defectiveQuantity3 = holder.defectiveQuantity3;
        TextView defectiveQuantity4 = holder.defectiveQuantity4;
        TextView defectiveQuantity5 = holder.defectiveQuantity5;

        LinearLayout layout1=holder.layout1;
        LinearLayout layout2=holder.layout2;
        LinearLayout layout3=holder.layout3;
        LinearLayout layout4=holder.layout4;
        LinearLayout layout5=holder.layout5;

        View divider1=holder.divider1;
        View divider2=holder.divider2;
        View divider3=holder.divider3;
        View divider4=holder.divider4;

        LinearLayout labelLayout1=holder.labelLayout1;

        // If the stored date does not match the year-month-day pattern, the trace is printed and
        // the date view is cleared.
        try {
            // A stored year-month-day string is parsed and written back as day-month-year, so the
            // same three fields appear in a new order.
            returnDate.setText(String.valueOf(dateFormat.format(inputDateFormat.parse(itemReturnList.get(position).getReturnDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
            returnDate.setText("");
        }
        // Vehicle number and driver name are shown exactly as the model returns them; unlike the
        // quantities below, no text is replaced.
        vehicleNo.setText(itemReturnList.get(position).getVehicleNo());
        driverName.setText(itemReturnList.get(position).getDriverName());
        // Details are fetched again by return id on every bind, so bringing the same card back
        // into view repeats the query. The result also replaces the itemDetailsList field.
        itemDetailsList = adapter.getItemReturnItemDetails(itemReturnList.get(position).getReturnId());

        // The detail count decides how many of the five fixed row slots are shown. Entries past
        // the fifth have no slot and do not appear.
        stockRowCount = itemDetailsList.size();
        // Every row, the header and all dividers are reset because the holder may come from a card
        // that had more rows. Without this, a card with two details could still show rows three to
        // five from an earlier bind.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        labelLayout1.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);
        divider4.setVisibility(View.GONE);
        // Rows, dividers and the header are hidden first, then shown as needed. Each block also needs the previous one:
        // row k is filled only when the list has at least k entries.
        if (stockRowCount >= 1) {
            layout1.setVisibility(View.VISIBLE);
            labelLayout1.setVisibility(View.VISIBLE);
            // Index 0 is within range because this branch runs only when the count is at least 1.
            // Each later branch reads index k-1 under the same kind of guard.
            defectiveQuantity1.setText(itemDetailsList.get(0).getDefectiveQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(0).getDefectiveQuantity());
            emptyQuantity1.setText(itemDetailsList.get(0).getEmptyQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(0).getEmptyQuantity());
            cylinderType1.setText(itemDetailsList.get(0).getShortDescription());
        }
        // Divider k-1 is shown together with row k, so dividers only appear between visible rows.
        // With three details, dividers one and two are shown and dividers three and four stay
        // hidden.
        if (stockRowCount >= 2) {
            layout2.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            defectiveQuantity2.setText(itemDetailsList.get(1).getDefectiveQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(1).getDefectiveQuantity());
            emptyQuantity2.setText(itemDetailsList.get(1).getEmptyQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(1).getEmptyQuantity());
            cylinderType2.setText(itemDetailsList.get(1).getShortDescription());
        }
        if (stockRowCount >= 3) {
            layout3.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            defectiveQuantity3.setText(itemDetailsList.get(2).getDefectiveQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(2).getDefectiveQuantity());
            emptyQuantity3.setText(itemDetailsList.get(2).getEmptyQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(2).getEmptyQuantity());
            cylinderType3.setText(itemDetailsList.get(2).getShortDescription());
        }
        if (stockRowCount >= 4) {
            layout4.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            defectiveQuantity4.setText(itemDetailsList.get(3).getDefectiveQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(3).getDefectiveQuantity());
            emptyQuantity4.setText(itemDetailsList.get(3).getEmptyQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(3).getEmptyQuantity());
            cylinderType4.setText(itemDetailsList.get(3).getShortDescription());
        }
        // The fifth and last slot turns on the fourth divider. With five or more details, every
        // row and divider on the card is visible.
        if (stockRowCount >= 5) {
            layout5.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            defectiveQuantity5.setText(itemDetailsList.get(4).getDefectiveQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(4).getDefectiveQuantity());
            emptyQuantity5.setText(itemDetailsList.get(4).getEmptyQuantity().equalsIgnoreCase("null")?"0":itemDetailsList.get(4).getEmptyQuantity());
            cylinderType5.setText(itemDetailsList.get(4).getShortDescription());
        }

    }

    @Override
    public int getItemCount() {
        // One card per return record. An empty list gives no cards, and onBindViewHolder is then
        // never called.
        return itemReturnList.size();
    }

    /**
     * An inner, not static, class, so its constructor can read the outer adapter's preferences and
     * typeface. It keeps every view of a card so that binding needs no lookups.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView returnDateView,
                vehicleNoView,
                driverNameView;
        TextView itemWisCylinderView,
                cylinderTypeView2,
                cylinderTypeView3,
                cylinderTypeView4,
                cylinderTypeView5,
                defectiveView,
                emptyView1,
                returnDate,
                vehicleNo,
                driverName,
                returntime,
                cylinderTypeView1,
                cylinderType1,
                defectiveQuantity1,
                emptyQuantity1,
                cylinderType2,
                defectiveQuantity2,
                emptyQuantity2,
                cylinderType3,
                defectiveQuantity3,
                emptyQuantity3,
                cylinderType4,
                defectiveQuantity4,
                emptyQuantity4,
                cylinderType5,
                defectiveQuantity5,
                emptyQuantity5;
        LinearLayout layout1,layout2,layout3,layout4,layout5,labelLayout1;
        View divider1,divider2,divider3,divider4;

        /**
         * Looks up each view once per inflated card and applies the fixed styling. Text size in
         * pixels is the stored screen width times NdConstants.textSize045, truncated to an int, so
         * a product of 40.9 gives 40 px. If no width was ever saved, the default of 0 gives a size
         * of 0.
         */
        public DataHolder(View itemView) {
            super(itemView);




            // Row containers and dividers are looked up without styling; onBindViewHolder only
            // switches their visibility.
            layout1=(LinearLayout)itemView.findViewById(R.id.cylinderTypeLayout1);
            layout2=(LinearLayout)itemView.findViewById(R.id.cylinderTypeLayout2);
            layout3=(LinearLayout)itemView.findViewById(R.id.cylinderTypeLayout3);
            layout4=(LinearLayout)itemView.findViewById(R.id.cylinderTypeLayout4);
            layout5=(LinearLayout)itemView.findViewById(R.id.cylinderTypeLayout5);
            divider1=(View)itemView.findViewById(R.id.divider1);
            divider2=(View)itemView.findViewById(R.id.divider2);
            divider3=(View)itemView.findViewById(R.id.divider3);
            divider4=(View)itemView.findViewById(R.id.divider4);
            // Header that holds the column labels; it is shown only when a record has at least one
            // detail.
            labelLayout1=(LinearLayout)itemView.findViewById(R.id.labelLayoutItemReturn);
            returntime = (TextView) itemView.findViewById(R.id.returnTime);

            // The label views from here through emptyView1 are only sized and given the font. This
            // adapter never sets their text.
            itemWisCylinderView = (TextView) itemView.findViewById(R.id.itemWiseCylinderViewItemReturn);
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            itemWisCylinderView.setTypeface(objTypefaceRegular);

            returnDateView = (TextView) itemView.findViewById(R.id.returnDateView);
            returnDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            returnDateView.setTypeface(objTypefaceRegular);

            vehicleNoView = (TextView) itemView.findViewById(R.id.vehicleNoView);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            driverNameView = (TextView) itemView.findViewById(R.id.driverNameView);
            driverNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            driverNameView.setTypeface(objTypefaceRegular);

            // The date, vehicle and driver value views get the same width-based size as their
            // labels, so each label and its value match.
            returnDate = (TextView) itemView.findViewById(R.id.returnDate);
            returnDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            returnDate.setTypeface(objTypefaceRegular);


            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);


            driverName = (TextView) itemView.findViewById(R.id.driverName);
            driverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            driverName.setTypeface(objTypefaceRegular);

            defectiveView = (TextView) itemView.findViewById(R.id.defectiveViewItemReturn);
            defectiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            defectiveView.setTypeface(objTypefaceRegular);

            emptyView1 = (TextView) itemView.findViewById(R.id.emptyViewItemReturn);
            emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyView1.setTypeface(objTypefaceRegular);
            ///////row1
            cylinderTypeView1 = (TextView) itemView.findViewById(R.id.cylinderTypeView);
            // Each of the five rows repeats this styling for its description, defective and empty
            // views. A view's number suffix is one more than the detail index that fills it when
            // binding.
            cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView1.setTypeface(objTypefaceRegular);

            cylinderType1 = (TextView) itemView.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType1.setTypeface(objTypefaceRegular);


            defectiveQuantity1 = (TextView) itemView.findViewById(R.id.defectiveQuantity1);
            defectiveQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            defectiveQuantity1.setTypeface(objTypefaceRegular);


            emptyQuantity1 = (TextView) itemView.findViewById(R.id.emptyQuantity1);
            emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity1.setTypeface(objTypefaceRegular);

            ///////row2
            cylinderType2 = (TextView) itemView.findViewById(R.id.cylinderType2);
            cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType2.setTypeface(objTypefaceRegular);


            defectiveQuantity2 = (TextView) itemView.findViewById(R.id.defectiveQuantity2);
            defectiveQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            defectiveQuantity2.setTypeface(objTypefaceRegular);


            emptyQuantity2 = (TextView) itemView.findViewById(R.id.emptyQuantity2);
            emptyQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity2.setTypeface(objTypefaceRegular);


            ///////row3
            cylinderType3 = (TextView) itemView.findViewById(R.id.cylinderType3);
            cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType3.setTypeface(objTypefaceRegular);


            defectiveQuantity3 = (TextView) itemView.findViewById(R.id.defectiveQuantity3);
            defectiveQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            defectiveQuantity3.setTypeface(objTypefaceRegular);


            emptyQuantity3 = (TextView) itemView.findViewById(R.id.emptyQuantity3);
            emptyQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity3.setTypeface(objTypefaceRegular);



            ///////row4
            cylinderType4 = (TextView) itemView.findViewById(R.id.cylinderType4);
            cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType4.setTypeface(objTypefaceRegular);


            defectiveQuantity4 = (TextView) itemView.findViewById(R.id.defectiveQuantity4);
            defectiveQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            defectiveQuantity4.setTypeface(objTypefaceRegular);


            emptyQuantity4 = (TextView) itemView.findViewById(R.id.emptyQuantity4);
            emptyQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity4.setTypeface(objTypefaceRegular);


            ///////row5
            cylinderType5 = (TextView) itemView.findViewById(R.id.cylinderType5);
            // Row five ends the lookups. A slot added to the layout would need a lookup here as
            // well as a branch in onBindViewHolder.
            cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType5.setTypeface(objTypefaceRegular);


            defectiveQuantity5 = (TextView) itemView.findViewById(R.id.defectiveQuantity5);
            defectiveQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            defectiveQuantity5.setTypeface(objTypefaceRegular);


            emptyQuantity5 = (TextView) itemView.findViewById(R.id.emptyQuantity5);
            emptyQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity5.setTypeface(objTypefaceRegular);


        }
    }
}
