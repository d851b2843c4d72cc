/*
 * Adds one plant record from a screen in the host HomeActivity. The record holds a plant name,
 * optional common and scientific names, a significance note, four Y/N category flags, a Base64
 * JPEG photo and the device's GPS position. On creation the fragment asks for location permission
 * and reads a position into lat and lng. Each time the view is built or the fragment resumes,
 * AddPlantPresenter is asked whether plantation entry is open, and the form is hidden unless the
 * answer is "Y". The photo comes back from ImagePickerActivity through onActivityResult into
 * image. Submission checks name, photo and position, then hands a field map to the presenter,
 * whose callbacks switch fragments or show errors.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.AddPlantInterface;
import com.galtaren.jjmfhtc.model.addplant.AddPlantResponse;
import com.galtaren.jjmfhtc.model.addplant.CheckPlantationResponse;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.presenter.AddPlantPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.GpsTracker;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.ImagePickerActivity;
import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.bumptech.glide.Glide;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that is both the view callback target of AddPlantPresenter, through AddPlantInterface,
 * and the click handler for its own widgets. Presenter results arrive only through the On* methods
 * below.
 */
public class AddPlantFrag extends Fragment implements AddPlantInterface, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Choices offered in the plant-name dropdown. Each entry pairs a local name with an English
     * name and the Assamese name in brackets.
     */
    private static final String[] PLANT_NAMES = {"Agaru, Agar Wood (অগৰু )", "Kathal ,Jackfruit (কঠাল )", "Kardoi ,Star fruit (কৰদৈ )", "Mahanim ,Indian lilac (মহানিম )", "Leteku,Burmese grape (লেটেকু )", "Rangakanchan ,Purple Bauhinia (ৰঙাকাঞ্চন )", "Radhachura, Peacock flower (ৰাধাচূড়া )", "Karabi, Yellow oleander (কৰৱী )", "Sonaru, Golden tree (সোণাৰু )", "Krishnachura,Flame Tree (কৃষ্ণচূড়া )", "Jalphai ,Indian Olive (জলফাই )", "Kuji-thekera ,Cowa fruit (কুঁজীথেকেৰা )", "Thal-padma, Cotton rosemallow (থলপদ্ম )", "Jabaphul , Chinese hibiscus (জৱাফুল )", "Rangalphul, jungle flame (ৰাঙলফুল )", "Ejar, Giant Crape-myrtle (এজাৰ )", "Lichu ,Litchi (লিচু )", "Aam, Mango tree (আম )", "Nahar ,Ceylon iron wood (নাহৰ )", "Bakul,Spanish cherry (বকুল )", "Shewali, Night jasmine (শেৱালী )", "Amlokhi,Indian gooseberry (আমলখি )", "Gulanch ,White frangipani (গুলঞ্চ )", "Koroch ,Indian beech (কৰছ )", "Modhuriaam ,Guava (মধুৰিআম )", "Dalim ,Promegranate (ডালিম )", "Putranjiva, Putranjiva tree (পুট্ৰাঞ্জীৱা )", "Ashok, Sita Ashok (অশোক )", "Amara, Hog plum (অমৰা )", "Bor-jamu,Malabar plum (বৰজামুক )", "Teteli, Tamarind (তেতেলি )", "Arjun tree (অৰ্জুণ )", "Bhomora,Bastard myrobalan (ভোমোৰা )", "Shilikha , Chebulicmyrobalan (শিলিখা )", "Shagunilata/Giloe ,Heart-leaved moonseed (শগুণীলতা )"};
    /**
     * Choices offered in the scientific-name dropdown, listed in the same order as PLANT_NAMES.
     * The two adapters filter on their own, so picking a name does not fill in the scientific
     * name.
     */
    private static final String[] PLANT_SCIENTIFIC_NAMES = {"Aquilaria malaccensis ", "Artocarpus heterophyllus ", "Averrhoa carambola ", "Azadirachta indica ", "Baccaurea ramiflora ", "Bauhinia purpurea ", "Caesalpinia pulcherrima ", "Cascabela thevetia ", "Cassia fistula ", "Delonix regia ", "Elaeocarpus floribundus ", "Garcinia cowa", "Hibiscus mutabilis ", "Hibiscus rosa-sinensis ", "Ixora coccinea ", "Lagerstroemia speciosa", "Litchi chinensis", "Mangifera indica ", "Mesua ferrea ", "Mimusops elengi ", "Nyctanthes arbor-tristis ", "Phyllanthus emblica ", "Plumeria alba ", "Pongamia pinnata ", "Psidium guajava ", "Punica granatum ", "Putranjiva roxburghii ", "Saraca asoca ", "Spondias pinnata ", "Syzygium cumini ", "Tamarindus indica", "Terminalia arjuna ", "Terminalia bellirica ", "Terminalia chebula ", "Tinospora cordifolia "};

    private View mLoading;
    private View no_internet, not_available;

    private String mParam1;
    private String mParam2;
    ImageView iv_add_plant, iv_home, iv_list_plant, iv_plant;

    RetrofitClient retrofitClient;
    RecyclerView rv_newJob;
    SharedPreferenceHelper sharedPreferenceHelper;
    public RelativeLayout rl_home, rl_plant_add, rl_plants;
    /**
     * image holds the Base64 JPEG of the chosen photo without its data-URI prefix. The empty
     * string means no photo yet, and validateAndSubmit refuses to submit in that case.
     */
    private String userChoosenTask = "", photo = "", photo1 = "", result = "", image = "";
    private LinearLayout ll_main;
    /**
     * Request codes for the image picker. Both cameraIntent and galleryIntent start
     * ImagePickerActivity with CAMERA, so onActivityResult handles both sources on the same code.
     */
    private int GALLERY = 1, CAMERA = 2;
    private PhotoView photoView;
    private GpsTracker gpsTracker;

    String currentPhotoPath;

    Uri imageUri;
    URI imageUri1;

    String encodedImageData = "";

    Boolean isPhoto = false;

    AddPlantPresenter addPlantPresenter = null;

    LocationManager locationManager;

    private AutoCompleteTextView edit_plant_name, edit_plant_scientific_name, edit_plant_common_name;
    private TextInputLayout edit_plant_significance_other;
    private Button button_add_plant_submit;

    private CheckBox plant_medicine, plant_fruit, plant_flower, plant_landscape;

    String TAG = "";
    /**
     * lat and lng stay empty until getLocation stores String.valueOf of the tracker's doubles.
     * validateAndSubmit treats empty and "0.0" alike as no position.
     */
    private String lat = "", lng = "", token = "";

    /**
     * Standard factory. The two strings go into the arguments bundle so they survive recreation of
     * the fragment, and onCreate reads them back.
     */
    public static AddPlantFrag newInstance(String param1, String param2) {
        AddPlantFrag fragment = new AddPlantFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after a
     * configuration change or process death.
     */
    public AddPlantFrag() {
        // Required empty public constructor
    }

    /**
     * Reads back the factory arguments, then starts the location permission flow. This runs before
     * the view exists, so lat and lng can already be filled by the time the user submits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The permission result arrives asynchronously through Dexter, so the rest of creation
        // does not wait for a position.
        requestLocationPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_plant, container, false);

        // initView must run before the title is set, because it also starts the plantation status
        // check that can hide the form.
        initView(view);

        ((HomeActivity) getActivity()).getSupportActionBar().setTitle("CMIPP : Add Plant");
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The two action-bar calls above cast the host to HomeActivity, so this fragment may only
        // be hosted by that activity.
        return view;
    }

    /**
     * Looks up every widget, wires click listeners, attaches the two dropdown adapters and starts
     * the plantation status check. It runs once per created view, so all view fields belong to the
     * current view.
     */
    private void initView(View view) {

        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();

        // Kept across view rebuilds. Only uploadProfile uses this client, while form submission
        // goes through the presenter.
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        rv_newJob = view.findViewById(R.id.rv_newJob);

        mLoading = view.findViewById(R.id.progress_bar);
        not_available = view.findViewById(R.id.not_available);
        no_internet = view.findViewById(R.id.no_internet);
        ll_main = view.findViewById(R.id.ll_main);

        iv_plant = view.findViewById(R.id.iv_plant);
        iv_plant.setOnClickListener(this);

        button_add_plant_submit = view.findViewById(R.id.button_add_plant_submit);
        button_add_plant_submit.setOnClickListener(this);

        edit_plant_name = view.findViewById(R.id.edit_plant_name);
        edit_plant_common_name = view.findViewById(R.id.edit_plant_common_name);
        edit_plant_scientific_name = view.findViewById(R.id.edit_plant_scientific_name);
        edit_plant_significance_other = view.findViewById(R.id.edit_plant_significance_other);

        plant_medicine = view.findViewById(R.id.plant_medicine);
        plant_fruit = view.findViewById(R.id.plant_fruit);
        plant_flower = view.findViewById(R.id.plant_flower);
        plant_landscape = view.findViewById(R.id.plant_landscape);

        // simple_dropdown_item_1line shows each array entry as one row. AutoCompleteTextView
        // filters the rows against the typed text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_dropdown_item_1line, PLANT_NAMES);

        AutoCompleteTextView editTextFilledExposedDropdown =
                view.findViewById(R.id.edit_plant_name);

        editTextFilledExposedDropdown.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_dropdown_item_1line, PLANT_SCIENTIFIC_NAMES);

        edit_plant_scientific_name.setAdapter(adapter1);

        // With no connection the form and the not-available view are hidden and only the
        // no-internet view shows. Nothing retries here, but onResume checks again.
        if (Constant.isConnectingToInternet(getActivity())) {
            checkAddPlantStatus();
        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            not_available.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh presenter bound to this fragment and asks it for the plantation status. The
     * answer comes back through OnCheckPlantationFetchStart, then one of
     * OnCheckPlantationStatusSuccess, Error or Failure. On first display this runs twice: once
     * from initView and once from onResume.
     */
    private void checkAddPlantStatus() {
        addPlantPresenter = new AddPlantPresenter(this);
        if (Constant.isConnectingToInternet(getActivity())) {
            addPlantPresenter.checkAddPlantStatus();
        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            not_available.setVisibility(View.GONE);
        }
    }


    /**
     * The spinner and the form are shown one at a time. The mLoading null check keeps a callback
     * from touching views that were never looked up.
     */
    private void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }
    }

    /**
     * Always makes the form visible again. The status callback therefore has to hide it afterwards
     * when entry is closed.
     */
    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First callback of a save request; the form is hidden while the request runs.
     */
    @Override
    public void OnAddPlantFetchStart() {
        showLoading();
    }

    /**
     * A successful save swaps in HomeFrag under the tag "HOME". That string is not equal to "home"
     * in replaceFragment's case-sensitive check, so the swap is pushed onto the back stack.
     */
    @Override
    public void OnAddPlantSuccess(AddPlantResponse res) {
        hideLoading();
        replaceFragment(new HomeFrag(), "HOME");
    }

    /**
     * Swaps the given fragment into R.id.frag_container. If a fragment with the same tag and class
     * is already present, it is replaced without a tag or back-stack entry. Otherwise the new one
     * is tagged and, for any tag other than exactly "home", added to the back stack.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            Fragment f = fm.findFragmentByTag(tag);
            // Both the tag and the concrete class must match. For example, an AddPlantFrag tagged
            // "HOME" does not count as a match for a new HomeFrag.
            if (f != null && f.getClass().equals(fragment.getClass())) {
                fragmentTransaction.replace(R.id.frag_container, fragment).commit();
            } else {
                // Create and add a new instance

                if (!tag.equals("home")) {
                    fragmentTransaction.replace(R.id.frag_container, fragment, tag).addToBackStack(null).commit();
                } else {
                    fragmentTransaction.replace(R.id.frag_container, fragment, tag).commit();
                }
            }
        }
    }

    /**
     * Builds a two-button result dialog. "Add another!" replaces the screen with a fresh
     * AddPlantFrag, and "Exit" goes to HomeFrag. Both buttons pass the tag "HOME".
     */
    private void showPlantSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Success");
        builder.setMessage("Plantation details have been submitted successfully!");
        builder.setPositiveButton("Add another!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                replaceFragment(new AddPlantFrag(), "HOME");
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                replaceFragment(new HomeFrag(), "HOME");
            }
        });

        AlertDialog dialog = builder.create();

        // Button views exist only once the dialog is shown, so the text colour is set in the show
        // listener rather than right after create().
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_blue));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_blue));
        });

        dialog.show();
    }


    /**
     * Shows the server message and restores the form. The exact text "Unauthorized access",
     * compared ignoring case, ends the session: Login is started, stored preferences are cleared
     * and the host activity is finished.
     */
    @Override
    public void OnAddPlantError(String err) {
        utils.showToast(getActivity(), err);
        hideLoading();
        if (err.equalsIgnoreCase("Unauthorized access")) {
            startActivity(new Intent(getActivity(), Login.class));
            sharedPreferenceHelper.clearAll();
            getActivity().finish();
        }
    }

    /**
     * Transport-level failure of a save; the exception message is shown as a toast and the form is
     * restored.
     */
    @Override
    public void OnAddPlantFailure(Throwable t) {
        utils.showToast(getActivity(), t.getMessage());
        hideLoading();
    }

    @Override
    public void OnCheckPlantationFetchStart() {
        showLoading();
    }

    /**
     * hideLoading has already made the form visible. The form is then hidden again, and the
     * not-available view shown, unless flagPlantation equals "Y" ignoring case.
     */
    @Override
    public void OnCheckPlantationStatusSuccess(CheckPlantationResponse response) {
        hideLoading();

        String flag_plantation = response.getFlagPlantation();

        // A missing flag is handled before equalsIgnoreCase is called on it and, like any value
        // other than "Y", closes the form.
        if (flag_plantation == null) {
            ll_main.setVisibility(View.GONE);
            not_available.setVisibility(View.VISIBLE);
        } else if (!flag_plantation.equalsIgnoreCase("Y")) {
            ll_main.setVisibility(View.GONE);
            not_available.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void OnCheckPlantationError(String err) {
        utils.showToast(getActivity(), err);
        hideLoading();
    }

    @Override
    public void OnCheckPlantationFailure(Throwable t) {
        utils.showToast(getActivity(), t.getMessage());
        hideLoading();
    }

    /**
     * Re-runs the status check whenever the fragment returns to the foreground. Entry that was
     * closed or opened meanwhile is then reflected, but only when a connection exists. A position
     * not read yet is read once GPS is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constant.isConnectingToInternet(getActivity())) {
            checkAddPlantStatus();
        }
        // GPS that was off at creation may have been turned on through the prompt meanwhile.
        if (lat.isEmpty() && locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }
    }

    /**
     * Routes clicks by identity. The two layout branches forward to the matching tab in
     * HomeActivity, the submit button validates, and the photo view starts the permission and
     * picker flow.
     */
    @Override
    public void onClick(View v) {
        if (v == rl_home) {
            // TAG remembers the last tab forwarded from here, so a repeated click on the same tab
            // does not fire performClick again.
            if (!TAG.equals("home")) {
                TAG = "home";
                ((HomeActivity) getActivity()).rl_home.performClick();
            }
        } else if (v == rl_plants) {
            if (!TAG.equals("list_plant")) {
                TAG = "list_plant";
                ((HomeActivity) getActivity()).rl_plants.performClick();
            }
        } else if (v == button_add_plant_submit) {
            validateAndSubmit();
        } else if (v == iv_plant) {
            requestStoragePermission();
        }
    }

    /**
     * Checks, in this order, that the plant name is non-blank, that a photo was picked, and that a
     * position exists. Only the first failing check is reported.
     */
    private void validateAndSubmit() {
        edit_plant_name.getText().toString().trim();
        if (edit_plant_name.getText().toString().trim().isEmpty()) {
            utils.showToast(getActivity(), "Please Enter Plant Name");
        } else if (image.trim().isEmpty()) {
            utils.showToast(getActivity(), "Please capture photo of the plant");
        } else if (!lat.trim().isEmpty() && !lng.trim().isEmpty()) {
            // A tracker without a fix can report 0.0. For example, String.valueOf(0.0) gives
            // "0.0", which is rejected here just like an empty string.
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
     * Builds the request fields in a LinkedHashMap, so they reach the presenter in insertion
     * order, and submits them if a connection exists. The common name, scientific name and
     * significance note may be empty.
     */
    private void saveAndUpload() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("latitude", lat); //latitude
        params.put("longitude", lng); // longitude
        params.put("plant_name", edit_plant_name.getText().toString().trim()); // plant_name
        params.put("plant_common_name", edit_plant_common_name.getText().toString().trim()); //plant_common_name
        params.put("plant_scientific_name", edit_plant_scientific_name.getText().toString().trim()); //plant_scientific_name
        params.put("plant_significance_other", edit_plant_significance_other.getEditText().getText().toString().trim()); //plant_significance_other
        // Every flag is first set to "N". A ticked box then overwrites its key with "Y", and the
        // key keeps its original position in the map.
        params.put("plant_medicinal", "N"); //plant_medicinal
        params.put("plant_fruit", "N"); //plant_fruit
        params.put("plant_flower", "N"); //plant_flower
        params.put("plant_landscape", "N"); //plant_landscape

        if (plant_medicine.isChecked()) {
            params.put("plant_medicinal", "Y"); //plant_medicinal
        }

        if (plant_fruit.isChecked()) {
            params.put("plant_fruit", "Y"); //plant_fruit
        }

        if (plant_flower.isChecked()) {
            params.put("plant_flower", "Y"); //plant_flower
        }

        if (plant_landscape.isChecked()) {
            params.put("plant_landscape", "Y"); //plant_landscape
        }

        // Adds the JPEG data-URI prefix to the stored Base64 text to form the full image value.
        params.put("plant_pic", "data:image/jpeg;base64," + image); //plant_pic

        // A new presenter is created per submission. Its callbacks are OnAddPlantFetchStart
        // followed by OnAddPlantSuccess, Error or Failure.
        addPlantPresenter = new AddPlantPresenter(this);

        if (Constant.isConnectingToInternet(getActivity())) {
            addPlantPresenter.saveNewPlant(params);
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks for storage and camera access together. The picker dialog opens only if all three are
     * granted. If some are denied but none permanently, nothing further happens until the next
     * tap.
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
                        // This is checked separately from the granted case, so a permanent denial
                        // leads to the settings dialog.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing an explanation
                        // first.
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
     * Three-item chooser. The tapped item is matched by its text, which records userChoosenTask
     * and starts the matching picker. Cancel only closes the dialog.
     */
    private void showPictureDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();


                } else if (items[which].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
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
     * Opens ImagePickerActivity in option 1 with a locked 1:1 aspect. The extras below are read by
     * that activity. The result returns on request code CAMERA.
     */
    public void galleryIntent() {
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);


        // Crop-style extras are passed along with the picker extras above; only
        // ImagePickerActivity decides which of them it reads.
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);

        startActivityForResult(intent, CAMERA);

    }

    /**
     * Handles only a RESULT_OK return on CAMERA, which covers both picker paths. The picked
     * image's Uri is read from the "path" extra, decoded to a Bitmap, Base64-encoded into image
     * and previewed in iv_plant.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA) {
            if (data != null) {
                // If the extra is missing, uri is null and the Bitmap lookup that follows is given
                // a null Uri.
                uri = data.getParcelableExtra("path");
                try {
                    // The whole image is decoded at full size here. cameraIntent caps it at 2000
                    // px per side, while galleryIntent sets no such cap.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    image = getEncoded64ImageStringFromBitmap(bitmap);
                    loadPlant(uri.toString());

                } catch (IOException e) {
                    // If decoding fails, image keeps its previous value, so submission still needs
                    // an earlier successful pick.
                    e.printStackTrace();
                    utils.showToast(getActivity(), "" + e.getMessage());
                }
            }
        }
    }

    /**
     * Glide loads the Uri string into the preview asynchronously.
     */
    private void loadPlant(String uri) {
        Glide.with(this)
                .load(uri)
                .into(iv_plant);
        // setColorFilter with a single colour uses SRC_ATOP, and a fully transparent colour leaves
        // the pixels unchanged. This replaces whatever filter the view had before.
        iv_plant.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    /**
     * Compresses the Bitmap to JPEG at quality 60 in memory and returns it as Base64 text. The
     * Base64.DEFAULT flag wraps the output with line breaks. The data-URI prefix is added later by
     * the caller.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] byteFormat = stream.toByteArray();
        return Base64.encodeToString(byteFormat, Base64.DEFAULT);
    }

    /**
     * Opens ImagePickerActivity in option 0 with a free aspect ratio. It sets the maximum-size
     * extras so the returned image is at most 2000 by 2000 pixels. The result is delivered on
     * CAMERA like the gallery path.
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
     * Sends a Base64 image, with the JPEG data-URI prefix, through the API's uploadProfile call.
     * Only HTTP 200 counts as success; any other code shows "Error", and a transport failure shows
     * the exception message.
     */
    private void uploadProfile(String imgData) {
        Call<ChangePasswordResponse> call = retrofitClient.getAPI().uploadProfile("data:image/jpeg;base64," + imgData);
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

    /**
     * Opens this app's system details page so the user can grant permanently denied permissions.
     */
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        // The result on code 101 is ignored by onActivityResult, so permissions are only rechecked
        // on the next request.
        startActivityForResult(intent, 101);
    }

    /**
     * Non-cancelable prompt. "Yes" opens the system location settings, and "No" just closes the
     * dialog. In both cases lat and lng stay as they are until onResume finds GPS turned on.
     */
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
     * Requests coarse and fine location. Once both are granted, the GPS provider is checked: if it
     * is off, the enable-GPS prompt is shown; if it is on, a position is read at once. A permanent
     * denial leads to the settings dialog instead.
     */
    private void requestLocationPermission() {
        Dexter.withContext(getActivity())
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // The LocationManager is obtained only after permission is granted,
                            // since isProviderEnabled is its only use here.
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
     * Takes a single reading from a new GpsTracker and stores it as strings. If the tracker
     * reports it cannot get a location, its own settings alert is shown and lat and lng stay as
     * they were.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(getActivity());
        // This is one reading, not a subscription, so moving after this point does not change the
        // submitted position.
        if (gpsTracker.canGetLocation()) {
            lat = String.valueOf(gpsTracker.getLatitude());
            lng = String.valueOf(gpsTracker.getLongitude());

        } else {
            gpsTracker.showSettingsAlert();
        }
    }
}
