/*
 * Shows one booked job, fetched by the id in the launching intent, and lets the agent assign tests
 * to each patient, generate and share an invoice, mark cash as collected, call the customer, open
 * directions and raise help tickets. Job data arrives through the JobDetailsPresenter callbacks
 * (OnDetails*), which fill the views and seed the shared HomeActivity.generateInvoiceModel with
 * booking and hospital ids. Save or change posts that model through GenerateInvoicePresenter,
 * whose OnGenerate* callbacks switch among three panels (rl_main, rl_invoice, rl_hospital) or open
 * a dialog listing missing tests. Cash, share, call and ticket requests go straight through
 * RetrofitClient with inline callbacks.
 */
package com.galtaren.jjmfhtc.view.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ClickListener;
import com.galtaren.jjmfhtc.interfaces.GenerateInvoiceInterface;
import com.galtaren.jjmfhtc.interfaces.JobDetailsInterface;
import com.galtaren.jjmfhtc.interfaces.OnReasonListener;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.model.currentjob.CurrentJobResponse;
import com.galtaren.jjmfhtc.model.generateinvoice.GenerateInvoiceResponse;
import com.galtaren.jjmfhtc.model.numbermasking.NumberMaskingResponse;
import com.galtaren.jjmfhtc.model.raiseticketmodel.RaiseTicketModel;
import com.galtaren.jjmfhtc.model.raiseticketmodel.Ticket;
import com.galtaren.jjmfhtc.presenter.GenerateInvoicePresenter;
import com.galtaren.jjmfhtc.presenter.JobDetailsPresenter;
import com.galtaren.jjmfhtc.raw.NumberMaskingRaw;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.GpsTracker;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.adapter.HelpAdapter;
import com.galtaren.jjmfhtc.view.adapter.HospitalAdapter;
import com.galtaren.jjmfhtc.view.adapter.InvoiceAdapter;
import com.galtaren.jjmfhtc.view.adapter.OrderPatientAdapter;
import com.galtaren.jjmfhtc.web.AllApis;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for both presenters, for the patient and hospital adapters
 * (ClickListener) and for the help reasons adapter (OnReasonListener), so every result funnels
 * back into this activity.
 */
public class JobDetailsActivity extends AppCompatActivity implements JobDetailsInterface, ClickListener, View.OnClickListener, GenerateInvoiceInterface, OnReasonListener {
    JobDetailsPresenter jobDetailsPresenter = null;
    private View mLoading;
    /**
     * Booking id from the intent extra "id"; used in the details URL and for cash collection and
     * sharing, and parsed to int for help tickets, which throws NumberFormatException if it is not
     * numeric.
     */
    String id = "";
    /**
     * Job's test id as text, set in OnDetailsSuccess and passed to SelectTestActivity as "testId";
     * it stays empty until the details arrive.
     */
    String test_id = "";
    private RecyclerView rv_patients;
    private TextView tv_bookingId, tv_status, tv_test, tv_number, tv_date, tv_time, tv_hospital, tv_address,tv_total;
    OrderPatientAdapter orderPatientAdapter;
    RecyclerView rv_hospital,rv_invoice;
    ImageView iv_back, iv_call;
    GenerateInvoicePresenter generateInvoicePresenter = null;
    LinearLayout ll_save, ll_change, ll_share,ll_collected;
    /**
     * Number of consultants (patient rows) in the job; an invoice is requested only when the
     * model's test list has exactly this many entries.
     */
    int total = 0;
    /**
     * Destination coordinates from the job's user address; they stay empty when the job has no
     * address.
     */
    String dest_lat = "",dest_lng="";
    TextView tv_direction,tv_help,tv_collect;
    /**
     * Device coordinates read once in getLocation; they stay empty when location is unavailable.
     */
    String lat = "", lng = "";
    SharedPreferenceHelper sharedPreferenceHelper;
    private Dialog helpDialog;
    private GpsTracker gpsTracker;
    RelativeLayout rl_main,rl_invoice,rl_hospital;
    RetrofitClient retrofitClient;
    Gson gson;
    Ticket ticket;
    /**
     * Help reasons collected for one ticket submission; filled by OnClick and the free-text box,
     * and cleared whenever the help dialog opens.
     */
    List<Ticket>ticketList=new ArrayList<>();
    /**
     * Customer number from the job details, used as the customer side of the masked call.
     */
    String phone_number="";
    private NestedScrollView scrollView;

    public View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView starts the asynchronous details fetch, so getLocation runs while that request
        // is in flight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        initView();
        getLocation();

    }

    private void initView() {
        view = getWindow().getDecorView().findViewById(android.R.id.content);
        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        // Creates the client only once, so later calls reuse the same instance.
        if (retrofitClient==null)
        {
            retrofitClient = new RetrofitClient();
        }
        gson=new Gson();
        id = getIntent().getStringExtra("id");
        // Clears the static HomeActivity lists so test selections and invoice entries left over
        // from a previously opened job cannot reach this job's invoice.
        HomeActivity.subTestId.clear(); HomeActivity.testListModels.clear(); HomeActivity.generateInvoiceModelList.clear();
        mLoading = findViewById(R.id.progress_bar);
        rl_main=findViewById(R.id.rl_main);
        iv_back = findViewById(R.id.iv_back);
        iv_call = findViewById(R.id.iv_call);
        tv_collect = findViewById(R.id.tv_collect);
        tv_direction = findViewById(R.id.tv_direction);
        tv_direction.setOnClickListener(this);
        rl_invoice=findViewById(R.id.rl_invoice);
        rl_hospital=findViewById(R.id.rl_hospital);
        tv_bookingId = findViewById(R.id.tv_bookingId);
        tv_status = findViewById(R.id.tv_status);
        tv_test = findViewById(R.id.tv_test);
        tv_number = findViewById(R.id.tv_number);
        tv_date = findViewById(R.id.tv_date);
        tv_help = findViewById(R.id.tv_help);
        tv_total = findViewById(R.id.tv_total);
        tv_time = findViewById(R.id.tv_time);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_address = findViewById(R.id.tv_address);
        rv_patients = findViewById(R.id.rv_patient);
        rv_invoice = findViewById(R.id.rv_invoice);
        rv_hospital = findViewById(R.id.rv_hospital);
        ll_save = findViewById(R.id.ll_save);
        ll_change = findViewById(R.id.ll_change);
        ll_share = findViewById(R.id.ll_share);
        ll_collected = findViewById(R.id.ll_collected);
        ll_save.setOnClickListener(this);
        ll_collected.setOnClickListener(this);
        ll_change.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        // Without a connection only a toast is shown; OnDetailsFetchStart never fires, so the
        // loading state is never entered.
        jobDetailsPresenter = new JobDetailsPresenter(this);
        if (Constant.isConnectingToInternet(this))
            jobDetailsPresenter.getJobDetails(AllApis.JOB_DETAILS + id);
        else
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDetailsFetchStart() {
        showLoading();
    }

    /**
     * Fills every view from the response, seeds the shared invoice model and builds the patient
     * list, then reveals rl_main through hideLoading as its last step.
     */
    @Override
    public void OnDetailsSuccess(CurrentJobResponse orderResponse) {

        // Save stays visible only when the status is exactly "Accepted" (case-sensitive); nothing
        // here makes it visible again once hidden.
        if (!orderResponse.getJobStatus().equals("Accepted"))
            ll_save.setVisibility(View.GONE);

        // is_cash 0 hides the collect button and 1 shows it; any other value leaves the layout's
        // default visibility.
        if (orderResponse.getJob().getIs_cash()==0){
            ll_collected.setVisibility(View.GONE);
        }
        else if (orderResponse.getJob().getIs_cash()==1){
            ll_collected.setVisibility(View.VISIBLE);
            if (orderResponse.getAmount()==null){
                tv_collect.setText("COLLECT CASH");
            }
            else {
                // Appends the rupee sign and amount, e.g. an amount of 500 gives "COLLECT CASH
                // ₹500".
                tv_collect.setText("COLLECT CASH \u20B9"+orderResponse.getAmount());
            }
        }

        phone_number=orderResponse.getUser_number();
        if (orderResponse.getJob().getUseraddress()!=null){
            dest_lat=orderResponse.getJob().getUseraddress().getLatitude();
            dest_lng=orderResponse.getJob().getUseraddress().getLongitude();
        }

        // Counts one patient row per consultant, e.g. three consultants mean three test lists must
        // be filled before saving.
        total = orderResponse.getJob().getConsultants().size();
        test_id = String.valueOf(orderResponse.getJob().getTestId());
        // Seeds booking and hospital ids into the shared model that generateInvoiceApi posts;
        // choosing a hospital later overwrites the hospital id.
        HomeActivity.generateInvoiceModel.setBookingId(orderResponse.getJob().getId());
        HomeActivity.generateInvoiceModel.setHospitalId(orderResponse.getJob().getHospital_id());

        rv_patients.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared HomeActivity.testListModels and reports taps back
        // through onSelectListener.
        orderPatientAdapter = new OrderPatientAdapter(this, orderResponse.getJob().getConsultants(), orderResponse.getJobStatus(),JobDetailsActivity.this,HomeActivity.testListModels);
        rv_patients.setAdapter(orderPatientAdapter);

        tv_bookingId.setText(String.valueOf(orderResponse.getJob().getBooking_id()));
        // Parses the full timestamp and re-formats only its date part, dropping the time; on a
        // parse error date stays null and the date view shows nothing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = null;
        try {
            date = sdf.format(formatter.parse(orderResponse.getJob().getBookingDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_date.setText(date);
        tv_time.setText(orderResponse.getJob().getBookingtime());

        if (orderResponse.getJob().getMembers()!=null){
            // Singular for exactly one member and plural otherwise, e.g. 1 gives "1 Patient" and 3
            // gives "3 Patients".
            if ((orderResponse.getJob().getMembers())==1){
                tv_number.setText(orderResponse.getJob().getMembers()+" Patient");
            }
            else {
                tv_number.setText(orderResponse.getJob().getMembers()+" Patients");
            }
        }


        // The sub-test name, when present, is appended after the test name with a space.
        if (orderResponse.getJob().getSubTest() == null) {
            tv_test.setText(orderResponse.getJob().getTest().getName());
        } else {
            tv_test.setText(orderResponse.getJob().getTest().getName() + " " + orderResponse.getJob().getSubTest().getName());
        }

        tv_status.setText(orderResponse.getJobStatus());
        // Hospital name and its address on two lines.
        tv_hospital.setText(orderResponse.getJob().getHospitalList().getName() + "\n"
                + orderResponse.getJob().getHospitalList().getHospitalDetails().getAddress());

        if (orderResponse.getJob().getUseraddress()!=null){
            tv_address.setText(orderResponse.getJob().getUseraddress().getAddress());
        }

        hideLoading();
    }

    /**
     * Server-reported error: shows the message and restores the main panel.
     */
    @Override
    public void OnDetailsError(String msg) {
        utils.showToast(JobDetailsActivity.this, msg);
        hideLoading();
    }

    @Override
    public void OnDetailsFailure(Throwable throwable) {
        utils.showToast(JobDetailsActivity.this, throwable.getMessage());
        hideLoading();
    }

    /**
     * Swaps the progress bar and main panel; both helpers check only mLoading, so they do nothing
     * if the progress view is absent.
     */
    private void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            rl_main.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles adapter events: "clicked" (case-insensitive) opens test selection for one patient
     * with request code 100; "hospital" (exact match) stores the picked hospital and reveals the
     * change button.
     */
    @Override
    public void onSelectListener(String id, String action,String image) {
        if (action.equalsIgnoreCase("clicked")) {
            startActivityForResult(new Intent(this, SelectTestActivity.class)
                    .putExtra("id", id)
                    .putExtra("testId", test_id)
                .putExtra("image",image),100);
        }
        else if (action.equals("hospital")){
            // The parameter id shadows the booking id field; here it is the chosen hospital's id
            // and must be numeric.
            HomeActivity.generateInvoiceModel.setHospitalId(Integer.parseInt(id));
            ll_change.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from test selection (code 100) redraws the patient rows from
        // the list the adapter was built with.
        if (resultCode==RESULT_OK&&requestCode==100){
            orderPatientAdapter.notifyDataSetChanged();                        }
    }

    @Override
    public void onClick(View v) {
        // Each tap appends the shared model to generateInvoiceModelList, which is only logged
        // here; the request is sent only when the test list exists and its size equals total, e.g.
        // 2 patients with 1 filled gives the toast.
        if (v==ll_save){
            HomeActivity.generateInvoiceModelList.add(HomeActivity.generateInvoiceModel);
            Log.e("log5",""+gson.toJson(HomeActivity.generateInvoiceModelList));

            if (HomeActivity.generateInvoiceModel.getTestList()!=null){
                if (HomeActivity.generateInvoiceModel.getTestList().size()==total){
                    generateInvoiceApi();
                }
                else {
                    utils.showToast(JobDetailsActivity.this,"Please fill all patient test");
                }
            }
            else {
                utils.showToast(JobDetailsActivity.this,"Please fill all patient test");
            }
        }
        else if (v==ll_change){
            // Reached after a hospital is picked in the hospital panel; resubmits the same shared
            // model, now carrying the new hospital id, under the same size check.
            HomeActivity.generateInvoiceModelList.add(HomeActivity.generateInvoiceModel);
            Log.e("log5",""+gson.toJson(HomeActivity.generateInvoiceModelList));
            if (HomeActivity.generateInvoiceModel.getTestList().size()==total){
                generateInvoiceApi();
            }
            else {
                utils.showToast(JobDetailsActivity.this,"Fill all patient test");
            }
        }
        else if (v==ll_share){
            shareInvoiceApi();
        }
        else if (v==iv_back){
            finish();
        }
        else if (v==tv_direction){
            // Builds "lat,lng" pairs for origin and destination and opens a maps URL with
            // ACTION_VIEW; the origin is the position read at creation, not a fresh reading.
            String origin = lat+","+lng;
            String destination = dest_lat+","+dest_lng;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps" + "?saddr=" + origin + "&daddr=" + destination));
            startActivity(intent);
        }
        else if (v==tv_help){
            openHelpDialog();
        }
        else if (v==ll_collected){
            // Shows loading, then finishes the activity when the server reports success; any other
            // outcome shows a message and restores the main panel.
            showLoading();
            retrofitClient.getAPI().collectcash(id).enqueue(new Callback<ChangePasswordResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChangePasswordResponse> call, @NonNull Response<ChangePasswordResponse> response) {
                    if (response.code()==200) {
                        if (response.body().getResponse()) {
                            utils.showToast(JobDetailsActivity.this, "Cash Collected");
                            finish();
                        }
                        else {
                            utils.showToast(JobDetailsActivity.this,""+response.body().getMessage());
                        }
                        hideLoading();
                    }
                    else {
                        utils.showToast(JobDetailsActivity.this,"Something Went Wrong");
                        hideLoading();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ChangePasswordResponse> call, @NonNull Throwable t) {
                    utils.showToast(JobDetailsActivity.this,""+t.getMessage());
                    hideLoading();
                }
            });
        }
        else if (v==iv_call){
            initiateNumberMasking();
        }
    }

    /**
     * Asks the server to connect agent and customer by call: the agent number comes from stored
     * preferences and the customer number from the job, each prefixed with "+91", alongside two
     * fixed numbers.
     */
    private void initiateNumberMasking(){
        NumberMaskingRaw numberMaskingRaw = new NumberMaskingRaw();
        numberMaskingRaw.setkNumber("+911234567890");
        numberMaskingRaw.setAgentNumber("+91"+sharedPreferenceHelper.getPhone());
        numberMaskingRaw.setCustomerNumber("+91"+phone_number);
        numberMaskingRaw.setCallerId("+911234567890");

        retrofitClient.getAPI().makeCall(numberMaskingRaw).enqueue(new Callback<NumberMaskingResponse>() {
            @Override
            public void onResponse(@NonNull Call<NumberMaskingResponse> call, @NonNull Response<NumberMaskingResponse> response) {
                // A 200 response whose status is not "success" shows no message at all.
                if (response.code()!=200){
                    Toast.makeText(JobDetailsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                else if (response.body().getSuccess().getStatus().equals("success")){
                    Toast.makeText(JobDetailsActivity.this, "Initiating Call. Please Wait", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NumberMaskingResponse> call, @NonNull Throwable t) {
                Toast.makeText(JobDetailsActivity.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a fresh, non-cancelable help dialog each time, so only back or a completed submit
     * closes it; HelpAdapter reports ticked reasons through OnClick into ticketList.
     */
    private void openHelpDialog() {
        // Clearing here keeps reasons from an earlier dialog out of this submission.
        ticketList.clear();
        helpDialog = new Dialog(JobDetailsActivity.this);
        helpDialog.setContentView(R.layout.help_popup);
        helpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helpDialog.setCancelable(false);

        RecyclerView rv_decline = helpDialog.findViewById(R.id.rv_decline);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        HelpAdapter helpAdapter = new HelpAdapter(this, JobDetailsActivity.this);
        rv_decline.setLayoutManager(layoutManager);
        rv_decline.setAdapter(helpAdapter);

        TextView tv_back = helpDialog.findViewById(R.id.tv_back);
        TextView tv_submit = helpDialog.findViewById(R.id.tv_submit);
        EditText et_other = helpDialog.findViewById(R.id.et_other);
        ProgressBar progress_bar = helpDialog.findViewById(R.id.progress_bar);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free text becomes an extra ticket only if it is non-blank after trimming; the
                // ticked reasons are sent either way.
                if (!et_other.getText().toString().trim().isEmpty()){
                    ticket=new Ticket();
                    ticket.setMessage(et_other.getText().toString().trim());
                    ticketList.add(ticket);
                }
                RaiseTicketModel raiseTicketModel=new RaiseTicketModel();
                raiseTicketModel.setBookingId(Integer.parseInt(id));
                raiseTicketModel.setTicket(ticketList);
                // Hides submit while the request runs so it cannot be sent twice; both callbacks
                // restore it and dismiss the dialog.
                progress_bar.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.GONE);
                retrofitClient.getAPI().raiseTicket(raiseTicketModel).enqueue(new Callback<ChangePasswordResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChangePasswordResponse> call, @NonNull Response<ChangePasswordResponse> response) {
                        // A 200 response shows the server's message; any other code shows a
                        // generic one.
                        Toast.makeText(JobDetailsActivity.this, ""+(response.code()==200 ? response.body().getMessage() : "Something Went Wrong"), Toast.LENGTH_SHORT).show();
                        progress_bar.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                        helpDialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChangePasswordResponse> call, @NonNull Throwable t) {
                        Toast.makeText(JobDetailsActivity.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                        progress_bar.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                        helpDialog.dismiss();
                    }
                });
            }
        });
        helpDialog.show();
    }

    /**
     * Hides the invoice and hospital panels and shows loading, which also hides rl_main; success
     * finishes the activity, while failure brings back the invoice panel so sharing can be
     * retried.
     */
    private void shareInvoiceApi(){
        showLoading();
        rl_invoice.setVisibility(View.GONE);
        rl_hospital.setVisibility(View.GONE);
        retrofitClient.getAPI().shareInvoice(id).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<ChangePasswordResponse> call, @NonNull Response<ChangePasswordResponse> response) {
                if (response.code()==200) {
                    if (response.body().getResponse()) {
                        utils.showToast(JobDetailsActivity.this, "Invoice Shared with Customer");
                        finish();
                    }
                    else {
                        utils.showToast(JobDetailsActivity.this,""+response.body().getMessage());
                        mLoading.setVisibility(View.GONE);
                        rl_main.setVisibility(View.GONE);
                        rl_hospital.setVisibility(View.GONE);
                        rl_invoice.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // On a non-200 code rl_main stays hidden from showLoading, so only the invoice
                    // panel reappears.
                    utils.showToast(JobDetailsActivity.this,"Something Went Wrong");
                    mLoading.setVisibility(View.GONE);
                    rl_invoice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChangePasswordResponse> call, @NonNull Throwable t) {
                utils.showToast(JobDetailsActivity.this,""+t.getMessage());
                mLoading.setVisibility(View.GONE);
                rl_main.setVisibility(View.GONE);
                rl_hospital.setVisibility(View.GONE);
                rl_invoice.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One-shot position read at creation; when location cannot be obtained the settings prompt is
     * shown and lat/lng stay empty, making the directions origin just ",".
     */
    public void getLocation() {
        // Get the current location
        gpsTracker = new GpsTracker(JobDetailsActivity.this);
        if (gpsTracker.canGetLocation()) {
            lat = String.valueOf(gpsTracker.getLatitude());
            lng = String.valueOf(gpsTracker.getLongitude());
        } else gpsTracker.showSettingsAlert();
    }

    /**
     * A new presenter per request; it posts the shared HomeActivity.generateInvoiceModel, with
     * results returning through the OnGenerate* callbacks.
     */
    private void generateInvoiceApi() {
        generateInvoicePresenter = new GenerateInvoicePresenter(this);
        if (Constant.isConnectingToInternet(this))
            generateInvoicePresenter.generateInvoice(HomeActivity.generateInvoiceModel);
        else
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides all three panels while the invoice request runs.
     */
    @Override
    public void OnGenerateFetchStart() {
        showLoading();
        rl_invoice.setVisibility(View.GONE);
        rl_hospital.setVisibility(View.GONE);
    }

    /**
     * An empty invoice list means some tests could not be billed: every panel is hidden and the
     * missing test names are joined with commas (e.g. "A" and "B" give "A,B") for openDialog;
     * otherwise the invoice panel shows its rows and total.
     */
    @Override
    public void OnGenerateSuccess(GenerateInvoiceResponse body) {
        if (body.getInvoice().size()==0){
            // Both branches do the same work; openDialog itself tells the no-hospital case apart
            // through getAvailableHospital.
            if (body.getAvailableHospital().size()==0){
                    mLoading.setVisibility(View.GONE);
                    rl_main.setVisibility(View.GONE);
                    rl_invoice.setVisibility(View.GONE);
                    rl_hospital.setVisibility(View.GONE);

                    List<String> list = new ArrayList<>();
                    list.clear();

                    for (int i=0;i<body.getNotPresent().size();i++){
                        list.add(body.getNotPresent().get(i).getName());
                    }
                    String missingTests = TextUtils.join(",",list);
                    openDialog(missingTests,body);
            }
            else {
                mLoading.setVisibility(View.GONE);
                rl_main.setVisibility(View.GONE);
                rl_invoice.setVisibility(View.GONE);
                rl_hospital.setVisibility(View.GONE);

                List<String> list = new ArrayList<>();
                list.clear();

                for (int i=0;i<body.getNotPresent().size();i++){
                    list.add(body.getNotPresent().get(i).getName());
                }
                String missingTests = TextUtils.join(",",list);
                openDialog(missingTests,body);
            }
        }
        else {
            mLoading.setVisibility(View.GONE);
            rl_main.setVisibility(View.GONE);
            // Only the invoice panel stays visible, which is where the share button is reached.
            rl_invoice.setVisibility(View.VISIBLE);
            rl_hospital.setVisibility(View.GONE);
            rv_invoice.setLayoutManager(new LinearLayoutManager(JobDetailsActivity.this));
            rv_invoice.setAdapter(new InvoiceAdapter(this,body.getInvoice()));
            tv_total.setText(body.getTotal());
            }
    }

    /**
     * Full-screen, non-cancelable notice about missing tests. With no hospital available it offers
     * only close; otherwise change-hospital leads to the hospital panel, and close keeps its
     * layout visibility.
     */
    private void openDialog(String missingTests,GenerateInvoiceResponse body) {
        final Dialog dialog = new Dialog(JobDetailsActivity.this);
        dialog.setContentView(R.layout.changehospitalpopup);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These locals shadow the activity's fields of the same names; they refer to views inside
        // the dialog.
        TextView tv_hospital = dialog.findViewById(R.id.tv_hospital);
        TextView tv_changeHospital = dialog.findViewById(R.id.tv_changeHospital);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        ImageView iv_call = dialog.findViewById(R.id.iv_call);

        if (body.getAvailableHospital().size()==0){
            tv_hospital.setText(missingTests+"\nis not available in any hospital");
            tv_changeHospital.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        }
        else {
            tv_hospital.setText(missingTests+"\nis not available in the selected hospital");
        }

        tv_changeHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rl_main.setVisibility(View.GONE);
                rl_invoice.setVisibility(View.GONE);
                // Shows the hospital list; picking one comes back through onSelectListener with
                // "hospital".
                rl_hospital.setVisibility(View.VISIBLE);
                setAdapter(body);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Returns to the job details without generating an invoice.
                rl_main.setVisibility(View.VISIBLE);
                rl_invoice.setVisibility(View.GONE);
                rl_hospital.setVisibility(View.GONE);
            }
        });

        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the same customer through the masked-call request.
                initiateNumberMasking();
            }
        });
        dialog.show();
    }

    /**
     * Passes this activity as the listener, so a hospital choice returns through onSelectListener.
     */
    private void setAdapter(GenerateInvoiceResponse body){
        rv_hospital.setLayoutManager(new LinearLayoutManager(JobDetailsActivity.this));
        rv_hospital.setAdapter(new HospitalAdapter(this,body.getAvailableHospital(),JobDetailsActivity.this));
    }

    /**
     * Both error paths restore rl_main; the invoice and hospital panels stay hidden from
     * OnGenerateFetchStart.
     */
    @Override
    public void OnGenerateError(String msg) {
        utils.showToast(JobDetailsActivity.this, msg);
        hideLoading();
    }

    @Override
    public void OnGenerateFailure(Throwable throwable) {
        utils.showToast(JobDetailsActivity.this, throwable.getMessage());
        hideLoading();
    }

    /**
     * Called by HelpAdapter as reasons are ticked or unticked: "checked" appends a ticket with
     * that text, "unchecked" removes the first ticket whose message matches.
     */
    @Override
    public void OnClick(String type, String reason) {
        if (type.equals("checked")){
            ticket=new Ticket();
            ticket.setMessage(reason);
            ticketList.add(ticket);
            Log.e("list",gson.toJson(ticketList));
        }
        else if (type.equals("unchecked")){
            ticket=new Ticket();
            Log.e("list",gson.toJson(ticketList));
            // Breaks right after the removal, since continuing the for-each over a modified list
            // would throw ConcurrentModificationException; with duplicate reasons only one copy is
            // removed.
            for (Ticket t : ticketList) if (reason.equals(t.getMessage())) { ticketList.remove(t); break; }
        }
    }
}
