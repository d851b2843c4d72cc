/*
 * Lets the user tick sub-tests of one test and returns the choice through HomeActivity's static
 * fields. On start it fetches the sub-tests for the "testId" extra through RetrofitClient and
 * lists them with a SubTestAdapter, which reports each tick and untick to onSelectListener, where
 * two parallel lists of ids and names are kept. Saving appends the id list and a TestListModel
 * with the comma-joined names to HomeActivity's static collections, sets RESULT_OK and finishes.
 * An image named by the "image" extra is loaded with Picasso; tapping it opens a full-size
 * PhotoView that back closes before leaving the screen.
 */
package com.galtaren.jjmfhtc.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.SelectListener;
import com.galtaren.jjmfhtc.model.TestListModel;
import com.galtaren.jjmfhtc.model.test.TestResponse;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.adapter.SubTestAdapter;
import com.galtaren.jjmfhtc.web.AllApis;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTestActivity extends AppCompatActivity implements SelectListener, View.OnClickListener {

    private Spinner spinner1;
    SubTestAdapter subTestAdapter;
    Gson gson;
    RetrofitClient retrofitClient;
    SharedPreferenceHelper sharedPreferenceHelper;
    List<String> testList = new ArrayList<>();
    List<String> subTestList = new ArrayList<>();
    private TextView tv_subTest;
    private RecyclerView rv_subtest;
    String testModel = "";
    /**
     * Names of the ticked sub-tests, kept in step with subTestIds: a tick adds to both and an
     * untick removes from both.
     */
    List<String> testName = new ArrayList<>();

    List<Integer> subTestIds = new ArrayList<>();
    private View mLoading;
    private RelativeLayout rl_main;
    private ImageView iv_img;
    LinearLayout ll_save;
    private PhotoView iv_full;
    /**
     * True while the full-size image covers the screen; onBackPressed uses it to close the image
     * instead of finishing.
     */
    boolean isImg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_test);
        initView();
    }

    private void initView() {
        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        mLoading = findViewById(R.id.progress_bar);
        ll_save = findViewById(R.id.ll_save);
        iv_img = findViewById(R.id.iv_img);
        iv_full = findViewById(R.id.iv_full);
        iv_img.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        tv_subTest = findViewById(R.id.tv_subTest);
        rl_main = findViewById(R.id.rl_main);
        rv_subtest = findViewById(R.id.rv_subtest);
        gson = new Gson();
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
        getSubTest(getIntent().getStringExtra("testId"));
        // Without an image extra the thumbnail shows the placeholder and is made unclickable, so
        // the full-size branch in onClick is never reached.
        if (getIntent().getStringExtra("image") == null) {
            iv_img.setImageResource(R.drawable.placeholder);
            iv_img.setClickable(false);
        } else {
            // The image is turned 90 degrees; the full-size view in onClick repeats the same
            // request so both show the same orientation.
            Picasso.get()
                    .load(RetrofitClient.local("https://images.example/" + getIntent().getStringExtra("image")))
                    .rotate(90)
                    .placeholder(R.drawable.progress_animation).into(iv_img);
            iv_img.setClickable(true);
        }
    }

    /**
     * Hides the main layout while loading. Only a 200 response fills the list and reveals the
     * sub-test header; any other code just ends loading with nothing shown and no message.
     */
    private void getSubTest(String id) {
        showLoading();
        subTestList.clear();
        retrofitClient.getAPI().getSubTest(AllApis.SUB_TEST + id).enqueue(new Callback<TestResponse>() {
            @Override
            public void onResponse(Call<TestResponse> call, Response<TestResponse> response) {
                if (response.code() == 200) {
                    tv_subTest.setVisibility(View.VISIBLE);
                    rv_subtest.setLayoutManager(new LinearLayoutManager(SelectTestActivity.this));
                    setAdapter(response);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<TestResponse> call, Throwable t) {
                utils.showToast(SelectTestActivity.this, t.getMessage());
                hideLoading();
            }
        });
    }

    private void setAdapter(Response<TestResponse> response) {
        // Uses the response body's list directly and registers this activity as the selection
        // listener.
        subTestAdapter = new SubTestAdapter(this, response.body().getResponse(), this);
        rv_subtest.setAdapter(subTestAdapter);
    }

    private void showLoading() {
        // The null check on the progress view also guards the rl_main toggle, so both switch
        // together or not at all.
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

    @Override
    public void onSelectListener(int id, String subTest, String type) {
        if (type.equals("subTestCheck")) {
            subTestIds.add(id);
            testName.add(subTest);
        } else if (type.equals("subTestUncheck")) {
            // Integer.valueOf makes List.remove take an object and drop the id value; a plain int
            // would remove the element at index id. Only the first matching entry is removed.
            subTestIds.remove(Integer.valueOf(id));
            testName.remove(subTest);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ll_save) {
            // The whole id list is added as one element, so each save adds one entry to
            // HomeActivity.subTestId, matched by one TestListModel added below.
            HomeActivity.subTestId.add(subTestIds);
            HomeActivity.generateInvoiceModel.setTestList(HomeActivity.subTestId);
            // Joins the ticked names with commas, e.g. "A" and "B" become "A,B"; with nothing
            // ticked the name is an empty string.
            String subTestName = TextUtils.join(",", testName);
            TestListModel testListModel = new TestListModel();
            testListModel.setId(getIntent().getStringExtra("id"));
            testListModel.setSubTestName(subTestName);
            HomeActivity.testListModels.add(testListModel);
            Log.e("log5", "" + gson.toJson(HomeActivity.testListModels));
            setResult(RESULT_OK, new Intent());
            finish();
        }
        if (v == iv_img) {
            rl_main.setVisibility(View.GONE);
            iv_full.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(RetrofitClient.local("https://images.example/" + getIntent().getStringExtra("image")))
                    .rotate(90)
                    .placeholder(R.drawable.progress_animation).into(iv_full);
            isImg = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (isImg) {
            rl_main.setVisibility(View.VISIBLE);
            iv_full.setVisibility(View.GONE);
            isImg = false;
        } else {
            super.onBackPressed();
        }
    }
}
