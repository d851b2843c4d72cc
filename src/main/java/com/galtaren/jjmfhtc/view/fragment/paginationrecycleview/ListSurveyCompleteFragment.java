/*
 * Shows a paged list of completed beneficiary surveys in a RecyclerView, with a shimmer
 * placeholder running until data or an error arrives. When the view is built, a count request sets
 * TOTAL_PAGES at ten items per page. A positive count loads page 1, zero shows the empty view, and
 * a refused or failed count shows an error view. Later pages come one at a time through the scroll
 * listener, which shares currentPage, isLoading and isLastPage with the page callbacks and
 * restarts the shimmer for each page but the last. The host activity must be HomeActivity, since
 * the action bar is reached through a cast to it. With no connection nothing is requested.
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
import com.galtaren.jjmfhtc.model.beneficiary.BeneficiaryCountResponse;
import com.galtaren.jjmfhtc.model.beneficiary.ResponseBeneficiaryObj;
import com.galtaren.jjmfhtc.model.plantlist.PlantObj;
import com.galtaren.jjmfhtc.presenter.PlantListPresenter;
import com.galtaren.jjmfhtc.utils.Constant;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListSurveyCompleteFragment extends Fragment implements View.OnClickListener {
    private HashMap<String, String> user = new HashMap<>();


    private BeneficiaryCompletePaginationAdapter beneficiaryPaginationAdapter;
    private ProgressBar progressBar;
    /**
     * Set while a next-page request is in flight and cleared by its answer or failure; the scroll
     * listener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Turns true once the page equal to TOTAL_PAGES has loaded, and isLastPage() passes it to the
     * scroll listener.
     */
    private boolean isLastPage = false;
    /**
     * Zero until the count request answers; while it is zero loadNextPage sends no request.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Page last requested, starting at PAGE_START. loadMoreItems raises it, and a failed next-page
     * request lowers it back.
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
    /**
     * Started as soon as the view is built, and stopped once a page arrives, the count is zero, or
     * an error view is shown.
     */
    private ShimmerFrameLayout parentShimmerLayout;
    private NestedScrollView scrollView;
    PlantListPresenter plantListPresenter = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_complete_survey, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewBeneficiaryObj);

        mLoading = view.findViewById(R.id.progress_bar);
        scrollView = view.findViewById(R.id.scrollView);
        not_available = view.findViewById(R.id.not_available);
        no_internet = view.findViewById(R.id.no_internet);
        no_data = view.findViewById(R.id.no_data);
        ll_main = view.findViewById(R.id.ll_main);
        ((HomeActivity) getActivity()).getSupportActionBar().setTitle("JJM : Surveyed List");
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((HomeActivity) getActivity()).getSupportActionBar().setIcon(null);

        // Created only on the first onCreateView of this instance, so a rebuilt view keeps the
        // same client.
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }

        parentShimmerLayout = view.findViewById(R.id.parentShimmerLayout);
        parentShimmerLayout.startShimmer();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        beneficiaryPaginationAdapter = new BeneficiaryCompletePaginationAdapter(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(beneficiaryPaginationAdapter);

        // Offline, neither the count request nor the scroll listener is set up, so no page is ever
        // requested.
        if (Constant.isConnectingToInternet(getActivity())) {
            retrofitClient.getAPI().countBeneficiaryComplete().enqueue(new Callback<BeneficiaryCountResponse>() {
                @Override
                public void onResponse(Call<BeneficiaryCountResponse> call, Response<BeneficiaryCountResponse> response) {
                    if (response.isSuccessful()) {
                        // 10 items per page
                        double total = (response.body().getTotal().intValue());
                        // Pages hold 10 items. For example, a total of 41 gives ceil(4.1) = 5
                        // pages. A total of 0 shows the empty view in place of the shimmer.
                        TOTAL_PAGES = (int) Math.ceil(total / 10);
                        if (TOTAL_PAGES > 0) {
                            // Only page 1 is requested here; later pages wait for the scroll
                            // listener.
                            loadFirstPage();
                        } else {
                            parentShimmerLayout.stopShimmer();
                            parentShimmerLayout.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showError(not_available);
                    }
                }

                @Override
                public void onFailure(Call<BeneficiaryCountResponse> call, Throwable t) {
                    showError(no_internet);
                }
            });

            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

                @Override
                protected void loadMoreItems() {
                    // The loading flag blocks repeated scroll triggers until the answer or a
                    // failure resets it. currentPage is incremented first because loadNextPage
                    // requests that page.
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
        return view;
    }

    private void loadNextPage() {

        // The shimmer is shown again only when the requested page is not the last one. With 5
        // pages, page 5 loads without it.
        if(currentPage < TOTAL_PAGES) {
            if (!parentShimmerLayout.isShimmerVisible()) {
                parentShimmerLayout.setVisibility(View.VISIBLE);
            }
            parentShimmerLayout.startShimmer();
        }
        // No request is sent while the count is still unknown or zero.
        if(TOTAL_PAGES > 0) {
            retrofitClient.getAPI().getBeneficiaryListCompleteAll(currentPage).enqueue(new Callback<ResponseBeneficiaryObj>() {
                @Override
                public void onResponse(Call<ResponseBeneficiaryObj> call, Response<ResponseBeneficiaryObj> response) {
                    // A refused page is asked for again on the next scroll to the end; the footer
                    // stays.
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }
                    // The footer is removed before the page's items are added and is put back
                    // below only if pages remain.
                    beneficiaryPaginationAdapter.removeLoadingFooter();
                    isLoading = false;
                    ResponseBeneficiaryObj responseBeneficiary = response.body();
                    beneficiaryPaginationAdapter.addAll(responseBeneficiary.getListBeneficiary());

                    // The shimmer is hidden and stopped whether or not the page held any items.
                    if (parentShimmerLayout.isShimmerVisible()) {
                        parentShimmerLayout.setVisibility(View.GONE);
                    }
                    parentShimmerLayout.stopShimmer();

                    // An empty page drops the footer, but the following check adds it back unless
                    // this was the last page.
                    if (responseBeneficiary.getListBeneficiary().size() == 0) {
                        beneficiaryPaginationAdapter.removeLoadingFooter();
                    }
                    if (currentPage != TOTAL_PAGES)
                        beneficiaryPaginationAdapter.addLoadingFooter();
                    else
                        isLastPage = true;

                    // With 5 pages, an answer for page 4 puts the footer back, while page 5 sets
                    // isLastPage and leaves no footer.
                    if (currentPage == TOTAL_PAGES) {
                        isLastPage = true;
                        beneficiaryPaginationAdapter.removeLoadingFooter();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBeneficiaryObj> call, Throwable t) {
                    // Lowering currentPage undoes the increment from loadMoreItems. A failed
                    // request for page 4 leaves it at 3, so the next trigger asks for page 4
                    // again.
                    isLoading = false;
                    currentPage -= 1;
                }
            });
        }
    }

    private void loadFirstPage() {
        // currentPage is still PAGE_START, so this asks for page 1, and it is reached only after
        // the count gave a positive TOTAL_PAGES.
        retrofitClient.getAPI().getBeneficiaryListCompleteAll(currentPage).enqueue(new Callback<ResponseBeneficiaryObj>() {
            @Override
            public void onResponse(Call<ResponseBeneficiaryObj> call, Response<ResponseBeneficiaryObj> response) {
                if (!response.isSuccessful()) {
                    showError(not_available);
                    return;
                }
                ResponseBeneficiaryObj responseBeneficiary = response.body();
                beneficiaryPaginationAdapter.addAll(responseBeneficiary.getListBeneficiary());

                if (parentShimmerLayout.isShimmerVisible()) {
                    parentShimmerLayout.setVisibility(View.GONE);
                }
                parentShimmerLayout.stopShimmer();

                // When everything fits on one page (a total of 1 to 10), isLastPage is set at once
                // and no footer is shown.
                if (currentPage < TOTAL_PAGES) beneficiaryPaginationAdapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<ResponseBeneficiaryObj> call, Throwable t) {
                t.printStackTrace();
                showError(no_internet);
            }
        });
    }

    /**
     * Has no effect until onCreateView has found mLoading; it hides the scroll view while the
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

    /** Swaps the list and its shimmer for the view that tells why it could not be loaded. */
    private void showError(View error) {
        parentShimmerLayout.stopShimmer();
        ll_main.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }


    /**
     * A fragment of the same class already under the tag is replaced without a tag or back-stack
     * entry. Any other fragment is given the tag and put on the back stack, except when the tag is
     * home.
     */
    public void replaceFragment(Fragment newfragment, String tag) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            Fragment currentFrag = manager.findFragmentByTag(tag);
            if (currentFrag != null && currentFrag.getClass().equals(newfragment.getClass())) {
                fragmentTransaction.replace(R.id.frag_container, newfragment).commit();

            } else {
                if (!tag.equals("home")) {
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
