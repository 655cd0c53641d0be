/*
 * A RecyclerView adapter that shows each customer order as a card whose button reads Accept or
 * Confirm Delivery, depending on the order's accepted flag. Accept opens a dialog with date and
 * time pickers. A chosen moment later than now is passed to postAcceptedOrder, which sends it to
 * the web service through a shared Volley queue, or stores it in the local database when there is
 * no network. GetResponse and GetError handle the request's outcome, reading the order id and date
 * that postAcceptedOrder left in static fields. On success the local order is marked accepted and
 * the owning activity reloads the list through setDataToAdapter.
 */
package com.nd.hp.nd_adapter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdCustOrderInfoActivity;
import com.nd.hp.nd_activity.NdDeliveryConfirmation;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NdConsumerOrderInfoAdapter extends RecyclerView.Adapter<NdConsumerOrderInfoAdapter.DataHolder> {

    /**
     * Rows shown by the adapter. The constructor replaces this empty list with the caller's list
     * object itself, so getItemCount and onBindViewHolder read whatever that list holds.
     */
    ArrayList<NdConsumerOrderInfoModel> dataModelsList = new ArrayList<>();
    Context context;
    ProgressDialog progressDialog;
    NdDatabaseAdapter adapter;
    /**
     * Order id of the most recent postAcceptedOrder call. It is static, so it is shared by every
     * adapter instance, and GetResponse reads it when the reply arrives to know which local order
     * to mark accepted.
     */
    static String updatedOrderId;
    /**
     * Expected delivery text of the most recent postAcceptedOrder call, in the "dd-MM-yyyy hh:mm
     * a" form built by the dialog. It is read alongside updatedOrderId in the same places.
     */
    static String updatedDateTime;
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    NdCustOrderInfoActivity activity;
    /**
     * Volley queue created on the first online acceptance from the application context and reused
     * by every later request from any instance.
     */
    static RequestQueue queue;
    // data is passed into the constructor
    public NdConsumerOrderInfoAdapter(Context context, ArrayList<NdConsumerOrderInfoModel> dataModelsList, NdCustOrderInfoActivity activity) {
        if (this.dataModelsList.size() > 0)
        {
            this.dataModelsList.clear();
        }
        this.context = context;
        this.dataModelsList = dataModelsList;
        // These preferences supply the stored WIDTH value that every text size in DataHolder is
        // computed from.
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The font is loaded once per adapter and applied to every text view and button of each
        // card and of the Accept dialog.
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
        // Local database access, used for the offline acceptance record and for setting an order's
        // accepted status after success.
        adapter = new NdDatabaseAdapter(this.context);
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the card take its layout parameters from
        // the RecyclerView without being added to it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_info_card, parent, false);
        return new DataHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder( DataHolder holder, int position) {

        final TextView orderId = holder.orderId;
        TextView orderTime = holder.orderTime;
        TextView orderDate = holder.orderDate;
        TextView requestedDate = holder.requestedDate;
        TextView customerName = holder.customerName;
        TextView orderQuantity = holder.orderQuantity;
        TextView cylinderType = holder.cylinderType;
        TextView totalAmount = holder.totalAmount;
        TextView delAddress = holder.delAddress;
        TextView assignedDate = holder.assignedDate;
        Button accept_confirm = holder.accept_confirm;

        orderId.setText(String.valueOf(dataModelsList.get(position).getOrderId()));
        requestedDate.setText(dataModelsList.get(position).getConsumerExpDelDate());
        customerName.setText(dataModelsList.get(position).getConsumerName());
        orderQuantity.setText(String.valueOf(dataModelsList.get(position).getOrderQuantity()));
        cylinderType.setText(dataModelsList.get(position).getItemDescrition());
        totalAmount.setText(dataModelsList.get(position).getTotalPrice());
        // A delivery address stored as the literal text "null", in any letter case, is shown as an
        // empty field.
        delAddress.setText(dataModelsList.get(position).getDeliveryAddress().equalsIgnoreCase("null")?"":dataModelsList.get(position).getDeliveryAddress());

        // The order date must have three space-separated parts: date, time and AM/PM. For example,
        // "<date> 10:30 AM" shows the date part in orderDate and " 10:30 AM" in orderTime. A value
        // with fewer parts makes the split index throw.
        String orderDateTime = dataModelsList.get(position).getOrderDate();
        String date = orderDateTime.split(" ")[0];
        String time = orderDateTime.split(" ")[1];
        String amPm = orderDateTime.split(" ")[2];
        orderDate.setText(" "+date);
        orderTime.setText(" "+time+" "+amPm);
        // The accepted flag decides both what the card shows and what its button does, since the
        // click listener in DataHolder branches on the label set here. An accepted order shows its
        // assigned delivery date, and any other order shows a centred "--".
        if (dataModelsList.get(position).getIsAccepted().equalsIgnoreCase("Y"))
        {
            assignedDate.setText(dataModelsList.get(position).getDelBoyExpDelDate());
            // Holders are recycled, so a card centred by an earlier unaccepted order gets back the
            // gravity its layout had, which is stored in assignedDateGravity.
            assignedDate.setGravity(holder.assignedDateGravity);
            accept_confirm.setText("Confirm Delivery");
        }
        else {
            assignedDate.setText("--");
            assignedDate.setGravity(Gravity.CENTER);
            accept_confirm.setText("Accept");
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return dataModelsList.size();
    }

    /**
     * Holds one card's views. Sizing, font and the button listener are set once when the holder is
     * created. The listener reads the holder's own fields, so it always acts on whichever order is
     * currently bound to the card.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView orderId,orderDateView,expectedDateView,customerNameView,cylinderTypeView,orderQuantityView,totalAmountView,delAddressView,assignedDateView;
        TextView customerName;
        TextView cylinderType;
        TextView orderQuantity;
        TextView orderTime;
        TextView orderDate;
        TextView requestedDate;
        TextView totalAmount;
        TextView delAddress;
        TextView assignedDate;
        int assignedDateGravity;
        Button accept_confirm;

        public DataHolder(View itemView) {
            super(itemView);

            orderId = (TextView) itemView.findViewById(R.id.orderIdCustomer);
            orderDateView = (TextView) itemView.findViewById(R.id.orderDateViewAllotted);
            // Text size in pixels is the stored WIDTH times NdConstants.textSize045, truncated to
            // int. This pattern repeats for every view below. If WIDTH was never saved, the
            // default 0 gives a text size of 0.
            orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderDateView.setTypeface(objTypefaceRegular);
            expectedDateView = (TextView) itemView.findViewById(R.id.requestedDateViewAllotted);
            expectedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            expectedDateView.setTypeface(objTypefaceRegular);
            customerNameView = (TextView) itemView.findViewById(R.id.customerViewAllotted);
            customerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            customerNameView.setTypeface(objTypefaceRegular);
            cylinderTypeView = (TextView) itemView.findViewById(R.id.cylinderTypeViewAllotted);
            cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView.setTypeface(objTypefaceRegular);
            orderQuantityView = (TextView) itemView.findViewById(R.id.orderQtyViewAllotted);
            orderQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderQuantityView.setTypeface(objTypefaceRegular);
            totalAmountView = (TextView) itemView.findViewById(R.id.totalAmountViewAllotted);
            totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            totalAmountView.setTypeface(objTypefaceRegular);
            delAddressView = (TextView) itemView.findViewById(R.id.delAddressViewAllotted);
            delAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            delAddressView.setTypeface(objTypefaceRegular);
            assignedDateView = (TextView) itemView.findViewById(R.id.expectedDateViewAllotted);
            assignedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            assignedDateView.setTypeface(objTypefaceRegular);
            customerName = (TextView) itemView.findViewById(R.id.consumerNameAllotted);
            customerName.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            customerName.setTypeface(objTypefaceRegular);
            cylinderType = (TextView) itemView.findViewById(R.id.cylinderTypeAllotted);
            cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType.setTypeface(objTypefaceRegular);
            orderQuantity = (TextView) itemView.findViewById(R.id.orderQtyAllotted);
            orderQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderQuantity.setTypeface(objTypefaceRegular);
            orderTime = (TextView) itemView.findViewById(R.id.orderTime);
            orderTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderTime.setTypeface(objTypefaceRegular);
            orderDate = (TextView) itemView.findViewById(R.id.orderDateAllotted);
            orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            orderDate.setTypeface(objTypefaceRegular);
            requestedDate = (TextView) itemView.findViewById(R.id.requestedDateAllotted);
            requestedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            requestedDate.setTypeface(objTypefaceRegular);
            totalAmount = (TextView) itemView.findViewById(R.id.totalAmountAllotted);
            totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            totalAmount.setTypeface(objTypefaceRegular);
            delAddress = (TextView) itemView.findViewById(R.id.delAddressAllotted);
            delAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            delAddress.setTypeface(objTypefaceRegular);
            assignedDate = (TextView) itemView.findViewById(R.id.expectedDateAllotted);
            assignedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            assignedDate.setTypeface(objTypefaceRegular);
            // Captured right after inflation, before any binding has changed it, so
            // onBindViewHolder can restore the layout's own gravity for accepted orders.
            assignedDateGravity = assignedDate.getGravity();
            accept_confirm = (Button) itemView.findViewById(R.id.acceptButton);
            accept_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            accept_confirm.setTypeface(objTypefaceRegular);
            accept_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label compared here is the one written by onBindViewHolder, so
                        // "Accept" means the order is not yet accepted.
                        if (accept_confirm.getText().toString().equalsIgnoreCase("Accept"))
                        {
                            // A new dialog and new pickers are built on every click, so no date or
                            // time carries over from an earlier attempt.
                            final View dialogView = LayoutInflater.from(context).inflate(R.layout.expected_delivery_dialog_layout, null);
                            final android.app.AlertDialog b = new android.app.AlertDialog.Builder(context).create();
                            final Button ok = (Button) dialogView.findViewById(R.id.setDate);
                            ok.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
                            ok.setTypeface(objTypefaceRegular);
                            TextView expectedDateDialogView = (TextView) dialogView.findViewById(R.id.expectedDateDialogView);
                            expectedDateDialogView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
                            expectedDateDialogView.setTypeface(objTypefaceRegular);
                            requestedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
                            requestedDate.setTypeface(objTypefaceRegular);

                            final EditText expectedDateEditText = (EditText) dialogView.findViewById(R.id.expectedDateEditText);
                            final EditText expectedTime=(EditText)dialogView.findViewById(R.id.expectedTime);

                            expectedDateEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The picker opens on today's date.
                                            Calendar newCalendar = Calendar.getInstance();

                            final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                            DatePickerDialog datePickerDialog=new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    Calendar newDate = Calendar.getInstance();
                                    // The month from the picker is zero-based, as Calendar.set
                                    // expects, so it is passed through unchanged. The result is
                                    // written as "dd-MM-yyyy".
                                    newDate.set(year, monthOfYear, dayOfMonth);
                                    expectedDateEditText.setText(dateFormatter.format(newDate.getTime()));
                                }
                            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                            // Setting the minimum to the current time keeps past days from being
                            // picked. Earlier times on today's date are caught later by the check
                            // in the OK handler.
                            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                            datePickerDialog.show();

                        }
                    });

                            expectedTime.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The time picker opens at the current hour and minute in
                                    // 12-hour mode, because the last argument is false.
                                    Calendar mcurrentTime = Calendar.getInstance();
                                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                                    int minute = mcurrentTime.get(Calendar.MINUTE);
                                    TimePickerDialog timePickerDialog;
                                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                                        {
                                            String am_pm ="" ;

                                            // This converts the picker's 24-hour value to the
                                            // 12-hour form that the "hh:mm a" parser in the OK
                                            // handler expects. 0 becomes 12 AM, 12 stays 12 PM, 13
                                            // becomes 1 PM and 9 stays 9 AM. For example, 13:05 is
                                            // shown as "01:05 PM".
                                            if (selectedHour == 0) {
                                                selectedHour += 12;
                                                am_pm = "AM";
                                            } else if (selectedHour == 12) {
                                                am_pm = "PM";
                                            } else if (selectedHour > 12) {
                                                selectedHour -= 12;
                                                am_pm = "PM";
                                            } else {
                                                am_pm = "AM";
                                            }
                                            expectedTime.setText(String.format("%02d:%02d",selectedHour,selectedMinute) + " " + am_pm);
                                        }
                                    }, hour, minute, false);
                                    timePickerDialog.setTitle("Select Time");
                                    timePickerDialog.show();

                                }
                            });

                            // The animation style and the content view are applied before show so
                            // the first display already uses them.
                            b.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                            b.setView(dialogView);
                            b.show();
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The date is checked before the time, so only one error
                                    // marker is set per press. The dialog stays open until both
                                    // fields are filled.
                                    if(TextUtils.isEmpty(expectedDateEditText.getText().toString()))
                                    {
                                        expectedDateEditText.setError("Please select expected date");
                                    }
                                    else if(TextUtils.isEmpty(expectedTime.getText().toString()))
                                    {
                                        expectedTime.setError("Please select expected time");
                                    }
                                    else
                                    {     // convert to Date object to compare dates
                                        Date selectedDateTime = null;
                                        String dateTime =expectedDateEditText.getText().toString()+" "+ expectedTime.getText().toString();
                                        Date currentDateTime = null;
                                        try {
                                            selectedDateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).parse(dateTime);
                                            System.out.println("selectedDateTime="+selectedDateTime);
                                            DateFormat dateFormat= new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                                            // The current time is formatted and then parsed back
                                            // with the same pattern. This drops seconds and
                                            // milliseconds, so both sides are compared at minute
                                            // precision.
                                            String currentDate=dateFormat.format(Calendar.getInstance().getTime());
                                            currentDateTime= new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).parse(currentDate);
                                            System.out.println("currentDateTime="+currentDateTime);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            System.out.println("Exception@@@"+e);
                                        }
                                        // Only a strictly later minute passes. Picking the current
                                        // minute, such as 10:30 AM at 10:30:45, compares equal and
                                        // shows the Invalid Time alert.
                                        if(selectedDateTime.compareTo(currentDateTime)>0)
                                        {
                                            String expectedDate = expectedDateEditText.getText().toString()+" "+ expectedTime.getText().toString();
                                            // The order id is taken from the card's displayed
                                            // text. The dialog is closed only here; after an
                                            // invalid time it stays open behind the alert so the
                                            // user can pick again.
                                            postAcceptedOrder(orderId.getText().toString(),expectedDate);
                                            b.dismiss();
                                        }


                                        else{
                                            showAlertDialog("Invalid Time", "Please select time after current time", false);
                                        }
                                    }
                                }
                            });

                        }
                        else
                        {
                            // An already accepted order opens the delivery confirmation screen,
                            // which receives the card's order id as an extra.
                            Intent intent = new Intent(context, NdDeliveryConfirmation.class);
                            intent.putExtra(NdConstants.orderId, orderId.getText().toString());
                            context.startActivity(intent);
                        }
                    }
                });

        }

    }
    /**
     * Both values are stored in the static fields first, because the offline branch and the
     * asynchronous GetResponse read them from there.
     */
    public void postAcceptedOrder(final String orderId,final String dateTime) {
        updatedOrderId = orderId;
        updatedDateTime = dateTime;
        if (NdConstants.isNetworkAvailable(context)) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // The cache is cleared before each request so the reply comes from the service rather
            // than from an earlier stored GET response.
            queue.getCache().clear();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            // The progress dialog cannot be dismissed by the user. It is closed by GetResponse
            // after the reply is handled or by GetError on failure.
            progressDialog.setCancelable(false);
            progressDialog.show();
            StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("https://ndservice.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AcceptOrder"), new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The order id and expected date are supplied under the NdConstants key names
                    // for the AcceptOrder call.
                    params.put(NdConstants.OrderId, orderId);
                    params.put(NdConstants.ExpectedDate, dateTime);
                    return params;
                }
            };
            queue.add(request);
        }
        else
        {
            // Without a network, the acceptance is recorded locally for later and the order is
            // marked accepted at once. The same success message as the online path is shown, and
            // the list is reloaded so the card switches to Confirm Delivery.
            adapter.insertAcceptedOrderOffline(orderId,dateTime);
            adapter.updateOrderAcceptedStatus(updatedOrderId,"Y",updatedDateTime);
            showAlertDialog(NdConstants.Successful,"Order accepted successfully",true);
            activity.setDataToAdapter();

        }
    }


    /**
     * Request failures go to one of two alerts. Timeouts and missing connections show a retry
     * message; any other error shows a general failure message.
     */
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress dialog is closed first so the alert is not hidden behind it.
            progressDialog.dismiss();
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            } else {
                showAlertDialog(NdConstants.Unsuccessful, "Something went wrong, please check your network connection.", false);
            }

        }
    }

    /**
     * The reply must be a JSON object whose AcceptOrderResult value equals NdConstants.Success,
     * ignoring case. Only then are the local order status and the list updated. Any other value
     * shows a failure alert and leaves the order unchanged.
     */
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {

            try {
                JSONObject jsonobject = new JSONObject(response);
                if (jsonobject.getString(NdConstants.AcceptOrderResult).equalsIgnoreCase(NdConstants.Success)) {
                    showAlertDialog(NdConstants.Successful,"Order accepted successfully",true);
                    // Updating the local database before setDataToAdapter lets the reload read the
                    // new "Y" flag and the expected date for this order.
                    adapter.updateOrderAcceptedStatus(updatedOrderId,"Y",updatedDateTime);
                    activity.setDataToAdapter();
                } else {
                    showAlertDialog(NdConstants.Unsuccessful,"Order can not be accepted now, please try again",false);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON only prints the exception, so the user sees no
                // alert, but the progress dialog below is still dismissed.
                e.printStackTrace();
            }
            progressDialog.dismiss();

        }
    }
    /**
     * Shared alert for results. isSuccess chooses the success icon or the warning icon, and the
     * dialog can only be closed with its OK button, which just dismisses it.
     */
    public void showAlertDialog(String title,String message,boolean isSuccess)
    {
        AlertDialog.Builder alertBuilder=new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        if(isSuccess)
            alertBuilder.setIcon(R.drawable.alert_success);
        else
            alertBuilder.setIcon(R.drawable.alert_circle_48);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.show();
    }
}
