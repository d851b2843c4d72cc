/*
 * Runs the screen where a user edits their registration record and either saves it or re-submits
 * it for approval. On start it asks for location permission and stores a GPS fix in lat/lng. It
 * then loads data in a chain of presenter calls, each started by the previous success callback:
 * departments, then districts, then the user's record. After that, the form is filled and
 * validation rules are attached. Tapping the nomination picture goes through a permission check, a
 * picker dialog and ImagePickerActivity, and leaves a base64 JPEG in image. saveAndUpload later
 * reads image, lat and lng together with the form fields.
 */
package com.galtaren.jjmfhtc.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.RegistrationUpdateInterface;
import com.galtaren.jjmfhtc.model.category.Category;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.model.dept.Department;
import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.dist.District;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;
import com.galtaren.jjmfhtc.model.registrationUpdate.RegistrationDataFetchResponse;
import com.galtaren.jjmfhtc.presenter.RegistrationUpdatePresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.GpsTracker;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.ImagePickerActivity;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.web.AllApis;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.github.chrisbanes.photoview.PhotoView;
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
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the presenter's Start/Success/Error/Failure callbacks for four operations: department
 * fetch, district fetch, registration fetch and registration save. One onClick method serves every
 * clickable view and picks the action by comparing view identity.
 */
public class RegistrationUpdateFrag extends Fragment implements RegistrationUpdateInterface, View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Compared by identity in onClick; a click on one of these forwards to the view of the same
     * name on HomeActivity.
     */
    public RelativeLayout rl_home;
    public RelativeLayout rl_plants;
    public RelativeLayout rl_plant_add;
    RecyclerView rv_newJob;
    ImageView iv_home, iv_list_plant, iv_add_plant, iv_plant;
    RetrofitClient retrofitClient;
    AwesomeValidation mAwesomeValidation;
    Spinner spinnerDepartment;
    Spinner spinnerDistrict;
    Spinner spinnerCategory;
    SharedPreferenceHelper sharedPreferenceHelper;
    private String mParam1;
    private String mParam2;
    /**
     * Holds the label of the last option chosen in showPictureDialog.
     */
    private String userChoosenTask = "";
    private String photo = "";
    private String photo1 = "";
    private View mLoading;
    /**
     * image holds the base64 JPEG from the last successful pick. While it is empty, saveAndUpload
     * leaves nomination_pic out of the request.
     */
    private String result = "";
    private String image = "";
    /**
     * Both cameraIntent and galleryIntent start the picker with CAMERA (2), so onActivityResult
     * handles the two sources in one branch.
     */
    private int GALLERY = 1;
    private int CAMERA = 2;
    private PhotoView photoView;
    String encodedImageData = "";
    String currentPhotoPath;
    Boolean isPhoto = false;
    URI imageUri1;
    Uri imageUri;
    RegistrationUpdatePresenter registrationUpdatePresenter = null;
    /**
     * Remembers the last tab forwarded from onClick, so a repeated tap on the same tab is not sent
     * to HomeActivity again.
     */
    String TAG = "";
    /**
     * These stay empty strings until getLocation gets a fix, and are sent as they are. A save made
     * before any fix sends empty latitude and longitude.
     */
    private String lat = "";
    private String lng = "";
    private String token = "";
    private GpsTracker gpsTracker;
    /**
     * Assigned only after both location permissions are granted; onResume checks it for null
     * before using it.
     */
    LocationManager locationManager;
    private LinearLayout ll_main;
    private TextInputLayout et_phone, et_name, et_email, et_designation, et_inst_name, et_inst_address, et_city_village, et_category_other, et_zip, et_saplings_count, et_space_available;
    ImageView ivNomination;
    private Button button_update_registration, button_resubmit_registration;
    private View not_available;

    public RegistrationUpdateFrag() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with two string arguments that onCreate restores from the Bundle.
     */
    public static RegistrationUpdateFrag newInstance(String param1, String param2) {
        RegistrationUpdateFrag fragment = new RegistrationUpdateFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Starts the location permission request here, before any view exists. Its callback can then
     * prompt for GPS, open the settings dialog or record a fix.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        requestLocationPermission();
    }

    /**
     * Inflates the form, binds it through initView, and sets the action bar title and Up arrow.
     * The cast requires the host activity to be a HomeActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_registration, container, false);
        initView(view);
        ((HomeActivity) getActivity()).getSupportActionBar().setTitle("CMIPP : Update Registration Data");
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return view;
    }

    /**
     * Binds every form view and button, then starts the fetch chain with fetchDepartments. The
     * chain continues through districts and registration data in the success callbacks.
     */
    private void initView(View view) {
        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
        mLoading = view.findViewById(R.id.progress_bar);
        ll_main = view.findViewById(R.id.ll_main);
        ivNomination = view.findViewById(R.id.ivNomination);
        ivNomination.setOnClickListener(this);
        et_phone = view.findViewById(R.id.et_phone);
        et_name = view.findViewById(R.id.et_name);
        et_email = view.findViewById(R.id.et_email);
        et_designation = view.findViewById(R.id.et_designation);
        et_inst_name = view.findViewById(R.id.et_inst_name);
        et_inst_address = view.findViewById(R.id.et_inst_address);
        et_city_village = view.findViewById(R.id.et_city_village);
        spinnerDepartment = view.findViewById(R.id.spinner_department);
        spinnerDistrict = view.findViewById(R.id.spinner_district);
        spinnerCategory = view.findViewById(R.id.spinner_category);
        et_category_other = view.findViewById(R.id.et_category_other);
        et_zip = view.findViewById(R.id.et_zip);
        et_saplings_count = view.findViewById(R.id.et_saplings_count);
        et_space_available = view.findViewById(R.id.et_space_available);
        button_update_registration = view.findViewById(R.id.button_update_registration);
        button_update_registration.setOnClickListener(this);
        button_resubmit_registration = view.findViewById(R.id.button_resubmit_registration);
        button_resubmit_registration.setOnClickListener(this);

        registrationUpdatePresenter = new RegistrationUpdatePresenter(this);
        // When offline, nothing is fetched and the form stays hidden. The spinners then never get
        // adapters, which saveAndUpload tests first.
        if (Constant.isConnectingToInternet(getActivity())) {
            registrationUpdatePresenter.fetchDepartments();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            ll_main.setVisibility(View.GONE);
        }

        // COLORATION marks failing fields in colour. No rules exist until
        // OnRegistrationDataFetchSuccess calls setValidationRules.
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.YELLOW);
    }

    /**
     * Registers the library checks that validate() runs at the start of saveAndUpload. The
     * stricter hand-written checks there run only when these pass.
     */
    private void setValidationRules() {
        // Passes any value with at least one non-space character. For example, "   " fails and " 9
        // " passes.
        String regexForName = "(?m)^\\s*\\S+[\\s\\S]*$";
        mAwesomeValidation.addValidation(getActivity(), R.id.et_phone, regexForName, R.string.err_tel);

        // Allows an optional "+digits" prefix followed by digits, spaces, brackets and hyphens, so
        // "+91 (98) 765-4321" passes. This pattern also accepts an empty string, which the
        // non-blank rule on the same field rejects.
        String regexForPhone = "(^\\+\\d+)?[0-9\\s()-]*";
        mAwesomeValidation.addValidation(getActivity(), R.id.et_phone, regexForPhone, R.string.err_tel);
        // Letters and whitespace only, with at least one character: "abc def" passes and "ab2"
        // fails.
        mAwesomeValidation.addValidation(getActivity(), R.id.et_name, "[a-zA-Z\\s]+", R.string.err_empty);
        // Reuses the non-blank pattern for email, designation, saplings count and space available.
        // These fields are only required to be non-empty here, and email format is not checked.
        String regexForEmail = "(?m)^\\s*\\S+[\\s\\S]*$";
        mAwesomeValidation.addValidation(getActivity(), R.id.et_email, regexForEmail, R.string.err_empty);
        mAwesomeValidation.addValidation(getActivity(), R.id.et_designation, regexForEmail, R.string.err_empty);
        mAwesomeValidation.addValidation(getActivity(), R.id.et_saplings_count, regexForEmail, R.string.err_empty);
        mAwesomeValidation.addValidation(getActivity(), R.id.et_space_available, regexForEmail, R.string.err_empty);

        // Fails while the selected item's string form equals the placeholder label that
        // OnDepartmentFetchSuccess inserts at position 0.
        mAwesomeValidation.addValidation(getActivity(), R.id.spinner_department, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                Spinner spinner = (Spinner) validationHolder.getView();
                return !spinner.getSelectedItem().toString().equals("< Please select one >");
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                Spinner spinner = (Spinner) validationHolder.getView();
                // The cast to TextView holds because the adapter uses
                // android.R.layout.simple_spinner_dropdown_item, whose root view is a TextView.
                TextView errorTextView = (TextView) spinner.getSelectedView();
                errorTextView.setError(validationHolder.getErrMsg());
                errorTextView.setTextColor(Color.RED);
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                Spinner spinner = (Spinner) validationHolder.getView();
                TextView errorTextView = (TextView) spinner.getSelectedView();
                errorTextView.setError(null);
                errorTextView.setTextColor(Color.BLACK);
            }
        }, R.string.err_department);
    }

    @Override
    public void OnDepartmentFetchStart() {
        showLoading();
    }

    /**
     * Fills the department spinner from the response and the category spinner from a fixed list.
     * It then starts the district fetch, so districts load only after departments succeed.
     */
    @Override
    public void OnDepartmentFetchSuccess(DeptResponse deptResponse) {
        ArrayList<Department> departmentArrayList = new ArrayList<Department>();
        // Placeholder with id 0. saveAndUpload treats getDeptId() == 0 as "no department chosen".
        departmentArrayList.add(new Department(0l, "< Please select one >"));
        for (Department department : deptResponse.getDeptList()) {
            departmentArrayList.add(department);
        }
        ArrayAdapter<Department> departmentArrayAdapter = new ArrayAdapter<Department>(this.getActivity(), android.R.layout.simple_spinner_dropdown_item, departmentArrayList);
        spinnerDepartment.setAdapter(departmentArrayAdapter);
        // ArrayAdapter.getItemId returns the position itself, so only i = 0 matches and the
        // placeholder becomes the selection.
        for (int i = 0; i < departmentArrayAdapter.getCount(); i++) {
            if (departmentArrayAdapter.getItemId(i) == 0l) {
                spinnerDepartment.setSelection(i);
            }
        }

        // Category entries are fixed in code, not fetched. The placeholder gets an empty first
        // argument, and saveAndUpload rejects a selection whose getCategory() is empty.
        ArrayList<Category> categoryArrayList = new ArrayList<Category>();
        Category category1 = new Category("OFFICE", "OFFICE");
        categoryArrayList.add(new Category("", "< Please select one >"));
        categoryArrayList.add(new Category("OFFICE", "Office"));
        categoryArrayList.add(new Category("INSTIUTION", "Institution"));
        categoryArrayList.add(new Category("SCHOOL", "School"));
        categoryArrayList.add(new Category("COLLEGE", "College"));
        categoryArrayList.add(new Category("AUTONOMOUS BODIES", "Autonomous Bodies"));
        categoryArrayList.add(new Category("TOWN COMMITTEE", "Town Committee"));
        categoryArrayList.add(new Category("OTHERS", "Others"));
        ArrayAdapter<Category> categoryArrayAdapter = new ArrayAdapter<Category>(this.getActivity(), android.R.layout.simple_spinner_dropdown_item, categoryArrayList);
        spinnerCategory.setAdapter(categoryArrayAdapter);
        // Only i = 0 passes the position check, so the category spinner starts on its placeholder
        // at position 0.
        for (int i = 0; i < departmentArrayAdapter.getCount(); i++) {
            if (departmentArrayAdapter.getItemId(i) == 0l) {
                spinnerCategory.setSelection(i);
            }
        }

        hideLoading();

        // If the department fetch fails, this call is never reached and the district spinner keeps
        // no adapter.
        registrationUpdatePresenter.fetchDistricts();
    }

    @Override
    public void OnDepartmentFetchError(String msg) {
        // String concatenation turns a null message into the text "null" instead of throwing.
        utils.showToast(getActivity(), "" + msg);
        hideLoading();
    }

    @Override
    public void OnDepartmentFetchFailure(Throwable t) {
        utils.showToast(getActivity(), "" + t.getMessage());
        hideLoading();
    }

    @Override
    public void OnDistrictFetchStart() {
        showLoading();
    }

    /**
     * Fills the district spinner, then requests the user's record as the last step of the load
     * chain.
     */
    @Override
    public void OnDistrictFetchSuccess(DistResponse distResponse) {
        ArrayList<District> districtArrayList = new ArrayList<District>();
        District nullDistrict = new District(0l, "< Please select one >");
        districtArrayList.add(nullDistrict);
        for (District district : distResponse.getDistList()) {
            districtArrayList.add(district);
        }
        ArrayAdapter<District> districtArrayAdapter = new ArrayAdapter<District>(this.getActivity(), android.R.layout.simple_spinner_dropdown_item, districtArrayList);
        spinnerDistrict.setAdapter(districtArrayAdapter);
        for (int i = 0; i < districtArrayAdapter.getCount(); i++) {
            // Only position 0 matches, so fetchRegistrationData is called exactly once for each
            // successful district load.
            if (districtArrayAdapter.getItemId(i) == 0l) {
                spinnerDistrict.setSelection(i);
                registrationUpdatePresenter.fetchRegistrationData();
            }
        }
        hideLoading();
    }

    @Override
    public void OnDistrictFetchError(String msg) {
        utils.showToast(getActivity(), "" + msg);
        hideLoading();
    }

    @Override
    public void OnDistrictFetchFailure(Throwable t) {
        utils.showToast(getActivity(), "" + t.getMessage());
        hideLoading();
    }

    /**
     * Starts the same department fetch as initView, with a new presenter that replaces the one in
     * the field. Unlike initView, it leaves the form visible when offline.
     */
    private void loadinitData() {
        registrationUpdatePresenter = new RegistrationUpdatePresenter(this);
        if (Constant.isConnectingToInternet(getActivity())) {
            registrationUpdatePresenter.fetchDepartments();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mLoading is null until initView runs. ll_main is bound in the same step, so the single guard
     * covers both views.
     */
    private void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }
        return;
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        }
        return;
    }

    @Override
    public void OnRegistrationDataFetchStart() {
        showLoading();
    }

    /**
     * Only name and mobile number are filled from the fetched record. The nomination picture is
     * requested with the stored bearer token.
     */
    @Override
    public void OnRegistrationDataFetchSuccess(RegistrationDataFetchResponse registrationDataFetchResponse) {
        et_name.getEditText().setText(registrationDataFetchResponse.getMyUser().getName());
        et_phone.getEditText().setText(registrationDataFetchResponse.getMyUser().getMobile_number());
        // Glide caches by URL, so a new random UUID on the path makes each screen load a separate
        // request.
        String id = UUID.randomUUID().toString();
        LazyHeaders authHeaders = new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + SharedPreferenceHelper.getInstance().getUserToken()).build();
        GlideUrl imageURL = new GlideUrl(RetrofitClient.local(AllApis.NOMINATION_URL + "/" + id), authHeaders);
        Glide.with(getActivity()).load(imageURL).into(ivNomination);
        hideLoading();
        // Validation rules are attached only after a successful fetch, so a save started after a
        // failed load runs validate() without these rules.
        setValidationRules();
    }

    @Override
    public void OnRegistrationDataFetchError(String msg) {
        hideLoading();
        utils.showToast(getActivity(), msg);
    }

    @Override
    public void OnRegistrationDataFetchFailure(Throwable t) {
        utils.showToast(getActivity(), t.getMessage());
        hideLoading();
    }

    @Override
    public void OnRegistrationDataSaveStart() {
        showLoading();
    }

    /**
     * Its OK button returns to HomeFrag under the tag "home", which replaceFragment does not put
     * on the back stack.
     */
    @Override
    public void OnRegistrationDataSaveSuccess(UserRegistrationResponse userRegistrationResponse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Success!");
        builder.setMessage("Registration details have been updated successfuly.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                replaceFragment(new HomeFrag(), "home");
            }
        });
        builder.show();
        hideLoading();
    }

    @Override
    public void OnRegistrationDataSaveError(String msg) {
        hideLoading();
        utils.showToast(getActivity(), msg);
    }

    @Override
    public void OnRegistrationDataSaveFailure(Throwable t) {
        hideLoading();
        utils.showToast(getActivity(), t.getMessage());
    }

    /**
     * Requires the fragment to be attached, because getActivity() must be non-null. A fragment of
     * the same class already tagged Tag is replaced without a new tag or back-stack entry.
     * Otherwise "home" replaces the container without a back-stack entry, and any other tag adds
     * one so Back returns here.
     */
    public void replaceFragment(Fragment fragment, String Tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment frag_by_tag = fragmentManager.findFragmentByTag(Tag);

            // The class test compares exact runtime classes, so a subclass of the tagged fragment
            // takes the else branch.
            if (frag_by_tag != null && (frag_by_tag.getClass() == fragment.getClass())) {
                fragmentTransaction.replace(R.id.frag_container, fragment).commit();
            } else {
                if (!Tag.equals("home")) {
                    fragmentTransaction.replace(R.id.frag_container, fragment, Tag).addToBackStack(null).commit();
                } else {
                    fragmentTransaction.replace(R.id.frag_container, fragment, Tag).commit();
                }

            }


        }
    }

    /**
     * Both buttons lead through replaceFragment with the tag "HOME". Because replaceFragment
     * compares tags with case-sensitive equals, "HOME" takes the back-stack branch unless a
     * same-class fragment already has that tag.
     */
    private void showPlantSuccessDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Success");
        builder.setMessage("Plantation detail has been submitted successfully!");
        builder.setPositiveButton("Add another!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                replaceFragment(new RegistrationUpdateFrag(), "HOME");
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                replaceFragment(new HomeFrag(), "HOME");

            }
        });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        // Dialog buttons exist only once the dialog is shown, which is why the recolouring runs in
        // the show listener.
        alert.setOnShowListener(dialog -> {
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_blue));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_blue));

        });
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // GPS that was off at creation may have been turned on through the prompt meanwhile.
        if (lat.isEmpty() && locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }
    }

    /**
     * A single listener serves every registered view and branches on identity. Update saves at
     * once; Resubmit asks for confirmation first.
     */
    @Override
    public void onClick(View view) {
        if (view == rl_home) {
            // Prevents forwarding the same tab click twice in a row.
            if (!TAG.equals("home")) {
                TAG = "home";
                ((HomeActivity) getActivity()).rl_home.performClick();
            }
        } else if (view == ivNomination) {
            requestStoragePermission();
        } else if (view == rl_plants) {
            if (!TAG.equals("list_plant")) {
                TAG = "list_plant";
                ((HomeActivity) getActivity()).rl_plants.performClick();
            }
        } else if (view == button_update_registration) {
            // "UPDATE" adds no OPT key to the request; only "RESUBMIT" does.
            saveAndUpload("UPDATE");
        } else if (view == button_resubmit_registration) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Confirm!");
            builder.setMessage("Are you sure to re-submit your registration data for approval.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                    saveAndUpload("RESUBMIT");
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.show();

        } else if (view == iv_plant) {
            requestStoragePermission();
        }
    }

    /**
     * Runs validate() first, then hand-written checks in a fixed order, and stops at the first
     * failure with one toast. For example, the phone "98765 43210" passes the library rule because
     * it allows spaces, but fails \d{10}. A zip of "12345" passes the empty check but fails the
     * last check, \d{6}.
     */
    private void saveAndUpload(String opt) {
        // Without the district list (its fetch or the department fetch failed) no choice can be read.
        if (spinnerDistrict.getAdapter() == null) {
            utils.showToast(getActivity(), "Please select district");
        } else if (mAwesomeValidation.validate()) {
            String name = et_name.getEditText().getText().toString().trim();
            String phone = et_phone.getEditText().getText().toString().trim();
            String email = et_email.getEditText().getText().toString().trim();
            String designation = et_designation.getEditText().getText().toString().trim();
            // The cast holds because the adapter was built from a Department list. The same
            // applies to category and district below.
            Department department = (Department) spinnerDepartment.getAdapter().getItem(spinnerDepartment.getSelectedItemPosition());
            Category category = (Category) spinnerCategory.getAdapter().getItem(spinnerCategory.getSelectedItemPosition());
            String categoryOther = et_category_other.getEditText().getText().toString().trim();
            String instName = et_inst_name.getEditText().getText().toString().trim();
            String instAddress = et_inst_address.getEditText().getText().toString().trim();
            String cityVillage = et_city_village.getEditText().getText().toString().trim();
            District district = (District) spinnerDistrict.getAdapter().getItem(spinnerDistrict.getSelectedItemPosition());
            String zip = et_zip.getEditText().getText().toString().trim();
            String saplingsCount = et_saplings_count.getEditText().getText().toString().trim();
            String spaceAvailable = et_space_available.getEditText().getText().toString().trim();

            // matches() must cover the whole string, so "1234567" and "12345" both fail.
            String PIN_PATTERN = "\\d{6}";
            Pattern zipPattern = Pattern.compile(PIN_PATTERN);
            Matcher zipMatcher = zipPattern.matcher(zip);

            String PHONE_PATTERN = "\\d{10}";
            Pattern phonePattern = Pattern.compile(PHONE_PATTERN);
            Matcher phoneMatcher = phonePattern.matcher(phone);

            if (phone.trim().isEmpty()) {
                utils.showToast(getActivity(), "Please Enter Mobile number");
            } else if (!phoneMatcher.matches()) {
                utils.showToast(getActivity(), "Please enter valid Mobile Number");
            } else if (email.trim().isEmpty()) {
                utils.showToast(getActivity(), "Please enter Email ID");
            } else if (designation.trim().isEmpty()) {
                utils.showToast(getActivity(), "Please enter Designation");
            } else if (name.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter Name");
            } else if (department.getDeptId() == 0l) {
                utils.showToast(getActivity(), "Please select department");
            } else if (category.getCategory().isEmpty()) {
                utils.showToast(getActivity(), "Please select category");
            } else if (instName.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter Institute Name");
            } else if (instAddress.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter Institute Address");
            } else if (cityVillage.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter Institute City/Village");
            } else if (district.getDistId() == 0l) {
                utils.showToast(getActivity(), "Please select district");
            } else if (zip.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter pin code");
            } else if (saplingsCount.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter no of saplings to be planted");
            } else if (spaceAvailable.trim().isEmpty()) {
                utils.showToast(getActivity(), "Enter free space available for plantation");
            } else if (!zipMatcher.matches()) {
                utils.showToast(getActivity(), "Please enter valid pin code");
            } else {
                // LinkedHashMap keeps the keys in the order they are put.
                Map<String, String> map = new LinkedHashMap<>();
                // May be empty strings if no location fix has been stored yet.
                map.put("latitude", lat);
                map.put("longitude", lng);
                map.put("name", name);
                map.put("mobile_number", phone);
                map.put("email", email);
                map.put("designation", designation);
                map.put("department", String.valueOf(department.getDeptId()));
                map.put("category", String.valueOf(category.getCategory()));
                map.put("category_other", categoryOther);
                map.put("inst_name", instName);
                map.put("inst_address", instAddress);
                map.put("inst_city_village", cityVillage);
                map.put("district", String.valueOf(district.getDistId()));
                map.put("zip", zip);
                map.put("no_of_saplings", saplingsCount);
                map.put("space_available", spaceAvailable);
                // Included only after a picture was picked in this fragment instance. The prefix
                // declares JPEG because getEncoded64ImageStringFromBitmap compresses to JPEG.
                if (!image.isEmpty()) {
                    map.put("nomination_pic", "data:image/jpeg;base64," + image);
                }
                if (opt.equalsIgnoreCase("RESUBMIT")) {
                    map.put("OPT", "RESUBMIT");
                }
                // Connectivity is checked again at send time; when offline, the built map is
                // dropped.
                if (Constant.isConnectingToInternet(getActivity())) {
                    registrationUpdatePresenter.updateregistrationData(map);
                } else {
                    Toast.makeText(this.getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requests storage and camera permissions in one call. The picker dialog opens only when all
     * three are granted, and a permanent denial opens the settings dialog. A plain denial shows
     * nothing.
     */
    private void requestStoragePermission() {
        Dexter.withContext(getContext()).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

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
                        // Continues to the system permission prompt without showing a custom
                        // explanation first.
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

    /**
     * Matches the tapped label text to choose camera, gallery or dismiss.
     */
    private void showPictureDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();

    }

    /**
     * The positive button opens this app's system settings page, where denied permissions can be
     * granted.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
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
     * Starts ImagePickerActivity with option 1 and a locked 1:1 crop. The request code is CAMERA,
     * so the result follows the same path as a camera capture.
     */
    public void galleryIntent() {
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);

        startActivityForResult(intent, CAMERA);
    }

    /**
     * Acts only on RESULT_OK with request code CAMERA, so a return from the settings screen (101)
     * is ignored. The picker must return a Uri under the extra "path". On IOException the stack
     * trace is printed and image keeps its previous value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA) {
                if (data != null) {
                    Uri uri = data.getParcelableExtra("path");
                    try {
                        // You can update this bitmap to your server
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        // image is set before the preview loads, so the next save includes the new
                        // picture.
                        image = getEncoded64ImageStringFromBitmap(bitmap);
                        loadNominationDoc(uri.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Previews the picked image. The colour filter is replaced with a fully transparent colour,
     * leaving the picture's colours as loaded.
     */
    private void loadNominationDoc(String path) {
        Glide.with(this)
                .load(path)
                .into(ivNomination);
        ivNomination.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    /**
     * Compresses to JPEG at quality 80. Base64.DEFAULT wraps the output with line breaks, so the
     * returned string contains newlines.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        return Base64.encodeToString(byteFormat, Base64.DEFAULT);
    }

    /**
     * Starts ImagePickerActivity with option 0, no crop lock, and captured bitmaps limited to 3000
     * by 3000 pixels.
     */
    private void cameraIntent() {
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 3000);
        intent.putExtra("max_height", 3000);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Sends the image as a JPEG data URI. HTTP 200 shows "Profile Updated" and any other status
     * shows "Error"; a transport failure shows the exception message.
     */
    private void uploadProfile(String source) {
        Call<ChangePasswordResponse> call = retrofitClient.getAPI().uploadProfile("data:image/jpeg;base64," + source);
        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                if (response.code() == 200) {
                    Toast.makeText(getContext(), "Profile Updated", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // navigating user to app settings
    private void openSettings() {
        // Opens the app's details screen. Request code 101 is not handled in onActivityResult, so
        // returning from it changes nothing here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Not cancelable, so the user must choose Yes or No. Yes opens the location source settings
     * screen.
     */
    private void OnGPS() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks for coarse and fine location together. When both are granted, it prompts to turn GPS on
     * if it is off, or reads a fix at once. A plain denial leaves lat and lng empty with no
     * message.
     */
    private void requestLocationPermission() {
        Dexter.withContext(getActivity()).withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // This is the only place locationManager is set, which is what
                            // onResume's null check depends on.
                            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                OnGPS();
                            } else {
                                getLocation();
                            }
                        } else {
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showSettingsDialog();
                            }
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
     * Stores the tracker's latitude and longitude as decimal strings, for example 26.1445 becomes
     * "26.1445". When the tracker cannot get a location, it shows its own settings alert and
     * lat/lng keep their earlier values.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            lat = String.valueOf(gpsTracker.getLatitude());
            lng = String.valueOf(gpsTracker.getLongitude());
            // token stays an empty string in this class, so only the coordinates carry information
            // in this log line.
            Log.e("location", lat + "   " + lng + "   " + token);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }
}
