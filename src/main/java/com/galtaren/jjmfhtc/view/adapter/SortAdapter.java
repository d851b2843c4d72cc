/*
 * Lists booking responses in a RecyclerView, one item_bookingslist row each, and opens
 * JobDetailsActivity when a row's view link is tapped. The adapter keeps the caller's list as
 * given and has no methods to change it, so every row is drawn from its Response and nested
 * booking at bind time. Binding reformats the booking date, picks singular or plural for the
 * member count, joins test and sub-test names and attaches the click handler.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.sort.Response;
import com.galtaren.jjmfhtc.view.activity.home.JobDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument, so the adapter reads the
     * caller's list directly.
     */
    List<Response> dataList = new ArrayList<>();
    Context context;

    public SortAdapter(Context context, List<Response> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookingslist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tv_bookingId.setText(String.valueOf(dataList.get(position).getBooking().getBookingId()));
        // Both formatters are built anew on each bind and use the device's default locale.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
        String outputDateStr = null;
        try {
            // Only the date part is kept: a value in the yyyy-MM-dd HH:mm:ss pattern is parsed and
            // written back as yyyy-MM-dd, dropping the time. If parsing fails, the stack trace is
            // printed and outputDateStr stays null.
            outputDateStr = output.format(input.parse(dataList.get(position).getBooking().getBookingDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(outputDateStr);

        holder.tv_time.setText(dataList.get(position).getBooking().getBookingtime());
        // Only a count of exactly one reads "1 Patient"; any other count, including 0, takes the
        // plural, for example "3 Patients".
        if (dataList.get(position).getBooking().getMembers() == 1) {
            holder.tv_number.setText(dataList.get(position).getBooking().getMembers() + " Patient");

        } else {
            holder.tv_number.setText(dataList.get(position).getBooking().getMembers() + " Patients");
        }

        // Without a sub-test only the test name shows; with one, the two names are joined by a
        // single space.
        if (dataList.get(position).getBooking().getSubTest() == null) {
            holder.tv_test.setText(dataList.get(position).getBooking().getTest().getName());
        } else {
            holder.tv_test.setText(dataList.get(position).getBooking().getTest().getName() + " " + dataList.get(position).getBooking().getSubTest().getName());
        }

        holder.tv_status.setText(dataList.get(position).getStatus());
        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id passed on is the Response's own booking id turned into a String under the
                // key "id"; the position captured at bind time picks the row.
                context.startActivity(new Intent(context, JobDetailsActivity.class).putExtra("id", String.valueOf(dataList.get(position).getBookingId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bookingId, tv_number, tv_test, tv_date, tv_time, tv_view, tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_bookingId = itemView.findViewById(R.id.tv_bookingId);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_test = itemView.findViewById(R.id.tv_test);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_view = itemView.findViewById(R.id.tv_view);
            tv_status = itemView.findViewById(R.id.tv_status);

        }
    }
}
