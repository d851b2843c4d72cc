/*
 * Shows a paged list of plant records in a RecyclerView. When the view is built, a count request
 * sets TOTAL_PAGES at ten items per page. A positive count loads page 1, a count of zero shows the
 * empty view, and a refused or failed request swaps the list for an error view. Later pages are
 * fetched one at a time through the scroll listener's loadMoreItems, which shares currentPage,
 * isLoading and isLastPage with the page callbacks. While more pages remain, the adapter's loading
 * footer is put back after each page. With no connection nothing is requested and the offline view
 * is shown.
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.plantcount.PlantCountResponse;
import com.galtaren.jjmfhtc.model.plantlist.PlantObj;
import com.galtaren.jjmfhtc.model.plantlist.ResponsePlantObj;
import com.galtaren.jjmfhtc.presenter.PlantListPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListPlantationFragment extends Fragment implements View.OnClickListener{
    private HashMap<String, String> user = new HashMap<>();


    private PaginationAdapter paginationAdapter;
    private ProgressBar progressBar;
    /**
     * Set while a next-page request is out and cleared when it answers or fails; the scroll
     * listener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Becomes true once the page equal to TOTAL_PAGES has arrived; from then on isLastPage()
     * reports it to the scroll listener.
     */
    private boolean isLastPage = false;
    /**
     * Stays 0 until the count request answers, and loadNextPage sends nothing while it is 0.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Page last requested, starting at PAGE_START; loadMoreItems raises it and a failed next-page
     * request lowers it again.
     */
    private int currentPage = PAGE_START;

    private static final int PAGE_START = 1;

    RetrofitClient retrofitClient;

    public RelativeLayout rl_home, rl_plants, rl_plant_add;
    ImageView iv_list_plant, iv_add_plant, iv_home;
    final ArrayList<PlantObj> items = new ArrayList<>();

    String TAG = "";

    private LinearLayout ll_main;
    private View no_internet, no_data, not_available, mLoading;
    private NestedScrollView scrollView;
    PlantListPresenter plantListPresenter = null;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_plants_uk, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPlantObj);

        mLoading = view.findViewById(R.id.progress_bar);
        scrollView = view.findViewById(R.id.scrollView);
        not_available = view.findViewById(R.id.not_available);
        no_internet = view.findViewById(R.id.no_internet);
        no_data = view.findViewById(R.id.no_data);
        ll_main = view.findViewById(R.id.ll_main);

        ((HomeActivity) getActivity()).getSupportActionBar().setTitle("CMIPP : Plantation List");
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The client is created only once per fragment instance, so a rebuilt view reuses the same
        // one.
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        paginationAdapter = new PaginationAdapter(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(paginationAdapter);

        // Without a connection neither the count request nor the scroll listener is set up, so the
        // list stays empty.
        if(Constant.isConnectingToInternet(getActivity())) {
            retrofitClient.getAPI().countPlantUser().enqueue(new Callback<PlantCountResponse>() {
                @Override
                public void onResponse(Call<PlantCountResponse> call, Response<PlantCountResponse> response) {
                    if (response.isSuccessful()) {
                        // 10 items per page
                        double total = (response.body().getTotal().intValue());
                        // At ten items per page, a total of 25 gives ceil(2.5) = 3 pages; dividing
                        // a double keeps the fraction that integer division would drop.
                        TOTAL_PAGES = (int) Math.ceil(total / 10);
                        if (TOTAL_PAGES > 0) {
                            // Only page 1 is fetched here; later pages wait for the scroll
                            // listener.
                            loadFirstPage();
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showError(not_available);
                    }
                }

                @Override
                public void onFailure(Call<PlantCountResponse> call, Throwable t) {
                    showError(no_internet);
                }
            });

            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

                @Override
                protected void loadMoreItems() {
                    // isLoading is set before the request is sent, so further scroll events are
                    // ignored until the answer or a failure clears it. currentPage is advanced
                    // before loadNextPage because that call reads it.
                    isLoading = true;
                    currentPage += 1;
                    loadNextPage();
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
        } else {
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            not_available.setVisibility(View.GONE);
        }
        return  view;
    }

    private void loadNextPage() {
        if(TOTAL_PAGES > 0) {
            retrofitClient.getAPI().getPlantList(currentPage).enqueue(new Callback<ResponsePlantObj>() {
                @Override
                public void onResponse(Call<ResponsePlantObj> call, Response<ResponsePlantObj> response) {
                    // A refused page is asked for again on the next scroll to the end; the footer
                    // stays.
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }
                    // The footer is removed first and is added back further down only when more
                    // pages remain.
                    paginationAdapter.removeLoadingFooter();
                    isLoading = false;
                    ResponsePlantObj responsePlantObj = response.body();
                    paginationAdapter.addAll(responsePlantObj.getPlantList());

                    // An empty page drops the footer, but the check that follows puts it back
                    // unless this was the last page.
                    if (responsePlantObj.getPlantList().size() == 0) {
                        paginationAdapter.removeLoadingFooter();
                    }
                    if (currentPage != TOTAL_PAGES)
                        paginationAdapter.addLoadingFooter();
                    else
                        isLastPage = true;

                    // With 3 pages, an answer for page 2 adds the footer again, while an answer
                    // for page 3 marks the last page and leaves no footer.
                    if (currentPage == TOTAL_PAGES) {
                        isLastPage = true;
                        paginationAdapter.removeLoadingFooter();
                    }
                }

                @Override
                public void onFailure(Call<ResponsePlantObj> call, Throwable t) {
                    // Lowering currentPage undoes the increment made in loadMoreItems. A failed
                    // request for page 3 leaves it at 2, so the next trigger asks for page 3
                    // again.
                    isLoading = false;
                    currentPage -= 1;
                }
            });
        }
    }

    private void loadFirstPage() {
        // currentPage still equals PAGE_START here, so this requests page 1. It is sent only after
        // the count has given a positive TOTAL_PAGES.
        retrofitClient.getAPI().getPlantList(currentPage).enqueue(new Callback<ResponsePlantObj>() {
            @Override
            public void onResponse(Call<ResponsePlantObj> call, Response<ResponsePlantObj> response) {
                if (!response.isSuccessful()) {
                    showError(not_available);
                    return;
                }
                ResponsePlantObj responsePlantObj = response.body();
                paginationAdapter.addAll(responsePlantObj.getPlantList());
                // A single page (a total of 1 to 10) sets isLastPage at once, so no footer is
                // shown and the listener is told there is nothing more.
                if (currentPage < TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<ResponsePlantObj> call, Throwable t) {
                t.printStackTrace();
                showError(no_internet);
            }
        });
    }

    /**
     * Does nothing until onCreateView has looked up mLoading; it hides the scroll view while the
     * progress view shows.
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

    /** Swaps the list for the view that tells why it could not be loaded. */
    private void showError(View error) {
        ll_main.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }


    /**
     * If the fragment already under the tag has the same class as the new one, it is replaced
     * without a tag or back-stack entry. Otherwise the new fragment gets the tag and goes on the
     * back stack, except for the tag home.
     */
    public void replaceFragment(Fragment newfragment, String tag) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            Fragment currentFrag = manager.findFragmentByTag(tag);
            if (currentFrag != null && currentFrag.getClass().equals(newfragment.getClass())) {
                fragmentTransaction.replace(R.id.frag_container, newfragment).commit();

            } else {
                if(!tag.equals("home")){
                    fragmentTransaction.replace(R.id.frag_container, newfragment, tag).addToBackStack(null).commit();
                } else {
                    fragmentTransaction.replace(R.id.frag_container, newfragment, tag).commit();
                }

            }
        }
    }

    @Override
    public void onClick(View view) {

    }
}
