/*
 * Lists pending beneficiaries in a RecyclerView, with paging helpers and a search by name. Each
 * added row is kept twice: listBeneficiary is what the RecyclerView shows, and listBeneficiaryFull
 * is the source the Filter from getFilter searches. performFiltering builds the matches, on a
 * worker thread as Android's Filter does, and publishResults then replaces the shown list with
 * them. Tapping a row's pending control puts that beneficiary's fields into a Bundle and opens an
 * AddSurveyFrag in the home screen's fragment container through replaceFragment(Fragment, String).
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BeneficiaryPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * listBeneficiary is the list the RecyclerView shows and the filter rewrites;
     * listBeneficiaryFull is only appended to and read by the filter.
     */
    private List<BeneficiaryObj> listBeneficiary, listBeneficiaryFull;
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

    public BeneficiaryPaginationAdapter(Context context) {
        this.context = context;
        listBeneficiary = new LinkedList<>();
        listBeneficiaryFull = new LinkedList<>();
    }

    public void setMovieList(List<BeneficiaryObj> listBeneficiary) {
        this.listBeneficiary = listBeneficiary;
        // A copy, so publishResults clearing listBeneficiary leaves the search source intact.
        listBeneficiaryFull = new LinkedList<>(listBeneficiary);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for a view type that is neither ITEM nor LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                // Uses the pending-row layout, which holds the btnBRPending control bound below.
                View viewItem = inflater.inflate(R.layout.beneficiary_recycler_pending, parent, false);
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


                // Each bind sets a new listener, so a recycled holder does not keep the click
                // target of its previous row.
                beneficiaryViewHolder.btnBRPending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The row is read again by the bound position at click time, so whatever
                        // the list holds there when tapped is what opens.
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
        // Rows without a positive FHTC ID are dropped: an fhtcId of null or 0 adds nothing and
        // sends no notification. The empty object from addLoadingFooter goes through this same
        // check.
        if (beneficiaryObj.getFhtcId() != null && beneficiaryObj.getFhtcId() > 0){
        listBeneficiary.add(beneficiaryObj);
        // Added to both lists, which are never the same list.
        listBeneficiaryFull.add(beneficiaryObj);
        notifyItemInserted(listBeneficiary.size() - 1);
        }
    }

    /**
     * Unlike add, this appends every row with no FHTC ID check, then refreshes all rows.
     */
    public void addAll(List<BeneficiaryObj> beneficiaryObjs) {
        listBeneficiary.addAll(beneficiaryObjs);
        listBeneficiaryFull.addAll(beneficiaryObjs);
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
        private TextView tvBeneficiaryName,tvFatherHusbandName, tvFhtcID, tvSchemeInfo;
        private TextView btnBRPending;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);

            tvBeneficiaryName=itemView.findViewById(R.id.tvBeneficiaryName);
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
     * beneficiaryId and fhtcId are nullable boxed values here, since the class elsewhere tests
     * fhtcId for null; putLong unboxes them, so a null one throws. The putString values may be
     * null.
     */
    public void replaceFragment(BeneficiaryObj mBeneficiaryObj){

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

        // The "SURVEY_FORM" tag lets replaceFragment find a survey form that is already open.
        replaceFragment(addSurveyFrag, "SURVEY_FORM");
    }

    /**
     * Handles three cases. If a fragment of the same class is already open under this tag, it is
     * replaced with no tag and no back-stack entry. Any other tag except "home" is replaced and
     * pushed on the back stack, so Back returns here. "home" is replaced without a back-stack
     * entry.
     */
    public void replaceFragment(Fragment fragment, String tag){
        // Context must be a HomeActivity, or this cast throws ClassCastException.
        FragmentManager fragmentManager = ((HomeActivity)context).getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment currentFragment = fragmentManager.findFragmentByTag(tag);

            if (currentFragment != null && currentFragment.getClass().equals(fragment.getClass())){

                // If the fragment is already open, no reason to add it into backstack
                fragmentTransaction.replace(R.id.frag_container,
                        fragment).commit();


            } else if (!tag.equals("home")){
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


    /**
     * The same instance serves every query through getFilter, and it reads and writes only the two
     * lists.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            List<BeneficiaryObj> filteredList = new ArrayList<>();

            // A null or empty query brings back every row from listBeneficiaryFull.
            if (charSequence == null || charSequence.length() == 0){

                filteredList.addAll(listBeneficiaryFull);

            } else {

                // Case-insensitive substring match on the trimmed query; for example, "  Ra "
                // becomes "ra" and matches any name containing "RA" or "ra".
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (BeneficiaryObj item : listBeneficiaryFull){
                    // Every row in the full list needs a non-null name, because toLowerCase is
                    // called on it directly.
                    if (item.getBeneficiaryName().toLowerCase().contains(filterPattern)){
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread and refills the shown list in place with the matches, so the
            // adapter keeps reading the same list object; a later empty query restores every row.
            listBeneficiary.clear();
            listBeneficiary.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }
}
