/*
 * Fills a ListView with cylinder items, showing each item's short description and price in one
 * row. The constructor opens the MyPrefs preferences and loads the regular and bold fonts from
 * assets. getView inflates row_nd_rsp, sets the text size from the stored screen width and applies
 * the regular font. getItem and getItemId return fixed values rather than anything based on
 * position.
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
import com.nd.hp.nd_model.NdCylinderItemIdModel;

import java.util.ArrayList;

public class NdRspAdapter extends BaseAdapter {
    /**
     * Items to show. The constructor replaces this with the caller's list, so getCount follows
     * that list's current size.
     */
    ArrayList<NdCylinderItemIdModel> arrListRsp = new ArrayList<NdCylinderItemIdModel>();
    Activity context;
    /**
     * Shared across calls: each getView call reassigns these, so afterwards they point to the
     * views of the last row built.
     */
    TextView txtTypeRsp, txtAmountRsp;
    Typeface objTypefaceRegular, objTypefaceBold;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public NdRspAdapter(Activity context, ArrayList<NdCylinderItemIdModel> arrListRsp) {
        super();
        this.context = context;
        this.arrListRsp = arrListRsp;
        // Preferences are opened once here and read in every getView call for the stored WIDTH.
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        objTypefaceBold = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_BOLD);
    }

    @Override
    public int getCount() {
        return arrListRsp.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row; convertView is not reused.
        itemView = inflater.inflate(R.layout.row_nd_rsp, null);
        NdCylinderItemIdModel cArr = arrListRsp.get(position);
        txtTypeRsp = (TextView) itemView.findViewById(R.id.txtTypeRsp);
        // The size in pixels is the stored screen width times textSize045, truncated to
        // int; if WIDTH was never saved, the text size is 0.
        txtTypeRsp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtTypeRsp.setTypeface(objTypefaceRegular);
        //regular
        txtAmountRsp = (TextView) itemView.findViewById(R.id.txtAmountRsp);
        txtAmountRsp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtAmountRsp.setTypeface(objTypefaceRegular);

        txtTypeRsp.setText(cArr.getItemShortDescription());
        // The price is shown exactly as the model returns it, with no formatting applied.
        txtAmountRsp.setText(cArr.getItemPrice());

        return itemView;

    }


}
