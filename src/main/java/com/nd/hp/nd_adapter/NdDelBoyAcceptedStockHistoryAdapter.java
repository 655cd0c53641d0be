/*
 * Displays delivery allotment records as RecyclerView cards, one card per entry of the list given
 * to the constructor. The constructor keeps that list, reads the "MyPrefs" preferences, loads one
 * regular typeface and opens a database adapter; DataHolder then uses the preferences and typeface
 * to look up and style every text view of the inflated card. For each position, onBindViewHolder
 * reformats the allotment timestamp, maps the accept flag to a status label and bar colour, and
 * queries the database for that allotment's item lines, showing at most five of them. getItemCount
 * reads the same list, so the list's size bounds every position passed to onBindViewHolder.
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
import com.nd.hp.nd_model.NdAcceptStockItemDetailsModel;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdDelBoyAcceptedStockHistoryAdapter extends RecyclerView.Adapter<NdDelBoyAcceptedStockHistoryAdapter.DataHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Output pattern with a 12-hour clock and AM/PM marker, so a formatted value always contains
     * two spaces and splits into date, time and marker; an hour of 14 comes out as 02 with PM.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Pattern the stored allotment timestamps must match, with a 24-hour clock and seconds; text
     * in any other shape makes parse throw a ParseException.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Held by reference, not copied, so changes the caller makes to this list are seen by
     * getItemCount and onBindViewHolder.
     */
    ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockModels;

    /**
     * Overwritten on every bind with the item lines of the row just bound; it holds nothing
     * between binds that other code relies on.
     */
    ArrayList<NdAcceptStockItemDetailsModel> acceptStockItemDetails;
    /**
     * Static, so one value is shared by every instance of this adapter and is replaced on each
     * bind.
     */
    static int stockRowCount;
    /**
     * Used on every bind to fetch item lines for one allotment id, so each card shown costs one
     * database query.
     */
    NdDatabaseAdapter adapter;

    Typeface objTypefaceRegular;

    public NdDelBoyAcceptedStockHistoryAdapter(Context mContext, ArrayList<NdDeliveryBoyAcceptStockModel> data) {
        this.context = mContext;
        this.acceptStockModels = data;

        // The screen width that scales all text sizes is read from these preferences under
        // NdConstants.WIDTH.
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Created once per adapter and shared by every holder, so inflating many cards does not
        // reload the font asset.
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        adapter = new NdDatabaseAdapter(context);

    }

    /**
     * An inner, non-static class so its constructor can read the enclosing adapter's
     * sharedPreferences and objTypefaceRegular; it must only be created through an adapter
     * instance.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView allotmentDateView, allotmentDate, allotmentTime;
        TextView vehicleNoView, vehicleNo;
        TextView godownKeeperView, godownKeeper;
        TextView totalQuantityView, totalQuantity;
        TextView statusView, status;
        TextView itemWisCylinderView, cylinderTypeView1, cylinderType1, quantityView1, quantity1, cylinderType2, quantity2,
                cylinderType3, quantity3, cylinderType4, quantity4, cylinderType5, quantity5;
        /**
         * The five item-row layouts and the label row start in whatever state the layout file
         * gives them; onBindViewHolder sets their visibility on each bind.
         */
        LinearLayout layout1, layout2, layout3, layout4, layout5, labelLayout;
        View divider1, divider2, divider3, divider4;
        TextView verticalView;

        public DataHolder(View itemView) {
            super(itemView);

            layout1 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout1);
            layout2 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout3);
            layout4 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout4);
            layout5 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout5);

            divider1 = (View)itemView.findViewById(R.id.divider1);
            divider2 = (View)itemView.findViewById(R.id.divider2);
            divider3 = (View)itemView.findViewById(R.id.divider3);
            divider4 = (View)itemView.findViewById(R.id.divider4);

            verticalView = (TextView)itemView.findViewById(R.id.verticalView);

            labelLayout = (LinearLayout)itemView.findViewById(R.id.labelLayout);

            // Text sizes are scaled from the stored screen width
            allotmentDateView = (TextView)itemView.findViewById(R.id.allotmentDateView);
            // The size is in raw pixels, truncated to an int, so a stored width of 1080 times
            // factor f gives (int)(1080 * f) px; if WIDTH was never stored the default 0 gives
            // zero-size text. Every text view below uses the same width and factor, so all text on
            // a card shares one size.
            allotmentDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            allotmentDateView.setTypeface(objTypefaceRegular);

            allotmentDate = (TextView)itemView.findViewById(R.id.allotmentDate);
            allotmentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            allotmentDate.setTypeface(objTypefaceRegular);

            allotmentTime = (TextView)itemView.findViewById(R.id.allotmentTime);
            allotmentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            allotmentTime.setTypeface(objTypefaceRegular);

            vehicleNoView = (TextView)itemView.findViewById(R.id.vehicleNoViewStockTransfer);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            vehicleNo = (TextView)itemView.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);

            godownKeeperView = (TextView)itemView.findViewById(R.id.godownKeeperNameView);
            godownKeeperView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            godownKeeperView.setTypeface(objTypefaceRegular);

            godownKeeper = (TextView)itemView.findViewById(R.id.godownKeeperName);
            godownKeeper.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            godownKeeper.setTypeface(objTypefaceRegular);

            totalQuantityView = (TextView)itemView.findViewById(R.id.totalQuantityView);
            totalQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            totalQuantityView.setTypeface(objTypefaceRegular);

            totalQuantity = (TextView)itemView.findViewById(R.id.totalQuantity);
            totalQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            totalQuantity.setTypeface(objTypefaceRegular);

            statusView = (TextView)itemView.findViewById(R.id.statusView);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            statusView.setTypeface(objTypefaceRegular);

            status = (TextView)itemView.findViewById(R.id.status);
            status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            status.setTypeface(objTypefaceRegular);

            itemWisCylinderView = (TextView)itemView.findViewById(R.id.itemWiseCylinderViewStockTransfer);
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            itemWisCylinderView.setTypeface(objTypefaceRegular);

            cylinderTypeView1 = (TextView)itemView.findViewById(R.id.cylinderTypeView);
            cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView1.setTypeface(objTypefaceRegular);

            cylinderType1 = (TextView)itemView.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType1.setTypeface(objTypefaceRegular);

            quantityView1 = (TextView)itemView.findViewById(R.id.quantityView);
            quantityView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantityView1.setTypeface(objTypefaceRegular);

            quantity1 = (TextView)itemView.findViewById(R.id.filledQuantity1);
            quantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity1.setTypeface(objTypefaceRegular);

            cylinderType2 = (TextView)itemView.findViewById(R.id.cylinderType2);
            cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType2.setTypeface(objTypefaceRegular);

            quantity2 = (TextView)itemView.findViewById(R.id.filledQuantity2);
            quantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity2.setTypeface(objTypefaceRegular);

            cylinderType3 = (TextView)itemView.findViewById(R.id.cylinderType3);
            cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType3.setTypeface(objTypefaceRegular);

            quantity3 = (TextView)itemView.findViewById(R.id.filledQuantity3);
            quantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity3.setTypeface(objTypefaceRegular);

            cylinderType4 = (TextView)itemView.findViewById(R.id.cylinderType4);
            cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType4.setTypeface(objTypefaceRegular);

            quantity4 = (TextView)itemView.findViewById(R.id.filledQuantity4);
            quantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity4.setTypeface(objTypefaceRegular);

            cylinderType5 = (TextView)itemView.findViewById(R.id.cylinderType5);
            cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType5.setTypeface(objTypefaceRegular);

            quantity5 = (TextView)itemView.findViewById(R.id.filledQuantity5);
            quantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity5.setTypeface(objTypefaceRegular);
        }
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view to the parent
        // itself; parent is still passed so the card's layout parameters are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_boy_accepted_stock_history_card, parent, false);

        DataHolder viewholder = new DataHolder(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {

        // Local aliases for the holder's views; they hold the same objects, so setting text or
        // visibility on them changes the card.
        TextView tvAllotmentDate = holder.allotmentDate;
        TextView tvAllotmentTime = holder.allotmentTime;
        TextView tvGodownKeeper = holder.godownKeeper;
        TextView tvVehicleNo = holder.vehicleNo;
        TextView tvTotalQuantity = holder.totalQuantity;
        TextView tvStatus = holder.status;
        TextView tvVerticalView = holder.verticalView;

        TextView tvCylinderType1 = holder.cylinderType1;
        TextView tvCylinderType2 = holder.cylinderType2;
        TextView tvCylinderType3 = holder.cylinderType3;
        TextView tvCylinderType4 = holder.cylinderType4;
        TextView tvCylinderType5 = holder.cylinderType5;

        TextView tvQuantity1 = holder.quantity1;
        TextView tvQuantity2 = holder.quantity2;
        TextView tvQuantity3 = holder.quantity3;
        TextView tvQuantity4 = holder.quantity4;
        TextView tvQuantity5 = holder.quantity5;

        LinearLayout layout1 = holder.layout1;
        LinearLayout layout2 = holder.layout2;
        LinearLayout layout3 = holder.layout3;
        LinearLayout layout4 = holder.layout4;
        LinearLayout layout5 = holder.layout5;

        LinearLayout labelLayout = holder.labelLayout;

        View divider1 = holder.divider1;
        View divider2 = holder.divider2;
        View divider3 = holder.divider3;
        View divider4 = holder.divider4;

        try {

            // Parses with the 24-hour input pattern and re-renders with the 12-hour pattern, so
            // the split below yields three pieces, for example a time of 14:30:00 becomes the
            // pieces for the date, 02:30 and PM.
            String dateTime = String.valueOf(dateFormat.format(inputDateFormat.parse(acceptStockModels.get(position).getAllotmentDateTime())));
            String date = dateTime.split(" ")[0];
            String time = dateTime.split(" ")[1];
            String amPm = dateTime.split(" ")[2];

            // The leading space separates the value from its label in the card layout; the time
            // line joins the clock and marker back together with a single space.
            tvAllotmentDate.setText(" " +date);
            tvAllotmentTime.setText(" " + time + " " + amPm);
        } catch (ParseException e) {
            e.printStackTrace();
            tvAllotmentDate.setText("");
            tvAllotmentTime.setText("");
        }

        // Keeper name, vehicle number and quantity are shown as the model returns them, with no
        // formatting or defaults.
        tvGodownKeeper.setText(acceptStockModels.get(position).getGodownKeeperName());
        tvVehicleNo.setText(acceptStockModels.get(position).getVehicleNumber());
        tvTotalQuantity.setText(acceptStockModels.get(position).getQuantity());

        // The flag is compared ignoring case, so "y" and "Y" both mean accepted and "n" or "N"
        // rejected; any other value, including an empty string, falls through to Pending with a
        // red bar.
        String status = acceptStockModels.get(position).getIsAccepted();
        if (status.equalsIgnoreCase("Y")) {
            tvStatus.setText("Accepted");
            tvVerticalView.setBackgroundColor(Color.parseColor("#006400"));
        } else if (status.equalsIgnoreCase("N")) {
            tvStatus.setText("Rejected");
            tvVerticalView.setBackgroundColor(Color.parseColor("#006400"));
        } else {
            tvStatus.setText("Pending");
            tvVerticalView.setBackgroundColor(Color.parseColor("#FF0000"));
        }

        // Show up to five item rows for this allotment
        acceptStockItemDetails = adapter.getItemDetailsAcceptStock(acceptStockModels.get(position).getAllotmentId());

        // The count decides which of the five fixed item rows are shown; lines after the fifth are
        // fetched but never displayed.
        stockRowCount = acceptStockItemDetails.size();

        // A count of zero hides the label row and all item rows.
        if(stockRowCount >= 1)
        {
            labelLayout.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            // For the first row only, a quantity stored as the text "null" in any case is shown as
            // 0; rows two to five display the quantity text unchanged.
            tvQuantity1.setText(acceptStockItemDetails.get(0).getItemQuantity().equalsIgnoreCase("null") ? "0" : acceptStockItemDetails.get(0).getItemQuantity());
            tvCylinderType1.setText(acceptStockItemDetails.get(0).getShortDescription());
        }
        else
        {
            labelLayout.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
        }
        // Each else branch hides its row explicitly because holders are reused: without it a card
        // that once showed five lines would keep stale rows when rebound to an allotment with
        // fewer. With three lines, rows 1 to 3 and dividers 1 and 2 show, while rows 4 and 5 and
        // dividers 3 and 4 are hidden.
        if(stockRowCount >= 2)
        {
            layout2.setVisibility(View.VISIBLE);
            // Divider n sits above row n+1, so it is shown and hidden together with that row,
            // never with row 1.
            divider1.setVisibility(View.VISIBLE);
            tvQuantity2.setText(acceptStockItemDetails.get(1).getItemQuantity());
            tvCylinderType2.setText(acceptStockItemDetails.get(1).getShortDescription());
        }
        else
        {
            layout2.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if(stockRowCount >= 3)
        {
            layout3.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            tvQuantity3.setText(acceptStockItemDetails.get(2).getItemQuantity());
            tvCylinderType3.setText(acceptStockItemDetails.get(2).getShortDescription());
        }
        else
        {
            layout3.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        if(stockRowCount >= 4)
        {
            layout4.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            tvQuantity4.setText(acceptStockItemDetails.get(3).getItemQuantity());
            tvCylinderType4.setText(acceptStockItemDetails.get(3).getShortDescription());
        }
        else
        {
            layout4.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }
        // The fifth row is the last slot the layout offers; this branch reads index 4 only when at
        // least five lines exist, so get never goes past the list's end.
        if(stockRowCount >= 5)
        {
            layout5.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            tvQuantity5.setText(acceptStockItemDetails.get(4).getItemQuantity());
            tvCylinderType5.setText(acceptStockItemDetails.get(4).getShortDescription());
        }
        else
        {
            layout5.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for positions from 0 to this size minus one, so onBindViewHolder
        // always receives a valid index into acceptStockModels; the adapter does not notify
        // itself, so the caller must notify it after changing the list.
        return acceptStockModels.size();
    }

}
