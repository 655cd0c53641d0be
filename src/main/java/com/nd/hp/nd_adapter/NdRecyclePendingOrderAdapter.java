/*
 * Shows a list of pending orders in a RecyclerView, one row per NdCustomerModel, and lets the user
 * cancel an order from its row. onBindViewHolder copies the model's fields into the row, reformats
 * the order date into separate date and time views, and wires a cancel button that opens a
 * confirmation dialog. On confirm, the order is marked CANCELLED through NdDatabaseAdapter, the
 * row is removed from the shared list, and NdCustomerCancelOrderService is started only when the
 * network is available. The click handler and the dialog handler pass the row position and order
 * id through the fields intPosition and orderId. MyViewHolder sizes every text view from the
 * stored screen width and applies one font.
 */
package com.nd.hp.nd_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;
import com.nd.hp.nd_service.NdCustomerCancelOrderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdRecyclePendingOrderAdapter extends RecyclerView.Adapter<NdRecyclePendingOrderAdapter.MyViewHolder>{
    /**
     * Rows to display. The constructor replaces this with the caller's list reference, so
     * cancelling a row also removes it from the caller's list.
     */
    ArrayList<NdCustomerModel> arrayList = new ArrayList<>();
    /**
     * Output pattern for the order date. It always produces three space-separated tokens (date,
     * 12-hour time and the AM/PM marker of the default locale), which onBindViewHolder splits
     * apart.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Pattern the model's order date must match, with a 24-hour clock; any other shape throws and
     * falls into the catch block.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    Activity context;
    /**
     * Position of the row whose cancel button was last tapped. The button's listener sets it and
     * the dialog's Submit handler reads it.
     */
    int intPosition;
    /**
     * Id of the order being cancelled, set when Submit is pressed.
     */
    String orderId;

    public NdRecyclePendingOrderAdapter(Activity context, ArrayList<NdCustomerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public NdRecyclePendingOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nd_pending_order, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NdRecyclePendingOrderAdapter.MyViewHolder holder, final int position) {
        final NdCustomerModel pendingOrderModel = arrayList.get(position);
        System.out.println("arrayList@@@" + arrayList);
        // Rows whose order number is "-" get no cancel button. Both branches set the visibility
        // because recycled holders keep whatever a previous row left.
        if (pendingOrderModel.getOrderNo().equalsIgnoreCase("-")) {
            holder.btnCancelOrder.setVisibility(View.GONE);
        } else {
            holder.btnCancelOrder.setVisibility(View.VISIBLE);
        }
        holder.txtOrderNo.setText(pendingOrderModel.getOrderNo());
        holder.txtExpDeliveryDate.setText(pendingOrderModel.getCustExpectedDateTime());
        holder.txtDeliveryBoy.setText(pendingOrderModel.getDeliveryBoyName());
        holder.txtCylinderType.setText(pendingOrderModel.getItemDescription());
        holder.txtQuantity.setText(pendingOrderModel.getOrderQty());
        holder.txtTotalPrice.setText(pendingOrderModel.getTotal_price());
        holder.txtConcact.setText(pendingOrderModel.getDeliveryBoyMobileNo());
        try {
            // A null or unparseable order date is logged and the date and time views show "-".
            String strDate = String.valueOf(dateFormat.format(inputDateFormat.parse(pendingOrderModel.getOrderDate())));
            String str1Date = strDate.split(" ")[0];
            String str2Time = strDate.split(" ")[1];
            String str3Time = strDate.split(" ")[2];
            holder.txtOrderDate.setText(" " + str1Date);
            holder.txtOrderTime.setText(" " + str2Time+" "+str3Time);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtOrderDate.setText(" -");
            holder.txtOrderTime.setText(" -");
        }
        // Compares against the text "null" and replaces it with "-" for display.
        if (!pendingOrderModel.getDel_boy_exp_delivery_date().equalsIgnoreCase("null")) {
            holder.txtPossiblDateTime.setText(pendingOrderModel.getDel_boy_exp_delivery_date());
        } else {
            holder.txtPossiblDateTime.setText("-");
        }
        holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured when this row was last bound, for the Submit
                // handler to use.
                intPosition = position;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // setCancelable(false) stops the dialog closing on back press or an outside tap,
                // so only Submit or Cancel dismisses it.
                builder.setMessage("Do you want to cancel order ?")
                        .setCancelable(false)
                        .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                orderId = pendingOrderModel.getOrderId();
                                System.out.println("orderId@@@" + orderId);
                                NdDatabaseAdapter databaseAdapter = new NdDatabaseAdapter(context);
                                // Both branches mark the order CANCELLED with "1" as the third
                                // argument. They differ in the fourth argument ("1" online, "0"
                                // offline) and in whether the service is started.
                                if (NdConstants.isNetworkAvailable(context)) {
                                    databaseAdapter.updateOrderStatus(orderId, "CANCELLED", "1", "1");
                                    // Removes the item from the list before notifying, so the
                                    // adapter count already matches when RecyclerView reacts.
                                    // notifyItemRangeChanged then rebinds the rows after it, so
                                    // their listeners capture their new, shifted positions.
                                    arrayList.remove(intPosition);
                                    notifyItemRemoved(intPosition);
                                    notifyItemRangeChanged(intPosition, arrayList.size());
                                    // Starts the cancel service only on the online path, after the
                                    // local status update.
                                    context.startService(new Intent(context, NdCustomerCancelOrderService.class));
                                } else {
                                    databaseAdapter.updateOrderStatus(orderId, "CANCELLED", "1", "0");
                                    // Same list and notification steps as the online path, with no
                                    // service started.
                                    arrayList.remove(intPosition);
                                    notifyItemRemoved(intPosition);
                                    notifyItemRangeChanged(intPosition, arrayList.size());
                                }

                            }
                        })
                        .setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog; the list and the database are left
                            // unchanged.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.setTitle("Cancel Order");
                builder.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the list size, which shrinks by one on each confirmed cancel.
        return arrayList.size();
    }

    /**
     * Holds every label and value view of a row. Each view is looked up once per holder and given
     * the same pixel text size and regular font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOrderNo, txtOrderNo, tvCylinderType, txtCylinderType, tvQuantity, txtQuantity, tvTotalPrice, txtTotalPrice, tvExpDeliveryDate, txtExpDeliveryDate,
                tvDeliveryBoy, txtDeliveryBoy, tvDate,txtOrderDate, tvContact, txtConcact, tvPossiblDateTime, txtPossiblDateTime;
        Button btnCancelOrder;
        TextView txtOrderTime;
        public MyViewHolder(View view) {
            super(view);
            // Runs for every holder created and overwrites the adapter fields sharedPreferences
            // and objTypefaceRegular, loading the font from assets again each time.
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
           // regular
            tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            // The size in pixels is the stored screen width times textSize045,
            // truncated to int; if WIDTH was never stored, the size is 0.
            tvOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvOrderNo.setTypeface(objTypefaceRegular);
            //regular
            txtOrderNo = (TextView) view.findViewById(R.id.txtOrderNo);
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderNo.setTypeface(objTypefaceRegular);
            //regular
            tvExpDeliveryDate = (TextView) view.findViewById(R.id.tvExpDeliveryDate);
            tvExpDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvExpDeliveryDate.setTypeface(objTypefaceRegular);
            //regular
            txtExpDeliveryDate = (TextView) view.findViewById(R.id.txtExpDeliveryDate);
            txtExpDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtExpDeliveryDate.setTypeface(objTypefaceRegular);
            //regular
            tvDeliveryBoy = (TextView) view.findViewById(R.id.tvDeliveryBoy);
            tvDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvDeliveryBoy.setTypeface(objTypefaceRegular);
            //regular
            txtDeliveryBoy = (TextView) view.findViewById(R.id.txtDeliveryBoy);
            txtDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtDeliveryBoy.setTypeface(objTypefaceRegular);

            //regular
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvDate.setTypeface(objTypefaceRegular);
            //regular
            txtOrderDate = (TextView) view.findViewById(R.id.txtOrderDate);
            txtOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderDate.setTypeface(objTypefaceRegular);

            // The time view gets the same size and font as the date view beside it.
            txtOrderTime = (TextView) view.findViewById(R.id.txtOrderTime);
            txtOrderTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtOrderTime.setTypeface(objTypefaceRegular);
            //regular
            tvContact = (TextView) view.findViewById(R.id.tvContact);
            tvContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvContact.setTypeface(objTypefaceRegular);
            //regular
            txtConcact = (TextView) view.findViewById(R.id.txtConcact);
            txtConcact.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtConcact.setTypeface(objTypefaceRegular);
            //regular
            tvPossiblDateTime = (TextView) view.findViewById(R.id.tvPossiblDateTime);
            tvPossiblDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvPossiblDateTime.setTypeface(objTypefaceRegular);
            //regular
            txtPossiblDateTime = (TextView) view.findViewById(R.id.txtPossiblDateTime);
            txtPossiblDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtPossiblDateTime.setTypeface(objTypefaceRegular);
            //regular
            tvCylinderType = (TextView) view.findViewById(R.id.tvCylinderType);
            tvCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvCylinderType.setTypeface(objTypefaceRegular);
            //regular
            txtCylinderType = (TextView) view.findViewById(R.id.txtCylinderType);
            txtCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtCylinderType.setTypeface(objTypefaceRegular);
            //regular
            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
            tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvQuantity.setTypeface(objTypefaceRegular);
            //regular
            txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
            txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtQuantity.setTypeface(objTypefaceRegular);
            //regular
            tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
            tvTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            tvTotalPrice.setTypeface(objTypefaceRegular);
            //regular
            txtTotalPrice = (TextView) view.findViewById(R.id.txtTotalPrice);
            txtTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            txtTotalPrice.setTypeface(objTypefaceRegular);
            //regular
            btnCancelOrder = (Button) view.findViewById(R.id.btnCancelOrder);
            btnCancelOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            btnCancelOrder.setTypeface(objTypefaceRegular);

        }
    }
}
