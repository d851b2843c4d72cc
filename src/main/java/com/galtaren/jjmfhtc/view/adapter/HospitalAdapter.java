/*
 * Presents available hospitals as a single-choice list of radio buttons. The chosen row index
 * lives in mSelectedItem, which the holder's click handler writes and onBindViewHolder reads to
 * check only the matching row. A tap records the position, sends the hospital id to the
 * ClickListener tagged "hospital", and then redraws every row so the old choice is cleared.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ClickListener;
import com.galtaren.jjmfhtc.model.generateinvoice.AvailableHospital;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHolder> {
    Context context;
    /**
     * RecyclerView.NO_POSITION means nothing is chosen, so no row is checked until the first tap. The field
     * is public, so the host can read the choice or reset it.
     */
    public int mSelectedItem = RecyclerView.NO_POSITION;
    List<AvailableHospital> hospitalList = new ArrayList<>();
    ClickListener clickListener;

    public HospitalAdapter(Context context, List<AvailableHospital> hospitalList, ClickListener clickListener) {
        this.context = context;
        this.hospitalList = hospitalList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hospital, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.radio.setText(hospitalList.get(position).getName());
        // The checked state is set on every bind because a recycled holder keeps the state from
        // whatever row it showed before.
        holder.radio.setChecked(mSelectedItem == position);

    }

    @Override
    public int getItemCount() {
        return hospitalList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radio;

        public ViewHolder(View itemView) {
            super(itemView);
            radio = (RadioButton) itemView.findViewById(R.id.radio);
            // The listener is attached once per holder and reads getAdapterPosition at tap time,
            // so it always acts on the row the holder currently shows.
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap during the refresh's layout has no position yet and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mSelectedItem = getAdapterPosition();
                    clickListener.onSelectListener(String.valueOf(hospitalList.get(getAdapterPosition()).getId()), "hospital","");
                    // A full refresh rebinds every visible row, which unchecks the previously
                    // selected one.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
