/*
 * Surveys one pending beneficiary from a screen in the host HomeActivity. The pending lists open it
 * with the beneficiary's id, name, father/husband name, FHTC id, scheme id and scheme name as
 * arguments; the screen shows them and asks for the beneficiary's mobile and alternate numbers,
 * whether the FHTC water and the traditional source were tested with their readings, whether an
 * H2S vial was provided, and a photo of the tap connection taken through ImagePickerActivity. On
 * creation the fragment asks for location permission and reads a position into lat and lng.
 * Submission checks the mobile number, photo and position, then hands a filled
 * BeneficiarySurveyObj to AddSurveyPresenter, whose callbacks go back home or show errors.
 */
package com.galtaren.jjmfhtc.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.AddSurveyInterface;
import com.galtaren.jjmfhtc.model.addsurvey.AddSurveyResponse;
import com.galtaren.jjmfhtc.model.addsurvey.BeneficiarySurveyObj;
import com.galtaren.jjmfhtc.presenter.AddSurveyPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.GpsTracker;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.ImagePickerActivity;
import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Fragment that is both the view callback target of AddSurveyPresenter, through
 * AddSurveyInterface, and the click handler for its own widgets.
 */
public class AddSurveyFrag extends Fragment implements AddSurveyInterface, View.OnClickListener {

    private View mLoading;
    private LinearLayout ll_main, ll_fhtc_test, ll_traditional_test;

    private long beneficiaryId, fhtcId, schemeId;
    private String beneficiaryName, beneficiaryFatherHusbandName, schemeName;

    SharedPreferenceHelper sharedPreferenceHelper;

    /**
     * image holds the Base64 JPEG of the tap connection photo without its data-URI prefix. The
     * empty string means no photo yet, and validateAndSubmit refuses to submit in that case.
     */
    private String image = "";
    /**
     * Request code of the image picker; camera and gallery both come back on it.
     */
    private int CAMERA = 2;
    private GpsTracker gpsTracker;

    AddSurveyPresenter addSurveyPresenter = null;

    LocationManager locationManager;

    private TextView tv_beneficiary_name, tv_father_husband_name, tv_fhtc_id, tv_scheme_name;
    private TextInputLayout edit_mobile_number, edit_alternate_number;
    private CheckBox cb_fhtc_water_test, cb_traditional_water_test, cb_h2s_provided;
    private EditText edit_fhtc_ph, edit_fhtc_turbidity, edit_fhtc_caco3, edit_fhtc_chloride_total,
            edit_fhtc_chloride_residual, edit_fhtc_iron, edit_fhtc_sulphate, edit_fhtc_nitrate,
            edit_fhtc_bacteriological;
    private EditText edit_traditional_ph, edit_traditional_turbidity, edit_traditional_caco3,
            edit_traditional_chloride_total, edit_traditional_chloride_residual, edit_traditional_iron,
            edit_traditional_sulphate, edit_traditional_nitrate, edit_traditional_bacteriological;
    private ImageView iv_fhtc;
    private Button button_add_survey_submit;

    /**
     * lat and lng stay empty until getLocation stores String.valueOf of the tracker's doubles.
     * validateAndSubmit treats empty and "0.0" alike as no position.
     */
    private String lat = "", lng = "";

    public AddSurveyFrag() {
        // Required empty public constructor
    }

    /**
     * Reads the beneficiary the pending list put into the arguments, then starts the location
     * permission flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beneficiaryId = getArguments().getLong("beneficiaryId");
            beneficiaryName = getArguments().getString("beneficiaryName");
            beneficiaryFatherHusbandName = getArguments().getString("beneficiaryFatherHusbandName");
            fhtcId = getArguments().getLong("fhtcId");
            schemeId = getArguments().getLong("schemeId");
            schemeName = getArguments().getString("schemeName");
        }

        requestLocationPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_survey, container, false);

        initView(view);

        ((HomeActivity) getActivity()).getSupportActionBar().setTitle("JJM : Survey Form");
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return view;
    }

    private void initView(View view) {

        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();

        mLoading = view.findViewById(R.id.progress_bar);
        ll_main = view.findViewById(R.id.ll_main);

        tv_beneficiary_name = view.findViewById(R.id.tv_beneficiary_name);
        tv_father_husband_name = view.findViewById(R.id.tv_father_husband_name);
        tv_fhtc_id = view.findViewById(R.id.tv_fhtc_id);
        tv_scheme_name = view.findViewById(R.id.tv_scheme_name);

        tv_beneficiary_name.setText(beneficiaryName);
        tv_father_husband_name.setText(beneficiaryFatherHusbandName);
        tv_fhtc_id.setText(String.valueOf(fhtcId));
        tv_scheme_name.setText(schemeName);

        edit_mobile_number = view.findViewById(R.id.edit_mobile_number);
        edit_alternate_number = view.findViewById(R.id.edit_alternate_number);

        // The readings of a source are shown only while its tested box is ticked.
        ll_fhtc_test = view.findViewById(R.id.ll_fhtc_test);
        cb_fhtc_water_test = view.findViewById(R.id.cb_fhtc_water_test);
        cb_fhtc_water_test.setOnCheckedChangeListener((buttonView, isChecked) ->
                ll_fhtc_test.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        edit_fhtc_ph = view.findViewById(R.id.edit_fhtc_ph);
        edit_fhtc_turbidity = view.findViewById(R.id.edit_fhtc_turbidity);
        edit_fhtc_caco3 = view.findViewById(R.id.edit_fhtc_caco3);
        edit_fhtc_chloride_total = view.findViewById(R.id.edit_fhtc_chloride_total);
        edit_fhtc_chloride_residual = view.findViewById(R.id.edit_fhtc_chloride_residual);
        edit_fhtc_iron = view.findViewById(R.id.edit_fhtc_iron);
        edit_fhtc_sulphate = view.findViewById(R.id.edit_fhtc_sulphate);
        edit_fhtc_nitrate = view.findViewById(R.id.edit_fhtc_nitrate);
        edit_fhtc_bacteriological = view.findViewById(R.id.edit_fhtc_bacteriological);

        ll_traditional_test = view.findViewById(R.id.ll_traditional_test);
        cb_traditional_water_test = view.findViewById(R.id.cb_traditional_water_test);
        cb_traditional_water_test.setOnCheckedChangeListener((buttonView, isChecked) ->
                ll_traditional_test.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        edit_traditional_ph = view.findViewById(R.id.edit_traditional_ph);
        edit_traditional_turbidity = view.findViewById(R.id.edit_traditional_turbidity);
        edit_traditional_caco3 = view.findViewById(R.id.edit_traditional_caco3);
        edit_traditional_chloride_total = view.findViewById(R.id.edit_traditional_chloride_total);
        edit_traditional_chloride_residual = view.findViewById(R.id.edit_traditional_chloride_residual);
        edit_traditional_iron = view.findViewById(R.id.edit_traditional_iron);
        edit_traditional_sulphate = view.findViewById(R.id.edit_traditional_sulphate);
        edit_traditional_nitrate = view.findViewById(R.id.edit_traditional_nitrate);
        edit_traditional_bacteriological = view.findViewById(R.id.edit_traditional_bacteriological);

        cb_h2s_provided = view.findViewById(R.id.cb_h2s_provided);

        iv_fhtc = view.findViewById(R.id.iv_fhtc);
        iv_fhtc.setOnClickListener(this);

        button_add_survey_submit = view.findViewById(R.id.button_add_survey_submit);
        button_add_survey_submit.setOnClickListener(this);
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
    public void OnAddSurveyStart() {
        showLoading();
    }

    /**
     * A saved survey is confirmed with a toast, and HomeFrag is swapped in as AddPlantFrag does.
     */
    @Override
    public void OnAddSurveySuccess(AddSurveyResponse response) {
        hideLoading();
        utils.showToast(getActivity(), "Survey submitted successfully");
        ((HomeActivity) getActivity()).replaceFragment(new HomeFrag(), "HOME");
    }

    /**
     * Shows the server message and restores the form. "Unauthorized access", compared ignoring
     * case, ends the session as in AddPlantFrag.
     */
    @Override
    public void OnAddSurveyError(String err) {
        utils.showToast(getActivity(), err);
        hideLoading();
        if (err.equalsIgnoreCase("Unauthorized access")) {
            startActivity(new Intent(getActivity(), Login.class));
            sharedPreferenceHelper.clearAll();
            getActivity().finish();
        }
    }

    @Override
    public void OnAddSurveyFailure(Throwable t) {
        utils.showToast(getActivity(), t.getMessage());
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == button_add_survey_submit) {
            validateAndSubmit();
        } else if (v == iv_fhtc) {
            requestStoragePermission();
        }
    }

    /**
     * Checks, in this order, the mobile number (present and ten digits), the photo and the
     * position. Only the first failing check is reported.
     */
    private void validateAndSubmit() {
        String phone = edit_mobile_number.getEditText().getText().toString().trim();
        if (phone.isEmpty()) {
            utils.showToast(getActivity(), "Please Enter Mobile number");
        } else if (!Pattern.compile("\\d{10}").matcher(phone).matches()) {
            utils.showToast(getActivity(), "Please enter valid Mobile Number");
        } else if (image.trim().isEmpty()) {
            utils.showToast(getActivity(), "Please capture photo of the tap connection");
        } else if (!lat.trim().isEmpty() && !lng.trim().isEmpty()) {
            if (lat.trim().equalsIgnoreCase("0.0") || lng.trim().equalsIgnoreCase("0.0")) {
                utils.showToast(getActivity(), "Location information not found");
            } else {
                saveAndUpload();
            }
        } else {
            utils.showToast(getActivity(), "Location information not found");
        }
    }

    /**
     * Fills the survey object and submits it if a connection exists. Tested, H2S and the readings
     * follow the Y/N flags of AddPlantFrag; readings are sent only for a tested source.
     */
    private void saveAndUpload() {
        BeneficiarySurveyObj survey = new BeneficiarySurveyObj();
        survey.setBeneficiary_id(beneficiaryId);
        survey.setBeneficiary_name(beneficiaryName);
        survey.setScheme_id(schemeId);
        survey.setMobile_number(edit_mobile_number.getEditText().getText().toString().trim());
        survey.setAlternate_number(edit_alternate_number.getEditText().getText().toString().trim());
        survey.setLatitude(lat);
        survey.setLongitude(lng);

        survey.setFhtc_water_test(cb_fhtc_water_test.isChecked() ? "Y" : "N");
        if (cb_fhtc_water_test.isChecked()) {
            survey.setFhtc_ph(text(edit_fhtc_ph));
            survey.setFhtc_turbidity(text(edit_fhtc_turbidity));
            survey.setFhtc_caco3(text(edit_fhtc_caco3));
            survey.setFhtc_chloride_total_mgl(text(edit_fhtc_chloride_total));
            survey.setFhtc_chloride_residual_mgl(text(edit_fhtc_chloride_residual));
            survey.setFhtc_iron(text(edit_fhtc_iron));
            survey.setFhtc_sulphate(text(edit_fhtc_sulphate));
            survey.setFhtc_nitrate(text(edit_fhtc_nitrate));
            survey.setFhtc_bacteriological(text(edit_fhtc_bacteriological));
        }

        survey.setTraditional_water_test(cb_traditional_water_test.isChecked() ? "Y" : "N");
        if (cb_traditional_water_test.isChecked()) {
            survey.setTraditional_ph(text(edit_traditional_ph));
            survey.setTraditional_turbidity(text(edit_traditional_turbidity));
            survey.setTraditional_caco3(text(edit_traditional_caco3));
            survey.setTraditional_chloride_total_mgl(text(edit_traditional_chloride_total));
            survey.setTraditional_chloride_residual_mgl(text(edit_traditional_chloride_residual));
            survey.setTraditional_iron(text(edit_traditional_iron));
            survey.setTraditional_sulphate(text(edit_traditional_sulphate));
            survey.setTraditional_nitrate(text(edit_traditional_nitrate));
            survey.setTraditional_bacteriological(text(edit_traditional_bacteriological));
        }

        survey.setH2s_provided(cb_h2s_provided.isChecked() ? "Y" : "N");

        survey.setFhtcImage("data:image/jpeg;base64," + image);

        addSurveyPresenter = new AddSurveyPresenter(this);

        if (Constant.isConnectingToInternet(getActivity())) {
            addSurveyPresenter.saveSurveyNew(survey);
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Asks for storage and camera access together; the picker dialog opens once all are granted.
     */
    private void requestStoragePermission() {
        Dexter.withContext(getContext())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showPictureDialog();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    private void showPictureDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[which].equals("Choose from Library")) {
                    galleryIntent();
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void showSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Opens ImagePickerActivity in option 1 (gallery) with a locked 1:1 aspect, on request code
     * CAMERA.
     */
    public void galleryIntent() {
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        startActivityForResult(intent, CAMERA);
    }

    /**
     * Opens ImagePickerActivity in option 0 (camera) with a free aspect ratio and at most 2000 by
     * 2000 pixels, on request code CAMERA.
     */
    private void cameraIntent() {
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 2000);
        intent.putExtra("max_height", 2000);

        startActivityForResult(intent, CAMERA);
    }

    /**
     * Handles a RESULT_OK return on CAMERA: the picked image's Uri is read from the "path" extra,
     * decoded, Base64-encoded into image and previewed in iv_fhtc. A cancelled pick keeps the
     * earlier photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA) {
            if (data != null) {
                uri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    image = getEncoded64ImageStringFromBitmap(bitmap);
                    loadFhtcImage(uri.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadFhtcImage(String uri) {
        Glide.with(this)
                .load(uri)
                .into(iv_fhtc);
        iv_fhtc.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    /**
     * Compresses the Bitmap to JPEG at quality 60 and returns it as Base64 text, without the
     * data-URI prefix.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] byteFormat = stream.toByteArray();
        return Base64.encodeToString(byteFormat, Base64.DEFAULT);
    }

    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Requests coarse and fine location; once granted, reads a position if GPS is on or prompts
     * to enable it, as AddPlantFrag does.
     */
    private void requestLocationPermission() {
        Dexter.withContext(getActivity())
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                OnGPS();
                            } else {
                                getLocation();
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                utils.showToast(getActivity(), "Error Occured");
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Takes a single reading from a new GpsTracker and stores it as strings; without a location
     * the tracker's settings alert is shown.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            lat = String.valueOf(gpsTracker.getLatitude());
            lng = String.valueOf(gpsTracker.getLongitude());
        } else {
            gpsTracker.showSettingsAlert();
        }
    }
}
