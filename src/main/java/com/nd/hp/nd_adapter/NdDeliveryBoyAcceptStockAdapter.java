/*
 * Shows a delivery person's pending stock allotments as cards and lets them accept or cancel each
 * one. When a card is bound, its item rows come from the local database, keyed by allotment ID,
 * and fill up to five fixed slots. Accepting sends a request to the stock service with status Y;
 * when offline, it records the acceptance locally and treats it as done. Cancelling needs a
 * remark, a confirmation and a network connection, and sends status N. Both flows store the
 * clicked position in a static field, which their success paths use to update the local record,
 * drop the card and notify the view.
 */
package com.nd.hp.nd_adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nd.hp.nd_activity.NdDeliveryBoyAcceptStock;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdAcceptStockItemDetailsModel;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NdDeliveryBoyAcceptStockAdapter extends RecyclerView.Adapter<NdDeliveryBoyAcceptStockAdapter.DataHolder> {
    Context context;
    /**
     * The list backing the cards. It is the caller's own list object, so removing an accepted or
     * cancelled allotment here also removes it from the caller's list.
     */
    ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockModels;
    /**
     * Overwritten on every bind with the item rows of the card being bound, so it only reflects
     * the most recently bound card.
     */
    ArrayList<NdAcceptStockItemDetailsModel> acceptStockItemDetails;
    NdDeliveryBoyAcceptStock activity;
    ProgressDialog progressDialog;
    Typeface objTypefaceRegular;
    NdDatabaseAdapter adapter;
    SharedPreferences lSharedPrefs;
    /**
     * Read once in the constructor from shared values. They are used in every accept or cancel
     * request and in the offline acceptance record.
     */
    String distributorId,deliveryBoyId;
    /**
     * Static, so shared across adapter instances. It is set at the start of postAcceptedStock and
     * read by the offline branch and by GetResponsePost, which gets no allotment ID of its own.
     */
    static String acceptedAllotmentId;
    /**
     * Item count of the card bound last; onBindViewHolder uses it to pick how many slots to show.
     */
    static int stockRowCount;
    /**
     * Adapter index of the card whose accept or cancel is in progress. The click handlers set it
     * before posting, and the success paths remove the card at this index.
     */
    static int acceptedCanceledPosition;
    SharedPreferences.Editor editor;
    /**
     * One queue for all instances, created lazily by getRequestQueue.
     */
    static RequestQueue requestQueue;

    public NdDeliveryBoyAcceptStockAdapter(Context context, ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockModels, NdDeliveryBoyAcceptStock activity) {
        this.context = context;
        this.acceptStockModels=acceptStockModels;
        this.activity = activity;

        lSharedPrefs = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = lSharedPrefs.edit();
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
        adapter=new NdDatabaseAdapter(this.context);
        distributorId=new NdSharedValues(this.context).sharedPref_distributorId();
        deliveryBoyId=new NdSharedValues(this.context).sharedPref_uniqueId();

        // Not cancelable, so the user cannot dismiss it while a request runs. It is shown before
        // each request is queued and dismissed only by the response or error callbacks.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(this.context.getResources().getString(R.string.loading));
        progressDialog.setTitle(this.context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the card with the parent's layout params but without attaching it, because
        // RecyclerView attaches it itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.accept_stock_card_view,viewGroup,false);
        DataHolder dataHolder=new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder dataHolder, final int position) {
        // Copies holder views into final locals so the click listeners below can capture them.
        final TextView allotmentDate=dataHolder.allotmentDate;
        final TextView vehicleNo=dataHolder.vehicleNo;
        final TextView stockAllotmentId=dataHolder.stockAllotmentId;
        final EditText remarkText=dataHolder.remarkText;

        final TextView cylinderType1=dataHolder.cylinderType1;
        final TextView cylinderType2=dataHolder.cylinderType2;
        final TextView cylinderType3=dataHolder.cylinderType3;
        final TextView cylinderType4=dataHolder.cylinderType4;
        final TextView cylinderType5=dataHolder.cylinderType5;
        final TextView quantity1=dataHolder.quantity1;
        final TextView quantity2=dataHolder.quantity2;
        final TextView quantity3=dataHolder.quantity3;
        final TextView quantity4=dataHolder.quantity4;
        final TextView quantity5=dataHolder.quantity5;
        final LinearLayout layout1=dataHolder.layout1;
        final LinearLayout layout2=dataHolder.layout2;
        final LinearLayout layout3=dataHolder.layout3;
        final LinearLayout layout4=dataHolder.layout4;
        final LinearLayout layout5=dataHolder.layout5;
        Button acceptStock=dataHolder.acceptStock;
        Button cancelStock=dataHolder.cancelStock;
        LinearLayout labelLayout=dataHolder.labelLayout;
        View divider1=dataHolder.divider1;
        View divider2=dataHolder.divider2;
        View divider3=dataHolder.divider3;
        View divider4=dataHolder.divider4;

        allotmentDate.setText(acceptStockModels.get(position).getAllotmentDateTime());
        vehicleNo.setText(acceptStockModels.get(position).getVehicleNumber());
        stockAllotmentId.setText(acceptStockModels.get(position).getAllotmentId());

        // Queries the local database with this card's allotment ID for its item rows. The card has
        // five fixed slots, so rows past the fifth are not shown.
        acceptStockItemDetails = adapter.getItemDetailsAcceptStock(acceptStockModels.get(position).getAllotmentId());
        stockRowCount = acceptStockItemDetails.size();
        // Each slot is set VISIBLE or GONE on every bind because holders are recycled; otherwise a
        // card with fewer items would keep rows from a card bound earlier. For example, three
        // items show layouts 1 to 3 and dividers 1 and 2, and hide layouts 4 and 5 and dividers 3
        // and 4. No items also hides the label row.
        if (stockRowCount >= 1) {
            layout1.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            // For the first row, a quantity stored as the text "null", in any letter case, is
            // shown as 0.
            quantity1.setText((acceptStockItemDetails.get(0).getItemQuantity().equalsIgnoreCase("null"))?"0":acceptStockItemDetails.get(0).getItemQuantity());
            cylinderType1.setText(acceptStockItemDetails.get(0).getShortDescription());
        } else {
            layout1.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }
        // Divider N sits with slot N+1, so it shows only when that slot does.
        if (stockRowCount >= 2) {
            layout2.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            quantity2.setText(acceptStockItemDetails.get(1).getItemQuantity());
            cylinderType2.setText(acceptStockItemDetails.get(1).getShortDescription());
        } else {
            layout2.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if (stockRowCount >= 3) {
            layout3.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            quantity3.setText(acceptStockItemDetails.get(2).getItemQuantity());
            cylinderType3.setText(acceptStockItemDetails.get(2).getShortDescription());
        } else {
            layout3.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        if (stockRowCount >= 4) {
            layout4.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            quantity4.setText(acceptStockItemDetails.get(3).getItemQuantity());
            cylinderType4.setText(acceptStockItemDetails.get(3).getShortDescription());
        } else {
            layout4.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }
        if (stockRowCount >= 5) {
            layout5.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            quantity5.setText(acceptStockItemDetails.get(4).getItemQuantity());
            cylinderType5.setText(acceptStockItemDetails.get(4).getShortDescription());
        } else {
            layout5.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }

        // position is the index at bind time. After a removal, notifyItemRangeChanged rebinds the
        // shifted cards, which refreshes the captured index.
        acceptStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptedCanceledPosition=position;
                        // The allotment ID is read from the card's text view, which was filled
                        // from the model above.
                        postAcceptedStock(stockAllotmentId.getText().toString());
            }
        });

        cancelStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap reveals the remark field. Since the field is still empty at that
                // point, the same tap ends with the error hint below rather than a dialog.
                if(remarkText.getVisibility()== View.GONE){
                    remarkText.setVisibility(View.VISIBLE);
                }
                // Only a non-empty remark leads to the confirmation dialog, and that remark is
                // sent with the cancel request.
                if (!TextUtils.isEmpty(remarkText.getText().toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancel stock");
                    builder.setMessage("Are you sure to cancel stock");
                    builder.setIcon(R.drawable.alert_circle_48);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // The position is recorded only when the user confirms, so
                                // choosing Cancel leaves any earlier pending position as it was.
                                acceptedCanceledPosition=position;
                                postCanceledStock(stockAllotmentId.getText().toString(),remarkText.getText().toString());
                            }
                    });
                    // The negative button does nothing beyond the dialog's own dismissal.
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                    builder.show();
                }else{
                    remarkText.setError("Please enter remark here");
                }
            }
        });
    }

    @Override
    public int getItemCount() { return acceptStockModels.size();}

    /**
     * Built from the application context so the static queue does not hold on to an activity.
     * Later calls from any instance reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void postAcceptedStock(final String allotmentId){
        // Stored before the network check because both the offline branch and GetResponsePost read
        // it from this static field.
        acceptedAllotmentId=allotmentId;
        if (NdConstants.isNetworkAvailable(context)) {
            RequestQueue queue = getRequestQueue();
            // Clearing the cache before each send ensures no stored response is served for this
            // request.
            queue.getCache().clear();
            progressDialog.show();

            // Uses GetResponsePost and GetErrorPost as listeners and supplies the parameters built
            // below through getParams.
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET, NdConstants.url("https://stock-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AcceptStock"), new GetResponsePost(), new GetErrorPost()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // Status Y marks acceptance and the remark is blank. postCanceledStock sends
                    // the same keys with status N and the user's remark.
                    params.put(NdConstants.StockAltId, allotmentId);
                    params.put(NdConstants.DistId, distributorId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    params.put(NdConstants.Remark,"");
                    params.put(NdConstants.Status, "Y");

                    return params;
                }
            };
            queue.add(jsonObjReq);
        } else {
            // Offline, the acceptance is saved locally with an empty status and the local
            // allotment is marked Y. The card is then removed as if the server had agreed.
            NdDeliveryBoyAcceptStockModel objModel=new NdDeliveryBoyAcceptStockModel();
            objModel.setAllotmentId(allotmentId);
            objModel.setDeliveryBoyId(deliveryBoyId);
            objModel.setDistId(distributorId);
            objModel.setRemark("");
            objModel.setStatus("");
            adapter.insertOfflineAcceptedStock(objModel);
            adapter.updateAcceptStockData(acceptedAllotmentId, "Y");
            showAlertDialog(NdConstants.Successful, "Stock accepted successfully", true);
            // Removes the clicked card, then notifies the cards after it so their captured
            // positions match the list again. For example, removing index 2 from five cards
            // reports a removal at 2 and a range change starting at 2 with a count of 4, the new
            // list size.
            acceptStockModels.remove(acceptedCanceledPosition);
            notifyItemRemoved(acceptedCanceledPosition);
            notifyItemRangeChanged(acceptedCanceledPosition, acceptStockModels.size());
        }
    }

    /**
     * Handles failed accept requests: the progress dialog is dismissed first. Timeouts and lost
     * connections get a retry prompt, and any other error gets a generic failure dialog. Nothing
     * changes locally, so the card stays and can be tried again.
     */
    class GetErrorPost implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            System.out.println("Accept stock error " + error);
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            } else
                showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_check_network, false);

        }
    }

    /**
     * Handles the accept response body, a JSON object whose AcceptStockResult field decides the
     * outcome.
     */
    class GetResponsePost implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                progressDialog.dismiss();
                JSONObject jObject = new JSONObject(response);
                // getString throws if the key is missing, and a non-JSON body throws in the
                // constructor. Both land in the catch, which shows a generic error without
                // touching the list.
                String accept=jObject.getString(NdConstants.AcceptStockResult);
                // Only a case-insensitive match with the success value marks the allotment Y
                // locally and removes the card. Any other value leaves both unchanged and shows a
                // failure dialog.
                if(accept.equalsIgnoreCase(NdConstants.Success)){
                    showAlertDialog(NdConstants.Successful, "Stock accepted successfully", true);
                    adapter.updateAcceptStockData(acceptedAllotmentId, "Y");
                    acceptStockModels.remove(acceptedCanceledPosition);
                    notifyItemRemoved(acceptedCanceledPosition);
                    notifyItemRangeChanged(acceptedCanceledPosition, acceptStockModels.size());

                }else{
                    showAlertDialog("Can not accept stock", "Please try check your network connection and try again.", false);
                }
            }catch (Exception e){
                e.printStackTrace();
                showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_try_again, false);
            }
        }
    }

    /**
     * Mirrors postAcceptedStock with status N and the remark. Its listeners capture the allotment
     * ID parameter instead of using the static field. Without a network it only shows a dialog and
     * stores nothing.
     */
    public void postCanceledStock(final String allotmentId,final String remarkText){
        if (NdConstants.isNetworkAvailable(context)) {
            RequestQueue queue = getRequestQueue();
            queue.getCache().clear();
            progressDialog.show();

            StringRequest jsonObjReq = new StringRequest(Request.Method.GET, NdConstants.url("https://stock-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AcceptStock"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        JSONObject jObject = new JSONObject(response);
                        String accept=jObject.getString(NdConstants.AcceptStockResult);
                        if(accept.equalsIgnoreCase(NdConstants.Success)){
                            showAlertDialog("Cancellation Successful", "Stock canceled successfully", true);
                            // Marks the allotment N in the local database using the captured ID,
                            // then removes the card at the position set in the confirm handler.
                            adapter.updateAcceptStockData(allotmentId, "N");
                            acceptStockModels.remove(acceptedCanceledPosition);
                            notifyItemRemoved(acceptedCanceledPosition);
                            notifyItemRangeChanged(acceptedCanceledPosition, acceptStockModels.size());
                        }else{
                            showAlertDialog("Can not cancel stock", "Please check your network connection, and try again.", false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_try_again, false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    System.out.println("Accept stock cancel error " + error);
                    // Timeouts and lost connections get a retry prompt; other errors get a failure
                    // dialog. In either case the card stays.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(NdConstants.request_timeout);
                        builder.setMessage(NdConstants.please_try_again);
                        builder.setIcon(R.drawable.alert_circle_48);
                        builder.setCancelable(false);
                        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    } else
                        showAlertDialog("Can not accept stock", "Please try check your network connection and try again.", false);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(NdConstants.StockAltId, allotmentId);
                    params.put(NdConstants.DistId, distributorId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    params.put(NdConstants.Remark, remarkText);
                    params.put(NdConstants.Status, "N");

                    return params;
                }
            };
            queue.add(jsonObjReq);
        } else {
            // No offline record is made for cancellations: the user is told the network is
            // unavailable and the card stays.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(NdConstants.network_not_available);
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);

            builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    // alert dialog
    public void showAlertDialog(String title, String message, boolean status) {
        // The status flag picks the success icon or the alert icon. The dialog can only be closed
        // with its OK button, which does nothing else.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(status ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);

        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Holds one card's views. As an inner class it reads the adapter's lSharedPrefs and typeface,
     * so holders depend on the adapter constructor having run.
     */
    public class DataHolder extends RecyclerView.ViewHolder{
        TextView allotmentDateView,allotmentDate, vehicleNoView,vehicleNo, itemWisCylinderView,cylinderTypeView1,cylinderTypeView2,cylinderTypeView3,cylinderTypeView4,cylinderTypeView5,quantityView1,quantityView2,quantityView3,quantityView4,quantityView5,stockAllotmentId;
        TextView cylinderType1, quantity1,cylinderType2, quantity2,cylinderType3, quantity3,cylinderType4, quantity4,cylinderType5, quantity5;
        EditText remarkText;
        LinearLayout layout1, layout2, layout3, layout4,layout5,labelLayout;
        Button acceptStock, cancelStock;
        View divider1, divider2, divider3, divider4;

        public DataHolder(View view){
            super(view);
            // Layouts and dividers are only looked up here; onBindViewHolder toggles their
            // visibility.
            layout1=(LinearLayout)view.findViewById(R.id.cylinderTypeLayout1);
            layout2=(LinearLayout)view.findViewById(R.id.cylinderTypeLayout2);
            layout3=(LinearLayout)view.findViewById(R.id.cylinderTypeLayout3);
            layout4=(LinearLayout)view.findViewById(R.id.cylinderTypeLayout4);
            layout5=(LinearLayout)view.findViewById(R.id.cylinderTypeLayout5);
            labelLayout=(LinearLayout)view.findViewById(R.id.labelLayout);
            divider1=(View) view.findViewById(R.id.divider1);
            divider2=(View)view.findViewById(R.id.divider2);
            divider3=(View)view.findViewById(R.id.divider3);
            divider4=(View)view.findViewById(R.id.divider4);

            stockAllotmentId=(TextView)view.findViewById(R.id.stockAllotmentId);

            remarkText=(EditText)view.findViewById(R.id.remarkEditText);

            cylinderTypeView1=(TextView)view.findViewById(R.id.cylinderTypeView);
            // Text size in pixels is the stored screen width times a shared factor, cast to int;
            // if no width was saved, the default 0 gives a size of 0. The same sizing and regular
            // typeface are applied to each label, value and button below.
            cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView1.setTypeface(objTypefaceRegular);

            quantityView1=(TextView)view.findViewById(R.id.quantityView);
            quantityView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantityView1.setTypeface(objTypefaceRegular);

            allotmentDateView =(TextView)view.findViewById(R.id.allotmentDateView);
            allotmentDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            allotmentDateView.setTypeface(objTypefaceRegular);

            allotmentDate =(TextView)view.findViewById(R.id.allotmentDate);
            allotmentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            allotmentDate.setTypeface(objTypefaceRegular);

            vehicleNoView =(TextView)view.findViewById(R.id.vehicleNoViewStockTransfer);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            itemWisCylinderView =(TextView)view.findViewById(R.id.itemWiseCylinderViewStockTransfer);
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            itemWisCylinderView.setTypeface(objTypefaceRegular);

            vehicleNo =(TextView)view.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);

            cylinderType1 =(TextView)view.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType1.setTypeface(objTypefaceRegular);

            quantity1 =(TextView)view.findViewById(R.id.filledQuantity1);
            quantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity1.setTypeface(objTypefaceRegular);

            cylinderType2 =(TextView)view.findViewById(R.id.cylinderType2);
            cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType2.setTypeface(objTypefaceRegular);

            quantity2 =(TextView)view.findViewById(R.id.filledQuantity2);
            quantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity2.setTypeface(objTypefaceRegular);

            cylinderType3 =(TextView)view.findViewById(R.id.cylinderType3);
            cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType3.setTypeface(objTypefaceRegular);

            quantity3 =(TextView)view.findViewById(R.id.filledQuantity3);
            quantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity3.setTypeface(objTypefaceRegular);

            cylinderType4 =(TextView)view.findViewById(R.id.cylinderType4);
            cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType4.setTypeface(objTypefaceRegular);

            quantity4 =(TextView)view.findViewById(R.id.filledQuantity4);
            quantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity4.setTypeface(objTypefaceRegular);

            cylinderType5 =(TextView)view.findViewById(R.id.cylinderType5);
            cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType5.setTypeface(objTypefaceRegular);

            quantity5 =(TextView)view.findViewById(R.id.filledQuantity5);
            quantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            quantity5.setTypeface(objTypefaceRegular);

            // Buttons get the same sizing. Their click listeners are set on each bind, replacing
            // those from the holder's previous card.
            acceptStock=(Button)view.findViewById(R.id.acceptStockButton);
            acceptStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            acceptStock.setTypeface(objTypefaceRegular);

            cancelStock=(Button)view.findViewById(R.id.cancelStockAccept);
            cancelStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (lSharedPrefs.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cancelStock.setTypeface(objTypefaceRegular);

        }
    }
}
