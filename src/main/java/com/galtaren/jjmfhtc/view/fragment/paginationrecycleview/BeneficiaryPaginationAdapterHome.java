/*
 * Shows pending beneficiaries on the home screen in a RecyclerView, with the same paging helpers
 * as the searchable pending list but no filter. Rows come in through add, addAll or setMovieList
 * and are stored in one list; add keeps only rows with a positive FHTC ID, while addAll takes
 * every row. Tapping a row's pending control reads that row again, puts its fields into a Bundle
 * and opens an AddSurveyFrag in the home screen's fragment container through
 * replaceFragment(Fragment, String), so the Context given must be a HomeActivity.
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.beneficiary.BeneficiaryObj;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.AddSurveyFrag;

import java.util.LinkedList;
import java.util.List;

public class BeneficiaryPaginationAdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The one list behind rendering and the helpers; setMovieList stores the caller's reference,
     * so later adds change that list.
     */
    private List<BeneficiaryObj> listBeneficiary;
    private Context context;

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter.
     */
    private boolean isLoadingAdded = false;

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;

    public BeneficiaryPaginationAdapterHome(Context context) {
        this.context = context;
        listBeneficiary = new LinkedList<>();
    }

    public void setMovieList(List<BeneficiaryObj> listBeneficiary) {
        this.listBeneficiary = listBeneficiary;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                // Uses the home variant of the pending-row layout.
                View viewItem = inflater.inflate(R.layout.beneficiary_recycler_pending_home, parent, false);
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Read before the type switch; only the ITEM branch uses it.
        BeneficiaryObj item = listBeneficiary.get(position);

        switch (getItemViewType(position)) {
            case ITEM:

                BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) holder;

                beneficiaryViewHolder.tvBeneficiaryName.setText("Name: " + item.getBeneficiaryName());
                beneficiaryViewHolder.tvFatherHusbandName.setText("Father/Husband Name: " + item.getBeneficiaryFatherHusbandName());
                beneficiaryViewHolder.tvFhtcID.setText("FHTC ID : " + item.getFhtcId());

                // A new listener on each bind keeps a recycled holder from opening its previous
                // row.
                beneficiaryViewHolder.btnBRPending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Goes through getItem, which gives null instead of throwing when the
                        // position is no longer in the list at click time.
                        BeneficiaryObj mBeneficiaryObj = getItem(position);

                        replaceFragment(mBeneficiaryObj);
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
        return (position == listBeneficiary.size() && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     Helpers
     _________________________________________________________________________________________________
     */

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new BeneficiaryObj());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = listBeneficiary.size() - 1;
        BeneficiaryObj item = getItem(position);


    }

    public void add(BeneficiaryObj beneficiaryObj) {
        // Rows whose fhtcId is null or not above zero are dropped with no notification; the empty
        // object from addLoadingFooter faces the same check.
        if (beneficiaryObj.getFhtcId() != null && beneficiaryObj.getFhtcId() > 0) {
            listBeneficiary.add(beneficiaryObj);
            notifyItemInserted(listBeneficiary.size() - 1);
        }
    }

    public void addAll(List<BeneficiaryObj> beneficiaryObjs) {
        // Appends without the FHTC ID check that add applies, then refreshes every row.
        listBeneficiary.addAll(beneficiaryObjs);
        notifyDataSetChanged();

    }

    /**
     * Returns null instead of throwing for any index outside 0 to size() - 1, such as -1 on an
     * empty list or size() itself.
     */
    public BeneficiaryObj getItem(int position) {
        BeneficiaryObj item = null;
        try{
            item = listBeneficiary.get(position);
            return item;

        } catch (Exception e){
            return item;

        }
    }

    /*
   View Holders
   _________________________________________________________________________________________________
    */

    /*
    Main list's content ViewHolder
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBeneficiaryName, tvFatherHusbandName, tvFhtcID, tvSchemeInfo;
        private TextView btnBRPending;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);

            tvBeneficiaryName = itemView.findViewById(R.id.tvBeneficiaryName);
            tvFatherHusbandName = itemView.findViewById(R.id.tvFatherHusbandName);
            tvFhtcID = itemView.findViewById(R.id.tvFhtcID);
            // The view is cast to Button but stored as a TextView, so the layout's view must be a
            // Button for this cast to succeed.
            btnBRPending = (Button) itemView.findViewById(R.id.btnBRPending);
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
     * beneficiaryId and fhtcId are boxed values that putLong unboxes, so a null one throws; the
     * putString values may be null.
     */
    public void replaceFragment(BeneficiaryObj mBeneficiaryObj) {

        Bundle bundle = new Bundle();

        bundle.putLong("beneficiaryId", mBeneficiaryObj.getBeneficiaryId());
        bundle.putString("beneficiaryName", mBeneficiaryObj.getBeneficiaryName());
        bundle.putString("beneficiaryFatherHusbandName", mBeneficiaryObj.getBeneficiaryFatherHusbandName());
        bundle.putLong("fhtcId", mBeneficiaryObj.getFhtcId());
        bundle.putLong("schemeId", mBeneficiaryObj.getSchemeId());

        bundle.putString("schemeName", mBeneficiaryObj.getSchemeName());

        AddSurveyFrag addSurveyFrag = new AddSurveyFrag();
        addSurveyFrag.setArguments(bundle);

        Activity mActivity = (Activity) context;

        // The "SURVEY_FORM" tag lets replaceFragment spot a survey form that is already open.
        replaceFragment(addSurveyFrag, "SURVEY_FORM");
    }

    /**
     * Handles three cases. A fragment of the same class already under this tag is replaced with no
     * tag or back-stack entry. Any tag other than "home" is replaced and pushed on the back stack.
     * "home" is replaced without a back-stack entry.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        // Context must be a HomeActivity, or this cast throws ClassCastException.
        FragmentManager fragmentManager = ((HomeActivity) context).getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment currentFragment = fragmentManager.findFragmentByTag(tag);

            if (currentFragment != null && currentFragment.getClass().equals(fragment.getClass())) {

                // If the fragment is already open, no reason to add it into backstack
                fragmentTransaction.replace(R.id.frag_container,
                        fragment).commit();


            } else if (!tag.equals("home")) {
                fragmentTransaction.replace(R.id.frag_container,
                        fragment, tag)
                        .addToBackStack(null)
                        .commit();

            } else {
                fragmentTransaction.replace(R.id.frag_container,
                        fragment, tag)
                        .commit();
            }

        }
    }
}
