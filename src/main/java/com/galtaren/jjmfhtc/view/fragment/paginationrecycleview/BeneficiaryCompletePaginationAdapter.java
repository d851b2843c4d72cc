/*
 * Shows completed beneficiary rows in a RecyclerView, with a progress-bar row that can be added at
 * the end while another page loads. The caller adds rows with add or addAll, and wraps each page
 * fetch in addLoadingFooter and removeLoadingFooter. The footer is an extra BeneficiaryObj in the
 * same list, and isLoadingAdded tells getItemViewType to draw the last position as the progress
 * layout. Tapping a row's preview control replaces the home screen's fragment container with a
 * PreviewSurveyFrag for that beneficiary, so the Context given must be a HomeActivity.
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.beneficiary.BeneficiaryObj;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.PreviewSurveyFrag;

import java.util.LinkedList;
import java.util.List;

public class BeneficiaryCompletePaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both rendering and the paging helpers use this list. setMovieList stores the caller's list
     * reference, so later add and addAll calls change that same list.
     */
    private List<BeneficiaryObj> listBeneficiary;
    private Context context;

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; while it is true, the last
     * position is drawn as the progress row.
     */
    private boolean isLoadingAdded = false;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;

    public BeneficiaryCompletePaginationAdapter(Context context) {
        this.context = context;
        listBeneficiary = new LinkedList<>();
    }

    public void setMovieList(List<BeneficiaryObj> listBeneficiary) {
        this.listBeneficiary = listBeneficiary;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for a view type other than ITEM or LOADING, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.beneficiary_recycler_complete, parent, false);
                viewHolder = new BeneficiaryViewHolder(viewItem);
                break;

            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Read before the type switch, so the footer's empty object is fetched here too, but only
        // ITEM rows use it.
        BeneficiaryObj item = listBeneficiary.get(position);

        switch (getItemViewType(position)) {
            case ITEM:

                BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) holder;


                beneficiaryViewHolder.tvBeneficiaryName.setText("Name: " + item.getBeneficiaryName());
                beneficiaryViewHolder.tvFatherHusbandName.setText("Father Name: " + item.getBeneficiaryFatherHusbandName());
                beneficiaryViewHolder.tvFhtcID.setText("FHTC ID : " + item.getFhtcId());

                // A new listener is set on each bind, so a recycled holder opens the row it shows
                // now, through the item captured in this bind.
                beneficiaryViewHolder.btnBRPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replaceFragment(item.getBeneficiaryId());
                    }
                });

                break;

            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listBeneficiary == null ? 0 : listBeneficiary.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 20 rows plus the footer (size 21) and the flag set, position 20 is LOADING
        // and 0 to 19 are ITEM; once the flag is cleared, every position is ITEM.
        return (position == listBeneficiary.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     Helpers
     _________________________________________________________________________________________________
     */

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is an ordinary list element, so getItemCount counts it and notifyItemInserted
        // shows it at the end.
        add(new BeneficiaryObj());
    }

    /**
     * Clears the flag before checking, so the last row is drawn as ITEM from then on even when it
     * is kept. On an empty list position is -1 and getItem throws.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last element out when it is the footer, the empty object of addLoadingFooter;
        // a real row there (the second call on the last page) stays.
        int position = listBeneficiary.size() - 1;
        BeneficiaryObj item = getItem(position);
        if (item.getBeneficiaryId() == null) {
            listBeneficiary.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(BeneficiaryObj beneficiaryObj) {
        listBeneficiary.add(beneficiaryObj);
        // size() - 1 is the index just appended; for example, the sixth row added is reported at
        // 5.
        notifyItemInserted(listBeneficiary.size() - 1);
    }

    public void addAll(List<BeneficiaryObj> beneficiaryObjs) {
        listBeneficiary.addAll(beneficiaryObjs);
        // Refreshes every row instead of notifying a range insert, so all visible rows are bound
        // again.
        notifyDataSetChanged();

    }

    public BeneficiaryObj getItem(int position) {
        return listBeneficiary.get(position);
    }

    /*
   View Holders
   _________________________________________________________________________________________________
    */

    /*
    Main list's content ViewHolder
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvMobileNumber is never looked up; btnBRPreview opens the row's preview.
         */
        private TextView tvBeneficiaryName,tvFatherHusbandName, tvFhtcID, tvMobileNumber;
        private TextView btnBRPreview;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);

            tvBeneficiaryName=itemView.findViewById(R.id.tvBeneficiaryName);
            tvFatherHusbandName = itemView.findViewById(R.id.tvFatherHusbandName);
            tvFhtcID = itemView.findViewById(R.id.tvFhtcID);
            btnBRPreview = itemView.findViewById(R.id.btnBRPreview);



        }
    }


    /*
    Loading ViewHolder
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * The id goes into the arguments under "beneficiaryId" through putLong, which unboxes the
     * Long, so a null id throws here. The transaction goes on the back stack, so Back returns to
     * this list.
     */
    public void replaceFragment(Long beneficiaryId) {

        Bundle bundle = new Bundle();
        bundle.putLong("beneficiaryId", beneficiaryId);

        PreviewSurveyFrag previewSurveyFrag = new PreviewSurveyFrag();
        previewSurveyFrag.setArguments(bundle);

        Activity mActivity = (Activity) context;

        // Context must be a HomeActivity, or this cast throws ClassCastException.
        HomeActivity homeActivity = (HomeActivity) context;

        homeActivity.getSupportFragmentManager().
                beginTransaction().
                replace(R.id.frag_container, previewSurveyFrag, "SOMETAG")
                .addToBackStack(null)
                .commit();
    }

}
