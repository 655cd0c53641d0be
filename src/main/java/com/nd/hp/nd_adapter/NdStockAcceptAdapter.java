/*
 * Lists pending stock transfers in a RecyclerView and lets the user accept or cancel each one.
 * onBindViewHolder fills a row from its list entry and from the cylinder quantities read through
 * NdDatabaseAdapter, then wires two buttons. Accept asks for confirmation; cancel asks for a
 * non-empty remark. Both then set the shared position, status and remark fields and call
 * acceptCancelStock. Online, that method queues a Volley request whose reply goes to GetResponse,
 * which drops the row on success, or to GetError, which shows a dialog. Offline, it saves the
 * decision in the local database and drops the row at once.
 */
package com.nd.hp.nd_adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class NdStockAcceptAdapter extends RecyclerView.Adapter<NdStockAcceptAdapter.MyViewHolder> {

    /**
     * Static, so every instance of this adapter shares it. The row buttons set it, and
     * acceptCancelStock and GetResponse read it when the request is built. It always names
     * the row tapped last.
     */
    static int intPosition;
    /**
     * strMessage and strTitle are read only by the accept dialog; the three ids are filled by
     * acceptCancelStock just before a request or offline record is built.
     */
    String strStockTransferId, strDistributorId, strGodownKeeperId, strMessage;
    /**
     * strStatus is "Y" for accept and "N" for cancel. The accept button clears strRemark and the
     * cancel dialog assigns it.
     */
    String strTitle, strStatus, strRemark;
    /**
     * Set by each MyViewHolder constructor and read there to size and style text.
     */
    SharedPreferences sharedPreferences;
    Typeface objTypefaceRegular;
    /**
     * The cancel-remark dialog shown last; its layout's own buttons dismiss it through this field.
     */
    AlertDialog alertDialog;
    /**
     * Source of each row's item quantities and the store for decisions made while offline.
     */
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Set up as non-cancelable here; this class only ever dismisses it, on the offline path and
     * when acceptCancelStock catches an exception.
     */
    ProgressDialog progressDialog;
    /**
     * Created on the first online request and reused after that.
     */
    RequestQueue requestQueue;
    /**
     * The caller's list itself, not a copy, so removals made here also shrink the caller's list.
     */
    ArrayList<NdStockAcceptModel> arrayListStock;
    /**
     * Overwritten on every bind, so it holds only the quantities of the row bound last.
     */
    ArrayList<NdItemModel> itemList;
    Context context;

    /**
     * The context builds every dialog, the preferences, the fonts and the database adapter, so it
     * must be one that can show dialogs.
     */
    public NdStockAcceptAdapter(Context context, ArrayList<NdStockAcceptModel> arrayListStock) {
        this.context = context;
        this.arrayListStock = arrayListStock;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_nd_stock_accept, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TextView txtDeliveryBoy = holder.txtDeliveryBoy;
        final TextView txtVehicleNo = holder.txtVehicleNo;
        final TextView txtTransferDate = holder.txtTransferDate;
        final TextView txtFilledQty5kg = holder.txtFilledQty5kg;
        final TextView txtEmptyQty5kg = holder.txtEmptyQty5kg;
        final TextView txtFilledQty19kg = holder.txtFilledQty19kg;
        final TextView txtEmptyQty19kg = holder.txtEmptyQty19kg;
        final TextView txtFilledQty35kg = holder.txtFilledQty35kg;
        final TextView txtEmptyQty35kg = holder.txtEmptyQty35kg;
        final TextView txtFilledQty47kg = holder.txtFilledQty47kg;
        final TextView txtEmptyQty47kg = holder.txtEmptyQty47kg;
        final TextView txtFilledQty425kg = holder.txtFilledQty425kg;
        final TextView txtEmptyQty425kg = holder.txtEmptyQty425kg;
        final Button btnAccept = holder.btnAccept;
        final Button btnCancel = holder.btnCancel;
        txtDeliveryBoy.setText(arrayListStock.get(position).getStockAcceptDeliveryBoyName());
        txtVehicleNo.setText(arrayListStock.get(position).getStockAcceptVehicleNo());
        txtTransferDate.setText(arrayListStock.get(position).getStockAcceptTransferDate());
        // A database read on each bind, keyed by this row's transfer id.
        itemList = ndDatabaseAdapter.getStockAcceptItem(arrayListStock.get(position).getStockAcceptTransferId());
        System.out.println("itemList = " + itemList);
        // Item ids "1" to "5" fill the 5 kg, 19 kg, 35 kg, 47 kg and 425 kg columns. The views are
        // cleared first, so ids absent from the list show no quantity.
        txtFilledQty5kg.setText("");
        txtEmptyQty5kg.setText("");
        txtFilledQty19kg.setText("");
        txtEmptyQty19kg.setText("");
        txtFilledQty35kg.setText("");
        txtEmptyQty35kg.setText("");
        txtFilledQty47kg.setText("");
        txtEmptyQty47kg.setText("");
        txtFilledQty425kg.setText("");
        txtEmptyQty425kg.setText("");
        // Example: items [{id "2", filled "10", empty "3"}, {id "5", filled "1", empty "0"}] show
        // 10 and 3 under 19 kg and 1 and 0 under 425 kg, and leave the other three pairs blank. If
        // an id occurs twice, the later entry wins.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getItemId().equalsIgnoreCase("2")) {
                txtFilledQty19kg.setText(itemList.get(i).getFilledQuantity());
                txtEmptyQty19kg.setText(itemList.get(i).getEmptyQuantity());

            }
            if (itemList.get(i).getItemId().equalsIgnoreCase("1")) {
                txtFilledQty5kg.setText(itemList.get(i).getFilledQuantity());
                txtEmptyQty5kg.setText(itemList.get(i).getEmptyQuantity());

            }
            if (itemList.get(i).getItemId().equalsIgnoreCase("3")) {
                txtFilledQty35kg.setText(itemList.get(i).getFilledQuantity());
                txtEmptyQty35kg.setText(itemList.get(i).getEmptyQuantity());

            }
            if (itemList.get(i).getItemId().equalsIgnoreCase("4")) {
                txtFilledQty47kg.setText(itemList.get(i).getFilledQuantity());
                txtEmptyQty47kg.setText(itemList.get(i).getEmptyQuantity());
            }
            if (itemList.get(i).getItemId().equalsIgnoreCase("5")) {
                txtFilledQty425kg.setText(itemList.get(i).getFilledQuantity());
                txtEmptyQty425kg.setText(itemList.get(i).getEmptyQuantity());
            }
        }
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index is recorded when the button is tapped, but acceptCancelStock reads
                // it only when Accept is pressed in the dialog.
                intPosition = position;
                strMessage = "Do you want to accept stock ?";
                strTitle = "Accept stock";
                strStatus = "Y";
                // Cleared so a remark typed for an earlier cancel is not sent with this accept.
                strRemark = "";
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setTitle(strTitle);
                builder.setMessage(strMessage);
                builder.setCancelable(false);
                // A positive button closes the dialog after its listener runs, so
                // acceptCancelStock needs no dismiss of its own.
                builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acceptCancelStock();
                    }
                });
                builder.setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.show();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intPosition = position;
                strMessage = "Do you want to cancel stock ?";
                strTitle = "Cancel stock";
                strStatus = "N";

                // Uses the framework AlertDialog with a custom layout rather than the support
                // builder. It is kept in the alertDialog field so the layout's own buttons can
                // close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        AlertDialog.THEME_HOLO_LIGHT);
                alertDialog = builder.create();
                alertDialog.setTitle("Cancel Remark");
                final View dialogLayout = LayoutInflater.from
                        (context).inflate(R.layout.nd_dialog_cancel_remark, null);
                alertDialog.setView(dialogLayout);
                alertDialog.show();
                // These views come from dialogLayout, which was inflated here, so they can be
                // looked up directly on it.
                final Button btnCancelRemark = (Button) dialogLayout.
                        findViewById(R.id.btnCancelRemark);
                final Button btnSubmitRemark = (Button) dialogLayout.
                        findViewById(R.id.btnSubmitRemark);
                final EditText etCancelRemark = (EditText) dialogLayout.
                        findViewById(R.id.etCancelRemark);
                btnCancelRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                btnSubmitRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Only an exactly empty string is refused; a remark made only of
                            // spaces passes and is sent.
                            if (!etCancelRemark.getText().toString().equalsIgnoreCase("")) {
                                // The remark must be stored before acceptCancelStock runs, because
                                // that method reads strRemark.
                                strRemark = etCancelRemark.getText().toString();
                                System.out.println("strRemark=" + strRemark);
                                alertDialog.dismiss();
                                acceptCancelStock();
                            } else {
                                etCancelRemark.setError("Please enter Remark");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends or stores the decision for the row at intPosition, using strStatus and strRemark as
     * the button handlers left them, so all three must be set first. The distributor and godown
     * keeper ids are read again from NdSharedValues on each call. Any exception inside, such as an
     * index out of range, only dismisses the progress dialog, and nothing is sent or stored.
     */
    private void acceptCancelStock() {
        strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
        strGodownKeeperId = new NdSharedValues(context).sharedPref_uniqueId();
        strStockTransferId = arrayListStock.get(intPosition).getStockAcceptTransferId();
        try {
            if (NdConstants.isNetworkAvailable(context)) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                // The queue is built once and its cache cleared on each call, so the reply cannot
                // come from a stored copy.
                requestQueue.getCache().clear();
                if (NdConstants.isNetworkAvailable(context)) {
                    // The row stays listed until GetResponse sees a success status.
                    requestQueue.add(new StringRequest(Request.Method.GET,
                            NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/GodownKeeperAcceptStock"),
                            new NdStockAcceptAdapter.GetResponse(), new NdStockAcceptAdapter.GetError()) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            // AcceptStockId is always "0"; the other values come from the adapter
                            // fields.
                            params.put(NdConstants.AcceptStockId, "0");
                            params.put(NdConstants.StockTransferId, strStockTransferId);
                            params.put(NdConstants.DistId, strDistributorId);
                            params.put(NdConstants.GodownKeeperId, strGodownKeeperId);
                            params.put(NdConstants.Status, strStatus);
                            params.put(NdConstants.Remark, strRemark);
                            return params;
                        }
                    });
                }
            } else {
                // Offline: store the decision locally and drop the row
                progressDialog.dismiss();
                // The insert takes a list, so the single decision goes in a one-element list.
                ArrayList<NdStockAcceptCancelModel> arrayListStockAcceptCancel = new ArrayList<>();
                NdStockAcceptCancelModel ndStockAcceptCancelModel = new NdStockAcceptCancelModel();
                ndStockAcceptCancelModel.setStockTransferId(strStockTransferId);
                ndStockAcceptCancelModel.setDistributorId(strDistributorId);
                ndStockAcceptCancelModel.setGodownKeeperId(strGodownKeeperId);
                ndStockAcceptCancelModel.setStatus(strStatus);
                ndStockAcceptCancelModel.setRemark(strRemark);
                arrayListStockAcceptCancel.add(ndStockAcceptCancelModel);
                ndDatabaseAdapter.insertStockAcceptCancel(arrayListStockAcceptCancel);
                // Example: with 4 rows and row 1 cancelled, the list keeps the old rows 0, 2 and
                // 3. notifyItemRemoved(1) closes the gap, and notifyItemRangeChanged(1, 3) rebinds
                // from position 1 on, so the shifted rows' buttons capture their new indexes.
                arrayListStock.remove(intPosition);
                notifyItemRemoved(intPosition);
                notifyItemRangeChanged(intPosition, arrayListStock.size());
            }
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so the count drops right after each removal.
        return arrayListStock.size();
    }

    /**
     * Finds a row's views once. Labels and buttons get a pixel size equal to the int stored under
     * NdConstants.WIDTH times NdConstants.textSize045, truncated to an int. If the key is absent,
     * the width is 0, which gives 0 px text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDeliveryBoy, tvDeliveryBoy, txtVehicleNo, tvVehicleNo, txtTransferDate;
        TextView txtFilledQty5kg, txtEmptyQty5kg, txtFilledQty19kg, txtEmptyQty19kg;
        TextView txtFilledQty35kg, txtEmptyQty35kg, txtFilledQty47kg, txtEmptyQty47kg;
        TextView txtFilledQty425kg, txtEmptyQty425kg;
        Button btnAccept, btnCancel;

        public MyViewHolder(View view) {
            super(view);
            // Writes fields of the outer adapter, so every new holder reloads the preferences and
            // loads the typeface from assets again.
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),
                    NdConstants.FONT_REGULAR);
            tvDeliveryBoy = (TextView) view.findViewById(R.id.tvDeliveryBoy);
            tvDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)
                            * NdConstants.textSize045)));
            tvDeliveryBoy.setTypeface(objTypefaceRegular);
            txtDeliveryBoy = (TextView) view.findViewById(R.id.txtDeliveryBoy);
            txtDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            txtDeliveryBoy.setTypeface(objTypefaceRegular);
            tvVehicleNo = (TextView) view.findViewById(R.id.tvVehicleNo);
            tvVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            tvVehicleNo.setTypeface(objTypefaceRegular);
            txtVehicleNo = (TextView) view.findViewById(R.id.txtVehicleNo);
            txtVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            txtVehicleNo.setTypeface(objTypefaceRegular);
            txtTransferDate = (TextView) view.findViewById(R.id.txtTransferDate);
            txtTransferDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            txtTransferDate.setTypeface(objTypefaceRegular);
            txtFilledQty5kg = (TextView) view.findViewById(R.id.txtFilledQty5kg);
            txtEmptyQty5kg = (TextView) view.findViewById(R.id.txtEmptyQty5kg);
            txtFilledQty19kg = (TextView) view.findViewById(R.id.txtFilledQty19kg);
            txtEmptyQty19kg = (TextView) view.findViewById(R.id.txtEmptyQty19kg);
            txtFilledQty35kg = (TextView) view.findViewById(R.id.txtFilledQty35kg);
            txtEmptyQty35kg = (TextView) view.findViewById(R.id.txtEmptyQty35kg);
            txtFilledQty47kg = (TextView) view.findViewById(R.id.txtFilledQty47kg);
            txtEmptyQty47kg = (TextView) view.findViewById(R.id.txtEmptyQty47kg);
            txtFilledQty425kg = (TextView) view.findViewById(R.id.txtFilledQty425kg);
            txtEmptyQty425kg = (TextView) view.findViewById(R.id.txtEmptyQty425kg);
            // The ten quantity views keep their layout size and font; only their colour is set
            // here.
            txtEmptyQty19kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtFilledQty19kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtFilledQty5kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtEmptyQty5kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtFilledQty35kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtEmptyQty35kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtFilledQty47kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtEmptyQty47kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtFilledQty425kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            txtEmptyQty425kg.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            btnAccept = (Button) view.findViewById(R.id.btnAccept);
            btnAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            btnAccept.setTypeface(objTypefaceRegular);
            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045)));
            btnCancel.setTypeface(objTypefaceRegular);
        }
    }

    /**
     * Handles any failed request. Timeouts and lost connections get the request_timeout dialog;
     * every other error gets a generic message through showAlertDialog. Either way the row stays
     * in the list, so the user can tap it again.
     */
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                // The empty listener is enough, because a positive dialog button closes the dialog
                // after its listener runs.
                builder.setPositiveButton(NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();
            } else {
                showAlertDialog("Can not accept stock", "Please try check your network connection and try again.");
            }
            System.out.println("Error = " + error);
        }
    }

    /**
     * Expects an object under the key NdConstants.GodownKeeperAcceptStockResult that holds a
     * string under NdConstants.Status. Any status other than NdConstants.Success, compared
     * ignoring case, leaves the row in place with no message. Malformed JSON or a missing key is
     * only printed.
     */
    class GetResponse implements Response.Listener<String> {
        // Captured when the request is built, so a later tap on another row does not change it.
        final NdStockAcceptModel stockAccept = arrayListStock.get(intPosition);

        @Override
        public void onResponse(String response) {
            System.out.println("StockAccceptCancelRes =" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jsonAccceptCancel = jsonObject.getJSONObject(NdConstants.GodownKeeperAcceptStockResult);
                String strAccceptCancel = jsonAccceptCancel.getString(NdConstants.Status);
                if (strAccceptCancel.equalsIgnoreCase(NdConstants.Success)) {
                    // Looks up the captured model again instead of using intPosition, since other
                    // rows may have been removed in the meantime. A result of -1 means it is
                    // already gone, so nothing is removed twice.
                    int intRemovePosition = arrayListStock.indexOf(stockAccept);
                    if (intRemovePosition >= 0) {
                        arrayListStock.remove(intRemovePosition);
                        notifyItemRemoved(intRemovePosition);
                        notifyItemRangeChanged(intRemovePosition, arrayListStock.size());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the alert icon and a single OK button, which only closes
     * it.
     */
    public void showAlertDialog(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK,
                new DialogInterface.
                        OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }
}
