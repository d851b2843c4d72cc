/*
 * Renders Job entries as booking cards. Each card shows the booking id, date, time, patient count
 * and test names taken from the job's booking, plus the job's own status. The booking date arrives
 * as "yyyy-MM-dd HH:mm:ss" and is shown with the time of day dropped. Tapping the view label opens
 * JobDetailsActivity and passes the job's booking id as a string extra named "id".
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.home.Job;
import com.galtaren.jjmfhtc.view.activity.home.JobDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeOrderAdapter extends RecyclerView.Adapter<HomeOrderAdapter.ViewHolder> {
    Context context;
    /**
     * The empty list here is replaced by the constructor argument, so every bind reads the
     * caller's list, and the caller must notify the adapter after changing it.
     */
    List<Job> dataList = new ArrayList<>();

    public HomeOrderAdapter(Context context,List<Job> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookingslist, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_bookingId.setText(String.valueOf(dataList.get(position).getBooking().getBookingId()));
        // Both formatters are created on every bind. Parsing reads the full date-time text and
        // formatting keeps only the year, month and day fields.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        // If parsing throws, the stack trace is printed, outputDateStr stays null, and that null
        // is what tv_date receives.
        String outputDateStr = null;
        try {
            outputDateStr = outputFormat.format(inputFormat.parse(dataList.get(position).getBooking().getBookingDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(outputDateStr);
        holder.tv_time.setText(dataList.get(position).getBooking().getBookingtime());
            // The singular label is used only for exactly one member: 1 gives "1 Patient", while 0
            // or 3 give "0 Patients" or "3 Patients".
            if (dataList.get(position).getBooking().getMembers() == 1) {
                holder.tv_number.setText(dataList.get(position).getBooking().getMembers() + " Patient");
            }else{
                holder.tv_number.setText(dataList.get(position).getBooking().getMembers() + " Patients");
            }
        // With a sub-test, the two names are joined by a single space. Without one, only the test
        // name is shown.
        if (dataList.get(position).getBooking().getSubTest() == null) {
            holder.tv_test.setText(dataList.get(position).getBooking().getTest().getName());
        }else {
            holder.tv_test.setText(dataList.get(position).getBooking().getTest().getName() + " " + dataList.get(position).getBooking().getSubTest().getName());
        }
        holder.tv_status.setText(dataList.get(position).getStatus());
        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra comes from the job's getBookingId, not the booking's getBookingId
                // shown on the card, and it is converted to a String before it is sent.
                context.startActivity(new Intent(context, JobDetailsActivity.class).putExtra("id", String.valueOf(dataList.get(position).getBookingId())));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches the card's text views once per inflated layout, so binding does not repeat the
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bookingId,tv_test,tv_date,tv_time,tv_view,tv_status,tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bookingId=itemView.findViewById(R.id.tv_bookingId);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_test=itemView.findViewById(R.id.tv_test);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_view=itemView.findViewById(R.id.tv_view);
            tv_status=itemView.findViewById(R.id.tv_status);
        }
    }

}
