/*
 * Lists stock transfer records, one row each, showing whether the stock went to a delivery boy or
 * a godown keeper, the name from the record, and up to five lines of cylinder type with filled and
 * empty quantities. getView fetches those lines from the database through
 * NdDatabaseAdapter.getStockTransHistoryItems, using the record's transfer id, once per call. The
 * row layout has five fixed slots separated by four dividers, and each call shows or hides every
 * slot and divider according to the fetched count. Rows are recycled, and sizes and typefaces are
 * reapplied on every call.
 */
package com.nd.hp.nd_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdDeliveryBoyStockTransferModel;
import com.nd.hp.nd_model.NdStockTransHistoryItemModel;

import java.util.ArrayList;

public class NdDeliveryStockReturnTransferSummaryAdapter extends BaseAdapter{

	/**
	 * This is an Activity rather than a plain Context, and it backs the inflater, the preferences,
	 * the assets and the database adapter.
	 */
	Activity context;
	/**
	 * Transfer records in display order; getCount and getItem read it directly.
	 */
	ArrayList<NdDeliveryBoyStockTransferModel> orderInfoList;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Typeface objTypefaceRegular;
	LayoutInflater inflater = null;
	/**
	 * Built once in the constructor from the activity and queried on each getView call for the
	 * record's history items.
	 */
	NdDatabaseAdapter adapter;
	
	public NdDeliveryStockReturnTransferSummaryAdapter(Activity context, ArrayList<NdDeliveryBoyStockTransferModel> orderInfoModels) {
		this.context = context;
		this.orderInfoList = orderInfoModels;
		// Created before the preferences and fonts are set up; getView relies on it for every row.
		adapter = new NdDatabaseAdapter(this.context);
		sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		objTypefaceRegular = Typeface.createFromAsset(this.context.getAssets(),NdConstants.FONT_REGULAR);
	}
	
	@Override
	public int getCount() {
		return orderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up views by id on the new or recycled row, sizes and styles them, fills the header
	 * from the record, then fills the slots from the history query. Because the row may have held
	 * another record before, the visibility of every slot and divider is set again on each call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi=convertView;
		// Inflates only when the list offers no row to recycle.
		if(convertView==null){
			vi = inflater.inflate(R.layout.nd_delivery_boy_item_return_summary, null);
		}
		
		NdDeliveryBoyStockTransferModel orderInfo = (NdDeliveryBoyStockTransferModel) getItem(position);
		
		
		// Slot k shows history item k-1; slots past the item count are set to GONE so they take no
		// space.
		LinearLayout layout1	= (LinearLayout) vi.findViewById(R.id.cylinderLayout1);
		LinearLayout layout2	= (LinearLayout) vi.findViewById(R.id.cylinderLayout2);
		LinearLayout layout3	= (LinearLayout) vi.findViewById(R.id.cylinderLayout3);
		LinearLayout layout4	= (LinearLayout) vi.findViewById(R.id.cylinderLayout4);
		LinearLayout layout5	= (LinearLayout) vi.findViewById(R.id.cylinderLayout5);
		
		// Divider k sits above slot k+1 and is shown only together with that slot, so one history
		// item shows no divider and n items show n-1.
		View divider1 = (View) vi.findViewById(R.id.divider1);
		View divider2 = (View) vi.findViewById(R.id.divider2);
		View divider3 = (View) vi.findViewById(R.id.divider3);
		View divider4 = (View) vi.findViewById(R.id.divider4);
		
		TextView deliveredToBoy1 = (TextView) vi.findViewById(R.id.deliveredTo1);
		// The size is 0.03 of the stored screen width, truncated. A width of
		// 720 gives 21.6, so 21 px. A missing WIDTH gives 0 and zero-size text.
		deliveredToBoy1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredToBoy1.setTypeface(objTypefaceRegular);
		
		// The name field shares the header with deliveredToBoy1; the fields after it come in
		// groups of three per slot: type, filled and empty.
		TextView deliveredBoy1 = (TextView) vi.findViewById(R.id.userName1);
		deliveredBoy1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredBoy1.setTypeface(objTypefaceRegular);
		
		TextView cylinderType1 = (TextView) vi.findViewById(R.id.cylinderType1);
		cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		cylinderType1.setTypeface(objTypefaceRegular);
		
		TextView deliveredFilled1 = (TextView) vi.findViewById(R.id.filledQuantity1);
		deliveredFilled1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredFilled1.setTypeface(objTypefaceRegular);
		
		TextView deliveredEmpty1 = (TextView) vi.findViewById(R.id.emptyQuantity1);
		deliveredEmpty1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredEmpty1.setTypeface(objTypefaceRegular);
		
		TextView cylinderType2 = (TextView) vi.findViewById(R.id.cylinderType2);
		cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		cylinderType2.setTypeface(objTypefaceRegular);
		
		TextView deliveredFilled2 = (TextView) vi.findViewById(R.id.filledQuantity2);
		deliveredFilled2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredFilled2.setTypeface(objTypefaceRegular);
		
		TextView deliveredEmpty2 = (TextView) vi.findViewById(R.id.emptyQuantity2);
		deliveredEmpty2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredEmpty2.setTypeface(objTypefaceRegular);
		
		TextView cylinderType3 = (TextView) vi.findViewById(R.id.cylinderType3);
		cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		cylinderType3.setTypeface(objTypefaceRegular);
		
		TextView deliveredFilled3 = (TextView) vi.findViewById(R.id.filledQuantity3);
		deliveredFilled3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredFilled3.setTypeface(objTypefaceRegular);
		
		TextView deliveredEmpty3 = (TextView) vi.findViewById(R.id.emptyQuantity3);
		deliveredEmpty3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredEmpty3.setTypeface(objTypefaceRegular);
		
		TextView cylinderType4 = (TextView) vi.findViewById(R.id.cylinderType4);
		cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		cylinderType4.setTypeface(objTypefaceRegular);
		
		TextView deliveredFilled4 = (TextView) vi.findViewById(R.id.filledQuantity4);
		deliveredFilled4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredFilled4.setTypeface(objTypefaceRegular);
		
		TextView deliveredEmpty4 = (TextView) vi.findViewById(R.id.emptyQuantity4);
		deliveredEmpty4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredEmpty4.setTypeface(objTypefaceRegular);
		
		TextView cylinderType5 = (TextView) vi.findViewById(R.id.cylinderType5);
		cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		cylinderType5.setTypeface(objTypefaceRegular);
		
		TextView deliveredFilled5 = (TextView) vi.findViewById(R.id.filledQuantity5);
		deliveredFilled5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredFilled5.setTypeface(objTypefaceRegular);
		
		TextView deliveredEmpty5 = (TextView) vi.findViewById(R.id.emptyQuantity5);
		deliveredEmpty5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * 0.03));
		deliveredEmpty5.setTypeface(objTypefaceRegular);
		
		
		
		
		
		// The code is compared ignoring case, so "D" and "d" both show "Delivery Boy"; any other
		// value, including an empty one, shows "Godown Keeper". A null code throws
		// NullPointerException here.
		if (orderInfo.getTransferTo().equalsIgnoreCase("D")) {
			deliveredToBoy1.setText("Delivery Boy");
		} else {
			deliveredToBoy1.setText("Godown Keeper");
		}
		deliveredBoy1.setText(orderInfo.getName());
		deliveredBoy1.setText(orderInfo.getName());
		

		
		// This record's transfer id selects its history items, and their count alone decides how
		// many slots show.
		ArrayList<NdStockTransHistoryItemModel>  stockTransHistoryItemModels =  adapter.getStockTransHistoryItems(orderInfo.getStockTransferId());
		int historyItemCount = stockTransHistoryItemModels.size();
		// Each threshold check is independent and has an else branch, so a recycled row that
		// showed more slots gets its extra slots hidden. Example: 3 items show slots 1–3 with
		// dividers 1–2 and hide slots 4–5 with dividers 3–4, while 7 items show the first five and
		// leave items 6 and 7 out.
		if (historyItemCount>=1) {
			layout1.setVisibility(View.VISIBLE);
			cylinderType1.setText(stockTransHistoryItemModels.get(0).getItemShortDescription());
			deliveredFilled1.setText(stockTransHistoryItemModels.get(0).getFilledQuantity());
			deliveredEmpty1.setText(stockTransHistoryItemModels.get(0).getEmptyQuantity());
		} else {
			layout1.setVisibility(View.GONE);
		}
		 // Second item: its slot and the divider above it appear or vanish together.
		 if (historyItemCount>=2) {
			layout2.setVisibility(View.VISIBLE);
			divider1.setVisibility(View.VISIBLE);
			cylinderType2.setText(stockTransHistoryItemModels.get(1).getItemShortDescription());
			 deliveredFilled2.setText(stockTransHistoryItemModels.get(1).getFilledQuantity());
			 deliveredEmpty2.setText(stockTransHistoryItemModels.get(1).getEmptyQuantity());
		 } else {
			layout2.setVisibility(View.GONE);
			divider1.setVisibility(View.GONE);
		 }
		 if (historyItemCount>=3) {
			layout3.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.VISIBLE);
			cylinderType3.setText(stockTransHistoryItemModels.get(2).getItemShortDescription());
			deliveredFilled3.setText(stockTransHistoryItemModels.get(2).getFilledQuantity());
			deliveredEmpty3.setText(stockTransHistoryItemModels.get(2).getEmptyQuantity());
		} else {
			layout3.setVisibility(View.GONE);
			divider2.setVisibility(View.GONE);
		}
		 if (historyItemCount>=4) {
			layout4.setVisibility(View.VISIBLE);
			divider3.setVisibility(View.VISIBLE);
			cylinderType4.setText(stockTransHistoryItemModels.get(3).getItemShortDescription());
			deliveredFilled4.setText(stockTransHistoryItemModels.get(3).getFilledQuantity());
			deliveredEmpty4.setText(stockTransHistoryItemModels.get(3).getEmptyQuantity());
		} else {
			layout4.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
		}
		 // This is the fifth and last slot, and no check reads past index 4.
		 if (historyItemCount>=5) {
			layout5.setVisibility(View.VISIBLE);
			divider4.setVisibility(View.VISIBLE);
			cylinderType5.setText(stockTransHistoryItemModels.get(4).getItemShortDescription());
			deliveredFilled5.setText(stockTransHistoryItemModels.get(4).getFilledQuantity());
			deliveredEmpty5.setText(stockTransHistoryItemModels.get(4).getEmptyQuantity());
		} else {
			layout5.setVisibility(View.GONE);
			divider4.setVisibility(View.GONE);
		}
		
		// When a row was passed in for recycling, this is that same view.
		return vi;
	}
	
}
