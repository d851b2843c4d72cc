/*
 * Binds plant rows to a RecyclerView and can show one progress row as a loading footer at the end.
 * The footer is an empty PlantObj appended to the same list, and the isLoadingAdded flag makes the
 * last position report the LOADING view type. Callers are expected to remove the footer before
 * adding a page and to add it back afterwards. Each plant row loads its image through Glide with a
 * bearer token header.
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.plantlist.PlantObj;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.galtaren.jjmfhtc.web.AllApis;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<PlantObj> listPlant;
    private Context context;

    /**
     * When true, the last list element is the footer placeholder and not a real plant.
     */
    private boolean isLoadingAdded = false;

    public PaginationAdapter(Context context) {
        this.context = context;
        listPlant = new LinkedList<>();
    }

    /**
     * Replaces the backing list reference; no notify method is called here.
     */
    public void setMovieList(List<PlantObj> listPlant) {
        this.listPlant = listPlant;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.plantation_recycler, parent, false);
                viewHolder = new PlantViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // For the footer position, this is the empty placeholder object, and only the LOADING
        // branch below uses the holder.
        PlantObj result = listPlant.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final PlantViewHolder plantViewHolder = (PlantViewHolder) holder;
                plantViewHolder.tvPlantName.setText("Plant Name: "+result.getPlantName());
                // Both outcomes set visibility explicitly, because a recycled holder may still
                // show a name from an earlier row. A name that is null or empty hides the line.
                if(result.getPlantCommonName() != null){
                    if(!result.getPlantCommonName().isEmpty()) {
                        plantViewHolder.tvPlantCommonName.setVisibility(View.VISIBLE);
                        plantViewHolder.tvPlantCommonName.setText("Common Name: "+result.getPlantCommonName());
                    }else{
                        plantViewHolder.tvPlantCommonName.setVisibility(View.GONE);
                    }
                }else{
                    plantViewHolder.tvPlantCommonName.setVisibility(View.GONE);
                }
                if(result.getPlantScientificName() != null){
                    if(!result.getPlantScientificName().isEmpty()) {
                        plantViewHolder.tvPlantScientificName.setVisibility(View.VISIBLE);
                        plantViewHolder.tvPlantScientificName.setText("Scientific Name: "+result.getPlantScientificName());
                    }else{
                        plantViewHolder.tvPlantScientificName.setVisibility(View.GONE);
                    }
                }else{
                    plantViewHolder.tvPlantScientificName.setVisibility(View.GONE);
                }
                plantViewHolder.tvPlantSignificance.setText(result.getPlant_significance());
                plantViewHolder.tvAddedOn.setText("Added on: "+result.getPlantation_time());
                // A fresh random segment makes the image URL differ on every bind, so Glide's
                // URL-keyed cache never matches an earlier load.
                String codeImg = UUID.randomUUID().toString();
                GlideUrl glideUrl = new GlideUrl(RetrofitClient.local(AllApis.PLANT_IMAGE_URL + "/" + result.getPlantId()+"/"+codeImg), new LazyHeaders.Builder()
                        .addHeader("Authorization", "Bearer "+ SharedPreferenceHelper.getInstance().getUserToken())
                        .build());
                Glide.with(context).load(glideUrl)
                        .into(plantViewHolder.plantImage);
                break;

            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listPlant == null ? 0 : listPlant.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 21 elements and the footer flag set, position 20 is LOADING and
        // positions 0 to 19 are ITEM.
        return (position == listPlant.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    private static final int LOADING = 0;
    private static final int ITEM = 1;

    /*
   Helpers
   _________________________________________________________________________________________________
    */
    public void addLoadingFooter() {
        // The flag is set before appending, so the inserted last position is typed as LOADING when
        // it binds.
        isLoadingAdded = true;
        add(new PlantObj());
    }

    public void removeLoadingFooter() {
        // Clearing the flag first makes the last position report ITEM, whether or not an element
        // is removed.
        isLoadingAdded = false;

        // Takes the last element out when it is the footer, the empty object of addLoadingFooter;
        // a real row there (the second call on the last page) stays.
        int position = listPlant.size() - 1;
        PlantObj result = getItem(position);
        if (result.getPlantId() == null) {
            listPlant.remove(position);
            notifyItemRemoved(position);
        }

    }

    public void add(PlantObj plant) {
        listPlant.add(plant);
        notifyItemInserted(listPlant.size() - 1);
    }

    /**
     * Logs each plant name, appends the whole batch, and rebinds every row. If a footer is still
     * present, the new rows land after it.
     */
    public void addAll(List<PlantObj> plants) {
        for(PlantObj temp : plants){
            Log.d("Plant: ",temp.getPlantName());
        }
        listPlant.addAll(plants);
        notifyDataSetChanged();
    }

    public PlantObj getItem(int position) {
        return listPlant.get(position);
    }


    /**
     * Main list's content ViewHolder
     */
    public class PlantViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlantName, tvPlantCommonName, tvPlantScientificName, tvPlantSignificance, tvAddedOn;
        private ImageView plantImage;
        public PlantViewHolder(View itemView) {
            super(itemView);
            tvPlantName = (TextView) itemView.findViewById(R.id.tvPlantName);
            tvPlantCommonName = (TextView) itemView.findViewById(R.id.tvPlantCommonName);
            tvPlantScientificName = (TextView) itemView.findViewById(R.id.tvPlantScientificName);
            tvPlantSignificance = (TextView) itemView.findViewById(R.id.tvPlantSignificance);
            tvAddedOn = (TextView) itemView.findViewById(R.id.tvAddedOn);
            plantImage = (ImageView) itemView.findViewById(R.id.iv_plant);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

}
