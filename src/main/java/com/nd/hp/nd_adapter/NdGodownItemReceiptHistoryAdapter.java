/*
 * Binds receipt history rows to cards in a RecyclerView, one card per
 * NdGodownItemReceiptHistoryModel. onCreateViewHolder inflates a card, and the DataHolder
 * constructor sizes and styles all twelve of its text views once, using the preferences and font
 * that the adapter constructor loaded. onBindViewHolder then sets data text on six of those views
 * only. It reformats the invoice date from yyyy-MM-dd to dd-MM-yyyy and shows the other fields as
 * stored. Because the styling lives in the holder, recycled cards keep it across rebinds.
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
import com.nd.hp.nd_model.NdGodownItemReceiptHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdGodownItemReceiptHistoryAdapter extends RecyclerView.Adapter<NdGodownItemReceiptHistoryAdapter.DataHolder> {
    Context context;
    Typeface objTypefaceRegular;
    ArrayList<NdGodownItemReceiptHistoryModel> historyDataList;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Together these two formats turn an invoice date stored as year-month-day into day-month-year
     * for display. SimpleDateFormat is not thread-safe, and in this adapter both instances are
     * used only from onBindViewHolder.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat inputDateFormat=new SimpleDateFormat("yyyy-MM-dd");

    public NdGodownItemReceiptHistoryAdapter(Context context, ArrayList<NdGodownItemReceiptHistoryModel>arrayList) {
        this.context=context;
        historyDataList=arrayList;
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // This has to be loaded before any holder exists, because the DataHolder constructor reads
        // this font and sharedPreferences from the enclosing adapter.
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
    }

    @Override
    public NdGodownItemReceiptHistoryAdapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the card take its layout params from the
        // RecyclerView without being added to it; the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_history_card_view, parent, false);
        return new NdGodownItemReceiptHistoryAdapter.DataHolder(view);
    }

    @Override
    public void onBindViewHolder(final NdGodownItemReceiptHistoryAdapter.DataHolder holder, final int position) {
        TextView invoiceNo=holder.invoiceNo;
        TextView invoiceDate=holder.invoiceDate;
        TextView receiptDate=holder.receiptDate;
        TextView invoiceQuantity=holder.invoiceQuantity;
        TextView itemDescription=holder.itemDescription;
        TextView vehicleNo=holder.vehicleNo;
        invoiceNo.setText(historyDataList.get(position).getInvoiceNo());
        // The receipt date is shown exactly as stored; only the invoice date below is reformatted.
        receiptDate.setText(historyDataList.get(position).getReceiptDate());
        invoiceQuantity.setText(historyDataList.get(position).getInvoiceQty());
        itemDescription.setText(historyDataList.get(position).getItemDescription());
        vehicleNo.setText(historyDataList.get(position).getVehicleNo());
        // If the invoice date does not parse as yyyy-MM-dd, the stack trace is printed and the
        // invoice date view shows the stored text as is.
        try {
            // Parses the stored text with the yyyy-MM-dd pattern and writes it back out as
            // dd-MM-yyyy. DateFormat.parse reads from the start of the string and may stop early,
            // so any text after a valid date is ignored rather than rejected.
            invoiceDate.setText(String.valueOf(dateFormat.format(inputDateFormat.parse(historyDataList.get(position).getInvoiceDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
            invoiceDate.setText(historyDataList.get(position).getInvoiceDate());
        }
    }

    @Override
    public int getItemCount() {
        // The card count is the current size of the list given to the constructor.
        return historyDataList.size();
    }

    /**
     * This is a non-static inner class so it can read the adapter's sharedPreferences and
     * objTypefaceRegular. A holder can therefore only be built after the adapter constructor has
     * set them.
     */
    public class DataHolder extends RecyclerView.ViewHolder{
        /**
         * These six views receive row data in onBindViewHolder on every bind.
         */
        TextView invoiceNo,invoiceDate,receiptDate,invoiceQuantity,itemDescription,vehicleNo;
        /**
         * These six views are sized and given the font here but never get text in this adapter, so
         * they show whatever text the layout defines.
         */
        TextView invoiceNoView,invoiceDateView,receiptDateView,invoiceQuantityView,itemDescriptionView,vehicleNoView;

        public DataHolder(View itemView) {
            super(itemView);
            invoiceNoView=(TextView)itemView.findViewById(R.id.invoiceNoView);
            // Every view in the card gets the same pixel size, (int)(WIDTH * textSize045). A
            // stored WIDTH of 800 gives (int)(800 * textSize045) px, and a missing WIDTH falls
            // back to 0, which gives size 0.
            invoiceNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            invoiceNoView.setTypeface(objTypefaceRegular);
            invoiceNo=(TextView)itemView.findViewById(R.id.invoiceNo);
            invoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            invoiceNo.setTypeface(objTypefaceRegular);
            invoiceDateView=(TextView)itemView.findViewById(R.id.invoiceDateView);
            invoiceDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            invoiceDateView.setTypeface(objTypefaceRegular);

            invoiceDate=(TextView)itemView.findViewById(R.id.invoiceDate);
            invoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            invoiceDate.setTypeface(objTypefaceRegular);
            receiptDateView=(TextView)itemView.findViewById(R.id.receiptDateView);
            receiptDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            receiptDateView.setTypeface(objTypefaceRegular);

            receiptDate=(TextView)itemView.findViewById(R.id.receiptDate);
            receiptDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            receiptDate.setTypeface(objTypefaceRegular);
            invoiceQuantityView=(TextView)itemView.findViewById(R.id.invoiceQuantityView);
            invoiceQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            invoiceQuantityView.setTypeface(objTypefaceRegular);

            invoiceQuantity=(TextView)itemView.findViewById(R.id.invoiceQuantity);
            invoiceQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            invoiceQuantity.setTypeface(objTypefaceRegular);
            itemDescriptionView=(TextView)itemView.findViewById(R.id.itemDescriptionView);
            itemDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            itemDescriptionView.setTypeface(objTypefaceRegular);

            itemDescription=(TextView)itemView.findViewById(R.id.itemDescription);
            itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            itemDescription.setTypeface(objTypefaceRegular);
            vehicleNoView=(TextView)itemView.findViewById(R.id.vehicleNoView);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            vehicleNo=(TextView)itemView.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);
        }
    }
}
