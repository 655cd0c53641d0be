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

import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdGodownItemReceiptHistoryAdapter;
import com.nd.hp.nd_adapter.NdGodownItemReturnHistoryAdapter;
import com.nd.hp.nd_adapter.NdGodownStockAcceptHistoryAdapter;
import com.nd.hp.nd_adapter.NdGodownStockAllotmentHistoryAdapter;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdGodownItemReceiptHistoryModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryModel;
import com.nd.hp.nd_model.NdItemReturnModel;
import com.nd.hp.nd_model.NdStockAcceptModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * "Summary" tab of the godown keeper's dashboard: today's stock allotments, accepted stock, item
 * receipts and item returns, read from the local tables that the history screens fill.
 */
public class NdGodownKeeperSummaryFragment extends Fragment {

    View rootView;
    Context context;
    NdDatabaseAdapter adapter;
    private SimpleDateFormat dateFormatter;
    String fromDate, toDate;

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
        fromDate = today + " 00:00:00";
        toDate = today + " 23:59:59";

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

    private void setSummary(int headingId, String heading, int count, int listId, RecyclerView.Adapter dataAdapter) {
        ((TextView) rootView.findViewById(headingId)).setText(heading + " : " + count);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(listId);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(dataAdapter);
    }
}
