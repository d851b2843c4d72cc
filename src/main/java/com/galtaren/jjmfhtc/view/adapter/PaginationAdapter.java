/*
 * Shows a growing list of PlantObj rows in a RecyclerView, one plant name per row, with an
 * optional progress row at the bottom while more data loads. Rows enter through add or addAll, and
 * each insert notifies RecyclerView of its own position. The progress footer is not kept apart:
 * addLoadingFooter appends a blank PlantObj to the same list and sets isLoadingAdded, and
 * getItemViewType then treats the last position as the loading row. removeLoadingFooter drops
 * whatever entry is last, so the footer has to come off before the next page is appended for it to
 * stay at the end.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list for the real rows and, while isLoadingAdded is set, the trailing footer
     * placeholder; adapter positions index it directly.
     */
    private List<PlantObj> movieResults;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";

    /**
     * True while the last list entry is the footer placeholder; it changes the view type of the
     * final position only.
     */
    private boolean isLoadingAdded = false;

    public PaginationAdapter(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
    }

    public List<PlantObj> getMovies() {
        return movieResults;
    }

    /**
     * Replaces the list reference without any notify call, so RecyclerView is not told of the
     * change and the adapter then works on the caller's list.
     */
    public void setMovies(List<PlantObj> movieResults) {
        this.movieResults = movieResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Plain rows get the item holder, the footer the progress row
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                viewHolder = new LoadingVH(inflater.inflate(R.layout.item_progress, parent, false));
                break;
        }
        // For a viewType other than ITEM or LOADING this returns null.
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.item_hospital, parent, false);
        viewHolder = new MovieVH(v1);
        return viewHolder;
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer entry is a blank PlantObj, so get(position) succeeds for it too; only ITEM
        // rows read from it.
        PlantObj result = movieResults.get(position); // Row
        switch (getItemViewType(position)) {
            case ITEM:
                ((MovieVH) holder).mMovieTitle.setText(result.getPlantName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 entries and the footer on, position 9 is LOADING and 0 to 8 are ITEM;
        // with the footer off, all ten are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(PlantObj r) {
        movieResults.add(r);
        // The new entry is last, so its position is the size minus one after the add.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<PlantObj> moveResults) {
        // Rows are inserted and notified one at a time, so RecyclerView gets one insert event per
        // row.
        for (PlantObj result : moveResults) {
            add(result);
        }
    }

    public void remove(PlantObj r) {
        // indexOf finds the first entry equal to r, so with duplicates only the earliest copy
        // goes; no match gives -1 and leaves the list untouched.
        int position = movieResults.indexOf(r);
        if (position > -1) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so the footer placeholder is removed like any other row and
        // no position reports LOADING afterwards.
        isLoadingAdded = false;
        // Rows go from the front one at a time, each with its own removal notice, until
        // getItemCount reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new PlantObj());
    }

    public void removeLoadingFooter() {
        // The last entry is taken as the footer without checking the flag; the list must not be
        // empty, as getItem(-1) throws.
        isLoadingAdded = false;

        int position = movieResults.size() - 1;
        PlantObj result = getItem(position);

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public PlantObj getItem(int position) {
        return movieResults.get(position);
    }

    /*
    View Holders
    _________________________________________________________________________________________________
     */


    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    protected class MovieVH extends RecyclerView.ViewHolder {
        private TextView mMovieDesc;
        private ImageView mPosterImg;
        private ProgressBar mProgress;
        private TextView mYear;
        private TextView mMovieTitle;

        public MovieVH(View itemView) {
            super(itemView);
            // Only the title view is looked up; the other fields stay null.
            mMovieTitle = itemView.findViewById(R.id.idTVPlantName);

        }
    }

}
