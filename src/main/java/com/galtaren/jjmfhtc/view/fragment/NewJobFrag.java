/*
 * Shows the list of new jobs offered to the user and lets the user accept or decline each one.
 * Each onResume calls getJob, which creates a NewJobPresenter with this fragment as its listener
 * and asks it to fetch the list. The NewJobInterface callbacks swap the progress view with the
 * main layout and fill the RecyclerView. The adapter reports row actions through onSelectListener,
 * which posts the accept or decline request and, on HTTP 200, fetches the list again. initView
 * also switches the host activity's bottom bar icons so the job tab shows as active.
 */
package com.galtaren.jjmfhtc.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ClickListener;
import com.galtaren.jjmfhtc.interfaces.NewJobInterface;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.model.newjob.NewJobResponse;
import com.galtaren.jjmfhtc.presenter.NewJobPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.adapter.NewJobAdapter;
import com.galtaren.jjmfhtc.web.AllApis;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewJobFrag extends Fragment implements NewJobInterface, ClickListener {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created once in initView and reused by acceptDeclineJob, so a row action must not arrive
     * before the view is created.
     */
    RetrofitClient retrofitClient;
    private String mParam1;
    private String mParam2;
    RecyclerView rv_newJob;
    /**
     * Replaced by a new presenter on every getJob call rather than reused.
     */
    NewJobPresenter newJobPresenter = null;

    /**
     * Progress view; showLoading and hideLoading always show either it or ll_main, never both.
     */
    private View mLoading;
    private View no_job;
    private LinearLayout ll_main;
    ImageView iv_home;
    ImageView iv_job;
    ImageView iv_profile;

    public NewJobFrag() {
    }

    public static NewJobFrag newInstance(String param1, String param2) {
        NewJobFrag fragment = new NewJobFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_job, container, false);
        initView(view);

        return view;
    }

    /**
     * The three icons are looked up in the host activity, not in this fragment's view. The host
     * layout must contain iv_home, iv_job and iv_profile, or setImageResource throws on a null
     * view.
     */
    private void initView(View view) {
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        iv_home = getActivity().findViewById(R.id.iv_home);
        iv_job = getActivity().findViewById(R.id.iv_job);
        iv_profile = getActivity().findViewById(R.id.iv_profile);

        iv_home.setImageResource(R.drawable.home_off);
        iv_job.setImageResource(R.drawable.job_on);
        iv_profile.setImageResource(R.drawable.profile_off);

        rv_newJob = view.findViewById(R.id.rv_newJob);

        mLoading = view.findViewById(R.id.progress_bar);
        no_job = view.findViewById(R.id.no_job);
        ll_main = view.findViewById(R.id.ll_main);
    }

    /**
     * Offline, the user gets a toast and the loading view is cleared. Nothing retries until the
     * next onResume or the next successful accept or decline.
     */
    private void getJob() {
        newJobPresenter = new NewJobPresenter(this);
        if (Constant.isConnectingToInternet(getActivity())) {
            newJobPresenter.getNewJob();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    /**
     * Only mLoading is null-checked; ll_main is assumed to be found whenever mLoading is.
     */
    private void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnNewJobFetchStart() {
        showLoading();
    }

    @Override
    public void OnNewJobSuccess(NewJobResponse response) {
        // An empty list shows the no_job view and removes the adapter, so rows from an earlier
        // fetch do not stay on screen.
        if (response.getResponse().size() == 0) {
            no_job.setVisibility(View.VISIBLE);
            rv_newJob.setAdapter(null);
        } else {
            no_job.setVisibility(View.GONE);
            // Each successful fetch builds a fresh layout manager and adapter over the new list,
            // with this fragment as the click listener.
            rv_newJob.setLayoutManager(new LinearLayoutManager(getActivity()));
            NewJobAdapter newJobAdapter = new NewJobAdapter(getActivity(), response.getResponse(), this);
            rv_newJob.setAdapter(newJobAdapter);
        }
        hideLoading();
    }

    @Override
    public void OnNewJobError(String message) {
        utils.showToast(getActivity(), message);
        hideLoading();
    }

    @Override
    public void OnNewJobFailure(Throwable throwable) {
        utils.showToast(getActivity(), throwable.getMessage());
        hideLoading();
    }

    /**
     * Only the exact strings "accept" and "decline" trigger a request; any other action is
     * ignored.
     */
    @Override
    public void onSelectListener(String jobId, String action, String extra) {
        if (action.equals("accept")) {
            acceptDeclineJob(AllApis.ACCEPT_JOB, jobId);
        } else if (action.equals("decline")) {
            acceptDeclineJob(AllApis.DECLINE_JOB, jobId);
        }
    }

    /**
     * Both actions use the same acceptJob call, and the url argument selects the endpoint. The
     * loading view stays up after a 200 because getJob leads to a new fetch whose callbacks hide
     * it.
     */
    private void acceptDeclineJob(String url, String jobId) {
        showLoading();
        Call<ChangePasswordResponse> call = retrofitClient.getAPI().acceptJob(url, jobId);
        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // shows the generic message. Appending "" turns a null message into the text
                // "null" instead of throwing.
                if (response.code() == 200) {
                    utils.showToast(getActivity(), response.body().getMessage() + "");
                    getJob();
                } else {
                    utils.showToast(getActivity(), "Something Went Wrong");
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                utils.showToast(getActivity(), t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Runs on first display and on every return to the fragment, so the list always reflects the
     * latest server state.
     */
    @Override
    public void onResume() {
        super.onResume();
        getJob();
    }

}
