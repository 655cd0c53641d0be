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
import com.nd.hp.nd_adapter.NdRecycleOrderHistoryAdapter;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * "Summary" tab of the consumer dashboard: the consumer's orders of today that are delivered,
 * read from the local database that NdSyncService fills.
 */
public class NdConsumerSummaryFragment extends Fragment {
    Context context;
    View rootView;
    RecyclerView summary_recycler_view;
    TextView txtNoSummary;
    NdDatabaseAdapter ndDatabaseAdapter = null;
    private SimpleDateFormat dateFormatter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_consumer_summary_fragment, container, false);
        context = getActivity();
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        // Same query format as NdDeliveredOrderFragment.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        summary_recycler_view = (RecyclerView) rootView.findViewById(R.id.summary_recycler_view);
        summary_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        txtNoSummary = (TextView) rootView.findViewById(R.id.txtNoSummary);
        return rootView;
    }

    /**
     * Reloads on every start, so orders synced while the tab was hidden appear on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        setTodaysDeliveredOrders();
    }

    /**
     * Reloads when the pager shows the tab, so orders synced after both tabs were built appear.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            setTodaysDeliveredOrders();
        }
    }

    private void setTodaysDeliveredOrders() {
        String today = dateFormatter.format(Calendar.getInstance().getTime());
        ArrayList<NdCustomerModel> arrListToday = ndDatabaseAdapter.getDeliveredHistory(today + " 00:00:00", today + " 23:59:59");
        if (arrListToday.size() > 0) {
            summary_recycler_view.setVisibility(View.VISIBLE);
            txtNoSummary.setVisibility(View.GONE);
            summary_recycler_view.setAdapter(new NdRecycleOrderHistoryAdapter(getActivity(), arrListToday));
        } else {
            txtNoSummary.setVisibility(View.VISIBLE);
            summary_recycler_view.setVisibility(View.GONE);
        }
    }
}
