/*
 * Lists the jobs between two dates given as "startDate" and "endDate" extras, which JobSubDetails
 * sends as yyyy-MM-dd text. initView reads the dates, binds the views and, when a connection is
 * available, asks a SortPresenter for the filtered jobs. Its SortInterface callbacks swap the
 * progress view with the main layout and either fill the list with a SortAdapter or show the empty
 * view. Offline, only a toast appears and no request is made.
 */
package com.galtaren.jjmfhtc.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.SortInterface;
import com.galtaren.jjmfhtc.model.sort.SortResponse;
import com.galtaren.jjmfhtc.presenter.SortPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.adapter.SortAdapter;

public class SortByDateActivity extends AppCompatActivity implements SortInterface {

    private View no_data;
    private LinearLayout ll_main;

    SortPresenter sortPresenter = null;
    private RecyclerView rv_orders;
    private View mLoading;
    /**
     * Date bounds as plain text, passed to the presenter unchanged.
     */
    String fromDate = "";
    String toDate = "";
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_by_date);
        initView();
    }


    private void initView() {
        fromDate = getIntent().getStringExtra("startDate");
        toDate = getIntent().getStringExtra("endDate");
        rv_orders = findViewById(R.id.rv_orders);
        mLoading = findViewById(R.id.progress_bar);
        no_data = findViewById(R.id.no_data);
        ll_main = findViewById(R.id.ll_main);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One presenter per screen; the fetch runs once, from onCreate.
        sortPresenter = new SortPresenter(this);
        if (Constant.isConnectingToInternet(this)) {
            sortPresenter.getFilterJobs(fromDate, toDate);
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void showLoading() {
        // The null check on the progress view also guards hiding the main layout, so the two
        // always switch together.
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
    public void OnSortFetchStart() {
        showLoading();
    }

    @Override
    public void OnSortSuccess(SortResponse sortResponse) {
        // An empty result shows the no-data view instead of the list; otherwise a new layout
        // manager and adapter are set on each success.
        if (sortResponse.getResponse().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            rv_orders.setVisibility(View.GONE);
        } else {
            rv_orders.setVisibility(View.VISIBLE);
            rv_orders.setLayoutManager(new LinearLayoutManager(this));
            rv_orders.setAdapter(new SortAdapter(this, sortResponse.getResponse()));
        }
        hideLoading();
    }

    @Override
    public void OnSortError(String errorMessage) {
        utils.showToast(this, errorMessage);
        hideLoading();
    }

    @Override
    public void OnSortFailure(Throwable t) {
        utils.showToast(this, t.getMessage());
        hideLoading();
    }
}
