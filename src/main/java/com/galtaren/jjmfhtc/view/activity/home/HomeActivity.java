/*
 * Hosts the signed-in screens in one container, frag_container, where replaceFragment swaps in one
 * fragment at a time. The fragment is chosen from the bottom navigation items or from the home,
 * job and profile icons. HomeFrag comes first and stays off the back stack, while other screens
 * are stacked, so Back or the up arrow returns to them. The options menu opens a change-password
 * dialog that submits to ChangePassPresenter, and a true reply replaces the stored password.
 * Activity results are passed on to every fragment the manager holds.
 */
package com.galtaren.jjmfhtc.view.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ChangePasswordInterface;
import com.galtaren.jjmfhtc.model.TestListModel;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.model.generateinvoicemodel.GenerateInvoiceModel;
import com.galtaren.jjmfhtc.presenter.ChangePassPresenter;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.fragment.AddPlantFrag;
import com.galtaren.jjmfhtc.view.fragment.HomeFrag;
import com.galtaren.jjmfhtc.view.fragment.NewJobFrag;
import com.galtaren.jjmfhtc.view.fragment.RegistrationUpdateFrag;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListPlantationFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyCompleteFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyPendingFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements ChangePasswordInterface, View.OnClickListener {

    /**
     * Static, so these lists and the invoice model are reached by class name and outlive any one
     * HomeActivity instance; nothing in this class clears them.
     */
    public static List<List<Integer>> subTestId = new ArrayList<>();
    public static GenerateInvoiceModel generateInvoiceModel = new GenerateInvoiceModel();
    public static List<TestListModel> testListModels = new ArrayList<>();
    public static List<GenerateInvoiceModel> generateInvoiceModelList = new ArrayList<>();

    public View rl_home, rl_plants;
    private ImageView iv_home, iv_job, iv_profile;
    ChangePassPresenter changePassPresenter = null;
    /**
     * Set inside the Submit lambda, in the same expression that passes it to the presenter, and
     * read back in OnChangePasswordSuccess. It holds the most recent submission.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Each listed item swaps in a fresh fragment. The listener returns true even for an
        // unmatched id, so that item still shows as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_home) {
                replaceFragment(new HomeFrag(), "home");
            } else if (id == R.id.nav_pending_survey) {
                replaceFragment(new ListSurveyPendingFragment(), "pending_survey");
            } else if (id == R.id.nav_complete_survey) {
                replaceFragment(new ListSurveyCompleteFragment(), "complete_survey");
            } else if (id == R.id.nav_plants) {
                replaceFragment(new ListPlantationFragment(), "list_plant");
            } else if (id == R.id.nav_add_plant) {
                replaceFragment(new AddPlantFrag(), "add_plant");
            }
            return true;
        });
        rl_home = bottomNavigationView.findViewById(R.id.nav_home);
        rl_plants = bottomNavigationView.findViewById(R.id.nav_plants);
        iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
        iv_job = findViewById(R.id.iv_job);
        iv_job.setOnClickListener(this);
        iv_profile = findViewById(R.id.iv_profile);
        iv_profile.setOnClickListener(this);
        changePassPresenter = new ChangePassPresenter(this);
        // HomeFrag is loaded on every onCreate, recreation included, and replaces whatever the
        // manager restored into the container.
        replaceFragment(new HomeFrag(), "home");
    }

    @Override
    public void onClick(View view) {
        if (view == iv_home) {
            replaceFragment(new HomeFrag(), "home");
        } else if (view == iv_job) {
            replaceFragment(new NewJobFrag(), "new_job");
        } else if (view == iv_profile) {
            replaceFragment(new RegistrationUpdateFrag(), "profile");
        }
    }

    /**
     * Same rule as HomeFrag.replaceFragment: only the "home" tag stays off the back stack.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // If a fragment with this tag and the same class is already known, the new one replaces it
        // untagged and with no back-stack entry, so picking the same screen again adds no Back
        // step. Example: after HomeFrag, NewJobFrag under "new_job" pushes one entry; tapping the
        // job icon again finds the tagged NewJobFrag and pushes nothing.
        Fragment fragmentToReplace = fragmentManager.findFragmentByTag(tag);
        if (fragmentToReplace != null && fragmentToReplace.getClass().equals(fragment.getClass())) {
            fragmentTransaction.replace(R.id.frag_container, fragment).commit();
        } else if (!tag.equals("home")) {
            fragmentTransaction.replace(R.id.frag_container, fragment, tag).addToBackStack(null).commit();
        } else {
            fragmentTransaction.replace(R.id.frag_container, fragment, tag).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_password) {
            View view = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
            EditText et_old_password = view.findViewById(R.id.et_old_password);
            EditText et_new_password = view.findViewById(R.id.et_new_password);
            new AlertDialog.Builder(this).setTitle("Change password").setView(view)
                    .setPositiveButton("Submit", (dialog, id) -> changePassPresenter.changePassword(et_old_password.getText().toString(), newPassword = et_new_password.getText().toString()))
                    .setNegativeButton("Cancel", null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as Back, popping the entry a non-home replaceFragment pushed, or
        // closing the activity when the stack is empty.
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds receives each result, so a fragment must check
        // requestCode and resultCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void OnChangePasswordFetchStart() {
    }

    @Override
    public void OnChangePasswordSuccess(ChangePasswordResponse response) {
        // Boolean.TRUE.equals treats a null or false reply as failure, so the stored password
        // changes only on an explicit true. The message is shown either way.
        if (Boolean.TRUE.equals(response.getResponse())) SharedPreferenceHelper.getInstance().savePassword(newPassword);
        utils.showToast(this, "" + response.getMessage());
    }

    @Override
    public void OnChangePasswordError(String errmsg) {
        // Errors and failures leave the stored password as it was.
        utils.showToast(this, "" + errmsg);
    }

    @Override
    public void OnChangePasswordFailure(Throwable t) {
        utils.showToast(this, "" + t.getMessage());
    }
}
