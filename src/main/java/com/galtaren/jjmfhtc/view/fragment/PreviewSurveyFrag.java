/*
 * Shows the completed survey of one beneficiary, chosen by the "beneficiaryId" argument. initView
 * locates the text views and, when online, asks a PreviewSurveyPresenter for the user's survey
 * data. onResume asks again, so a first display issues two fetches. The success callback scans the
 * reply for the matching beneficiary, writes the labelled fields and loads the tap photo with
 * Glide. An "Unauthorized access" error clears stored preferences, opens Login and finishes the
 * host activity.
 */
package com.galtaren.jjmfhtc.view.fragment;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.PreviewSurveyInterface;
import com.galtaren.jjmfhtc.model.addsurvey.BeneficiarySurveyObj;
import com.galtaren.jjmfhtc.model.survey.ResponseBeneficiarySurvey;
import com.galtaren.jjmfhtc.presenter.PreviewSurveyPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.GpsTracker;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.net.URI;

public class PreviewSurveyFrag extends Fragment implements PreviewSurveyInterface, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    PreviewSurveyPresenter previewSurveyPresenter = null;
    LocationManager locationManager;
    Uri imageUri;
    URI imageUri1;
    RetrofitClient retrofitClient;
    SharedPreferenceHelper sharedPreferenceHelper;
    String TAG = "";
    String currentPhotoPath;
    String encodedImageData = "";
    Boolean isPhoto = false;
    private String lat = "";
    private String lng = "";
    private String mParam1;
    private String mParam2;
    private View mLoading;
    private LinearLayout ll_main;
    private GpsTracker gpsTracker;
    private String userChoosenTask = "";
    private View no_internet;
    private View not_available;
    private String photo = "", photo1 = "", result = "", image = "";
    private int GALLERY = 1, CAMERA = 2;

    private String token = "";
    private PhotoView photoView;
    /**
     * The beneficiary whose survey is shown, from the "beneficiaryId" argument of the completed list.
     */
    private Long beneficiaryId;
    private TextView tvBeneficiaryName, tvMobileNumber, tvAlternateNumber, tvFhtcWaterTest, tvTraditionalWaterTest, tvH2sProvided, tvLocation;

    public PreviewSurveyFrag() {
    }

    public static PreviewSurveyFrag newInstance(String param1, String param2) {
        PreviewSurveyFrag fragment = new PreviewSurveyFrag();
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
            // getLong yields 0 when the key is absent, so no survey is likely to match. Without
            // any arguments at all, beneficiaryId stays null and the success callback throws on
            // its first entry.
            beneficiaryId = getArguments().getLong("beneficiaryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_preview_survey, container, false);
        // The lines that follow cast the host to HomeActivity, so this fragment can only be hosted
        // there.
        initView(view);
        ((HomeActivity) getActivity()).getSupportActionBar().setTitle("JJM : Survey Preview");
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return view;
    }

    /**
     * Initializing necessary views
     *
     * @param view : passing views to initialize them
     */
    private void initView(View view) {
        // Kept so that an unauthorized error can clear all stored preferences.
        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        mLoading = view.findViewById(R.id.progress_bar);
        not_available = view.findViewById(R.id.not_available);
        no_internet = view.findViewById(R.id.no_internet);
        ll_main = view.findViewById(R.id.ll_main);
        tvBeneficiaryName = view.findViewById(R.id.tv_beneficiary_name);
        tvMobileNumber = view.findViewById(R.id.tv_mobile_number);
        tvAlternateNumber = view.findViewById(R.id.tv_alternate_number);
        tvFhtcWaterTest = view.findViewById(R.id.tv_fhtc_water_test);
        tvTraditionalWaterTest = view.findViewById(R.id.tv_traditional_water_test);
        tvH2sProvided = view.findViewById(R.id.tv_h2s_provided);
        tvLocation = view.findViewById(R.id.tv_location);
        photoView = view.findViewById(R.id.photoView);
        // Offline, only the no_internet view is shown; the main layout and not_available are
        // hidden.
        if (Constant.isConnectingToInternet(getActivity())) {
            fetchSurveyData();
        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            not_available.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new presenter on each call and repeats the connectivity check, because onResume
     * also calls this method.
     */
    private void fetchSurveyData() {
        previewSurveyPresenter = new PreviewSurveyPresenter(this);
        if (Constant.isConnectingToInternet(getActivity())) {
            previewSurveyPresenter.fetchBeneficiarySurveyData();
        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            not_available.setVisibility(View.GONE);
        }
    }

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
    public void OnFetchSurveyDataStart() {
        showLoading();
    }

    @Override
    public void OnFetchSurveyDataSuccess(ResponseBeneficiarySurvey response) {
        hideLoading();
        // The reply holds every survey of the user; only the given beneficiary's one is shown.
        for (BeneficiarySurveyObj survey : response.getResponse()) {
            // Entries are compared by value through Long.equals. If several entries match, the
            // last one's values remain; if none match, the views keep their layout text.
            if (beneficiaryId.equals(survey.getBeneficiary_id())) {
                tvBeneficiaryName.setText("Name: " + survey.getBeneficiary_name());
                tvMobileNumber.setText("Mobile Number: " + survey.getMobile_number());
                tvAlternateNumber.setText("Alternate Number: " + survey.getAlternate_number());
                // For example, if the FHTC test value is "Yes" and only pH "7.1" was recorded, the
                // view shows "FHTC water tested: Yes" and then a line "pH: 7.1".
                tvFhtcWaterTest.setText("FHTC water tested: " + survey.getFhtc_water_test() + readings(survey.getFhtc_ph(), survey.getFhtc_turbidity(), survey.getFhtc_caco3(), survey.getFhtc_chloride_total_mgl(), survey.getFhtc_chloride_residual_mgl(), survey.getFhtc_iron(), survey.getFhtc_sulphate(), survey.getFhtc_nitrate(), survey.getFhtc_bacteriological()));
                tvTraditionalWaterTest.setText("Traditional source tested: " + survey.getTraditional_water_test() + readings(survey.getTraditional_ph(), survey.getTraditional_turbidity(), survey.getTraditional_caco3(), survey.getTraditional_chloride_total_mgl(), survey.getTraditional_chloride_residual_mgl(), survey.getTraditional_iron(), survey.getTraditional_sulphate(), survey.getTraditional_nitrate(), survey.getTraditional_bacteriological()));
                tvH2sProvided.setText("H2S vial provided: " + survey.getH2s_provided());
                tvLocation.setText("Location: " + survey.getLatitude() + ", " + survey.getLongitude());
                // fhtcImage is the tap-connection photo as a "data:image/jpeg;base64,..." string.
                Glide.with(this).load(survey.getFhtcImage()).into(photoView);
            }
        }
    }

    /**
     * One line per reading that was recorded, in the order of the survey form.
     */
    private String readings(String... values) {
        // The labels are matched to values by position, so callers must pass nine values in this
        // order. Fewer values throw ArrayIndexOutOfBoundsException, and extra ones are ignored.
        // Null values are skipped, but empty strings still print as "Label: ".
        String[] labels = {"pH", "Turbidity", "CaCO3", "Chloride total (mg/l)", "Chloride residual (mg/l)", "Iron", "Sulphate", "Nitrate", "Bacteriological"};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            if (values[i] != null) {
                text.append("\n").append(labels[i]).append(": ").append(values[i]);
            }
        }
        return text.toString();
    }

    @Override
    public void OnFetchSurveyDataError(String message) {
        utils.showToast(getActivity(), message);
        hideLoading();
        // The server message is compared without regard to case. Login is started before the
        // preferences are cleared and the host activity is finished, so the user cannot navigate
        // back into the signed-in screens.
        if (message.equalsIgnoreCase("Unauthorized access")) {
            startActivity(new Intent(getActivity(), Login.class));
            sharedPreferenceHelper.clearAll();
            getActivity().finish();
        }
    }

    @Override
    public void OnFetchSurveyDataFailure(Throwable throwable) {
        utils.showToast(getActivity(), throwable.getMessage());
        hideLoading();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * If a fragment with this tag already exists and has the same class, it is replaced without a
     * tag or a back-stack entry. Otherwise any tag except "home" is added to the back stack. For
     * example, "survey" with no existing match is tagged and pushed, while "home" is tagged but
     * not pushed.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragmentByTag = fm.findFragmentByTag(tag);
            if (fragmentByTag != null && fragmentByTag.getClass().equals(fragment.getClass())) {
                ft.replace(R.id.frag_container, fragment).commit();
            } else if (!tag.equals("home")) {
                ft.replace(R.id.frag_container, fragment, tag)
                        .addToBackStack(null)
                        .commit();
            } else {
                ft.replace(R.id.frag_container, fragment, tag)
                        .commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, nothing is requested here, and the screen keeps whatever state initView or an
        // earlier fetch left.
        if (Constant.isConnectingToInternet(getActivity())) {
            fetchSurveyData();
        }
    }

}
