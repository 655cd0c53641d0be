/*
 * Shows delivered orders whose timestamps fall within a from/to date range, loading them from the
 * local database into a RecyclerView, or showing a no-record layout when the query returns
 * nothing. Both date fields start at today's date in dd-MM-yyyy form. The user can change them by
 * typing, with dashes inserted automatically, or through a date picker that stops at the current
 * day. Every path rebuilds the shared strFromDate/strToDate strings from both fields, padded to
 * the start and end of day, and checks that from is not after to. Only then does it call
 * getDeliveredData; otherwise it shows an alert dialog.
 */
package com.nd.hp.nd_fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdRecycleOrderHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NdDeliveredOrderFragment extends Fragment implements View.OnClickListener {
    Context context;
    View rootView;
    Typeface objTypefaceRegular;
    RecyclerView recycler_view;
    ProgressDialog progressDialog;
    LinearLayout recyclerViewLayout,noRecordLayout;
    SharedPreferences sharedPreferences;
    /*
    @ Shared preferences editor
    */
    SharedPreferences.Editor editor;
    EditText txtHistoryFromDate, txtHistoryToDate;
    /**
     * Formats dates as yyyy-MM-dd, the form the query strings are built in; dateFormat_ddMMyy is
     * the form shown in and parsed from the two text fields.
     */
    private SimpleDateFormat dateFormatter;
    ArrayList<NdCustomerModel> arrListHistory = new ArrayList<>();
    /**
     * Query bounds shared by all date-change paths, rebuilt from both text fields before each
     * query, so DD-MM-YYYY text becomes "YYYY-MM-DD 00:00:00" for the start and "YYYY-MM-DD
     * 23:59:59" for the end.
     */
    String strFromDate = "", strToDate = "";
    /**
     * Date forms of strFromDate/strToDate, used only to compare the two bounds before querying.
     */
    Date fromDate,  toDate;
    /**
     * Captured once when the view is created; it supplies today's date for the initial field text
     * and the starting day of both pickers.
     */
    Calendar calendar;
    /**
     * Recreated on every query in getDeliveredData.
     */
    NdDatabaseAdapter ndDatabaseAdapter = null;
    LinearLayout llDate;
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Creates both formatters before init, because init uses dateFormat_ddMMyy to fill the date
     * fields, then runs the first query so the list opens on today's delivered orders.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_order_history_activity, container, false);
        context = getActivity();
        // The same store is read in init for the saved screen width that sizes the date text.
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        //Get current date and the date formats
        calendar = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        //Initialize views
        init();
        // Needs init to have run, since it parses the text init put in both fields; the first
        // range is therefore today from 00:00:00 to 23:59:59.
        setHistoryDataForFirstTime();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    /*
   @ Set history data for first time
    */
    public void setHistoryDataForFirstTime() {
        // Converts the displayed dd-MM-yyyy text to yyyy-MM-dd and appends times so the range
        // covers whole days; on a parse error the stack trace is printed and the earlier string
        // values stay in place.
        try {
            strFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryFromDate.getText().toString())) + " 00:00:00";
            strToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryToDate.getText().toString())) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // The padded strings are reparsed with the full pattern so the bounds can be compared
            // as instants; any exception in this block is caught and printed, and no query runs.
            fromDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
            toDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);

            // Equal bounds pass, so a single-day range is queried; a start after the end shows the
            // alert instead.
            if (fromDate.compareTo(toDate) <= 0) {
                getDeliveredData();
            } else
                showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);

        }catch (Exception e){e.printStackTrace();}
    }

    /*
  @ Get Delivery Data
   */
    private void getDeliveredData(){
        try {
            // The query takes the string bounds, not the Date fields, so callers must set
            // strFromDate/strToDate in yyyy-MM-dd HH:mm:ss form first.
            ndDatabaseAdapter = new NdDatabaseAdapter(context);
            arrListHistory = ndDatabaseAdapter.getDeliveredHistory(strFromDate, strToDate);

            System.out.println("arrListDelivered@@@" + arrListHistory);
            // A non-empty result builds a new adapter on each call, so the list shows the latest
            // range; an empty one hides the list and shows the no-record layout.
            if(arrListHistory.size() > 0) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                NdRecycleOrderHistoryAdapter cusRecycOrderHistoryAdapter = new NdRecycleOrderHistoryAdapter(getActivity(), arrListHistory);
                // Set layout manager to position the items
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                recycler_view.setLayoutManager(linearLayoutManager);
                // Set adapter on recycler view
                recycler_view.setAdapter(cusRecycOrderHistoryAdapter);
                System.out.println("arrListDelivered@@@" + arrListHistory);
            }else{
                noRecordLayout.setVisibility(View.VISIBLE);
                recyclerViewLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /*
   @ Initialize
    */
    private void init() {
        //Initialize Typeface
        objTypefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), NdConstants.FONT_REGULAR);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        // The date filter row is made visible for this screen.
        llDate = rootView.findViewById(R.id.llDate);llDate.setVisibility(View.VISIBLE);
        recyclerViewLayout = rootView.findViewById(R.id.llHistory);
        noRecordLayout = rootView.findViewById(R.id.noRecordLayout);

        txtHistoryFromDate = rootView.findViewById(R.id.txtHistoryFromDate);
        // Text size is in pixels: the stored width times a constant factor. With no stored width,
        // the default 0 gives size 0.
        txtHistoryFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtHistoryFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at today's date in dd-MM-yyyy, the form every later parse expects.
        txtHistoryFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtHistoryToDate = rootView.findViewById(R.id.txtHistoryToDate);
        txtHistoryToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtHistoryToDate.setTypeface(objTypefaceRegular);
        txtHistoryToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
        txtHistoryFromDate.setOnClickListener(this);
        txtHistoryToDate.setOnClickListener(this);
        // The back control belongs to the hosting activity's layout, so it is looked up through
        // getActivity(); clicking it finishes the activity.
        getActivity().findViewById(R.id.llToolbarBack).setOnClickListener(this);

        txtHistoryFromDate.addTextChangedListener(new TextWatcher() {

            // Field length just before each edit, compared in onTextChanged to tell typing from
            // deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = txtHistoryFromDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // A dash is appended after the day (length 2) and after the month (length 5) only
                // when the text grew, so typing "05" gives "05-". Deleting back to two characters
                // adds nothing, and a full ten-character date is left alone.
                if (str.length() == 10)
                    return;
                else if (str.length() == 2 || str.length() == 5) {
                    if (len < str.length())
                        txtHistoryFromDate.append("-");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only on a complete ten-character dd-MM-yyyy entry; shorter text is ignored
                // until it is finished.
                if (s.toString().length() == 10) {
                    // The last four characters are the year; a year of 0000 is rejected by its own
                    // check after NdConstants.isValidDate.
                    String year = s.toString().substring(s.toString().length() - 4);
                    if (!NdConstants.isValidDate(s.toString()))
                        txtHistoryFromDate.setError(NdConstants.strInvalidDate);
                    else if (year.equalsIgnoreCase("0000"))
                        txtHistoryFromDate.setError(NdConstants.strInvalidDate);
                    else {
                        //Hide keyboard
                        View view = getActivity().getCurrentFocus();
                        // The keyboard is hidden only when some view has focus, since the window
                        // token comes from that view.
                        if (view!= null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        try {
                            // Both bounds are rebuilt because getDeliveredData reads only the
                            // shared strings, so a from-date edit is checked against the current
                            // to-date.
                            strFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryFromDate.getText().toString())) + " 00:00:00";
                            strToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryToDate.getText().toString())) + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            fromDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
                            toDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);

                            // Same range rule as setHistoryDataForFirstTime, but the failure
                            // dialog here uses literal text instead of the NdConstants messages.
                            if (fromDate.compareTo(toDate) <= 0) {
                                getDeliveredData();

                            } else
                                showDialog("Pleae select valid from and to date", "Invalid dates", false);

                        }catch (Exception e){e.printStackTrace();}
                    }
                }
            }
        });

        // Mirrors the from-date watcher for the to-date field, with the same dash insertion,
        // ten-character validation, year check and range query.
        txtHistoryToDate.addTextChangedListener(new TextWatcher() {

            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = txtHistoryToDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() == 10)
                    return;
                else if (str.length() == 2 || str.length() == 5) {
                    if (len < str.length())
                        txtHistoryToDate.append("-");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 10) {
                    String year = s.toString().substring(s.toString().length() - 4);
                    if (!NdConstants.isValidDate(s.toString()))
                        txtHistoryToDate.setError(NdConstants.strInvalidDate);
                    else if (year.equalsIgnoreCase("0000"))
                        txtHistoryToDate.setError(NdConstants.strInvalidDate);
                    else {
                        //Hide keyboard
                        View view = getActivity().getCurrentFocus();
                        if (view!= null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Rebuilds both bounds so a to-date edit is checked against the current
                        // from-date.
                        try {
                            strFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryFromDate.getText().toString())) + " 00:00:00";
                            strToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryToDate.getText().toString())) + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            fromDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
                            toDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);

                            if (fromDate.compareTo(toDate) <= 0) {
                                getDeliveredData();
                            } else
                                showDialog("Pleae select valid from and to date", "Invalid dates", false);

                        }catch (Exception e){e.printStackTrace();}
                    }
                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Handles clicks from the back control and the two date fields, which init registered to
        // this fragment.
        switch (v.getId()) {
            case R.id.llToolbarBack:
                getActivity().finish();
                break;
            case R.id.txtHistoryFromDate:
                // The picker opens on the day the fragment was created, not on the date currently
                // in the field.
                DatePickerDialog datePickerDialog_fromDate = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Only year, month and day are set; formatting to dd-MM-yyyy drops the
                        // time of day left over from getInstance.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        // Setting the text also fires the from-date TextWatcher, which may run its
                        // own check and query on the complete date before the steps below repeat
                        // them.
                        txtHistoryFromDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));
                        try {
                            strFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryFromDate.getText().toString())) + " 00:00:00";
                            strToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryToDate.getText().toString())) + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            fromDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
                            toDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);

                        }catch (Exception e){e.printStackTrace();}
                        // Equal dates pass, so picking the same day for from and to queries that
                        // whole day.
                        if (fromDate.compareTo(toDate) <= 0) {
                            getDeliveredData();
                        }else {
                            showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);
                        }
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Days after the moment the dialog opens cannot be picked.
                datePickerDialog_fromDate.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog_fromDate.show();

                break;
            case R.id.txtHistoryToDate:
                // Same flow as the from-date picker, but it writes the to-date field.
                DatePickerDialog datePickerDialog_ToDate = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtHistoryToDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));
                        try {
                            strFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryFromDate.getText().toString())) + " 00:00:00";
                            strToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtHistoryToDate.getText().toString())) + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            fromDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
                            toDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);

                        }catch (Exception e){e.printStackTrace();}
                        if (fromDate.compareTo(toDate) <= 0) {
                            getDeliveredData();
                        } else
                            showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog_ToDate.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog_ToDate.show();
                break;

        }
    }
    /*
@ Show Dialog
 */
    private void showDialog(String message, String title, boolean b){
        // Shows a non-cancelable alert with the success icon when b is true and the alert-circle
        // icon otherwise; every call in this fragment passes false. The OK handler is empty, so
        // pressing it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if(b)
            builder.setIcon(R.drawable.alert_success );
        else
            builder.setIcon(R.drawable.alert_circle_48);

        // Set up the buttons
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }


}
