/*
 * Provides an abstract scroll listener for endless paging on a LinearLayoutManager. After each
 * scroll step it checks whether the visible window has reached the end of the data. If it has, and
 * the subclass reports it is neither loading nor on the last page, it calls loadMoreItems.
 */
package com.galtaren.jjmfhtc.view.fragment.paginationrecycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // For example, 5 visible children starting at position 15 out of 20 items gives 20 >=
            // 20, which triggers a load. Because this runs on every scroll step, loadMoreItems is
            // called again each step until isLoading() returns true.
            if((visibleItemCount+ firstVisibleItemPosition)>= totalItemCount){
                loadMoreItems();
            }

        }

    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
