package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.PaginationAdapterCallback;
import com.galtaren.jjmfhtc.model.plantlist.PlantObj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds plant rows from the list given to the constructor; plantObjResults is held separately and
 * is not what the rows read from.
 */
public class PlantRVAdapater extends RecyclerView.Adapter<PlantRVAdapater.ViewHolder> implements PaginationAdapterCallback {

    private ArrayList<PlantObj> plantObjArrayList;
    private Context context;
    private List<PlantObj> plantObjResults;
    /**
     * View type ids: item is 0 and loading is 1; onCreateViewHolder inflates the same layout for
     * both.
     */
    private int item=0, loading=1;


    private boolean isLoadingAdded = false;
    private Boolean retryPageLoad = false;
    private String errorMsg = "";

    public List<PlantObj> getPlantObjectList(){
        return plantObjResults;
    }

    public void setMovies(List<PlantObj> plantObjResults) {
        this.plantObjResults = plantObjResults;
    }


    // on below line we have used
    // a constructor for our array list
    // and our context.
    public PlantRVAdapater(ArrayList<PlantObj> courseModelArrayList, Context context) {
        this.plantObjArrayList = courseModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // on below line we are inflating our layout
        // file for our recycler view items.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plants_rv_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // on below line we are setting data from our modal
        // class to our data to each text view of our layout file.
        PlantObj plantObj = plantObjArrayList.get(position);
        holder.plantNameTV.setText(plantObj.getPlantName());

        Picasso.get()
                .load(plantObj.getPlantImage())
                .into(holder.plantIV);
        // The bound PlantObj is stored as the row's tag so code holding only the view can recover
        // its model.
        holder.itemView.setTag(plantObjArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // in below line we are returning the
        // size of our array list.
        return plantObjArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // below line is to check if item
        // position is last position or not.
        return ((position == 0) ? item : ((position == plantObjArrayList.size() - 1) && isLoadingAdded) ? loading: item);
    }

    @Override
    public void retryPageLoad() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Declaring the variables
        private TextView plantNameTV, plantSignificanceTV;
        private ImageView plantIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Linking variables with the XML
            plantNameTV = itemView.findViewById(R.id.idTVPlantName);
            plantSignificanceTV = itemView.findViewById(R.id.idTVPlantSignificance);
            plantIV = itemView.findViewById(R.id.idIvPlant);
        }
    }
}
