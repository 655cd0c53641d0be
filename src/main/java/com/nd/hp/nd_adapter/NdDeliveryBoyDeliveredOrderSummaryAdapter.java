/*
 * Builds the list rows that summarize delivered orders. Each row shows a delivery date and a time,
 * both split from one string, plus the consumer name, the item description and the order quantity.
 * Text is sized from a screen width stored in SharedPreferences and uses a regular font loaded
 * once in the constructor. The adapter keeps the list passed in by reference, so getCount and
 * getItem see whatever it holds when they are called. getView reuses any row view it is given and
 * refills all five texts for each position.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NdDeliveryBoyDeliveredOrderSummaryAdapter extends BaseAdapter
{
	Activity					context				= null;
	LayoutInflater				inflater			= null;
	ArrayList<NdConsumerOrderInfoModel>					orderInfoList		= null;
	SharedPreferences			sharedPreferences	= null;
	SharedPreferences.Editor	editor				= null;
	SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy hh:mm a");
	SimpleDateFormat inputDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Created once in the constructor and applied to every text view in each row.
	 */
	Typeface					objTypefaceRegular;

	public NdDeliveryBoyDeliveredOrderSummaryAdapter(Activity context, ArrayList<NdConsumerOrderInfoModel> orderInfoList)
	{
		this.context = context;
		this.orderInfoList = orderInfoList;

		sharedPreferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Loading the font here rather than in getView means the asset is read once, not once per
		// row.
		objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
	}

	@Override
	public int getCount()
	{
		// Reads the live size of the shared list; a null list throws here.
		return orderInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return orderInfoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{
			// Inflating with a null root means the layout's own root layout params are not
			// resolved against the parent.
			convertView = inflater.inflate(R.layout.nd_delivered_order_summary, null);
		}

		NdConsumerOrderInfoModel objConsumerOrderInfoModel = (NdConsumerOrderInfoModel) getItem(position);

		// Text sizes are in pixels, scaled by the stored screen width
		TextView deliveredDate = (TextView) convertView.findViewById(R.id.deliveredDate);
		// If no width was ever stored, getInt returns 0 and the text becomes 0 px. The int cast
		// truncates the scaled size before it is applied.
		deliveredDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		deliveredDate.setTypeface(objTypefaceRegular);

		TextView deliveredTime = (TextView) convertView.findViewById(R.id.deliveredTime);
		deliveredTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		deliveredTime.setTypeface(objTypefaceRegular);

		TextView conmsumerName = (TextView) convertView.findViewById(R.id.customerName);
		conmsumerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		conmsumerName.setTypeface(objTypefaceRegular);

		TextView productType = (TextView) convertView.findViewById(R.id.cylinderType);
		productType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		productType.setTypeface(objTypefaceRegular);
		
		TextView quantity = (TextView) convertView.findViewById(R.id.quantity);
		quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
		quantity.setTypeface(objTypefaceRegular);
		
		try {
			// The delivery value is expected as two parts joined by a space: "D T" gives date "D"
			// and time "T", and anything after a second space is dropped. With no space, index 1
			// throws. A null value throws on split. Both cases end in the catch.
			String dateTime=objConsumerOrderInfoModel.getDeliveryDate();
			
			String date=dateTime.split(" ")[0];
			String time=dateTime.split(" ")[1];
			deliveredDate.setText(date);
			deliveredTime.setText(time);;
		} catch (Exception e) {
			e.printStackTrace();
			// Blanking both fields matters, because a recycled row would otherwise keep the
			// previous order's date and time.
			deliveredDate.setText("");
			deliveredTime.setText("");
		}
		conmsumerName.setText(objConsumerOrderInfoModel.getConsumerName());
		productType.setText(objConsumerOrderInfoModel.getItemDescrition());
		quantity.setText(objConsumerOrderInfoModel.getOrderQuantity());

		return convertView;
	}

}
