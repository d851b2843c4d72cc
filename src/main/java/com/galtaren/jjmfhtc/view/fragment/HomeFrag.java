/*
 * Shows the home screen of the field-worker app: the signed-in user's name, mobile number and SHG,
 * survey counts with the income derived from them, the mapped schemes, a language picker, and a
 * horizontally scrolling, paged list of pending beneficiaries. Setup happens in onCreateView
 * through initView, which wires the views, asks the server how many pending beneficiaries exist
 * and then loads pages into BeneficiaryPaginationAdapterHome. Every onResume asks HomePresenter
 * for fresh home data, and the presenter reports back through the HomeInterface callbacks, which
 * toggle the loading view and fill the header. Paging state (currentPage, TOTAL_PAGES, isLoading,
 * isLastPage) is shared between the scroll listener and the two page loaders.
 */
package com.galtaren.jjmfhtc.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.adapter.MappedAdapter;
import com.galtaren.jjmfhtc.interfaces.GetProfileInterface;
import com.galtaren.jjmfhtc.interfaces.HomeInterface;
import com.galtaren.jjmfhtc.interfaces.StatusInterface;
import com.galtaren.jjmfhtc.model.beneficiary.BeneficiaryCountResponse;
import com.galtaren.jjmfhtc.model.beneficiary.ResponseBeneficiaryObj;
import com.galtaren.jjmfhtc.model.home.HomeResponse;
import com.galtaren.jjmfhtc.model.home.User;
import com.galtaren.jjmfhtc.model.profile.ProfileResponse;
import com.galtaren.jjmfhtc.model.scheme.Scheme;
import com.galtaren.jjmfhtc.model.status.StatusResponse;
import com.galtaren.jjmfhtc.presenter.HomePresenter;
import com.galtaren.jjmfhtc.presenter.ProfilePresenter;
import com.galtaren.jjmfhtc.presenter.StatusPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.activity.home.JobSubDetails;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.BeneficiaryPaginationAdapterHome;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.smarteist.autoimageslider.SliderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own spinner and as the callback target for the home, status and
 * profile presenters, so each presenter it creates calls back into the methods below.
 */
public class HomeFrag extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, HomeInterface, StatusInterface, GetProfileInterface {

    /**
     * Bundle keys used by newInstance to store the two string arguments and by onCreate to read
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ImageView iv_home;
    ImageView iv_list_plant;
    ImageView iv_add_plant;
    ImageView iv_profile;


    private ShimmerFrameLayout parentShimmerLayout;
    private ProgressBar progressBar;
    HomePresenter homePresenter = null;

    private String mParam1;
    private String mParam2;

    private LinearLayout ll_main;
    private View no_internet, no_data;
    private View mLoading;
    private NestedScrollView scrollView;
    private CardView rl_noBooking;
    private TextView tv_name, tv_mobileNumber, tvShgName, totalEarnings, totalEarningsToday;
    private TextView totalSurvey;
    private TextView totalSurveyToday;
    private TextView tv_today_total, tv_today_complete, tv_today_cancel, tv_yesterday_total, tv_yesterday_complete, tv_yesterday_cancel, tv_overall_total, tv_overall_complete, tv_overall_cancel;
    public HomeFrag() { }
    ListView listViewSchemes;

    // jobs recycler view
    private RecyclerView rv_jobs;

    RetrofitClient retrofitClient;
    SharedPreferenceHelper sharedPreferenceHelper;
    SliderView sliderView;

    private String overallTotal = "";
    private String overallComplete = "";
    private String overallCancel = "";
    private String yesterdayTotal = "";
    private String yesterdayComplete = "";
    private String yesterdayCancel = "";
    private String todayTotal = "";
    private String todayComplete = "";
    private String todayCancel = "";
    private Spinner languageSpinner;

    StatusPresenter statusPresenter = null;
    ProfilePresenter profilePresenter = null;

    /**
     * Factory that puts both strings into the argument bundle, so they are restored by onCreate
     * even when the system recreates the fragment.
     */
    public static HomeFrag newInstance(String param1, String param2) {
        HomeFrag fragment = new HomeFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment was built through newInstance; with the
        // plain constructor both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initView already creates the RetrofitClient before the null check below, so that check
        // only matters if initView stops doing so.
        initView(view);
        ((HomeActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<small>জল সাৰথি</small>"));
        ((HomeActivity) getActivity()).getSupportActionBar().setSubtitle(Html.fromHtml("<small>JJM Assam : FHTC Verification</small>"));
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        return view;
    }

    private void initView(View view) {

        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        ll_main = view.findViewById(R.id.ll_main);
        no_internet = view.findViewById(R.id.no_internet);
        no_data = view.findViewById(R.id.no_data);
        mLoading = view.findViewById(R.id.progress_bar);
        scrollView = view.findViewById(R.id.scrollView);
        rl_noBooking = view.findViewById(R.id.rl_noBooking);
        tv_name = view.findViewById(R.id.tv_name);
        tv_mobileNumber = view.findViewById(R.id.tv_mobileNumber);
        tvShgName = view.findViewById(R.id.tv_ShgName);
        listViewSchemes = view.findViewById(R.id.scheme_list);
        totalSurvey = view.findViewById(R.id.totalSurvey);
        totalEarnings = view.findViewById(R.id.totalEarnings);
        totalSurveyToday = view.findViewById(R.id.totalSurveyToday);
        totalEarningsToday = view.findViewById(R.id.totalEarningsToday);
        languageSpinner = view.findViewById(R.id.languageSpinner);
        languageSpinner.setOnItemSelectedListener(this);
        tv_today_total = view.findViewById(R.id.tv_today_total);
        tv_today_complete = view.findViewById(R.id.tv_today_complete);
        tv_today_cancel = view.findViewById(R.id.tv_today_cancel);
        tv_yesterday_total = view.findViewById(R.id.tv_yesterday_total);
        tv_yesterday_complete = view.findViewById(R.id.tv_yesterday_complete);
        tv_yesterday_cancel = view.findViewById(R.id.tv_yesterday_cancel);
        tv_overall_total = view.findViewById(R.id.tv_overall_total);
        tv_overall_complete = view.findViewById(R.id.tv_overall_complete);
        tv_overall_cancel = view.findViewById(R.id.tv_overall_cancel);
        view.findViewById(R.id.cv_today).setOnClickListener(this);
        view.findViewById(R.id.cv_yesterday).setOnClickListener(this);
        view.findViewById(R.id.cv_overall).setOnClickListener(this);

        parentShimmerLayout = view.findViewById(R.id.parentShimmerLayout);
        parentShimmerLayout.startShimmer();
        // The connection check decides which layer is shown: the main content, or the no-internet
        // view with a toast.
        if (Constant.isConnectingToInternet(getActivity())) {
            ll_main.setVisibility(View.VISIBLE);
            no_internet.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }


        rv_jobs = view.findViewById(R.id.recyclerViewBeneficiaryObj);

        beneficiaryPaginationAdapter = new BeneficiaryPaginationAdapterHome(getActivity());
        // A new view starts a new list, so paging starts again at the first page.
        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;
        // below code is for horizontal scroll view
        rv_jobs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        rv_jobs.setAdapter(beneficiaryPaginationAdapter);
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        if (Constant.isConnectingToInternet(getActivity())) {
            // The count of pending beneficiaries is fetched first, because the page count has to
            // be known before any page is requested.
            Call<BeneficiaryCountResponse> responseCall = retrofitClient.getAPI().countBeneficiaryPending();

            responseCall.enqueue(new Callback<BeneficiaryCountResponse>() {
                @Override
                public void onResponse(Call<BeneficiaryCountResponse> call, Response<BeneficiaryCountResponse> response) {
                    if (response.isSuccessful()) {
                        // The total is split into blocks of 100 and rounded up, so a total of 250
                        // gives 3 pages and a total of 100 gives 1. A total of 0 gives 0 pages,
                        // and the no-data view is shown instead of loading anything.
                        TOTAL_PAGES = (int) Math.ceil((double) response.body().getTotal() / 100);
                        if (TOTAL_PAGES > 0) {
                            loadFirstPage();
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BeneficiaryCountResponse> call, Throwable t) {
                    parentShimmerLayout.stopShimmer();
                    parentShimmerLayout.setVisibility(View.GONE);
                    utils.showToast(getActivity(), t.getMessage());
                }
            });


            rv_jobs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs when a scroll comes to rest and the list reports that it cannot scroll
                    // further in the positive direction, while no page is loading and pages remain.
                    // Each such stop moves currentPage forward by one.
                    if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isLastPage) {
                        Log.d("-----", "end");
                        isLoading = true;
                        currentPage++;

                        // A page is requested only while currentPage has not passed TOTAL_PAGES;
                        // with 3 pages, stops that push currentPage to 4 or higher fetch nothing.
                        if (TOTAL_PAGES >= currentPage) {
                            loadNextPage();
                        }
                    }
                }
            });

        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
        }


        // The callback is created enabled and registered with this fragment as lifecycle owner, so
        // while the fragment is active it takes the back press and only logs it. Back therefore
        // does not leave this screen.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle back press event for this fragment
                Log.d("TAG", "Pressed...");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        BottomNavigationView bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);
        // The bottom navigation may have been hidden by another screen, so it is shown again
        // whenever this fragment builds its view.
        if(bottomNavigationView.getVisibility()==View.GONE)
            bottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a ProfilePresenter bound to this fragment. When there is no connection it also swaps
     * the main layout for the no-internet view and shows a toast.
     */
    private void getProfile() {
        profilePresenter = new ProfilePresenter(this);
        if (!Constant.isConnectingToInternet(getActivity())) {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), JobSubDetails.class);
        if (view.getId() == R.id.cv_today) {
            intent.putExtra("type", "todayJobDetails").putExtra("total", todayTotal).putExtra("complete", todayComplete).putExtra("cancel", todayCancel);
        } else if (view.getId() == R.id.cv_yesterday) {
            intent.putExtra("type", "yesterdayJobDetails").putExtra("total", yesterdayTotal).putExtra("complete", yesterdayComplete).putExtra("cancel", yesterdayCancel);
        } else {
            intent.putExtra("type", "overallJobDetails").putExtra("total", overallTotal).putExtra("complete", overallComplete).putExtra("cancel", overallCancel);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is created on every resume, so home data is fetched again each time the
        // user comes back to this screen, but only when a connection is available.
        homePresenter = new HomePresenter(this);
        if (Constant.isConnectingToInternet(getActivity())) {
            homePresenter.getHomeData();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
        getProfile();
    }


    /**
     * When a fragment with the same tag and class is already present, it is replaced without a tag
     * or back-stack entry. Otherwise the new fragment is tagged, and it is added to the back stack
     * unless the tag is "home", so the home screen never adds a back-stack entry.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragmentToReplace = fragmentManager.findFragmentByTag(tag);
            if (fragmentToReplace != null && fragmentToReplace.getClass().equals(fragment.getClass())) {
                fragmentTransaction.replace(R.id.frag_container, fragment).commit();
            } else {
                if (!tag.equals("home")) {
                    fragmentTransaction.replace(R.id.frag_container, fragment, tag).addToBackStack(null).commit();
                } else {
                    fragmentTransaction.replace(R.id.frag_container, fragment, tag).commit();
                }
            }
        }
    }

    @Override
    public void OnHomeFetchStart() {
        showLoading();
    }

    /**
     * Paging state shared by the count callback, the scroll listener, loadFirstPage and
     * loadNextPage. Pages are numbered from PAGE_START, which is 1.
     */
    private BeneficiaryPaginationAdapterHome beneficiaryPaginationAdapter;
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Number of pages derived from the beneficiary count; it stays 0 until the count request
     * succeeds.
     */
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    @Override
    public void OnHomeSuccess(HomeResponse homeResponse) {

        todayTotal = homeResponse.getTodayTotal();
        todayComplete = homeResponse.getTodayComplete();
        todayCancel = homeResponse.getTodayCancel();
        yesterdayTotal = homeResponse.getYesterdayTotal();
        yesterdayComplete = homeResponse.getYesterdayComplete();
        yesterdayCancel = homeResponse.getYesterdayCancel();
        overallTotal = homeResponse.getOverallTotal();
        overallComplete = homeResponse.getOverallComplete();
        overallCancel = homeResponse.getOverallCancel();
        tv_today_total.setText(todayTotal);
        tv_today_complete.setText(todayComplete);
        tv_today_cancel.setText(todayCancel);
        tv_yesterday_total.setText(yesterdayTotal);
        tv_yesterday_complete.setText(yesterdayComplete);
        tv_yesterday_cancel.setText(yesterdayCancel);
        tv_overall_total.setText(overallTotal);
        tv_overall_complete.setText(overallComplete);
        tv_overall_cancel.setText(overallCancel);

        User user = homeResponse.getUser();

        tv_name.setText(user.getName());
        tv_mobileNumber.setText(user.getMobile_number());
        // Builds a line of the form "SHG Name : name (id)" from the user's SHG record.
        tvShgName.setText("SHG Name : "+user.getShgBean().getShg_name().toString()+" ("+user.getShgBean().getShg_id().toString()+")");

        // Any exception while filling the overall figures is caught and ignored, which leaves
        // these text views unchanged and skips saving the count.
        try {
            totalSurvey.setText("Total Surveyed: "+user.getTotalSurvey());
            sharedPreferenceHelper.saveTotalSurveyed(user.getTotalSurvey());

            long totalSurveys = user.getTotalSurvey();
            // Income is the survey count times 20, so 7 surveys show "Total Income: ₹ 140".
            totalEarnings.setText("Total Income: ₹ "+String.valueOf((totalSurveys*20)));
        }catch (Exception e){
        }
        try {
            new SimpleDateFormat("dd MMM, yy").format(new Date());
            totalSurveyToday.setText("Surveyed (Today): "+user.getTotalSurveyToday());
            long todaySurveys = user.getTotalSurveyToday();
            // Today's income uses the same rule on today's count: 3 surveys today show "Today's
            // Income: ₹ 60".
            totalEarningsToday.setText("Today's Income: ₹ "+String.valueOf((todaySurveys*20)));
        }catch (Exception e){
        }

        user.getVillagesMapped();

        List<Scheme> listValuesScheme = user.getSchemesMapped();


        // Create a custom adapter for the ListView
        MappedAdapter adapterSchemeList = new MappedAdapter<Scheme>(getActivity(), (ArrayList<Scheme>) listValuesScheme) {
            @Override
            public String getObjectId(Scheme scheme) {
                return String.valueOf(scheme.getSchemeId());
            }

            @Override
            public String getObjectString(Scheme scheme) {
                return scheme.getSchemeName();
            }
        };


        // Set the adapter to the ListView
        listViewSchemes.setAdapter(adapterSchemeList);
        listViewSchemes.setVisibility(View.VISIBLE);

        // The choices are in a fixed order, and getIndex looks up the saved language by its text
        // among these entries.
        String[] items = new String[]{"ASSAMESE", "ENGLISH", "BENGALI"};
        ArrayAdapter<String> itemsAdapterState = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
        languageSpinner.setAdapter(itemsAdapterState);
        // A saved language selects its matching entry. With nothing saved, the spinner keeps its
        // default first entry.
        if (sharedPreferenceHelper.getLanguage() != null) {
            languageSpinner.setSelection(getIndex(languageSpinner, sharedPreferenceHelper.getLanguage()));
        }


        // hideLoading runs only at the end, so if anything above throws, the loading view stays
        // up.
        hideLoading();
    }

    /**
     * Shows a two-button dialog: Download opens the download page through an ACTION_VIEW intent,
     * and Cancel only closes the dialog.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Update Available");
        builder.setMessage("A newer version of this application is available.");
        builder.setPositiveButton("Download!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/downloadApk"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        // The dialog's buttons exist only once it is shown, so their text colour is set in the
        // show listener rather than right after create.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_blue));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_blue));
        });
        dialog.show();
    }

    @Override
    public void OnHomeError(String message) {
        utils.showToast(getActivity(), message);
        hideLoading();
        if (message.equalsIgnoreCase("Unauthorized access")) {
            Intent loginIntent = new Intent(getActivity(), Login.class);
            startActivity(loginIntent);
            sharedPreferenceHelper.clearAll();
            getActivity().finish();
        }

    }

    @Override
    public void OnHomeFailure(Throwable t) {
        utils.showToast(getActivity(), t.getMessage());
        hideLoading();
    }

    /**
     * Both helpers swap the loading indicator with the scroll view. The single null check on
     * mLoading also guards scrollView, because initView sets both together.
     */
    private void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a StatusPresenter bound to this fragment and only warns with a toast when offline.
     */
    private void changeStatusToOnline(String status) {
        statusPresenter = new StatusPresenter(this);
        if (!Constant.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void OnStatusFetchStart() {
        showLoading();
    }

    @Override
    public void OnStatusSuccess(StatusResponse statusResponse) {
        boolean bStatus = statusResponse.getResponse();
        hideLoading();
    }

    @Override
    public void OnStatusError(String message) {
        utils.showToast(getActivity(), "" + message);
        hideLoading();
    }

    @Override
    public void OnStatusFailure(Throwable t) {
        utils.showToast(getActivity(), "" + t.getMessage());
        hideLoading();
    }

    @Override
    public void OnProfileFetchStart() {

    }

    @Override
    public void OnProfileSuccess(ProfileResponse profileResponse) {

    }

    @Override
    public void OnProfileError(String message) {
    }

    @Override
    public void OnProfileFailure(Throwable t) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The fragment is the listener only for the language spinner, but the id check keeps other
        // spinners from writing the language. The text of the chosen entry, for example "ENGLISH",
        // is what gets saved.
        if (adapterView.getId() == R.id.languageSpinner) {
            String selectedItem = (String) languageSpinner.getAdapter().getItem(position);
            sharedPreferenceHelper.saveLanguage(selectedItem);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Returns the first position whose text matches, ignoring case, so a saved "english" still
     * selects "ENGLISH". When nothing matches it returns 0, the first entry.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void loadNextPage() {
        // The shimmer is shown again only when more pages remain after this one. The request below
        // still goes out for the last page.
        if (currentPage < TOTAL_PAGES) {
            if (!parentShimmerLayout.isShimmerVisible()) {
                parentShimmerLayout.setVisibility(View.VISIBLE);
            }
            parentShimmerLayout.startShimmer();
        }

        if (TOTAL_PAGES > 0) {
            retrofitClient.getAPI().getBeneficiaryListPendingAll(currentPage)
                    .enqueue(new Callback<ResponseBeneficiaryObj>() {
                        @Override
                        public void onResponse(Call<ResponseBeneficiaryObj> call, Response<ResponseBeneficiaryObj> response) {

                            if (parentShimmerLayout.isShimmerVisible()) {
                                parentShimmerLayout.setVisibility(View.GONE);
                            }
                            parentShimmerLayout.stopShimmer();
                            if (!response.isSuccessful()) {
                                onFailure(call, new Throwable("Something Went Wrong"));
                                return;
                            }
                            // The footer is taken off before the new rows are added, so the rows
                            // land after the existing items rather than after the loading row.
                            beneficiaryPaginationAdapter.removeLoadingFooter();
                            isLoading = false;
                            ResponseBeneficiaryObj beneficiaryPage = response.body();

                            beneficiaryPaginationAdapter.addAll(beneficiaryPage.getListBeneficiary());
                            // An empty page removes the footer a second time.
                            if (beneficiaryPage.getListBeneficiary().size() == 0) {
                                beneficiaryPaginationAdapter.removeLoadingFooter();
                            }
                            // A footer is put back while pages remain. On the last page isLastPage
                            // is set and the footer is removed instead.
                            if (currentPage != TOTAL_PAGES) {
                                beneficiaryPaginationAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                            if (currentPage == TOTAL_PAGES) {
                                isLastPage = true;
                                beneficiaryPaginationAdapter.removeLoadingFooter();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBeneficiaryObj> call, Throwable t) {
                            // The page did not come, so the next scroll stop at the end asks for it again.
                            currentPage--;
                            isLoading = false;
                            utils.showToast(getActivity(), t.getMessage());
                        }
                    });
        }

    }

    /**
     * Requests page currentPage, which is still PAGE_START when called from the count callback. A
     * loading footer is added first, so the list shows progress until the rows arrive.
     */
    private void loadFirstPage() {
        // Getting All Items of Page 1.

        isLoading = true;
        beneficiaryPaginationAdapter.addLoadingFooter();
        retrofitClient.getAPI().getBeneficiaryListPendingAll(currentPage)
                .enqueue(new Callback<ResponseBeneficiaryObj>() {
                    @Override
                    public void onResponse(Call<ResponseBeneficiaryObj> call, Response<ResponseBeneficiaryObj> response) {

                        if (!response.isSuccessful()) {
                            utils.showToast(getActivity(), "Something Went Wrong");
                            return;
                        }
                        // Once the rows arrive the shimmer placeholder is hidden and stopped, and
                        // the list itself takes over.
                        isLoading = false;
                        ResponseBeneficiaryObj beneficiaryPage = response.body();

                        beneficiaryPaginationAdapter.addAll(beneficiaryPage.getListBeneficiary());
                        if (parentShimmerLayout.isShimmerVisible()) {
                            parentShimmerLayout.setVisibility(View.GONE);
                        }
                        parentShimmerLayout.stopShimmer();

                        // Any exception from removing the footer is caught and ignored, so the
                        // footer check below still runs.
                        try {
                            beneficiaryPaginationAdapter.removeLoadingFooter();
                        } catch (Exception e) {
                        }

                        // With a single page, the footer stays off and isLastPage is set. With
                        // more pages, a footer is left at the end for the next page.
                        if (currentPage < TOTAL_PAGES) {
                            beneficiaryPaginationAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBeneficiaryObj> call, Throwable t) {
                        // A failed first-page request only prints the stack trace. The footer
                        // added before the request stays in the list.
                        t.printStackTrace();
                    }
                });
    }

}
