/*
 * Shows consumer orders as cards in a RecyclerView and drives the accept and confirm-delivery
 * steps from each card's button. onBindViewHolder fills a card from its model and labels the
 * button "Accept" or "Confirm Delivery" from the model's accepted flag, and the holder's click
 * listener branches on that label. Accepting opens a dialog where a date and a time are picked and
 * checked to be later than now, then postAcceptedOrder sends a request through a shared Volley
 * queue, answered by GetResponse or GetError, or, when offline, records the acceptance through the
 * database adapter. After an online success, or on the offline path, the first model in the list
 * is marked accepted and the list is passed back to the hosting activity. The static
 * updatedOrderId and updatedDateTime carry the pending values from postAcceptedOrder to those
 * later callbacks.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.nd.hp.nd_constants.NdConstants.AcceptOrderResult;
import static com.nd.hp.nd_constants.NdConstants.ExpectedDate;
import static com.nd.hp.nd_constants.NdConstants.FONT_REGULAR;
import static com.nd.hp.nd_constants.NdConstants.OK;
import static com.nd.hp.nd_constants.NdConstants.OrderId;
import static com.nd.hp.nd_constants.NdConstants.Success;
import static com.nd.hp.nd_constants.NdConstants.Successful;
import static com.nd.hp.nd_constants.NdConstants.Unsuccessful;
import static com.nd.hp.nd_constants.NdConstants.WIDTH;
import static com.nd.hp.nd_constants.NdConstants.invalid_time;
import static com.nd.hp.nd_constants.NdConstants.isNetworkAvailable;
import static com.nd.hp.nd_constants.NdConstants.order_accepted_successfully;
import static com.nd.hp.nd_constants.NdConstants.please_try_again;
import static com.nd.hp.nd_constants.NdConstants.request_timeout;
import static com.nd.hp.nd_constants.NdConstants.select_time_after_current_time;
import static com.nd.hp.nd_constants.NdConstants.something_went_wrong;
import static com.nd.hp.nd_constants.NdConstants.textSize045;

public class NdConsumerSingleOrderInfoAdapter extends RecyclerView.Adapter<NdConsumerSingleOrderInfoAdapter.DataHolder> {

    Context context;
    /**
     * The constructor replaces this with the caller's list object itself, not a copy, so the
     * accepted flag and time set after a successful accept are also seen by the activity that owns
     * the list.
     */
    ArrayList<NdConsumerOrderInfoModel> dataModelsList = new ArrayList<NdConsumerOrderInfoModel>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * Static, so every instance shares them and they hold whichever order and time were posted
     * last; GetResponse and the offline OK handler read them after postAcceptedOrder has returned.
     */
    static String updatedOrderId, updatedDateTime;
    /**
     * Created on the first online post from the application context, so the queue is not bound to
     * one activity, and then reused by every later post from any instance.
     */
    private static RequestQueue sharedRequestQueue;
    NdDatabaseAdapter adapter;
    /**
     * A new dialog is made for each online post and is dismissed by whichever of GetResponse or
     * GetError runs.
     */
    ProgressDialog progressDialog;
    NdCustOrderInfoActivity activity;

    /**
     * Reads the "MyPrefs" preferences that hold the stored WIDTH used to size every text view, and
     * loads the regular font once so each holder reuses it instead of reading the asset again.
     */
    public NdConsumerSingleOrderInfoAdapter(Context context, ArrayList<NdConsumerOrderInfoModel> dataModelsList, NdCustOrderInfoActivity activity) {
        if (this.dataModelsList.size() > 0)
            this.dataModelsList.clear();
        this.context = context;
        this.dataModelsList = dataModelsList;
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), FONT_REGULAR);
        adapter = new NdDatabaseAdapter(this.context);
        this.activity = activity;
    }

    @Override
    public NdConsumerSingleOrderInfoAdapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because the
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_info_card, parent, false);
        NdConsumerSingleOrderInfoAdapter.DataHolder dataHolder = new NdConsumerSingleOrderInfoAdapter.DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(NdConsumerSingleOrderInfoAdapter.DataHolder holder, int position) {
        // Local aliases for the holder's views keep the binding lines below short.
        TextView orderId = holder.orderId, orderTime = holder.orderTime, orderDate = holder.orderDate,
                requestedDate = holder.requestedDate, customerName = holder.customerName,
                orderQuantity = holder.orderQuantity, cylinderType = holder.cylinderType,
                totalAmount = holder.totalAmount, delAddress = holder.delAddress,
                assignedDate = holder.assignedDate;
        Button accept_confirm = holder.accept_confirm;

        // The order id shown here is also what the click listener reads back to pick the order to
        // accept or confirm, so this text must stay exactly the id.
        orderId.setText(String.valueOf(dataModelsList.get(position).getOrderId()));
        requestedDate.setText(dataModelsList.get(position).getConsumerExpDelDate());
        customerName.setText(dataModelsList.get(position).getConsumerName());
        orderQuantity.setText(String.valueOf(dataModelsList.get(position).getOrderQuantity()));
        cylinderType.setText(dataModelsList.get(position).getItemDescrition());
        totalAmount.setText(dataModelsList.get(position).getTotalPrice());
        // A delivery address that arrives as the text "null", in any letter case, is shown as an
        // empty field instead.
        delAddress.setText(dataModelsList.get(position).getDeliveryAddress().equalsIgnoreCase("null") ? "" : dataModelsList.get(position).getDeliveryAddress());
        String string1 = dataModelsList.get(position).getOrderDate();
        String[] part;
        String orderTimeString;
        String orderDateString;
        String orderAfterNoon;
        // The order date is expected as three space-separated parts, date then time then AM or PM;
        // a value of the form "<date> <time> PM" puts "<date>" in the date field and "<time> PM"
        // in the time field, and a value with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        part = string1.split(" ");
        orderDateString = part[0];
        orderTimeString = part[1];
        orderAfterNoon = part[2];
        orderDate.setText(" " + orderDateString);
        orderTime.setText(" " + orderTimeString + " " + orderAfterNoon);
        // An accepted flag of "Y", in any case, turns the button into "Confirm Delivery", and the
        // click listener branches on this very text. Gravity is reset on both branches because
        // holders are recycled: a holder that showed a centred "--" would otherwise keep centre
        // gravity when rebound to an accepted order.
        if (dataModelsList.get(position).getIsAccepted().equalsIgnoreCase("Y")) {
            assignedDate.setText(dataModelsList.get(position).getDelBoyExpDelDate());
            assignedDate.setGravity(holder.assignedDateGravity);
            accept_confirm.setText("Confirm Delivery");
        } else {
            assignedDate.setText("--");
            assignedDate.setGravity(Gravity.CENTER);
            accept_confirm.setText("Accept");
        }
    }

    @Override
    public int getItemCount() {
        return dataModelsList.size();
    }

    /**
     * Each holder sizes its text in pixels as (int)(stored WIDTH × textSize045), so if WIDTH was
     * never saved the default of 0 gives a text size of 0. The click listener reads this holder's
     * current views, so it always acts on the order the holder is bound to at the time of the
     * click.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView orderId, orderDateView, expectedDateView, customerNameView, cylinderTypeView,
                orderQuantityView, totalAmountView, delAddressView, assignedDateView, customerName,
                cylinderType, orderQuantity, orderTime, orderDate, requestedDate, totalAmount, delAddress, assignedDate;
        /**
         * Taken from the layout before any binding changes it, so onBindViewHolder can put back
         * the layout's own alignment after a card was centred.
         */
        int assignedDateGravity;
        Button accept_confirm;

        public DataHolder(View itemView) {
            super(itemView);

            orderId = itemView.findViewById(R.id.orderIdCustomer);
            orderDateView = itemView.findViewById(R.id.orderDateViewAllotted);
            orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            orderDateView.setTypeface(objTypefaceRegular);

            expectedDateView = itemView.findViewById(R.id.requestedDateViewAllotted);
            expectedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            expectedDateView.setTypeface(objTypefaceRegular);

            customerNameView = itemView.findViewById(R.id.customerViewAllotted);
            customerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            customerNameView.setTypeface(objTypefaceRegular);

            cylinderTypeView = itemView.findViewById(R.id.cylinderTypeViewAllotted);
            cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            cylinderTypeView.setTypeface(objTypefaceRegular);

            orderQuantityView = itemView.findViewById(R.id.orderQtyViewAllotted);
            orderQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            orderQuantityView.setTypeface(objTypefaceRegular);

            totalAmountView = itemView.findViewById(R.id.totalAmountViewAllotted);
            totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            totalAmountView.setTypeface(objTypefaceRegular);

            delAddressView = itemView.findViewById(R.id.delAddressViewAllotted);
            delAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            delAddressView.setTypeface(objTypefaceRegular);

            assignedDateView = itemView.findViewById(R.id.expectedDateViewAllotted);
            assignedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            assignedDateView.setTypeface(objTypefaceRegular);

            customerName = itemView.findViewById(R.id.consumerNameAllotted);
            customerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            customerName.setTypeface(objTypefaceRegular);

            cylinderType = itemView.findViewById(R.id.cylinderTypeAllotted);
            cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            cylinderType.setTypeface(objTypefaceRegular);

            orderQuantity = itemView.findViewById(R.id.orderQtyAllotted);
            orderQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            orderQuantity.setTypeface(objTypefaceRegular);

            orderTime = itemView.findViewById(R.id.orderTime);
            orderTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            orderTime.setTypeface(objTypefaceRegular);

            orderDate = itemView.findViewById(R.id.orderDateAllotted);
            orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            orderDate.setTypeface(objTypefaceRegular);

            requestedDate = itemView.findViewById(R.id.requestedDateAllotted);
            requestedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            requestedDate.setTypeface(objTypefaceRegular);

            totalAmount = itemView.findViewById(R.id.totalAmountAllotted);
            totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            totalAmount.setTypeface(objTypefaceRegular);

            delAddress = itemView.findViewById(R.id.delAddressAllotted);
            delAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            delAddress.setTypeface(objTypefaceRegular);

            assignedDate = itemView.findViewById(R.id.expectedDateAllotted);
            assignedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            assignedDate.setTypeface(objTypefaceRegular);
            assignedDateGravity = assignedDate.getGravity();

            accept_confirm = itemView.findViewById(R.id.acceptButton);
            accept_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
            accept_confirm.setTypeface(objTypefaceRegular);

            accept_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The decision rests only on the label set in onBindViewHolder, compared
                    // case-insensitively; any other label takes the delivery-confirmation branch.
                    if (accept_confirm.getText().toString().equalsIgnoreCase("Accept")) {
                        // Inflated with no parent because it becomes the content of a separate
                        // dialog, not part of the list.
                        final View dialogView = LayoutInflater.from(NdConsumerSingleOrderInfoAdapter.this.context).inflate(R.layout.expected_delivery_dialog_layout, null);
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(NdConsumerSingleOrderInfoAdapter.this.context).create();

                        Button setDate = dialogView.findViewById(R.id.setDate);
                        setDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
                        setDate.setTypeface(objTypefaceRegular);

                        TextView expectedDateDialogView = dialogView.findViewById(R.id.expectedDateDialogView);
                        expectedDateDialogView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
                        expectedDateDialogView.setTypeface(objTypefaceRegular);

                        requestedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(WIDTH, 0) * textSize045));
                        requestedDate.setTypeface(objTypefaceRegular);

                        final EditText expectedTime = dialogView.findViewById(R.id.expectedTime);
                        final EditText expectedDateEditText = dialogView.findViewById(R.id.expectedDateEditText);

                        expectedDateEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Calendar calendar = Calendar.getInstance();
                                // The picked date is written as dd-MM-yyyy, the same order the
                                // dialog's submit handler parses, so the two patterns must change
                                // together.
                                final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        Calendar newDate = Calendar.getInstance();
                                        // The picker's month is zero-based like Calendar's, so it
                                        // is passed straight through; the time fields keep the
                                        // current time but only the date is formatted.
                                        newDate.set(year, monthOfYear, dayOfMonth);
                                        expectedDateEditText.setText(dateFormatter.format(newDate.getTime()));
                                    }
                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                                // Days before today cannot be picked, but today still can, which
                                // is why the submit handler checks the time against the current
                                // minute as well.
                                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                                datePickerDialog.show();
                            }
                        });

                        expectedTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Get Current Time
                                final Calendar currentTime = Calendar.getInstance();
                                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                                int minute = currentTime.get(Calendar.MINUTE);

                                // Launch Time Picker Dialog
                                TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                                        new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                                  int minute) {
                                                // Converts the picker's 24-hour value to 12-hour
                                                // text: 0 becomes 12 AM, 1 to 11 stay AM, 12 stays
                                                // 12 PM and 13 to 23 drop by 12 to PM. For example
                                                // 15:05 becomes "03:05 PM" and 0:40 becomes "12:40
                                                // AM", matching the "hh:mm a" part of the parse
                                                // pattern.
                                                String timeSet = "";
                                                if (hourOfDay > 12) {
                                                    hourOfDay -= 12;
                                                    timeSet = "PM";
                                                } else if (hourOfDay == 0) {
                                                    hourOfDay += 12;
                                                    timeSet = "AM";
                                                } else if (hourOfDay == 12)
                                                    timeSet = "PM";
                                                else
                                                    timeSet = "AM";

                                                // Both numbers are zero-padded to two digits so the
                                                // text always has the fixed hh:mm width the parser
                                                // expects.
                                                String aTime = new StringBuilder().append(String.format("%02d",hourOfDay)).append(':')
                                                        .append(String.format("%02d",minute)).append(" ").append(timeSet).toString();
                                                expectedTime.setText(aTime);
                                            }
                                        }, hour, minute, false);
                                timePickerDialog.setTitle("Select Time");
                                timePickerDialog.show();
                            }
                        });
                        // The animation style is set on the window attributes before show so it
                        // applies when the dialog first opens.
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        alertDialog.setView(dialogView);
                        alertDialog.show();

                        setDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The date is checked before the time, so only one missing-field
                                // error is shown at a time, and the dialog stays open until both
                                // are filled.
                                if (TextUtils.isEmpty(expectedDateEditText.getText().toString()))
                                    expectedDateEditText.setError("Please select expected date");
                                else if (TextUtils.isEmpty(expectedTime.getText().toString()))
                                    expectedTime.setError("Please select expected time");
                                else {
                                    String dateTime = expectedDateEditText.getText().toString() + " " + expectedTime.getText().toString();
                                    SimpleDateFormat sdf;
                                    Date date1 = null, date2 = null;
                                    try {
                                        // Both the chosen value and the current time go through
                                        // the same minute-level pattern; formatting now and
                                        // parsing it back drops seconds, so a choice in the
                                        // current minute compares equal and is refused.
                                        sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                                        date1 = sdf.parse(dateTime);
                                        String currentDateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                                        sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                                        date2 = sdf.parse(currentDateTime);
                                        System.out.println("currentDateTime="+date2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        System.out.println("Exception@@@"+e);
                                    }
                                    // Only a time strictly later than now is posted. The dialog is
                                    // closed as soon as the post starts, without waiting for the
                                    // server, and a refused time keeps the dialog open behind the
                                    // error alert.
                                    if (date1.compareTo(date2) > 0) {
                                        dateTime = expectedDateEditText.getText().toString() + " " + expectedTime.getText().toString();
                                        postAcceptedOrder(orderId.getText().toString(), dateTime);
                                        alertDialog.dismiss();
                                    } else
                                        showAlertDialog(invalid_time, select_time_after_current_time);
                                }
                            }
                        });
                    } else {
                        // The confirmation screen gets the order id as an extra, and the hosting
                        // activity is finished so going back does not return to this list.
                        Intent intent = new Intent(context, NdDeliveryConfirmation.class);
                        intent.putExtra(NdConstants.orderId, orderId.getText().toString());
                        context.startActivity(intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Saves the order id and time in the static fields first, because the response listener and
     * the offline OK handler read them later. Network availability at call time decides between
     * sending the request now and recording the acceptance locally.
     */
    public void postAcceptedOrder(final String orderId, final String dateTime) {
        updatedOrderId = orderId;
        updatedDateTime = dateTime;
        if (isNetworkAvailable(context)) {
            if (sharedRequestQueue == null)
                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            // Clearing the queue's cache before each send keeps a stored reply from an earlier
            // request from being handed back for this one.
            sharedRequestQueue.getCache().clear();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            // Not cancelable, so the user cannot act on the screen until GetResponse or GetError
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The address is passed through NdConstants.url. Success is handled by GetResponse and
            // failures by GetError, both inner classes so they can reach this adapter's dialog,
            // list and database adapter.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AcceptOrder"), new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Keys come from NdConstants; the time value is the same "dd-MM-yyyy hh:mm
                    // AM/PM" text that was checked in the dialog.
                    params.put(OrderId, orderId);
                    params.put(ExpectedDate, dateTime);
                    return params;
                }
            };
            sharedRequestQueue.add(stringRequest);
        } else {
            // Offline, the order id and time are recorded through the database adapter, and the
            // local accepted flag is set to "Y" with the chosen time, the same update an online
            // success makes.
            adapter.insertAcceptedOrderOffline(orderId, dateTime);
            adapter.updateOrderAcceptedStatus(updatedOrderId, "Y", updatedDateTime);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(Successful);
            builder.setMessage(order_accepted_successfully);
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton(OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the model at index 0 is changed, so this relies on the accepted order
                    // being the first item in the list; the changed list is then handed back to
                    // the activity.
                    dataModelsList.get(0).setIsAccepted("Y");
                    dataModelsList.get(0).setDelBoyExpDelDate(updatedDateTime);
                    activity.setAllottedOrdersToAdapter(dataModelsList);
                }
            });
            builder.show();
        }
    }

    /**
     * Expects a JSON object whose AcceptOrderResult field equals Success, ignoring case; any other
     * value shows an "Unsuccessful" alert and leaves the local data unchanged.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString(AcceptOrderResult);
                if (result.equalsIgnoreCase(Success)) {
                    // The local accepted flag is written only after the server reports success, so
                    // a refused or unreadable reply leaves the order unaccepted in the database.
                    adapter.updateOrderAcceptedStatus(updatedOrderId, "Y", updatedDateTime);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(Successful);
                    builder.setMessage(order_accepted_successfully);
                    builder.setIcon(R.drawable.alert_circle_48);
                    builder.setCancelable(false);
                    builder.setPositiveButton(OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // As on the offline path, only the first model is marked accepted and
                            // given the chosen time before the list is returned to the activity.
                            dataModelsList.get(0).setIsAccepted("Y");
                            dataModelsList.get(0).setDelBoyExpDelDate(updatedDateTime);
                            activity.setAllottedOrdersToAdapter(dataModelsList);
                        }
                    });
                    builder.show();
                } else
                    showAlertDialog(Unsuccessful, "Order can not be accepted now, please try again");
            } catch (JSONException e) {
                // Invalid JSON or a missing result field only prints the stack trace: no alert is
                // shown and the order stays unaccepted.
                e.printStackTrace();
            }
            // Placed after the try block so the progress dialog closes on success, on a refused
            // result and on a parse failure alike.
            progressDialog.dismiss();
        }
    }

    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Dismissed first so the blocking progress dialog never stays on screen behind the
            // error alert.
            progressDialog.dismiss();
            // A timeout or a lost connection gets a "try again" message, since the request may
            // work on a retry; every other Volley error shows the general failure text.
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(request_timeout);
                builder.setMessage(please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                builder.show();
            } else {
                showAlertDialog(Unsuccessful, something_went_wrong);
            }
        }
    }

    /**
     * Shared by the time check and both network callbacks; the dialog cannot be cancelled by
     * tapping outside, and its single OK button only closes it.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        builder.show();
    }
}
