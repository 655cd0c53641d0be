/*
 * Shows the godown keeper today's stock allotments, accepted stock, item receipts and item returns
 * from the local database, and refreshes those records from the web service when the device is
 * online. onStart sets today's from and to bounds and draws the tab once from the database. It
 * then queues four GET requests on one Volley queue. Each response listener parses its JSON,
 * stores the rows through NdDatabaseAdapter and redraws the whole tab through showSummary, so one
 * start can redraw the tab up to five times. The bounds must be set before any showSummary call,
 * and onDestroy stops and drops the queue.
 */
package com.nd.hp.nd_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdGodownItemReceiptHistoryAdapter;
import com.nd.hp.nd_adapter.NdGodownItemReturnHistoryAdapter;
import com.nd.hp.nd_adapter.NdGodownStockAcceptHistoryAdapter;
import com.nd.hp.nd_adapter.NdGodownStockAllotmentHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdGodownItemReceiptHistoryModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryItemModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryModel;
import com.nd.hp.nd_model.NdItemModel;
import com.nd.hp.nd_model.NdItemReturnItemDetailsModel;
import com.nd.hp.nd_model.NdItemReturnModel;
import com.nd.hp.nd_model.NdStockAcceptModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * "Summary" tab of the godown keeper's dashboard: today's stock allotments, accepted stock, item
 * receipts and item returns, downloaded as the history screens download them (online) and read from
 * the local tables that they fill.
 */
public class NdGodownKeeperSummaryFragment extends Fragment {

    /**
     * Inflated layout in which setSummary looks up every heading and list, so onCreateView must
     * run before showSummary.
     */
    View rootView;
    Context context;
    /**
     * Local database access, not a list adapter: the listeners write downloaded rows through it,
     * and showSummary reads today's rows back from it.
     */
    NdDatabaseAdapter adapter;
    private SimpleDateFormat dateFormatter;
    /**
     * Bounds of today's window, set in onStart and passed to all four history queries in
     * showSummary.
     */
    String fromDate, toDate;
    /**
     * Shared by all four downloads; download creates it lazily, and onDestroy stops it and sets it
     * to null, so a later download builds a new one.
     */
    private RequestQueue queue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_godown_keeper_summary_fragment, container, false);
        context = getActivity();
        adapter = new NdDatabaseAdapter(context);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // today's bounds, in the "yyyy-MM-dd HH:mm:ss" form the history queries compare against
        String today = dateFormatter.format(Calendar.getInstance().getTime());
        // For a day D the bounds become "D 00:00:00" and "D 23:59:59"; they are recomputed at each
        // start, so a tab left open past midnight moves to the new day only on its next start.
        fromDate = today + " 00:00:00";
        toDate = today + " 23:59:59";
        // Draws from whatever the database already holds, so offline the tab still shows records
        // downloaded earlier; the downloads below only add to them.
        showSummary();

        // Online, today's records are downloaded as the four history screens download them, and the tab is shown
        // again from the database as each answers.
        if (NdConstants.isNetworkAvailable(context)) {
            // The four requests run independently and can answer in any order; each listener
            // redraws all four sections, not just its own.
            download(NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockAllotmentHistory"),
                    new GetResponseAllotment());
            download(NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/PendingAcceptStock"),
                    new GetResponseAccepted());
            download(NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ItemReceiptHistory"),
                    new GetResponseReceipt());
            download(NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ItemReturnHistory"),
                    new GetResponseReturn());
        }
    }

    /**
     * Queues one GET request whose answer goes to listener and whose failure goes to GetError. The
     * distributor and godown keeper ids are read from shared preferences on every call and
     * captured as finals for the anonymous request's getParams.
     */
    private void download(String url, Response.Listener<String> listener) {
        final String strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
        final String strGodownkeeperId = new NdSharedValues(context).sharedPref_uniqueId();
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // Clears the queue's response cache before each request, so an answer stored by an earlier
        // request is not handed back in place of a fresh one.
        queue.getCache().clear();
        queue.add(new StringRequest(Request.Method.GET, url, listener, new GetError()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(NdConstants.DistId, strDistributorId);
                params.put(NdConstants.GodownkeeperId, strGodownkeeperId);
                return params;
            }
        });
    }

    /**
     * Stores stock allotments and their item lines from the StockAllotmentHistory answer. Unlike
     * the accepted and return listeners, it checks no Status field; each array is inserted only
     * when it is non-empty.
     */
    class GetResponseAllotment implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject result = new JSONObject(response).getJSONObject(NdConstants.StockAllotmentHistoryResult);
                JSONArray allotments = result.getJSONArray(NdConstants.StockAllotmentHistory);
                if (allotments.length() > 0) {
                    ArrayList<NdGodownStockAllotmentHistoryModel> list = new ArrayList<NdGodownStockAllotmentHistoryModel>();
                    for (int i = 0; i < allotments.length(); i++) {
                        JSONObject cn = allotments.getJSONObject(i);
                        NdGodownStockAllotmentHistoryModel model = new NdGodownStockAllotmentHistoryModel();
                        model.setAcceptedDate(cn.getString(NdConstants.AcceptedDatetime));
                        // Only the allotment date passes through get_12_To_24_Date; the accepted
                        // date is stored as received.
                        model.setAllotmentDate(NdConstants.get_12_To_24_Date(cn.getString(NdConstants.AllotmentDate)));
                        model.setDeliveryBoyName(cn.getString(NdConstants.DeliveryBoyName));
                        model.setDistributorId(cn.getString(NdConstants.DistributorId));
                        model.setIsAccepted(cn.getString(NdConstants.IsAccepted));
                        model.setStockAllotmentId(cn.getString(NdConstants.StockAllotmentId));
                        model.setAllotmentNo(cn.getString(NdConstants.StockAllotmentNo));
                        model.setVehicleNo(cn.getString(NdConstants.VehicleNo));
                        list.add(model);
                    }
                    // Allotments are inserted before the item array is read, so if ItemDetails is
                    // missing or malformed the allotments stay stored and only the items are lost.
                    adapter.insertGodownStockAllotmentHistory(list);
                }
                JSONArray items = result.getJSONArray(NdConstants.ItemDetails);
                if (items.length() > 0) {
                    ArrayList<NdGodownStockAllotmentHistoryItemModel> itemList = new ArrayList<NdGodownStockAllotmentHistoryItemModel>();
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject obj = items.getJSONObject(j);
                        NdGodownStockAllotmentHistoryItemModel model = new NdGodownStockAllotmentHistoryItemModel();
                        model.setItemDescription(obj.getString(NdConstants.ItemDescription));
                        model.setItemShortDescription(obj.getString(NdConstants.ItemShortDescription));
                        model.setItemId(obj.getString(NdConstants.ItemId));
                        model.setQuantity(obj.getString(NdConstants.Quantity));
                        model.setStockAllotmentId(obj.getString(NdConstants.StockAllotmentId));
                        itemList.add(model);
                    }
                    adapter.insertGodownStockAllotmentHistoryItems(itemList);
                }
            } catch (JSONException e) {
                // A parse error is only printed; control falls through to showSummary, so the tab
                // still reflects whatever was stored before the error.
                e.printStackTrace();
            }
            showSummary();
        }
    }

    /**
     * Stores accepted stock transfers and their items from the PendingAcceptStock answer, only
     * when Status matches Success ignoring case and at least one transfer is present. Both arrays
     * are read before that check, so a missing ItemDetails array stops the update even when
     * transfers came back.
     */
    class GetResponseAccepted implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject result = new JSONObject(response).getJSONObject(NdConstants.PendingAcceptStockResult);
                JSONArray transfers = result.getJSONArray(NdConstants.AccpetStockTransDetail);
                JSONArray items = result.getJSONArray(NdConstants.ItemDetails);
                if (result.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success) && transfers.length() >= 1) {
                    ArrayList<NdStockAcceptModel> list = new ArrayList<NdStockAcceptModel>();
                    for (int i = 0; i < transfers.length(); i++) {
                        JSONObject transfer = transfers.getJSONObject(i);
                        // Fields the answer does not carry are passed as empty strings; the
                        // accepted date passes through get_12_To_24_Date, while the transfer date
                        // is stored as received.
                        list.add(new NdStockAcceptModel(transfer.getString(NdConstants.StockTransferId), "",
                                transfer.getString(NdConstants.IsAccepted),
                                NdConstants.get_12_To_24_Date(transfer.getString(NdConstants.AcceptedDatetime)),
                                transfer.getString(NdConstants.DeliveryBoyName), "", "", "",
                                transfer.getString(NdConstants.TransferDate), transfer.getString(NdConstants.VehicleNo)));
                    }
                    ArrayList<NdItemModel> itemList = new ArrayList<NdItemModel>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        itemList.add(new NdItemModel(item.getString(NdConstants.StockTransferId),
                                item.getString(NdConstants.ItemId), item.getString(NdConstants.ItemShortDescription),
                                item.getString(NdConstants.FilledQty), item.getString(NdConstants.EmptyQty)));
                    }
                    // Nothing is written until both arrays have parsed, so a bad entry in either
                    // one leaves the tables as they were. Item rows go through
                    // deleteStockAcceptItem right before the new ones are inserted, while
                    // transfers are only inserted.
                    adapter.insertGodownStockAccept(list);
                    adapter.deleteStockAcceptItem();
                    adapter.insertGodownStockAcceptItem(itemList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showSummary();
        }
    }

    /**
     * Stores item receipts from the ItemReceiptHistory answer when at least one is present; there
     * is no Status check, and only the invoice date passes through get_12_To_24_Date.
     */
    class GetResponseReceipt implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONArray receipts = new JSONObject(response).getJSONObject(NdConstants.ItemReceiptHistoryResult)
                        .getJSONArray(NdConstants.ItemReceiptDetails);
                if (receipts.length() >= 1) {
                    ArrayList<NdGodownItemReceiptHistoryModel> list = new ArrayList<NdGodownItemReceiptHistoryModel>();
                    for (int i = 0; i < receipts.length(); i++) {
                        JSONObject receipt = receipts.getJSONObject(i);
                        list.add(new NdGodownItemReceiptHistoryModel(
                                NdConstants.get_12_To_24_Date(receipt.getString(NdConstants.InvoiceDate)),
                                receipt.getString(NdConstants.ReceiptDate), receipt.getString(NdConstants.InvoiceNo),
                                receipt.getString(NdConstants.InvoiceQty),
                                receipt.getString(NdConstants.ItemShortDescription), receipt.getString(NdConstants.VehicleNo)));
                    }
                    adapter.insertGodownItemReceiptHistory(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showSummary();
        }
    }

    /**
     * Stores item returns and their item lines from the ItemReturnHistory answer, under the same
     * Status and non-empty rule as GetResponseAccepted. Returns and items are linked by
     * ItemReturnRefNo, which is stored as the return id on both.
     */
    class GetResponseReturn implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject result = new JSONObject(response).getJSONObject(NdConstants.ItemReturnHistoryResult);
                JSONArray returns = result.getJSONArray(NdConstants.ItemReturnDetails);
                JSONArray items = result.getJSONArray(NdConstants.ItemDetails);
                if (result.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success) && returns.length() >= 1) {
                    ArrayList<NdItemReturnModel> list = new ArrayList<NdItemReturnModel>();
                    for (int i = 0; i < returns.length(); i++) {
                        JSONObject nestedObj = returns.getJSONObject(i);
                        NdItemReturnModel model = new NdItemReturnModel();
                        model.setDistributorId(nestedObj.getString(NdConstants.DistributorId));
                        model.setDriverName(nestedObj.getString(NdConstants.DriverName));
                        model.setReturnId(nestedObj.getString(NdConstants.ItemReturnRefNo));
                        model.setReturnDate(NdConstants.get_12_To_24_Date(nestedObj.getString(NdConstants.ReturnDate)));
                        model.setVehicleNo(nestedObj.getString(NdConstants.VehicleNo));
                        list.add(model);
                    }
                    ArrayList<NdItemReturnItemDetailsModel> itemList = new ArrayList<NdItemReturnItemDetailsModel>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject nestedObj = items.getJSONObject(i);
                        NdItemReturnItemDetailsModel model = new NdItemReturnItemDetailsModel();
                        model.setReturnId(nestedObj.getString(NdConstants.ItemReturnRefNo));
                        model.setDefectiveQuantity(nestedObj.getString(NdConstants.DefectiveQty));
                        model.setEmptyQuantity(nestedObj.getString(NdConstants.EmptyQty));
                        model.setShortDescription(nestedObj.getString(NdConstants.ItemShortDescription));
                        itemList.add(model);
                    }
                    // Both inserts wait until both arrays have parsed; unlike the accepted items,
                    // no earlier item rows are deleted first.
                    adapter.insertGodownItemReturnDetails(list);
                    adapter.insertGodownItemReturnItemDetails(itemList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showSummary();
        }
    }

    /**
     * Stops the queue's dispatchers so queued requests are no longer processed, and drops the
     * reference so the next download creates a new queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    /**
     * Only logs the failure: no redraw follows, so the tab keeps what showSummary last drew, and
     * the other downloads carry on.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Error in volley -- " + error.toString());
        }
    }

    /* Shows today's records of the four local tables. */
    private void showSummary() {
        // Each call runs all four queries and builds new list adapters from scratch, so a redraw
        // after one download also refreshes the other three sections. Each heading count is the
        // size of the list attached below it.
        ArrayList<NdGodownStockAllotmentHistoryModel> allotmentList = adapter.getGodownStockAllotmentHistory(fromDate, toDate);
        setSummary(R.id.stockAllotmentSummaryView, "Stock allotted today", allotmentList.size(),
                R.id.stockAllotmentSummaryRecyclerView, new NdGodownStockAllotmentHistoryAdapter(context, allotmentList));

        ArrayList<NdStockAcceptModel> acceptedList = adapter.getGodownAcceptStockHistoryData(fromDate, toDate);
        setSummary(R.id.acceptedStockSummaryView, "Stock accepted today", acceptedList.size(),
                R.id.acceptedStockSummaryRecyclerView, new NdGodownStockAcceptHistoryAdapter(context, acceptedList));

        ArrayList<NdGodownItemReceiptHistoryModel> receiptList = adapter.getItemReceiptHistory(fromDate, toDate);
        setSummary(R.id.itemReceiptSummaryView, "Item receipts today", receiptList.size(),
                R.id.itemReceiptSummaryRecyclerView, new NdGodownItemReceiptHistoryAdapter(context, receiptList));

        ArrayList<NdItemReturnModel> returnList = adapter.getItemReturnDetails(fromDate, toDate);
        setSummary(R.id.itemReturnSummaryView, "Item returns today", returnList.size(),
                R.id.itemReturnSummaryRecyclerView, new NdGodownItemReturnHistoryAdapter(context, returnList));
    }

    /**
     * Writes the heading, " : " and the count, so "Item returns today" with 2 rows shows "Item
     * returns today : 2", then binds the given adapter to the list with a fresh vertical
     * LinearLayoutManager.
     */
    private void setSummary(int headingId, String heading, int count, int listId, RecyclerView.Adapter dataAdapter) {
        ((TextView) rootView.findViewById(headingId)).setText(heading + " : " + count);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(listId);
        // Turns off the list's own nested scrolling, so scroll gestures go to a scrolling parent
        // instead of the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(dataAdapter);
    }
}
