/*
 * Shows pending godown stock transfers as cards in a RecyclerView and lets the keeper accept or
 * cancel each one. Binding takes a transfer's header from the list and its cylinder rows from the
 * local database, and shows at most five of those rows. Accept and cancel store the card's
 * position in a shared static field. They then either send a GET request through a lazily built
 * Volley queue or, when offline, write an accept/cancel record to the database. A success response
 * or the offline write removes the card at that stored position. Response and error callbacks
 * dismiss the adapter's progress dialog and report through alert dialogs.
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
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdItemModel;
import com.nd.hp.nd_model.NdStockAcceptCancelModel;
import com.nd.hp.nd_model.NdStockAcceptModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each NdStockAcceptModel to a card. The list passed in is held by reference, so cards
 * removed here also disappear from the caller's list.
 */
public class NdGodownStockAcceptAdapter extends RecyclerView.Adapter<NdGodownStockAcceptAdapter.DataHolder> {

    /**
     * Item count of the most recently bound card. It is static, so every instance shares it and
     * each bind overwrites it.
     */
    static int stockRowCount = 0;
    /**
     * Position of the card whose accept or cancel was last confirmed. The click handlers set it
     * before the request, and the response or offline write reads it to remove the row. Being
     * static, it is shared across instances, a later click overwrites it, and every removal uses
     * whatever value it holds at that moment.
     */
    static int acceptedCanceledPosition = 0;
    Context context;
    ArrayList<NdStockAcceptModel> pendingStockList;
    /**
     * Cylinder rows for the card being bound, replaced by a fresh database query on every bind.
     */
    ArrayList<NdItemModel> pendingStockItemList;
    /**
     * Database helper used both to look up a transfer's items and to store offline accept/cancel
     * records.
     */
    NdDatabaseAdapter adapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * One dialog per adapter, shown when a request is queued and dismissed by the response and
     * error callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Read once at construction from shared values and sent with every accept or cancel, online or
     * offline.
     */
    String distributorId, godownKeeperId;
    /**
     * Static and built lazily by getRequestQueue, so all adapter instances share one queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Sets up what the holders and requests rely on: the database helper, preferences whose WIDTH
     * value sizes the text, the regular font, a non-cancelable progress dialog and the two ids.
     * DataHolder reads sharedPreferences and objTypefaceRegular, so both must be set here before
     * any holder is created.
     */
    public NdGodownStockAcceptAdapter(Context context, ArrayList<NdStockAcceptModel> pendingStockList) {
        this.context = context;
        this.pendingStockList = pendingStockList;
        adapter = new NdDatabaseAdapter(this.context);
        sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(), NdConstants.FONT_REGULAR);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setTitle(this.context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(this.context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        distributorId = new NdSharedValues(this.context).sharedPref_distributorId();
        godownKeeperId = new NdSharedValues(this.context).sharedPref_uniqueId();
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the card's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nd_godown_stock_accept_card_view, parent, false);
        return new DataHolder(itemView);
    }
    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {
        final TextView stockTransferId = holder.stockTransferId;
        TextView vehicleNo = holder.vehicleNo;
        TextView deliveryBoy = holder.deliveryBoy;
        TextView transferDate = holder.transferDate;
        final EditText remarkText = holder.remarkText;
        Button acceptStock = holder.acceptStock;
        Button cancelStock = holder.cancelStock;
        TextView cylinderType1 = holder.cylinderType1;
        TextView cylinderType2 = holder.cylinderType2;
        TextView cylinderType3 = holder.cylinderType3;
        TextView cylinderType4 = holder.cylinderType4;
        TextView cylinderType5 = holder.cylinderType5;
        TextView filledQuantity1 = holder.filledQuantity1;
        TextView filledQuantity2 = holder.filledQuantity2;
        TextView filledQuantity3 = holder.filledQuantity3;
        TextView filledQuantity4 = holder.filledQuantity4;
        TextView filledQuantity5 = holder.filledQuantity5;
        TextView emptyQuantity1 = holder.emptyQuantity1;
        TextView emptyQuantity2 = holder.emptyQuantity2;
        TextView emptyQuantity3 = holder.emptyQuantity3;
        TextView emptyQuantity4 = holder.emptyQuantity4;
        TextView emptyQuantity5 = holder.emptyQuantity5;
        View divider1 = holder.divider1;
        View divider2 = holder.divider2;
        View divider3 = holder.divider3;
        View divider4 = holder.divider4;
        LinearLayout layout1 = holder.layout1;
        LinearLayout layout2 = holder.layout2;
        LinearLayout layout3 = holder.layout3;
        LinearLayout layout4 = holder.layout4;
        LinearLayout layout5 = holder.layout5;
        LinearLayout labelLayout1 = holder.labelLayout1;

        // Header fields come straight from the model. The transfer id shown here is also what both
        // buttons read back and send.
        stockTransferId.setText(pendingStockList.get(position).getStockAcceptTransferId());
        vehicleNo.setText(pendingStockList.get(position).getStockAcceptVehicleNo());
        deliveryBoy.setText(pendingStockList.get(position).getStockAcceptDeliveryBoyName());
        transferDate.setText(pendingStockList.get(position).getStockAcceptTransferDate());

        // Empties the previous bind's list before the reference is replaced by the new query
        // result.
        if (pendingStockItemList != null && pendingStockItemList.size() > 0) {
            pendingStockItemList.clear();
        }
        pendingStockItemList = adapter.getStockAcceptItem(pendingStockList.get(position).getStockAcceptTransferId());
        // Example: a transfer with three items gives 3. Rows one to three show, with dividers one
        // and two. Rows four and five are hidden, with dividers three and four. Items past the
        // fifth are never shown.
        stockRowCount = pendingStockItemList.size();

        // Show one row per cylinder type, up to five
        if (stockRowCount >= 1) {
            // The label row is shown and hidden together with the first item row, so a transfer
            // with no items shows neither.
            layout1.setVisibility(View.VISIBLE);
            labelLayout1.setVisibility(View.VISIBLE);
            // A filled quantity holding the text "null" in any case is shown as "0": "null"
            // becomes "0" and "12" stays "12". The empty quantity is shown as returned, without
            // this substitution.
            filledQuantity1.setText(pendingStockItemList.get(0).getFilledQuantity().equalsIgnoreCase("null") ? "0" : pendingStockItemList.get(0).getFilledQuantity());
            emptyQuantity1.setText(pendingStockItemList.get(0).getEmptyQuantity());
            cylinderType1.setText(pendingStockItemList.get(0).getDescription());
        } else {
            // Visibility is set in both branches because holders are reused; a card recycled from
            // a five-item transfer must hide rows it no longer needs.
            layout1.setVisibility(View.GONE);
            labelLayout1.setVisibility(View.GONE);
        }
        if (stockRowCount >= 2) {
            layout2.setVisibility(View.VISIBLE);
            // Divider n is toggled together with row n+1, so a single-row card shows no dividers.
            divider1.setVisibility(View.VISIBLE);
            filledQuantity2.setText(pendingStockItemList.get(1).getFilledQuantity().equalsIgnoreCase("null") ? "0" : pendingStockItemList.get(1).getFilledQuantity());
            emptyQuantity2.setText(pendingStockItemList.get(1).getEmptyQuantity());
            cylinderType2.setText(pendingStockItemList.get(1).getDescription());
        } else {
            layout2.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if (stockRowCount >= 3) {
            layout3.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            filledQuantity3.setText(pendingStockItemList.get(2).getFilledQuantity().equalsIgnoreCase("null") ? "0" : pendingStockItemList.get(2).getFilledQuantity());
            emptyQuantity3.setText(pendingStockItemList.get(2).getEmptyQuantity());
            cylinderType3.setText(pendingStockItemList.get(2).getDescription());
        } else {
            layout3.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        if (stockRowCount >= 4) {
            layout4.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            filledQuantity4.setText(pendingStockItemList.get(3).getFilledQuantity().equalsIgnoreCase("null") ? "0" : pendingStockItemList.get(3).getFilledQuantity());
            emptyQuantity4.setText(pendingStockItemList.get(3).getEmptyQuantity());
            cylinderType4.setText(pendingStockItemList.get(3).getDescription());
        } else {
            layout4.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }
        if (stockRowCount >= 5) {
            layout5.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            filledQuantity5.setText(pendingStockItemList.get(4).getFilledQuantity().equalsIgnoreCase("null") ? "0" : pendingStockItemList.get(4).getFilledQuantity());
            emptyQuantity5.setText(pendingStockItemList.get(4).getEmptyQuantity());
            cylinderType5.setText(pendingStockItemList.get(4).getDescription());
        } else {
            layout5.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }

        acceptStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this card's position before sending, because the response handler
                // removes whatever row acceptedCanceledPosition points to when the reply arrives.
                acceptedCanceledPosition = position;
                // The id is read from the displayed text, which this bind set from the same model
                // entry.
                postAcceptedStock(stockTransferId.getText().toString());
            }
        });

        cancelStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a card whose remark field is hidden, the first tap only reveals the field.
                // Since the field is then empty, that same tap ends in the error below. Cancelling
                // needs another tap once a remark is typed.
                if (remarkText.getVisibility() == View.GONE) {
                    remarkText.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(remarkText.getText().toString())) {

                    // Cancelling asks for confirmation. Only the positive button records the
                    // position and sends the request; the negative button just closes the dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Cancel stock");
                    alertDialog.setMessage("Are you sure to cancel stock");
                    alertDialog.setIcon(R.drawable.alert_circle_48);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            acceptedCanceledPosition = position;
                            postCanceledStock(stockTransferId.getText().toString(), remarkText.getText().toString());
                        }
                    });
                    alertDialog.setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    // setError shows an inline message on the field and nothing is sent.
                    remarkText.setError("Please enter remark here");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks pendingStockList directly, so every removal from it is followed by the notify
        // calls used in the post methods.
        return pendingStockList.size();
    }

    /**
     * A non-static inner class because its constructor reads the adapter's sharedPreferences and
     * objTypefaceRegular. Views are looked up once per holder and reused across binds.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView filledView1, emptyView1;
        TextView itemWisCylinderView, deliveryBoyView, transferDateView, vehicleNoView;
        TextView stockTransferId, deliveryBoy, transferDate, vehicleNo, cylinderTypeView, cylinderType1, filledQuantity1, emptyQuantity1,
                cylinderType2, filledQuantity2, emptyQuantity2, cylinderType3, filledQuantity3, emptyQuantity3, cylinderType4, filledQuantity4, emptyQuantity4,
                cylinderType5, filledQuantity5, emptyQuantity5;
        LinearLayout layout1, layout2, layout3, layout4, layout5, labelLayout1;
        View divider1, divider2, divider3, divider4;
        Button acceptStock, cancelStock;
        EditText remarkText;

        public DataHolder(View itemView) {
            super(itemView);
            // The transfer id, remark field and buttons keep the text size and font from the
            // layout; only the views further down are resized.
            stockTransferId = (TextView) itemView.findViewById(R.id.stockTransferId);
            remarkText = (EditText) itemView.findViewById(R.id.remarkEditText);
            acceptStock = (Button) itemView.findViewById(R.id.acceptStock);
            cancelStock = (Button) itemView.findViewById(R.id.cancelStock);

            layout1 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout1);
            layout2 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout3);
            layout4 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout4);
            layout5 = (LinearLayout) itemView.findViewById(R.id.cylinderTypeLayout5);
            labelLayout1 = (LinearLayout) itemView.findViewById(R.id.labelLayout1);

            divider1 = itemView.findViewById(R.id.divider1);
            divider2 = itemView.findViewById(R.id.divider2);
            divider3 = itemView.findViewById(R.id.divider3);
            divider4 = itemView.findViewById(R.id.divider4);

            // Text sizes scale with the stored screen width
            filledView1 = (TextView) itemView.findViewById(R.id.filledView1);
            // The size in pixels is the stored WIDTH times textSize045, truncated to an int. When
            // WIDTH was never stored, the default 0 makes the size 0 px. The same formula and font
            // apply to every view below.
            filledView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledView1.setTypeface(objTypefaceRegular);
            emptyView1 = (TextView) itemView.findViewById(R.id.emptyView1);
            emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyView1.setTypeface(objTypefaceRegular);

            // Labels and values share one size, so changing textSize045 resizes the whole card
            // together.
            itemWisCylinderView = (TextView) itemView.findViewById(R.id.itemWiseCylinderView);
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            itemWisCylinderView.setTypeface(objTypefaceRegular);

            deliveryBoyView = (TextView) itemView.findViewById(R.id.deliveryBoyView);
            deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryBoyView.setTypeface(objTypefaceRegular);

            transferDateView = (TextView) itemView.findViewById(R.id.transferDateView);
            transferDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferDateView.setTypeface(objTypefaceRegular);

            vehicleNoView = (TextView) itemView.findViewById(R.id.vehicleNoView);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNoView.setTypeface(objTypefaceRegular);

            deliveryBoy = (TextView) itemView.findViewById(R.id.deliveryBoy);
            deliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            deliveryBoy.setTypeface(objTypefaceRegular);

            transferDate = (TextView) itemView.findViewById(R.id.transferDate);
            transferDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            transferDate.setTypeface(objTypefaceRegular);

            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            vehicleNo.setTypeface(objTypefaceRegular);

            cylinderTypeView = (TextView) itemView.findViewById(R.id.cylinderTypeView);
            cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderTypeView.setTypeface(objTypefaceRegular);

            // Each of the five item rows has a type, a filled view and an empty view, which
            // onBindViewHolder fills from list indexes 0 to 4.
            cylinderType1 = (TextView) itemView.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            cylinderType1.setTypeface(objTypefaceRegular);
            filledQuantity1 = (TextView) itemView.findViewById(R.id.filledQuantity1);
            filledQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            filledQuantity1.setTypeface(objTypefaceRegular);
            emptyQuantity1 = (TextView) itemView.findViewById(R.id.emptyQuantity1);
            emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
            emptyQuantity1.setTypeface(objTypefaceRegular);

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
     * Built on first use from the application context rather than the adapter's context; every
     * later call returns the same static queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Accepts one transfer. Online, it shows the progress dialog, clears the queue's cache and
     * queues a GET handled by GetResponse and GetError. Offline, it writes a status "Y" record
     * with an empty remark to the database and removes the card at once. Callers must set
     * acceptedCanceledPosition first, since both paths remove the row at that position.
     */
    public void postAcceptedStock(final String stockTransferId) {
        if (NdConstants.isNetworkAvailable(context)) {
            progressDialog.show();

            RequestQueue objVolley = getRequestQueue();
            // Clearing the cache before queuing keeps an earlier cached reply from being returned
            // for this request.
            objVolley.getCache().clear();

            if (NdConstants.isNetworkAvailable(context)) {
                // NdConstants.url builds the endpoint, and the request carries the map returned by
                // getParams.
                StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/GodownKeeperAcceptStock"), new GetResponse(), new GetError()) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Status "Y" marks acceptance and Remark is empty. postCanceledStock sends
                        // the same keys with "N" and the typed remark; both send AcceptStockId as
                        // "0".
                        Map<String, String> map = new HashMap();
                        map.put(NdConstants.AcceptStockId, "0");
                        map.put(NdConstants.StockTransferId, stockTransferId);
                        map.put(NdConstants.DistId, distributorId);
                        map.put(NdConstants.GodownKeeperId, godownKeeperId);
                        map.put(NdConstants.Status, "Y");
                        map.put(NdConstants.Remark, "");
                        return map;
                    }
                };
                objVolley.add(request);
            }
        } else {
            // Offline: store locally for later sync
            ArrayList<NdStockAcceptCancelModel> stockAcceptCancelModelArrayList = new ArrayList<>();
            NdStockAcceptCancelModel stockAcceptCancelModel = new NdStockAcceptCancelModel();
            stockAcceptCancelModel.setStockTransferId(stockTransferId);
            stockAcceptCancelModel.setDistributorId(distributorId);
            stockAcceptCancelModel.setGodownKeeperId(godownKeeperId);
            stockAcceptCancelModel.setStatus("Y");
            stockAcceptCancelModel.setRemark("");
            stockAcceptCancelModelArrayList.add(stockAcceptCancelModel);
            // The record is wrapped in a one-element list, the shape insertStockAcceptCancel
            // takes.
            adapter.insertStockAcceptCancel(stockAcceptCancelModelArrayList);

            // Removes from the list first, then notifies: notifyItemRemoved animates the card out
            // and notifyItemRangeChanged rebinds the cards after it. For example, removing
            // position 1 of 4 leaves 3 items, and the cards formerly at 2 and 3 rebind as 1 and 2
            // with updated click positions.
            pendingStockList.remove(acceptedCanceledPosition);
            notifyItemRemoved(acceptedCanceledPosition);
            notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
            // Offline acceptance reports success as soon as the local write is done, without any
            // server reply.
            showAlertDialog(NdConstants.Successful, "Stock accepted successfully", true);

        }
    }

    /**
     * Cancels one transfer with the given remark. It mirrors postAcceptedStock but sends status
     * "N" and uses its own inline callbacks. On a success response the card is removed without a
     * dialog; offline, the record is stored and the card removed, also without a dialog.
     */
    public void postCanceledStock(final String stockTransferId, final String remarkText) {
        if (NdConstants.isNetworkAvailable(context)) {
            progressDialog.show();

            RequestQueue objRequest = getRequestQueue();
            objRequest.getCache().clear();

            if (NdConstants.isNetworkAvailable(context)) {
                StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/GodownKeeperAcceptStock"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON object holding a
                            // GodownKeeperAcceptStockResult object with a Status string. A missing
                            // key or malformed text throws JSONException and shows the failure
                            // dialog.
                            JSONObject acceptStockObj = new JSONObject(response);
                            JSONObject obj = acceptStockObj.getJSONObject(NdConstants.GodownKeeperAcceptStockResult);
                            String status = obj.getString(NdConstants.Status);

                            // Any status other than Success, compared ignoring case, leaves the
                            // card in place and shows nothing.
                            if (status.equalsIgnoreCase(NdConstants.Success)) {
                                pendingStockList.remove(acceptedCanceledPosition);
                                notifyItemRemoved(acceptedCanceledPosition);
                                notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlertDialog("Can not accept stock", NdConstants.please_try_again, false);
                        }
                        // Reached after both the success branch and the JSON-error branch, so the
                        // non-cancelable progress dialog is closed in either case.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Timeouts and missing connections get their own non-cancelable dialog;
                        // every other VolleyError falls through to the generic showAlertDialog
                        // message.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("Request time out / Network issue.");
                            alertDialog.setMessage(NdConstants.please_try_again);
                            alertDialog.setIcon(R.drawable.alert_circle_48);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } else {
                            showAlertDialog("Can not accept stock", "Please try check your network connection and try again.", false);
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap();
                        map.put(NdConstants.AcceptStockId, "0");
                        map.put(NdConstants.StockTransferId, stockTransferId);
                        map.put(NdConstants.DistId, distributorId);
                        map.put(NdConstants.GodownKeeperId, godownKeeperId);
                        // Status "N" together with the typed remark is what distinguishes this
                        // request from an acceptance sent to the same endpoint.
                        map.put(NdConstants.Status, "N");
                        map.put(NdConstants.Remark, remarkText);
                        return map;
                    }
                };
                objRequest.add(request);
            }
        } else {
            // Offline cancel stores the record just as the offline accept does, with status "N"
            // and the remark.
            ArrayList<NdStockAcceptCancelModel> stockAcceptCancelModelArrayList = new ArrayList<>();
            NdStockAcceptCancelModel stockAcceptCancelModel = new NdStockAcceptCancelModel();
            stockAcceptCancelModel.setStockTransferId(stockTransferId);
            stockAcceptCancelModel.setDistributorId(distributorId);
            stockAcceptCancelModel.setGodownKeeperId(godownKeeperId);
            stockAcceptCancelModel.setStatus("N");
            stockAcceptCancelModel.setRemark(remarkText);
            stockAcceptCancelModelArrayList.add(stockAcceptCancelModel);
            adapter.insertStockAcceptCancel(stockAcceptCancelModelArrayList);
            // Same list-then-notify order as the accept path, so the shifted cards rebind with
            // their new positions.
            pendingStockList.remove(acceptedCanceledPosition);
            notifyItemRemoved(acceptedCanceledPosition);
            notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
        }

    }

    /**
     * Handles the accept reply and prints the raw text to standard output first. On a Success
     * status it removes the card at acceptedCanceledPosition and confirms with a success dialog.
     * Any other status only dismisses the progress dialog.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("StockAccceptCancelRes =" + response);
            try {
                JSONObject acceptStockObj = new JSONObject(response);
                JSONObject obj = acceptStockObj.getJSONObject(NdConstants.GodownKeeperAcceptStockResult);
                String status = obj.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    pendingStockList.remove(acceptedCanceledPosition);
                    notifyItemRemoved(acceptedCanceledPosition);
                    notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
                    showAlertDialog(NdConstants.Successful, "Stock accepted successfully", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showAlertDialog("Can not accept stock", NdConstants.please_try_again, false);
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Handles accept failures. TimeoutError and NoConnectionError get a non-cancelable dialog
     * whose OK button only closes it; any other error shows the generic failure message through
     * showAlertDialog.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            System.out.println("Error = " + error);
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Request time out / Network issue.");
                alertDialog.setMessage(NdConstants.please_try_again);
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            } else {
                showAlertDialog("Can not accept stock", "Please try check your network connection and try again.", false);
            }
        }
    }

    /**
     * Shows a non-cancelable alert with one OK button that only closes it. isSuccess selects the
     * success icon when true and the alert icon otherwise. The callbacks of both post methods and
     * the offline accept path use it.
     */
    public void showAlertDialog(String title, String message, boolean isSuccess) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if(isSuccess)
            alertDialog.setIcon(R.drawable.alert_success);
        else
            alertDialog.setIcon(R.drawable.alert_circle_48);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
