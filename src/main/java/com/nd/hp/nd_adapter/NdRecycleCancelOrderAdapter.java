/*
 * RecyclerView adapter that shows a list of NdCustomerModel orders in the row_nd_pending_order
 * layout, with that layout's cancel section hidden. onCreateViewHolder inflates a row.
 * MyViewHolder's constructor then finds every TextView, sizes its text from a stored width,
 * applies one typeface and hides the cancel section. onBindViewHolder copies the model at the
 * bound position into the txt* views, reformatting the order date. The caller's list is kept by
 * reference, so delete and the caller work on the same list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_model.NdCustomerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import static com.nd.hp.nd_constants.NdConstants.FONT_REGULAR;
import static com.nd.hp.nd_constants.NdConstants.WIDTH;
import static com.nd.hp.nd_constants.NdConstants.textSize045;

public class NdRecycleCancelOrderAdapter extends RecyclerView.Adapter<NdRecycleCancelOrderAdapter.MyViewHolder> {

    /**
     * The empty list created here is replaced in the constructor by the caller's list, so
     * additions or removals made by either side show up in getItemCount.
     */
    ArrayList<NdCustomerModel> arrayList = new ArrayList<>();
    Activity context;
    /**
     * Assigned by each MyViewHolder constructor, not by the adapter constructor, so it stays null
     * until the first row is created.
     */
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    /**
     * Output format uses a 12-hour clock with the default locale's am/pm marker, so its result
     * always has three space-separated parts, which onBindViewHolder relies on.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Parses the incoming order date, which must be in 24-hour "yyyy-MM-dd HH:mm:ss" form, so a
     * time of 14:05:00 is reformatted as "02:05" plus the pm marker.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The context is later used by every holder to read shared preferences and to load the font
     * asset.
     */
    public NdRecycleCancelOrderAdapter(Activity context, ArrayList<NdCustomerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nd_pending_order, parent, false);
        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position must be a valid index into the shared list.
        NdCustomerModel model = arrayList.get(position);
        holder.txtOrderNo.setText(model.getOrderNo());
        holder.txtExpDeliveryDate.setText(model.getCustExpectedDateTime());
        holder.txtDeliveryBoy.setText(model.getDeliveryBoyName());
        holder.txtCylinderType.setText(model.getItemDescription());
        holder.txtQuantity.setText(model.getOrderQty());
        holder.txtTotalPrice.setText(model.getTotal_price());
        holder.txtConcact.setText(model.getDeliveryBoyMobileNo());

        try {
            // Parses the order date and reformats it, then splits on spaces: index 0 is the date,
            // 1 the hh:mm time and 2 the am/pm marker.
            String dateTime=String.valueOf(dateFormat.format(inputDateFormat.parse(model.getOrderDate())));
            String dateOnly=dateTime.split(" ")[0];
            String timeOnly=dateTime.split(" ")[1];
            String amPm=dateTime.split(" ")[2];
            holder.txtOrderDate.setText(" " +dateOnly);
            holder.txtOrderTime.setText(" " +timeOnly+" "+amPm);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtOrderDate.setText(" - ");
            holder.txtOrderTime.setText(" - ");
        }

        // The literal text "null", in any letter case, counts as no value and is shown as " - ".
        if(!model.getDel_boy_exp_delivery_date().equalsIgnoreCase("null")){
            holder.txtPossiblDateTime.setText(model.getDel_boy_exp_delivery_date());
        }else{
            holder.txtPossiblDateTime.setText(" - ");
        }


    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects removals made through delete or by the caller.
        return arrayList.size();
    }


    /**
     * Removes one entry and notifies only that position, so later rows shift up by one with an
     * animation instead of a full refresh; an out-of-range position makes remove throw
     * IndexOutOfBoundsException.
     */
    public void delete(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inner, non-static class so its constructor can reach the adapter's context and write the
     * adapter's sharedPreferences and objTypefaceRegular fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtOrderTime;
        /**
         * The tv* views are only styled here and never set in onBindViewHolder; the txt* views,
         * together with txtOrderTime, receive model values.
         */
        public TextView tvOrderNo, txtOrderNo, tvExpDeliveryDate, txtExpDeliveryDate, tvDeliveryBoy, txtDeliveryBoy, tvDate, txtOrderDate, tvContact, txtConcact, tvPossiblDateTime, txtPossiblDateTime, tvCylinderType, txtCylinderType,
                tvQuantity, txtQuantity, tvTotalPrice, txtTotalPrice;


        public MyViewHolder(View view) {
            super(view);
            // Re-read for every new holder. The same "MyPrefs" file supplies the WIDTH value used
            // for all text sizes below.
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // A new Typeface is loaded from the asset each time a holder is created.
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), FONT_REGULAR);

            tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            // Size in pixels is the stored WIDTH times textSize045, truncated to int; for a stored
            // width of 1080 and factor f it is (int)(1080*f). If WIDTH was never saved, the
            // default 0 gives size 0. Every view below repeats this same formula.
            tvOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvOrderNo.setTypeface(objTypefaceRegular);

            txtOrderNo = (TextView) view.findViewById(R.id.txtOrderNo);
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtOrderNo.setTypeface(objTypefaceRegular);

            tvExpDeliveryDate = (TextView) view.findViewById(R.id.tvExpDeliveryDate);
            tvExpDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvExpDeliveryDate.setTypeface(objTypefaceRegular);

            txtExpDeliveryDate = (TextView) view.findViewById(R.id.txtExpDeliveryDate);
            txtExpDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtExpDeliveryDate.setTypeface(objTypefaceRegular);

            tvDeliveryBoy = (TextView) view.findViewById(R.id.tvDeliveryBoy);
            tvDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvDeliveryBoy.setTypeface(objTypefaceRegular);

            txtDeliveryBoy = (TextView) view.findViewById(R.id.txtDeliveryBoy);
            txtDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtDeliveryBoy.setTypeface(objTypefaceRegular);

            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvDate.setTypeface(objTypefaceRegular);

            txtOrderDate = (TextView) view.findViewById(R.id.txtOrderDate);
            txtOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtOrderDate.setTypeface(objTypefaceRegular);

            txtOrderTime = (TextView) view.findViewById(R.id.txtOrderTime);
            txtOrderTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtOrderTime.setTypeface(objTypefaceRegular);

            tvContact = (TextView) view.findViewById(R.id.tvContact);
            tvContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvContact.setTypeface(objTypefaceRegular);

            txtConcact = (TextView) view.findViewById(R.id.txtConcact);
            txtConcact.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtConcact.setTypeface(objTypefaceRegular);

            tvPossiblDateTime = (TextView) view.findViewById(R.id.tvPossiblDateTime);
            tvPossiblDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvPossiblDateTime.setTypeface(objTypefaceRegular);

            txtPossiblDateTime = (TextView) view.findViewById(R.id.txtPossiblDateTime);
            txtPossiblDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtPossiblDateTime.setTypeface(objTypefaceRegular);

            tvCylinderType = (TextView) view.findViewById(R.id.tvCylinderType);
            tvCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvCylinderType.setTypeface(objTypefaceRegular);

            txtCylinderType = (TextView) view.findViewById(R.id.txtCylinderType);
            txtCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtCylinderType.setTypeface(objTypefaceRegular);

            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
            tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvQuantity.setTypeface(objTypefaceRegular);

            txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
            txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtQuantity.setTypeface(objTypefaceRegular);

            tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
            tvTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            tvTotalPrice.setTypeface(objTypefaceRegular);

            txtTotalPrice = (TextView) view.findViewById(R.id.txtTotalPrice);
            txtTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            txtTotalPrice.setTypeface(objTypefaceRegular);

            // The shared row layout includes a cancel section. GONE hides it here and also removes
            // the space it takes.
            LinearLayout llCancelOrder = (LinearLayout) view.findViewById(R.id.llCancelOrder);
            llCancelOrder.setVisibility(View.GONE);


        }

    }
}
