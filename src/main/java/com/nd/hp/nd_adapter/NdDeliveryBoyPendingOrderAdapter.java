/*
 * Shows one list row per consumer order, with date, time, consumer name, the first word of the
 * item description and the ordered quantity. getItem returns the model at the position, getItemId
 * returns the position itself, and getView reads the model through getItem. Every call reapplies
 * text size and typeface to all five fields, whether the row is new or recycled.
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
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.util.ArrayList;

public class NdDeliveryBoyPendingOrderAdapter extends BaseAdapter{

	Activity context;
	ArrayList<NdConsumerOrderInfoModel> orderInfoList;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Typeface objTypefaceRegular;
	LayoutInflater inflater = null;
	
	public NdDeliveryBoyPendingOrderAdapter(Activity context, ArrayList<NdConsumerOrderInfoModel> orderInfoModels) {
		this.context = context;
		this.orderInfoList = orderInfoModels;
	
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up on each call and kept in the field, but it is used only when
		// there is no row to recycle.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi=convertView;
		// Only a missing convertView leads to inflation; a recycled row is refilled in place.
		if(convertView==null){
			vi = inflater.inflate(R.layout.nd_delivery_boy_pending_order_details, null);
		}
		
		NdConsumerOrderInfoModel orderInfo = (NdConsumerOrderInfoModel) getItem(position);
		
		TextView date = (TextView) vi.findViewById(R.id.orderDate);
		// The pixel size is the stored WIDTH times NdConstants.textSize045, cut to an int; without
		// a stored WIDTH it is 0.
		date.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		date.setTypeface(objTypefaceRegular);
		
		TextView time = (TextView) vi.findViewById(R.id.orderTime);
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		time.setTypeface(objTypefaceRegular);
		
		TextView consumerName = (TextView) vi.findViewById(R.id.customerName);
		consumerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		consumerName.setTypeface(objTypefaceRegular);
		
		TextView cylinderType = (TextView) vi.findViewById(R.id.cylinderType);
		cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		cylinderType.setTypeface(objTypefaceRegular);
		
		TextView orderQuantity = (TextView) vi.findViewById(R.id.quantity);
		orderQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		orderQuantity.setTypeface(objTypefaceRegular);
		
		// The order date is split on single spaces, so a value "A B" gives date "A" and time "B".
		// A value with no space leaves no second token, and index 1 then throws
		// ArrayIndexOutOfBoundsException.
		date.setText(orderInfo.getOrderDate().split(" ")[0]);
		time.setText(orderInfo.getOrderDate().split(" ")[1]);
		consumerName.setText(orderInfo.getConsumerName());
		// Only the text before the first space of the item description is shown.
		cylinderType.setText(orderInfo.getItemDescrition().split(" ")[0]);
		orderQuantity.setText(orderInfo.getOrderQuantity());
		
		
		return vi;
	}
	
}
