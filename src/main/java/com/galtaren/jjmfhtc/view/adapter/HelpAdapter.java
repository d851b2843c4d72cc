/*
 * Shows two fixed reason texts as checkboxes and reports every toggle to an OnReasonListener,
 * passing "checked" or "unchecked" and the reason text. The listener gets one call per change, so
 * the host has to keep track of which reasons are currently selected.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.OnReasonListener;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    Context context;
    OnReasonListener onReasonListener;
    /**
     * Reason texts in display order. The bind position indexes this array directly, so row 0 shows
     * the first text and row 1 the second.
     */
    String arr[] = {"Can't reach the customer", "Customer is not answering to calls"};

    public HelpAdapter(Context context, OnReasonListener onReasonListener) {
        this.context = context;
        this.onReasonListener = onReasonListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_decline, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.checkBox.setText(arr[position]);
        // Setting the listener on every bind replaces the one left on a recycled holder, so the
        // callback reports this row's text and not an earlier row's.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {

                // The checkbox's own state is read at the moment of the change, so "checked" is
                // reported only when the box has just become ticked.
                if (holder.checkBox.isChecked()) {
                    onReasonListener.OnClick("checked",arr[position] );
                }
                else
                {
                    onReasonListener.OnClick("unchecked",arr[position] );
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // This fixed count has to match the length of arr; a larger value would make
        // onBindViewHolder index past the end of the array.
        return 2;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
