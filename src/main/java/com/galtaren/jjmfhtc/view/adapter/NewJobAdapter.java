/*
 * Lists newly offered jobs with the booking id, time, patient count and test names. Each row has
 * accept and decline actions that send the job's id to a ClickListener tagged "accept" or
 * "decline". The host decides what each tag does and refreshes the list itself; the adapter keeps
 * no state of its own beyond the caller's list.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ClickListener;
import com.galtaren.jjmfhtc.model.newjob.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewJobAdapter extends RecyclerView.Adapter<NewJobAdapter.ViewHolder> {
    Context context;
    ClickListener clickListener;
    /**
     * The constructor replaces this empty list with the caller's list, so binding always reads the
     * host's current data.
     */
    List<Response> dataList = new ArrayList<>();

    public NewJobAdapter(Context context,List<Response> dataList,ClickListener clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newjob, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_bookingId.setText(String.valueOf(dataList.get(position).getBookingId()));
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        String outputDateStr = null;
        try {
            outputDateStr = outputFormat.format(inputFormat.parse(dataList.get(position).getBookingDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv_time.setText(dataList.get(position).getBookingtime());
        // Members may be null. In that case tv_number is cleared, so a recycled holder does not
        // keep another job's count.
        if (dataList.get(position).getMembers()!=null) {
            // The singular label is used only for exactly one member: 1 gives "1 Patient", while 2
            // gives "2 Patients".
            if (dataList.get(position).getMembers() == 1) {
                holder.tv_number.setText(dataList.get(position).getMembers() + " Patient");
            } else {
                holder.tv_number.setText(dataList.get(position).getMembers() + " Patients");
            }
        } else {
            holder.tv_number.setText("");
        }
        // With a sub-test, the test name and sub-test name are joined by one space. Otherwise only
        // the test name appears.
        if (dataList.get(position).getSubTest() == null) {
            holder.tv_test.setText(dataList.get(position).getTest().getName());
        }else {
            holder.tv_test.setText(dataList.get(position).getTest().getName() + " " + dataList.get(position).getSubTest().getName());
        }

        // The captured position is the one from this bind. The listeners are replaced on every
        // bind, so a recycled holder reports its new row.
        holder.tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent is the job's getId, not the booking id shown on the card. The
                // third argument is always empty for both actions.
                clickListener.onSelectListener(String.valueOf(dataList.get(position).getId()), "accept","");
            }
        });

        holder.tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSelectListener(String.valueOf(dataList.get(position).getId()), "decline","");
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * tv_bookingId is bound to the view with id tv_id in item_newjob, not to a view named
     * tv_bookingId.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bookingId,tv_test,tv_time,tv_number,tv_accept,tv_view,tv_decline;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bookingId=itemView.findViewById(R.id.tv_id);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_test=itemView.findViewById(R.id.tv_test);
            tv_accept=itemView.findViewById(R.id.tv_accept);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_decline=itemView.findViewById(R.id.tv_decline);
        }
    }

}
