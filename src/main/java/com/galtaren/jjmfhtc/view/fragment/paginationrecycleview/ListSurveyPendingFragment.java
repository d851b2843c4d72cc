/*
 * Shows a paged list of pending survey entries. It first asks the server for the total count,
 * turns that into a page count, and then loads page 1. A scroll listener asks for each further
 * page when the list comes to rest at its bottom. The counters isLoading, currentPage and
 * TOTAL_PAGES are shared between the network callbacks and that listener. Because of this, a page
 * request starts only after the count response has set TOTAL_PAGES. The toolbar search box passes
 * its text to the adapter's filter.
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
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

public class ListSurveyPendingFragment extends Fragment implements View.OnClickListener{
    RetrofitClient retrofitClient;
    ImageView iv_home, iv_add_plant, iv_list_plant;
    private View mLoading, no_data, no_internet, not_available;
    private NestedScrollView scrollView;
    private LinearLayout ll_main;
    public RelativeLayout rl_home, rl_plant_add, rl_plants;
    private HashMap<String, String> user = new HashMap<>();
    /**
     * Receives each page's rows and shows the trailing loading footer while more pages remain.
     */
    private BeneficiaryPaginationAdapter beneficiaryPaginationAdapter;
    /**
     * True while a page request is in flight, so the scroll listener does not start another one.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Number of 100-row pages, set from the count response before any page is requested.
     */
    private int TOTAL_PAGES = 0;
    private static final int PAGE_START = 1;
    /**
     * Page most recently requested; starts at 1 and goes back one step when a next-page request
     * fails.
     */
    private int currentPage = PAGE_START;

    private ShimmerFrameLayout parentShimmerLayout;
    private ProgressBar progressBar;
    final ArrayList<PlantObj> items = new ArrayList<PlantObj>();
    String TAG = "";
    PlantListPresenter plantListPresenter = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_pending_survey, container, false);
        // Needed so that onCreateOptionsMenu is called and the search box gets wired up.
        setHasOptionsMenu(true);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerViewBeneficiaryObj);
        mLoading = view.findViewById(R.id.progress_bar);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        not_available = view.findViewById(R.id.not_available);
        no_internet = view.findViewById(R.id.no_internet);
        no_data = view.findViewById(R.id.no_data);
        ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
        ((HomeActivity)getActivity()).getSupportActionBar().setTitle("JJM : Survey List");
        ((HomeActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((HomeActivity)getActivity()).getSupportActionBar().setIcon(null);
        parentShimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.parentShimmerLayout);
        // The shimmer placeholder stays on until the first page arrives or an error view replaces
        // the list.
        parentShimmerLayout.startShimmer();
        parentShimmerLayout.startLayoutAnimation();
        // The client is created once and then reused by every later page request.
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        beneficiaryPaginationAdapter = new BeneficiaryPaginationAdapter(getActivity());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(beneficiaryPaginationAdapter);
        // When offline, no request is made and no scroll listener is attached, so the list never
        // pages.
        if(Constant.isConnectingToInternet(getActivity()))
        {
            retrofitClient.getAPI().countBeneficiaryPending().enqueue(new Callback<BeneficiaryCountResponse>() {
                @Override
                public void onResponse(Call<BeneficiaryCountResponse> call, Response<BeneficiaryCountResponse> response) {
                    if(response.isSuccessful()){
                        // The cast to double avoids integer division, so a partial page still
                        // counts. For example, a total of 250 gives ceil(2.5) = 3 pages, and a
                        // total of 0 gives 0 pages, which leads to the no_data branch.
                        TOTAL_PAGES = (int)Math.ceil((double) response.body().getTotal()/100);
                        if(TOTAL_PAGES>0){
                            loadFirstPage();
                        }
                        else{
                            parentShimmerLayout.stopShimmer();
                            parentShimmerLayout.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        showError(not_available);
                    }
                }
                @Override
                public void onFailure(Call<BeneficiaryCountResponse> call, Throwable t) {
                    showError(no_internet);
                }
            });
            // Loads the next page only once scrolling stops at the bottom, not on every scroll
            // frame.
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) being false means the list cannot move further down,
                    // so the last row has been reached.
                    if (!isLoading && !recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // bottom of list!
                        Log.d("-----", "end");
                        // The flag is set and the page advanced before the range check. For
                        // example, with 3 pages and currentPage at 1, this moves to page 2 and
                        // requests it.
                        isLoading = true;
                        currentPage += 1;
                        if(TOTAL_PAGES >= currentPage){
                            loadNextPage();
                        }
                    }
                }
            });
        }
        else{
            ll_main.setVisibility(View.GONE);
            no_internet.setVisibility(View.VISIBLE);
            not_available.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * True when the last fully visible position is at or past the final index. With an empty
     * adapter, NO_POSITION (-1) is compared with -1, so the result is true.
     */
    boolean isLastVisible(RecyclerView list) {
        LinearLayoutManager layoutManager =
                ((LinearLayoutManager)list.getLayoutManager());
        int pos = layoutManager.findLastCompletelyVisibleItemPosition();
        int numItems = list.getAdapter().getItemCount();
        return (pos >= numItems - 1);
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * Returns false for an empty adapter. Otherwise it is true only when the last fully visible
     * position is a real position equal to the adapter's item count.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount())
                return true;
        }
        return false;
    }

    private void loadNextPage() {
        // The shimmer is shown again for every page except the final one.
        if (currentPage < TOTAL_PAGES) {
            if(!parentShimmerLayout.isShimmerVisible()){
                parentShimmerLayout.setVisibility(View.VISIBLE);
            }
            parentShimmerLayout.startShimmer();
        }
        if(TOTAL_PAGES>0){
            retrofitClient.getAPI().getBeneficiaryListPendingAll(currentPage).enqueue(new Callback<ResponseBeneficiaryObj>() {
                @Override
                public void onResponse(Call<ResponseBeneficiaryObj> call, Response<ResponseBeneficiaryObj> response) {
                    // A non-2xx reply goes through onFailure, so that the page counter is rolled
                    // back in the same way as for a network error.
                    if(!response.isSuccessful()){
                        onFailure(call, null);
                        return;
                    }
                    // The footer is removed before appending, so the new rows follow the previous
                    // ones directly.
                    beneficiaryPaginationAdapter.removeLoadingFooter();
                    isLoading = false;
                    ResponseBeneficiaryObj responseBeneficiary = response.body();
                    beneficiaryPaginationAdapter.addAll(responseBeneficiary.getListBeneficiary());
                    if(parentShimmerLayout.isShimmerVisible()){
                        parentShimmerLayout.setVisibility(View.GONE);
                    }
                    parentShimmerLayout.stopShimmer();
                    if(responseBeneficiary.getListBeneficiary().size()==0){
                        beneficiaryPaginationAdapter.removeLoadingFooter();
                    }
                    // For example, with 3 pages, page 2 adds a footer for page 3. When page 3
                    // arrives, currentPage equals TOTAL_PAGES, so isLastPage is set and no footer
                    // remains.
                    if (currentPage != TOTAL_PAGES) beneficiaryPaginationAdapter.addLoadingFooter();
                    else isLastPage = true;
                    if (currentPage == TOTAL_PAGES){
                        isLastPage = true;
                        beneficiaryPaginationAdapter.removeLoadingFooter();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBeneficiaryObj> call, Throwable t) {
                    // Clearing the flag and stepping back one page lets the next idle-at-bottom
                    // scroll request the same page again.
                    isLoading = false;
                    currentPage -= 1;
                }
            });
        }

    }
    /**
     * Requests page 1, because currentPage still holds PAGE_START here. A failure shows the
     * no_internet view, and a non-2xx reply shows not_available.
     */
    private void loadFirstPage() {
        retrofitClient.getAPI().getBeneficiaryListPendingAll(currentPage).enqueue(new Callback<ResponseBeneficiaryObj>() {
            @Override
            public void onResponse(Call<ResponseBeneficiaryObj> call, Response<ResponseBeneficiaryObj> response) {
                isLoading = false;
                if(!response.isSuccessful()){
                    showError(not_available);
                    return;
                }
                ResponseBeneficiaryObj responseBeneficiary = response.body();
                beneficiaryPaginationAdapter.addAll(responseBeneficiary.getListBeneficiary());
                if(parentShimmerLayout.isShimmerVisible()){
                    parentShimmerLayout.setVisibility(View.GONE);
                }
                parentShimmerLayout.stopShimmer();
                // A footer is added only when more pages remain. With a single page, the list is
                // marked complete straight away.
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
     * Toggles between the progress view and the scroll container, and does nothing when the
     * progress view was not found.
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

    /**
     * Stops the shimmer, hides the whole main layout, and reveals whichever error view is passed
     * in.
     */
    private void showError(View error) {
        parentShimmerLayout.stopShimmer();
        ll_main.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * If no fragment holds the tag, or it holds another class, the container is replaced under
     * that tag. Only the "home" tag skips the back stack. When a fragment of the same class
     * already has the tag, the replacement is untagged and not stacked.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        if (fragManager != null) {
            FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
            Fragment currentFragment = fragManager.findFragmentByTag(tag);
            if (currentFragment == null || !(currentFragment.getClass().equals(fragment.getClass()))) {
                if (tag.equals("home")) {
                    fragmentTransaction.replace(R.id.frag_container, fragment, tag).commit();
                } else {
                    fragmentTransaction.replace(R.id.frag_container, fragment, tag).addToBackStack(null).commit();
                }
            } else {
                fragmentTransaction.replace(R.id.frag_container, fragment).commit();
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Expects the menu to already contain the action_search item with a SearchView as its
        // action view.
        MenuItem search = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();
        // Sets the keyboard's action key to Done.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView carry out its default submit handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke filters the adapter's rows by the current text; an empty string
                // is passed through as well.
                beneficiaryPaginationAdapter.getFilter().filter(s);
                return false;
            }
        });
    }
}
