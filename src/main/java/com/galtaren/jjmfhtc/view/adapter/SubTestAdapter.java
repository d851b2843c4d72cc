/*
 * Shows sub-tests as a checkbox list and reports each tick or untick to a SelectListener with the
 * sub-test's id, name and an action string. Selection lives in the adapter rather than in the
 * views, so a box that RecyclerView reuses shows its new row's state, not its old one. Each bind
 * clears the listener, sets the box, then attaches a fresh listener tied to that row's position.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.SelectListener;
import com.galtaren.jjmfhtc.model.test.Response;

import java.util.ArrayList;
import java.util.List;

public class SubTestAdapter extends RecyclerView.Adapter<SubTestAdapter.ViewHolder> {

    List<Response> dataList=new ArrayList<>();
    Context context;
    /**
     * Receives every user tick and untick; onCheckedChanged calls it without a null check, so it
     * must be set.
     */
    SelectListener mCallback;
    /** Ids of the ticked sub-tests; a recycled box is set from it on every bind. */
    List<Integer> checked = new ArrayList<>();
    public SubTestAdapter(Context context,List<Response> dataList,SelectListener mCallback) {
        this.context=context;
        this.dataList=dataList;
        this.mCallback= mCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subtst,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.checkBox.setText(dataList.get(position).getName());
        // The previous row's listener is taken off before the box gets this row's tick, so setting
        // it reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        // contains compares ids by equality, so a box shows ticked only if its row's id was
        // recorded by an earlier tick.
        holder.checkBox.setChecked(checked.contains(dataList.get(position).getId()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The box's current state picks the branch: a tick adds the id to checked and
                // sends "subTestCheck", and an untick removes it and sends "subTestUncheck".
                if(holder.checkBox.isChecked()){

                    checked.add(dataList.get(position).getId());
                    mCallback.onSelectListener(dataList.get(position).getId(),dataList.get(position).getName(),"subTestCheck");
                }else {
                    checked.remove(dataList.get(position).getId());
                    mCallback.onSelectListener(dataList.get(position).getId(),dataList.get(position).getName(),"subTestUncheck");

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox=itemView.findViewById(R.id.checkbox);
        }
    }
}
