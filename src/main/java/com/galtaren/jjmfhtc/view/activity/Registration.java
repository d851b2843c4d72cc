/*
 * Runs the registration screen. It loads departments and then districts through
 * RegistrationPresenter, fills three spinners, and registers the AwesomeValidation rules only
 * after districts arrive. The user fills the form, attaches a nomination-letter image picked
 * through ImagePickerActivity, and taps the register row. validateAndRegister then checks the
 * rules, repeats its own field checks, and sends an ordered string map to the presenter. The
 * presenter callbacks toggle the progress view and either fill spinners or show toasts and
 * dialogs. Location and storage/camera permissions go through Dexter; a granted location fills lat
 * and lng, which are sent with the form.
 */
package com.galtaren.jjmfhtc.view.activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ClickListener;
import com.galtaren.jjmfhtc.interfaces.RegistrationInterface;
import com.galtaren.jjmfhtc.model.category.Category;
import com.galtaren.jjmfhtc.model.dept.Department;
import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.dist.District;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;
import com.galtaren.jjmfhtc.presenter.RegistrationPresenter;
import com.galtaren.jjmfhtc.utils.App;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.GpsTracker;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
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
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration extends AppCompatActivity implements
        RegistrationInterface, View.OnClickListener, ClickListener {

    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private static final int TIME_INTERVAL = 2000;
    AwesomeValidation mAwesomeValidation;
    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long mBackPressed;
    private LinearLayout ll_main, ll_registration;
    private View no_internet, mLoading;
    private TextInputLayout et_phone, et_name, et_email, et_designation, et_password, et_confirm_password, et_inst_name, et_inst_address, et_city_village, et_category_other, et_zip, et_saplings_count, et_space_available;
    private TextView tv_alreadyRegistered;
    Spinner spinnerDepartment, spinnerDistrict, spinnerCategory;
    RegistrationPresenter registrationPresenter = null;
    /**
     * Latitude and longitude as decimal text. They stay empty strings unless getLocation obtains a
     * fix, and they are sent unchanged in the registration map.
     */
    private String lat = "";
    private String lng = "";
    private String token = "";
    private GpsTracker gpsTracker;
    private String userChoosenTask = "";
    private String photo = "", photo1 = "";
    Uri imageUri;
    URI imageUri1;
    private String result = "";
    ImageView ivNomination;
    SharedPreferenceHelper sharedPreferenceHelper;
    /**
     * Base64 JPEG of the chosen nomination letter. It stays empty until onActivityResult decodes
     * an image, and validateAndRegister refuses to submit while it is empty.
     */
    private String image = "";
    /**
     * CAMERA is the request code used by both the camera picker and the library picker.
     */
    private int GALLERY = 1, CAMERA = 2;
    private String fcmToken = "";
    LocationManager locationManager;

    /**
     * Builds the views and starts the department fetch in initView before wiring the toolbar. It
     * then asks for location permission so a position can be captured while the form is being
     * filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        initView();
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("CMIPP : Registration");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        requestLocationPermission();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // GPS that was off at creation may have been turned on through the prompt meanwhile.
        if (lat.isEmpty() && locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only when this press comes within TIME_INTERVAL of the previous one. Example: a
        // press at 10 000 ms stores that time; a second press at 11 500 ms gives 12 000 > 11 500
        // and exits, while one at 12 500 only shows the toast again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), "Tap back button in order to exit", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow opens Login with request code 0. This activity is not finished, so
        // it stays beneath Login on the back stack.
        if (id == android.R.id.home) {
            Intent i = new Intent(getApplicationContext(), Login.class);
            startActivityForResult(i, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every form view and sets this activity as click handler for the register row, the
     * image view and the login link. Department loading starts only when
     * Constant.isConnectingToInternet reports a connection. Otherwise the form is swapped for the
     * no-internet view, the spinners stay empty and no validation rules are ever added.
     */
    private void initView() {

        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        mLoading = findViewById(R.id.progress_bar);
        ll_main = findViewById(R.id.ll_main);
        no_internet = findViewById(R.id.no_internet);
        ll_registration = findViewById(R.id.ll_registration);
        ll_registration.setOnClickListener(this);

        ivNomination = findViewById(R.id.ivNomination);
        ivNomination.setOnClickListener(this);

        et_phone = findViewById(R.id.et_phone);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_designation = findViewById(R.id.et_designation);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        et_inst_name = findViewById(R.id.et_inst_name);
        et_inst_address = findViewById(R.id.et_inst_address);
        et_city_village = findViewById(R.id.et_city_village);
        spinnerDepartment = (Spinner) findViewById(R.id.spinner_department);
        spinnerDistrict = (Spinner) findViewById(R.id.spinner_district);
        spinnerCategory = (Spinner) findViewById(R.id.spinner_category);
        et_category_other = findViewById(R.id.et_category_other);
        et_zip = findViewById(R.id.et_zip);

        et_saplings_count = findViewById(R.id.et_saplings_count);
        et_space_available = findViewById(R.id.et_space_available);

        tv_alreadyRegistered = findViewById(R.id.tv_alreadyRegistered);
        tv_alreadyRegistered.setOnClickListener(this);

        // The presenter reports back through this activity's RegistrationInterface callbacks.
        registrationPresenter = new RegistrationPresenter(this);
        if (Constant.isConnectingToInternet(this)) {
            //Loading Department
            registrationPresenter.fetchDepartments();
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
        }

        // Coloration style marks failed fields by color; the rules themselves are added later by
        // setValidationRules.
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.YELLOW);
    }

    /**
     * Registers all form rules. It is called from OnDistrictFetchSuccess, because the spinner
     * rules read selected items, which exist only once all adapters are set. When several rules
     * target the same view, each of them has to pass.
     */
    private void setValidationRules() {
        // The name pattern allows only letters and whitespace.
        mAwesomeValidation.addValidation(this, R.id.et_name, "[a-zA-Z\\s]+", R.string.err_empty);
        // This pattern, reused below for every required field, needs at least one non-whitespace
        // character, so blank or spaces-only input fails.
        mAwesomeValidation.addValidation(this, R.id.et_phone, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_tel);
        // Allows an optional leading + with digits, followed by digits, spaces, parentheses and
        // hyphens.
        mAwesomeValidation.addValidation(this, R.id.et_phone, "(^\\+\\d+)?[0-9\\s()-]*", R.string.err_tel);
        // At least 10 characters of any kind; the exact 10-digit check happens later in
        // validateAndRegister.
        mAwesomeValidation.addValidation(this, R.id.et_phone, ".{10,}", R.string.err_tel);
        mAwesomeValidation.addValidation(this, R.id.et_email, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);
        mAwesomeValidation.addValidation(this, R.id.et_email, Patterns.EMAIL_ADDRESS, R.string.err_email);
        mAwesomeValidation.addValidation(this, R.id.et_designation, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);

        // Spinners cannot take a regex rule, so a custom check compares the selected item's text
        // with the placeholder label that the fetch callbacks put at position 0.
        mAwesomeValidation.addValidation(this, R.id.spinner_department, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                Spinner given_text = (Spinner) validationHolder.getView();
                return !given_text.getSelectedItem().toString().equals("< Please select one >");
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // The selected view is the row built from simple_spinner_dropdown_item, which is a
                // TextView, so the error icon and red text appear on the visible selection.
                Spinner edited_text = (Spinner) validationHolder.getView();
                TextView errorText = (TextView) edited_text.getSelectedView();
                errorText.setError(validationHolder.getErrMsg());
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                // Clears the error and restores black text once the selection is valid again.
                Spinner edited_text = (Spinner) validationHolder.getView();
                TextView errorText = (TextView) edited_text.getSelectedView();
                errorText.setError(null);
                errorText.setTextColor(Color.BLACK);

            }
        }, R.string.err_department);

        // Same placeholder check for category; the category list uses the identical label at
        // position 0.
        mAwesomeValidation.addValidation(this, R.id.spinner_category, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                Spinner given_text = (Spinner) validationHolder.getView();
                return !given_text.getSelectedItem().toString().equals("< Please select one >");
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                Spinner edited_text = (Spinner) validationHolder.getView();
                TextView errorText = (TextView) edited_text.getSelectedView();
                errorText.setError(validationHolder.getErrMsg());
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                Spinner edited_text = (Spinner) validationHolder.getView();
                TextView errorText = (TextView) edited_text.getSelectedView();
                errorText.setError(null);
                errorText.setTextColor(Color.BLACK);

            }
        }, R.string.err_category);


        mAwesomeValidation.addValidation(this, R.id.et_inst_name, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);
        mAwesomeValidation.addValidation(this, R.id.et_inst_address, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);
        mAwesomeValidation.addValidation(this, R.id.et_city_village, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);


        // District check; identical to the department rule except for its error message.
        mAwesomeValidation.addValidation(this, R.id.spinner_district, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                Spinner given_text = (Spinner) validationHolder.getView();
                return !given_text.getSelectedItem().toString().equals("< Please select one >");
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                Spinner edited_text = (Spinner) validationHolder.getView();
                TextView errorText = (TextView) edited_text.getSelectedView();
                errorText.setError(validationHolder.getErrMsg());
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                Spinner edited_text = (Spinner) validationHolder.getView();
                TextView errorText = (TextView) edited_text.getSelectedView();
                errorText.setError(null);
                errorText.setTextColor(Color.BLACK);

            }
        }, R.string.err_district);

        mAwesomeValidation.addValidation(this, R.id.et_zip, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);
        // Pin code needs at least 6 characters here; exactly 6 digits is enforced in
        // validateAndRegister.
        mAwesomeValidation.addValidation(this, R.id.et_zip, ".{6,}", R.string.err_zip);

        mAwesomeValidation.addValidation(this, R.id.et_password, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);
        mAwesomeValidation.addValidation(this, R.id.et_confirm_password, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);

        mAwesomeValidation.addValidation(this, R.id.et_saplings_count, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);
        mAwesomeValidation.addValidation(this, R.id.et_space_available, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_empty);


        // Password needs 6 or more characters.
        mAwesomeValidation.addValidation(this, R.id.et_password, ".{6,}", R.string.err_password);
        // The confirmation must equal the text of et_password.
        mAwesomeValidation.addValidation(this, R.id.et_confirm_password, R.id.et_password, R.string.err_conf_password);
    }

    /**
     * Swaps the form for the progress view. When no progress_bar view was found, neither view's
     * visibility is changed.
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
    public void OnDepartmentFetchStart() {
        showLoading();
    }

    /**
     * Fills the department spinner with a placeholder followed by the server list, then builds the
     * fixed category list. It then chains the district fetch, so validation rules wait for that
     * second response.
     */
    @Override
    public void OnDepartmentFetchSuccess(DeptResponse response) {
        List<Department> deptList = new ArrayList<>();
        // The placeholder has id 0: validateAndRegister rejects department id 0, and the spinner
        // rule rejects this label.
        deptList.add(new Department(0l, "< Please select one >"));
        for (Department department : response.getDeptList()) {
            deptList.add(department);
        }
        ArrayAdapter<Department> dataAdapter = new ArrayAdapter<Department>
                (this, android.R.layout.simple_spinner_dropdown_item, deptList);
        spinnerDepartment.setAdapter(dataAdapter);
        // ArrayAdapter.getItemId returns the position, so only index 0 matches and the placeholder
        // is preselected.
        for (int i = 0; i < dataAdapter.getCount(); i++) {
            if (dataAdapter.getItemId(i) == 0l) {
                spinnerDepartment.setSelection(i);
            }
        }

        // The first Category argument is the code sent as category. An empty code marks the
        // placeholder, which validateAndRegister rejects, and the OTHERS code requires
        // et_category_other.
        List<Category> categoryList = new ArrayList<>();
        Category category = new Category("OFFICE", "OFFICE");
        categoryList.add(new Category("", "< Please select one >"));
        categoryList.add(new Category("OFFICE", "Office"));
        categoryList.add(new Category("INSTIUTION", "Institution"));
        categoryList.add(new Category("SCHOOL", "School"));
        categoryList.add(new Category("COLLEGE", "College"));
        categoryList.add(new Category("AUTONOMOUS BODIES", "Autonomous Bodies"));
        categoryList.add(new Category("TOWN COMIITTEE", "Town Committee"));
        categoryList.add(new Category("OTHERS", "Others"));

        ArrayAdapter<Category> categoryDataAdapter = new ArrayAdapter<Category>
                (this, android.R.layout.simple_spinner_dropdown_item, categoryList);
        spinnerCategory.setAdapter(categoryDataAdapter);
        // As above, the id check only succeeds at index 0, which selects the placeholder.
        for (int i = 0; i < categoryDataAdapter.getCount(); i++) {
            if (dataAdapter.getItemId(i) == 0l) {
                spinnerCategory.setSelection(i);
            }
        }

        // Districts are requested only after departments succeed, so a department error or failure
        // leaves the district spinner empty.
        registrationPresenter.fetchDistricts();
        hideLoading();
    }

    @Override
    public void OnDepartmentFetchError(String message) {
        // The "" + prefix turns a null message into the text "null" rather than passing null on.
        utils.showToast(this, "" + message);
        hideLoading();
    }

    @Override
    public void OnDepartmentFetchFailure(Throwable t) {
        // Same null-to-text conversion for the throwable's message.
        utils.showToast(this, "" + t.getMessage());
        hideLoading();
    }

    @Override
    public void OnDistrictFetchStart() {
        showLoading();
    }

    /**
     * Uses the same placeholder-plus-list scheme as departments, with district id 0 as the
     * not-selected marker.
     */
    @Override
    public void OnDistrictFetchSuccess(DistResponse response) {
        List<District> distList = new ArrayList<>();
        distList.add(new District(0l, "< Please select one >"));
        for (District district : response.getDistList()) {
            distList.add(district);
        }
        ArrayAdapter<District> dataAdapter = new ArrayAdapter<District>
                (this, android.R.layout.simple_spinner_dropdown_item, distList);
        spinnerDistrict.setAdapter(dataAdapter);
        for (int i = 0; i < dataAdapter.getCount(); i++) {
            if (dataAdapter.getItemId(i) == 0l) {
                spinnerDistrict.setSelection(i);
            }
        }

        hideLoading();
        // Rules are registered only here, after all three spinners have adapters; if this callback
        // never runs, mAwesomeValidation holds no rules.
        setValidationRules();
    }

    @Override
    public void OnDistrictFetchError(String message) {
        utils.showToast(this, "" + message);
        hideLoading();
    }

    @Override
    public void OnDistrictFetchFailure(Throwable t) {
        utils.showToast(this, "" + t.getMessage());
        hideLoading();
    }

    @Override
    public void OnRegistrationFetchStart() {
        showLoading();
    }

    /**
     * Only status 200 shows the confirmation dialog; any other status just hides the progress
     * view. The dialog is shown before hideLoading runs, and the token is saved and the screen
     * closed only when the user taps OK.
     */
    @Override
    public void OnRegistrationSuccess(UserRegistrationResponse response) {

        if (response.getStatus() == 200) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this);
            builder.setTitle("Registration is successful");
            builder.setMessage("Data has been submitted successfully. Your information and nomination letter will be verified soon. If and when your account is activated we will notify you over mail.");
            // Navigation lives in the button handler, so HomeActivity starts only after the user
            // acknowledges the message.
            builder.setPositiveButton("OK", (dialog, id) -> {
                dialog.cancel();
                startActivity(new Intent(App.getContext(), HomeActivity.class));
                sharedPreferenceHelper.saveUserToken(response.getResponse().getToken());
                finish();
            });
            builder.show();
        }
        hideLoading();
    }

    @Override
    public void OnRegistrationError(String message) {
        utils.showToast(this, "" + message);
        hideLoading();
    }

    @Override
    public void OnRegistrationFailure(Throwable t) {
        // Unlike the other handlers there is no "" + prefix, so the throwable message is passed on
        // as returned, which may be null.
        utils.showToast(this, t.getMessage());
        hideLoading();
    }

    /**
     * Dispatches by view identity. The image view starts the permission and picker flow, the
     * register row validates and submits, and the login link opens Login without finishing this
     * screen.
     */
    @Override
    public void onClick(View view) {
        if (view == ivNomination) {
            requestStoragePermission();

        } else if (view == ll_registration) {
            validateAndRegister();
        } else if (view == tv_alreadyRegistered) {
            startActivity(new Intent(this, Login.class));
        }
    }

    /**
     * Asks for both storage permissions and the camera together, and opens the picker dialog only
     * when all three are granted. A permanent denial shows the settings dialog instead. The two
     * ifs are independent, but a fully granted report has no denied permission, so at most one
     * dialog appears.
     */
    private void requestStoragePermission() {

        Dexter.withContext(this).withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).withListener(new MultiplePermissionsListener() {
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
                // Continues straight to the system prompt without showing an explanation first.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread()
                .check();

    }


    /**
     * Refuses to send while the district list is missing. Then runs the AwesomeValidation rules,
     * which color any failing field. Only if all pass does
     * it read the trimmed values and run a second chain of checks, stopping at the first failure
     * with a toast. Example: phone "98765 43210" passes the regex rules (digits and a space, 11
     * characters), but the space stays after trimming, so \d{10} fails and "Please enter valid
     * Mobile Number" is shown.
     */
    private void validateAndRegister() {


        // Without the district list (its fetch or the department fetch failed) no rule is set and
        // no choice can be read.
        if (spinnerDistrict.getAdapter() == null) {
            utils.showToast(this, "Please select district");
        } else if (mAwesomeValidation.validate()) {

            String name = et_name.getEditText().getText().toString().trim();
            String phone = et_phone.getEditText().getText().toString().trim();
            String email = et_email.getEditText().getText().toString().trim();
            String designation = et_designation.getEditText().getText().toString().trim();
            String password = et_password.getEditText().getText().toString().trim();
            String confirm_password = et_confirm_password.getEditText().getText().toString().trim();
            // Reads items by position from the adapter so the model objects and their ids are
            // available, not just the displayed text.
            Department department = (Department) spinnerDepartment.getAdapter().getItem(spinnerDepartment.getSelectedItemPosition());
            Category category = (Category) spinnerCategory.getAdapter().getItem(spinnerCategory.getSelectedItemPosition());
            String category_other = et_category_other.getEditText().getText().toString().trim();
            String inst_name = et_inst_name.getEditText().getText().toString().trim();
            String inst_address = et_inst_address.getEditText().getText().toString().trim();
            String inst_city_village = et_city_village.getEditText().getText().toString().trim();
            District district = (District) spinnerDistrict.getAdapter().getItem(spinnerDistrict.getSelectedItemPosition());
            String zip = et_zip.getEditText().getText().toString().trim();
            String saplings_count = et_saplings_count.getEditText().getText().toString().trim();
            String space_available = et_space_available.getEditText().getText().toString().trim();

            // matches() needs the whole string to fit, so zip must be exactly 6 digits and phone
            // exactly 10 digits; a zip such as "7810011" fails.
            Pattern zip_validation = Pattern.compile("\\d{6}");
            Matcher mZip = zip_validation.matcher(zip);

            Pattern phoneValidation = Pattern.compile("\\d{10}");
            Matcher mPhone = phoneValidation.matcher(phone);


            if (phone.trim().isEmpty()) {

                utils.showToast(this, "Please Enter Mobile number");

            } else if (!mPhone.matches()) {

                utils.showToast(this, "Please enter valid Mobile Number");

            } else if (email.trim().isEmpty()) {

                utils.showToast(this, "Please enter Email ID");

            } else if (designation.trim().isEmpty()) {

                utils.showToast(this, "Please enter Designation");

            } else if (name.trim().isEmpty()) {

                utils.showToast(this, "Enter Name");

            } else if (password.trim().isEmpty()) {
                utils.showToast(this, "Enter Password");
            } else if (confirm_password.trim().isEmpty()) {
                utils.showToast(this, "Enter password confirmation");
            } else if (!confirm_password.trim().equals(password)) {
                utils.showToast(this, "Password must be same");
            } else if (department.getDeptId() == 0l) {
                utils.showToast(this, "Please select department");
            } else if (category.getCategory().isEmpty()) {
                utils.showToast(this, "Please select category");
            } else if (category.getCategory().equalsIgnoreCase("OTHERS") && category_other.trim().isEmpty()) {
                utils.showToast(this, "Please enter other category");
            } else if (inst_name.trim().isEmpty()) {
                utils.showToast(this, "Enter Institute Name");
            } else if (inst_address.trim().isEmpty()) {
                utils.showToast(this, "Enter Institute Address");
            } else if (inst_city_village.trim().isEmpty()) {
                utils.showToast(this, "Enter Institute City/Village");
            } else if (district.getDistId() == 0l) {
                utils.showToast(this, "Please select district");
            } else if (zip.trim().isEmpty()) {
                utils.showToast(this, "Enter pin code");
            } else if (saplings_count.trim().isEmpty()) {
                utils.showToast(this, "Enter no of saplings to be planted");
            } else if (space_available.trim().isEmpty()) {
                utils.showToast(this, "Enter free space available for plantation");
            } else if (!mZip.matches()) {
                utils.showToast(this, "Please enter valid pin code");
            } else if(image.trim().isEmpty()){
                utils.showToast(this, "Please capture/select nomination letter signed by head of Institute");
            } else {

                // LinkedHashMap keeps keys in insertion order, so the presenter receives the
                // fields in this sequence.
                Map<String, String> registration = new LinkedHashMap<>();

                // lat and lng are empty strings when no location was obtained; the form is
                // submitted anyway.
                registration.put("latitude", lat);
                registration.put("longitude", lng);
                registration.put("name", name);
                registration.put("mobile_number", phone);
                registration.put("email", email);
                registration.put("designation", designation);
                registration.put("password", password);
                registration.put("confirm_password", confirm_password);
                // Ids are sent as decimal text, e.g. department id 12 becomes "12".
                registration.put("department", String.valueOf(department.getDeptId()));
                registration.put("category", String.valueOf(category.getCategory()));
                registration.put("category_other", category_other);
                registration.put("inst_name", inst_name);
                registration.put("inst_address", inst_address);
                registration.put("inst_city_village", inst_city_village);
                registration.put("district", String.valueOf(district.getDistId()));
                registration.put("zip", zip);
                registration.put("fcmToken", fcmToken);
                registration.put("no_of_saplings", saplings_count);
                registration.put("space_available", space_available);
                // Sends the Base64 JPEG as a data URI; because Base64.DEFAULT was used, the
                // encoded part contains line breaks.
                registration.put("nomination_pic", "data:image/jpeg;base64," + image);



                userRegistrationApi(registration);

            }
        }
    }

    /**
     * Builds a fresh presenter for each submission and sends only when a connection is detected.
     * Offline, it shows a toast and the form keeps its values so the user can retry.
     */
    private void userRegistrationApi(Map<String, String> registration) {


        registrationPresenter = new RegistrationPresenter(this);
        if (Constant.isConnectingToInternet(this)) {
            registrationPresenter.registration(registration);
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isEmail(String email) {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /**
     * True only for a non-empty, all-digit string, with no length limit: "123" gives true, while
     * "+9199" and "" give false.
     */
    public static boolean isPhone(String phone) {
        boolean checkPhone = false;
        if (!TextUtils.isEmpty(phone)) {

            if (TextUtils.isDigitsOnly(phone)) {
                checkPhone = true;
            } else
                checkPhone = false;
        } else checkPhone = false;

        return checkPhone;
    }

    /**
     * Required by ClickListener; it does nothing on this screen.
     */
    @Override
    public void onSelectListener(String id, String action, String extra) {
    }

    /**
     * Asks for coarse and fine location together. When both are granted it reads the GPS provider
     * state. If GPS is off it only shows the enable prompt and lat/lng keep their empty values
     * until onResume finds GPS turned on; if GPS is on it reads the position immediately.
     */
    private void requestLocationPermission() {

        Dexter.withContext(this).withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        OnGPS();
                    } else {
                        getLocation();
                    }
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    // The settings dialog appears only for a permanent denial; a plain denial just
                    // leaves the location unset.
                    showSettingsDialog();
                }
            }


            @Override
            public void onPermissionRationaleShouldBeShown
                    (List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                utils.showToast(Registration.this, "Error Occured");
            }
        }).onSameThread()
                .check();


    }

    /**
     * Offers to open this app's settings page, where permanently denied permissions can be
     * granted.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();

    }

    /**
     * Opens the details page for this package with request code 101. onActivityResult acts only on
     * CAMERA, so returning from settings triggers nothing here.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Non-cancelable prompt: Yes opens the system location settings, No dismisses it.
     */
    private void OnGPS() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new
                DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("No", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Reads the current fix from GpsTracker into lat and lng as decimal text. When it cannot
     * provide a location, GpsTracker's own settings alert is shown and lat and lng stay unchanged.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(Registration.this);
        if (gpsTracker.canGetLocation()) {
            lat = String.valueOf(gpsTracker.getLatitude());
            lng = String.valueOf(gpsTracker.getLongitude());
            Log.e("location", lat + "   " + lng + "   " + token);

        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Selects the first row whose id equals value and returns. With no match, the selection is
     * left as it was. The spinner's adapter must be a SimpleCursorAdapter, otherwise the cast
     * throws ClassCastException.
     */
    public static void selectSpinnerItemByValue(Spinner spnr, long value) {
        SimpleCursorAdapter adapter = (SimpleCursorAdapter) spnr.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.getItemId(position) == value) {
                spnr.setSelection(position);
                return;
            }
        }
    }

    /**
     * Both photo choices record the option in userChoosenTask and open ImagePickerActivity; Cancel
     * just closes the dialog.
     */
    private void showPictureDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * Option 1 opens the library picker with a locked 1:1 crop. It uses request code CAMERA as
     * well, so onActivityResult handles gallery and camera results the same way.
     */
    public void galleryIntent() {
        Intent intent = new Intent(Registration.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        startActivityForResult(intent, CAMERA);
    }

    /**
     * Takes the picked image URI from the "path" extra and decodes it. It scales the longer side
     * to 500 px, compresses the result to JPEG, Base64-encodes it into image, then shows a
     * preview. A cancelled pick or missing data leaves image untouched, and an IOException is
     * printed and shown, and also leaves it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == CAMERA && data != null) {
            Uri uri = data.getParcelableExtra("path");
            try {
                // getBitmap decodes the full image from the content resolver before it is shrunk.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                image = getEncoded64ImageStringFromBitmap(getResizedBitmap(bitmap, 500));
                loadNominationImage(uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
                utils.showToast(this, "" + e.getMessage());
            }
        }
    }

    private void loadNominationImage(String uri) {
        Glide.with(this)
                .load(uri)
                .into(ivNomination);
        // Replaces any tint on the image view with a transparent color filter once the photo is
        // loaded.
        ivNomination.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Compresses at JPEG quality 60 and Base64-encodes the bytes; Base64.DEFAULT wraps the output
     * with line breaks.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] byteFormat = stream.toByteArray();
        // Get the Base64 string
        return Base64.encodeToString(byteFormat, Base64.DEFAULT);
    }

    /**
     * Option 0 opens the camera with a 1:1 crop and asks the picker to cap the bitmap at
     * 1000×1000.
     */
    private void cameraIntent() {
        Intent intent = new Intent(Registration.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Scales the image so its longer side equals maxSize, keeping the aspect ratio; smaller images
     * are enlarged too. Example: 1000×800 has ratio 1.25 and becomes 500×400. 600×900 has ratio
     * 0.667, giving height 500 and width (int)333.3 = 333. A square image takes the else branch
     * and becomes 500×500.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

}
