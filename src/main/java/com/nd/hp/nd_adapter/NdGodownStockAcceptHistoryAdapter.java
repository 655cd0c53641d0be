/*
 * Binds a list of stock transfer records into RecyclerView cards. Each card shows the accepted and
 * transferred timestamps, the driver and vehicle, a status label with a colored side bar, and up
 * to five item rows. The constructor reads shared preferences once and loads the regular font.
 * Each view holder sizes its text views in pixels from a stored width value. On each bind,
 * onBindViewHolder formats the dates and picks the status. It then asks the database adapter for
 * the items belonging to the record's transfer id and reveals one layout slot per item. The list
 * passed in is held by reference, so the card count follows it.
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
import com.nd.hp.nd_model.NdItemModel;
import com.nd.hp.nd_model.NdStockAcceptModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * This class is used for showing go down stock accept history
 */

public class NdGodownStockAcceptHistoryAdapter extends RecyclerView.Adapter<NdGodownStockAcceptHistoryAdapter.DataHolder> {

    Context context;
    ArrayList<NdStockAcceptModel> historyDataList;
    /**
     * Output format with a 12-hour clock and an AM/PM marker, which comes from the default locale.
     * An input hour of 14 is shown as 02 with PM.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Pattern the stored accepted timestamp must match, with a 24-hour clock and seconds. Any
     * other layout makes parse throw ParseException.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Opened in the constructor and read only by the view holder, to get the width used for text
     * sizing.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Loaded once here so every holder reuses the same Typeface instead of reading the asset for
     * each card.
     */
    Typeface objTypefaceRegular;
    /**
     * Replaced on every bind, so it only ever holds the items of the card bound most recently.
     */
    ArrayList<NdItemModel> historyItemList;
    /**
     * Opened once and used by every bind to look up the items of a transfer.
     */
    NdDatabaseAdapter adapter;
    /**
     * Static, so every instance of this adapter shares it. It is overwritten with the item count
     * of the card bound last.
     */
    static int stockRowCount;

    /**
     * Needs a non-null Context, because preferences, assets and the database adapter are all
     * obtained from it before any card is built.
     */
    public NdGodownStockAcceptHistoryAdapter(Context context, ArrayList<NdStockAcceptModel> historyDataList) {

        this.context = context;
        this.historyDataList = historyDataList;
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        adapter = new NdDatabaseAdapter(context);
    }

    /**
     * Caches the views of one card. There are five item slots, each with a cylinder type, a filled
     * quantity and an empty quantity, and four dividers that sit between consecutive slots.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        LinearLayout layout1,layout2,layout3,layout4,layout5,labelLayout1;
        View divider1,divider2,divider3,divider4;

        TextView verticalView,transferredTime,transferredDate, acceptedDate, status, deliveryBoy, vehicleNo, cylinderType1, cylinderType2, cylinderType3, cylinderType4,cylinderType5,
                filledQuantity1, filledQuantity2, filledQuantity3,filledQuantity4,filledQuantity5,emptyQuantity1,emptyQuantity2,emptyQuantity3,emptyQuantity4,emptyQuantity5,itemWisCylinderView,transferredDateView,
                acceptedDateView,statusView,deliveryBoyView,vehicleNoView,cylinderTypeView1,cylinderTypeView2, cylinderTypeView3,cylinderTypeView4,
                cylinderTypeView5,filledView1,emptyView1;

        /**
         * Runs once per inflated card, not per bind. Sizing and typefaces set here therefore
         * persist when RecyclerView reuses the holder.
         */
        public DataHolder(View itemView) {
            super(itemView);

            layout1 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout1);
            layout2 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout3);
            layout4 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout4);
            layout5 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout5);

            divider1 = (View) itemView.findViewById(R.id.divider1);
            divider2 = (View) itemView.findViewById(R.id.divider2);
            divider3 = (View) itemView.findViewById(R.id.divider3);
            divider4 = (View) itemView.findViewById(R.id.divider4);

            // The side bar, the header row and the transfer time keep the size from their layout
            // and are not rescaled like the other text views.
            verticalView = (TextView) itemView.findViewById(R.id.verticalView);
            labelLayout1 = (LinearLayout) itemView.findViewById(R.id.labelLayoutStockAccept);
            transferredTime = (TextView) itemView.findViewById(R.id.transferredTime);

            itemWisCylinderView = (TextView) itemView.findViewById(R.id.itemWiseCylinderViewStockAccept);
            // Size is the stored width times a constant factor, truncated to whole pixels. For
            // example, a width of 1080 with factor f gives (int)(1080 × f) px. If no width was
            // ever stored, getInt returns 0 and the text is sized 0.
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            itemWisCylinderView.setTypeface(objTypefaceRegular);

            transferredDateView = (TextView) itemView.findViewById(R.id.transferredDateView);
            transferredDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferredDateView.setTypeface(objTypefaceRegular);

            acceptedDateView = (TextView) itemView.findViewById(R.id.acceptedDateView);
            acceptedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            acceptedDateView.setTypeface(objTypefaceRegular);

            statusView = (TextView) itemView.findViewById(R.id.statusView);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            statusView.setTypeface(objTypefaceRegular);

            deliveryBoyView = (TextView) itemView.findViewById(R.id.deliveryBoyView);
            deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryBoyView.setTypeface(objTypefaceRegular);

            vehicleNoView = (TextView) itemView.findViewById(R.id.vehicleNoView);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            transferredDate = (TextView) itemView.findViewById(R.id.transferredDate);
            transferredDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferredDate.setTypeface(objTypefaceRegular);

            acceptedDate = (TextView) itemView.findViewById(R.id.acceptedDate);
            acceptedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            acceptedDate.setTypeface(objTypefaceRegular);

            status = (TextView) itemView.findViewById(R.id.status);
            status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            status.setTypeface(objTypefaceRegular);

            deliveryBoy = (TextView) itemView.findViewById(R.id.driverName);
            deliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryBoy.setTypeface(objTypefaceRegular);

            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);

            // cylinderTypeView1, filledView1 and emptyView1 are the column headings above the item
            // slots, sized the same way as the values.
            cylinderTypeView1 = (TextView) itemView.findViewById(R.id.cylinderTypeView);
            cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView1.setTypeface(objTypefaceRegular);

            cylinderType1 = (TextView) itemView.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType1.setTypeface(objTypefaceRegular);

            filledView1 = (TextView) itemView.findViewById(R.id.filledViewStockAccept);
            filledView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledView1.setTypeface(objTypefaceRegular);

            emptyView1 = (TextView) itemView.findViewById(R.id.emptyViewStockAccept);
            emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyView1.setTypeface(objTypefaceRegular);

            filledQuantity1 = (TextView) itemView.findViewById(R.id.filledQuantity1);
            filledQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity1.setTypeface(objTypefaceRegular);

            emptyQuantity1 = (TextView) itemView.findViewById(R.id.emptyQuantity1);
            emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity1.setTypeface(objTypefaceRegular);

            // Slots two to five repeat slot one's setup, so every value cell shares one size and
            // font.
            cylinderType2 = (TextView) itemView.findViewById(R.id.cylinderType2);
            cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType2.setTypeface(objTypefaceRegular);

            filledQuantity2 = (TextView) itemView.findViewById(R.id.filledQuantity2);
            filledQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity2.setTypeface(objTypefaceRegular);

            emptyQuantity2 = (TextView) itemView.findViewById(R.id.emptyQuantity2);
            emptyQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity2.setTypeface(objTypefaceRegular);

            cylinderType3 = (TextView) itemView.findViewById(R.id.cylinderType3);
            cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType3.setTypeface(objTypefaceRegular);

            filledQuantity3 = (TextView) itemView.findViewById(R.id.filledQuantity3);
            filledQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity3.setTypeface(objTypefaceRegular);

            emptyQuantity3 = (TextView) itemView.findViewById(R.id.emptyQuantity3);
            emptyQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity3.setTypeface(objTypefaceRegular);

            cylinderType4 = (TextView) itemView.findViewById(R.id.cylinderType4);
            cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType4.setTypeface(objTypefaceRegular);

            filledQuantity4 = (TextView) itemView.findViewById(R.id.filledQuantity4);
            filledQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity4.setTypeface(objTypefaceRegular);

            emptyQuantity4 = (TextView) itemView.findViewById(R.id.emptyQuantity4);
            emptyQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity4.setTypeface(objTypefaceRegular);

            cylinderType5 = (TextView) itemView.findViewById(R.id.cylinderType5);
            cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType5.setTypeface(objTypefaceRegular);

            filledQuantity5 = (TextView) itemView.findViewById(R.id.filledQuantity5);
            filledQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity5.setTypeface(objTypefaceRegular);

            emptyQuantity5 = (TextView) itemView.findViewById(R.id.emptyQuantity5);
            emptyQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity5.setTypeface(objTypefaceRegular);
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the card itself. Layout
     * params still come from the parent.
     */
    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.nd_godown_accept_stock_history_card_view, parent, false);
        DataHolder itemHolder = new DataHolder(view1);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final DataHolder holder, final int position) {
        // Only ParseException is caught. A null timestamp makes parse throw a
        // NullPointerException, which is not handled here. When parsing fails, the text view is
        // cleared.
        try {
            // Parses the stored string with inputDateFormat, then reformats it with dateFormat, so
            // the 24-hour stored time is shown on a 12-hour clock with AM/PM.
            holder.acceptedDate.setText(String.valueOf(dateFormat.format(inputDateFormat.parse(historyDataList.get(position).getStockAcceptedDateTime()))));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.acceptedDate.setText("");
        }

        // The transfer date is expected to be three space-separated tokens: date, time and marker.
        // The generic catch handles a missing second or third token (array index exception) and a
        // null value, and clears both fields. Tokens after the third are ignored.
        try {
            String result = historyDataList.get(position).getStockAcceptTransferDate();
            String[] splitStringResult = result.split(" ");
            String date = splitStringResult[0];
            String time = splitStringResult[1];
            String amOrPm = splitStringResult[2];
            // The leading space separates the value from the label text placed before it in the
            // layout.
            holder.transferredDate.setText(" " + date);
            holder.transferredTime.setText(" " + time + " " + amOrPm);
        } catch (Exception e) {
            e.printStackTrace();
            holder.transferredDate.setText("");
            holder.transferredTime.setText("");
        }

        // Driver name and vehicle number are shown exactly as stored, with no fallback text.
        holder.deliveryBoy.setText(historyDataList.get(position).getStockAcceptDeliveryBoyName());
        holder.vehicleNo.setText(historyDataList.get(position).getStockAcceptVehicleNo());

        // Only "Y" or "N", in either case, select Accepted or Rejected. Any other non-null value,
        // including an empty string, shows Pending with a red bar. A null value would throw from
        // equalsIgnoreCase.
        if (historyDataList.get(position).getStockisAccepted().equalsIgnoreCase("Y")) {
            holder.status.setText("Accepted");
            holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
        } else if (historyDataList.get(position).getStockisAccepted().equalsIgnoreCase("N")) {
            holder.status.setText("Rejected");
            holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
        } else {
            holder.status.setText("Pending");
            holder.verticalView.setBackgroundColor(Color.parseColor("#FF0000"));
        }

        // Runs a database lookup every time a card is bound, including when a card scrolls back
        // into view. The result depends only on the transfer id of this position.
        historyItemList = adapter.getStockAcceptItem(historyDataList.get(position).getStockAcceptTransferId());

        // Drives the cumulative slot checks below. A count of zero hides the header row and all
        // five slots.
        stockRowCount = historyItemList.size();

        // These checks are cumulative, so n items reveal slots 1 to n, capped at five. For
        // example, three items show layouts 1 to 3 and dividers 1 and 2. Items after the fifth are
        // never displayed. Slots beyond the item count are set to GONE, so a reused card shows no
        // rows from an earlier transfer.
        if (stockRowCount >= 1) {
            holder.layout1.setVisibility(View.VISIBLE);
            // The heading row appears together with the first slot, so a transfer with no items
            // shows no empty headings.
            holder.labelLayout1.setVisibility(View.VISIBLE);
            // Only the literal text "null", in any case, is replaced with "0". A real null
            // reference would throw at equalsIgnoreCase. The empty quantity is displayed as given,
            // without this substitution.
            String filledQty = historyItemList.get(0).getFilledQuantity();
            filledQty = filledQty.equalsIgnoreCase("null") ? "0" : filledQty;
            holder.filledQuantity1.setText(filledQty);
            holder.emptyQuantity1.setText(historyItemList.get(0).getEmptyQuantity());
            holder.cylinderType1.setText(historyItemList.get(0).getDescription());
        } else {
            holder.layout1.setVisibility(View.GONE);
            holder.labelLayout1.setVisibility(View.GONE);
        }
        if (stockRowCount >= 2) {
            holder.layout2.setVisibility(View.VISIBLE);
            // divider1 sits between slots one and two, so it appears only once a second item
            // exists. Each later divider follows the same one-behind pattern.
            holder.divider1.setVisibility(View.VISIBLE);

            String filledQty = historyItemList.get(1).getFilledQuantity();
            filledQty = filledQty.equalsIgnoreCase("null") ? "0" : filledQty;
            holder.filledQuantity2.setText(filledQty);
            holder.emptyQuantity2.setText(historyItemList.get(1).getEmptyQuantity());
            holder.cylinderType2.setText(historyItemList.get(1).getDescription());
        } else {
            holder.layout2.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
        }
        if (stockRowCount >= 3) {
            holder.layout3.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);

            String filledQty = historyItemList.get(2).getFilledQuantity();
            filledQty = filledQty.equalsIgnoreCase("null") ? "0" : filledQty;
            holder.filledQuantity3.setText(filledQty);
            holder.emptyQuantity3.setText(historyItemList.get(2).getEmptyQuantity());
            holder.cylinderType3.setText(historyItemList.get(2).getDescription());
        } else {
            holder.layout3.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
        }
        if (stockRowCount >= 4) {
            holder.layout4.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);

            String filledQty = historyItemList.get(3).getFilledQuantity();
            filledQty = filledQty.equalsIgnoreCase("null") ? "0" : filledQty;
            holder.filledQuantity4.setText(filledQty);
            holder.emptyQuantity4.setText(historyItemList.get(3).getEmptyQuantity());
            holder.cylinderType4.setText(historyItemList.get(3).getDescription());
        } else {
            holder.layout4.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
        }
        if (stockRowCount >= 5) {
            holder.layout5.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);

            String filledQty = historyItemList.get(4).getFilledQuantity();
            filledQty = filledQty.equalsIgnoreCase("null") ? "0" : filledQty;
            holder.filledQuantity5.setText(filledQty);
            holder.emptyQuantity5.setText(historyItemList.get(4).getEmptyQuantity());
            holder.cylinderType5.setText(historyItemList.get(4).getDescription());
        } else {
            holder.layout5.setVisibility(View.GONE);
            holder.divider4.setVisibility(View.GONE);
        }
    }

    /**
     * One card per transfer record in the list held by this adapter. After the caller changes that
     * list, RecyclerView must be notified before the new count is shown.
     */
    @Override
    public int getItemCount() {
        return this.historyDataList.size();
    }
}
