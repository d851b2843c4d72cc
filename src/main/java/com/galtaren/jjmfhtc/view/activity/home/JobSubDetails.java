/*
 * Shows the job list for one period chosen by the "type" extra (today, yesterday or overall), with
 * three tabs that re-request that period filtered as "total", "complete" or "cancel". initView
 * binds the views and reads the extras, then setData picks the period, marks the first tab and
 * starts the first request; tab taps in onClick repeat the request with another filter. Each
 * request goes through a new JobListPresenter, whose JobListInterface callbacks toggle the
 * progress view and fill the RecyclerView with an OrderAdapter or show the empty view. For the
 * overall period a sort control opens a bottom sheet where two picked dates, once checked, are
 * handed as text to SortByDateActivity.
 */
package com.galtaren.jjmfhtc.view.activity.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.JobListInterface;
import com.galtaren.jjmfhtc.model.joblist.JobListResponse;
import com.galtaren.jjmfhtc.presenter.JobListPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.adapter.OrderAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts both as the presenter's callback target and as the single click listener for the tabs, the
 * back icon and the sort control.
 */
public class JobSubDetails extends AppCompatActivity implements JobListInterface, View.OnClickListener {

    private TextView tv_sort;
    private RecyclerView rv_orders;
    private View mLoading;
    private View no_data;
    /**
     * Period key from the caller; only "todayJobDetails", "yesterdayJobDetails" and
     * "overallJobDetails" lead to a request in setData and onClick.
     */
    private String type = "";
    private TextView tv_type;
    private TextView tv_total;
    private TextView tv_complete;
    private TextView tv_cancel;
    /**
     * Counts shown in the tab headers come straight from the caller's extras and are never
     * recomputed from the fetched list.
     */
    private String total = "";
    private String complete = "";
    private String cancel = "";
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    /**
     * Tab indicators: setData and onClick keep exactly one of the three visible to mark the active
     * filter.
     */
    private View view1;
    private View view2;
    private View view3;

    /**
     * Replaced by a fresh presenter on every fetch, so it always points at the one made for the
     * latest request.
     */
    JobListPresenter jobListPresenter = null;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_sub_details);
        initView();
    }

    private void initView() {
        tv_sort = findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mLoading = findViewById(R.id.progress_bar);
        rv_orders = findViewById(R.id.rv_orders);
        tv_type = findViewById(R.id.tv_type);
        tv_total = findViewById(R.id.tv_total);
        tv_complete = findViewById(R.id.tv_complete);
        tv_cancel = findViewById(R.id.tv_cancel);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        no_data = findViewById(R.id.no_data);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);

        // The caller must supply "type", because setData switches on it and a switch on a null
        // String throws NullPointerException.
        type = getIntent().getStringExtra("type");
        total = getIntent().getStringExtra("total");
        complete = getIntent().getStringExtra("complete");
        cancel = getIntent().getStringExtra("cancel");

        setData();
    }

    /**
     * Picks the period from type, marks the "total" tab and fetches the unfiltered list, then
     * writes the three counts whatever the period.
     */
    private void setData() {
        switch (type) {
            case "todayJobDetails":
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                tv_type.setText("TODAY");
                getToday("total");
                break;
            case "yesterdayJobDetails":
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                tv_type.setText("YESTERDAY");
                getYesterday("total");
                break;
            case "overallJobDetails":
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                tv_type.setText("OVERALL");
                // Only the overall period makes the date-sort control visible here, so the sort
                // sheet is reached only from that view.
                tv_sort.setVisibility(View.VISIBLE);
                getOverall("total");
                break;

        }
        tv_total.setText(total);
        tv_complete.setText(complete);
        tv_cancel.setText(cancel);
    }

    /**
     * The parameter shadows the type field and carries the tab filter ("total", "complete" or
     * "cancel"), not the period. Offline, only a toast is shown and the list keeps whatever it
     * showed before.
     */
    private void getOverall(String type) {
        jobListPresenter = new JobListPresenter(this);
        if (Constant.isConnectingToInternet(this)) {
            jobListPresenter.getOverallJob(type);
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as getOverall, asking the presenter for today's jobs with the given filter.
     */
    private void getToday(String type) {
        jobListPresenter = new JobListPresenter(this);
        if (Constant.isConnectingToInternet(this)) {
            jobListPresenter.getTodayJob(type);
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as getOverall, asking the presenter for yesterday's jobs with the given filter.
     */
    private void getYesterday(String type) {
        jobListPresenter = new JobListPresenter(this);
        if (Constant.isConnectingToInternet(this)) {
            jobListPresenter.getYesterdayJob(type);
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        if (mLoading != null) mLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (mLoading != null) mLoading.setVisibility(View.GONE);
    }

    @Override
    public void OnListFetchStart() {
        showLoading();
    }

    @Override
    public void OnListSuccess(JobListResponse jobListResponse) {
        if (jobListResponse.getResponse().getData().size() == 0) {
            rv_orders.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            rv_orders.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            rv_orders.setLayoutManager(new LinearLayoutManager(this));
            rv_orders.setAdapter(new OrderAdapter(this, jobListResponse.getResponse().getData()));
        }
        hideLoading();
    }

    @Override
    public void OnListError(String errorMessage) {
        utils.showToast(this, errorMessage);
        hideLoading();
    }

    @Override
    public void OnListFailure(Throwable t) {
        utils.showToast(this, t.getMessage());
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == ll1) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            switch (type) {
                case "todayJobDetails":
                    getToday("total");
                    break;
                case "yesterdayJobDetails":
                    getYesterday("total");
                    break;
                case "overallJobDetails":
                    getOverall("total");
                    break;

            }
        } else if (v == ll2) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            switch (type) {
                case "todayJobDetails":
                    getToday("complete");
                    break;
                case "yesterdayJobDetails":
                    getYesterday("complete");
                    break;
                case "overallJobDetails":
                    getOverall("complete");
                    break;

            }
        } else if (v == ll3) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            switch (type) {
                case "todayJobDetails":
                    getToday("cancel");
                    break;
                case "yesterdayJobDetails":
                    getYesterday("cancel");
                    break;
                case "overallJobDetails":
                    getOverall("cancel");
                    break;

            }
        }
        if (v == iv_back) {
            finish();
        }
        if (v == tv_sort) {
            openSortDialog();
        }
    }

    /**
     * Set only when a date is picked in the sort sheet; the submit check reads them only after
     * both labels have left their "Select Date" text.
     */
    Date fromDate;
    Date toDate;

    /**
     * Builds a new bottom sheet on each tap and reassigns date and date1, so the picker dialogs
     * always write into the labels of the sheet currently open.
     */
    private void openSortDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.selectdatepopup);
        bottomSheetDialog.show();
        TextView tv_fromDate = bottomSheetDialog.findViewById(R.id.tv_fromDate);
        TextView tv_toDate = bottomSheetDialog.findViewById(R.id.tv_toDate);
        TextView tv_submit = bottomSheetDialog.findViewById(R.id.tv_submit);
        ImageView iv_fromDate = bottomSheetDialog.findViewById(R.id.iv_fromDate);
        ImageView iv_toDate = bottomSheetDialog.findViewById(R.id.iv_toDate);


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label still reading "Select Date" is what marks a date as not yet chosen.
                if (tv_fromDate.getText().toString().equals("Select Date")) {
                    utils.showToast(JobSubDetails.this, "Please Select From Date");
                } else if (tv_toDate.getText().toString().equals("Select Date")) {
                    utils.showToast(JobSubDetails.this, "Please Select To Date");
                } else if (fromDate.getTime() > toDate.getTime()) {
                    utils.showToast(JobSubDetails.this, "From Date cannot be more than To Date");
                } else {
                    // The label strings in yyyy-MM-dd form are passed, not the Date objects;
                    // SortByDateActivity reads them under these two keys.
                    startActivity(new Intent(JobSubDetails.this, SortByDateActivity.class)
                            .putExtra("startDate", tv_fromDate.getText().toString().trim())
                            .putExtra("endDate", tv_toDate.getText().toString().trim()));
                    bottomSheetDialog.dismiss();
                }
            }
        });

        // Writes the picked day into myCalendar; monthOfYear is zero-based, matching
        // Calendar.MONTH, so it is stored without adjustment.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel(tv_fromDate);

            }

        };

        // Same as date, but for the end date, using myCalendar1 and the to-date label.
        date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel1(tv_toDate);

            }

        };

        iv_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateDialog();
            }
        });
        iv_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateDialog1();
            }
        });
    }

    /**
     * Both calendars start at the current time and keep the last pick, so reopening a picker, even
     * in a new sheet, starts at the previous choice.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendar1 = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date;
    DatePickerDialog.OnDateSetListener date1;

    private void openDateDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(JobSubDetails.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Future days can't be picked; no minimum is set, so the from/to order is checked only on
        // submit.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    private void openDateDialog1() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(JobSubDetails.this, date1, myCalendar1
                .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                myCalendar1.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving midnight in the
     * default time zone so that dates compare by day. If parsing throws, the error is only printed
     * and fromDate keeps its earlier value while the label still updates.
     */
    private void updateLabel(TextView tv_fromDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            fromDate = sdf.parse(sdf.format(myCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_fromDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Mirror of updateLabel for the end date, filling toDate from myCalendar1 and the to-date
     * label.
     */
    private void updateLabel1(TextView tv_toDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            toDate = sdf.parse(sdf.format(myCalendar1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_toDate.setText(sdf.format(myCalendar1.getTime()));
    }
}
