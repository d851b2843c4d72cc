/*
 * Renders Datum entries from a job list as booking cards that reuse the item_bookingslist layout.
 * Each card shows the booking id, date without its time part, booking time, patient count and test
 * names from the nested booking, plus the entry's status. Tapping the view label opens
 * JobDetailsActivity, passing the entry's booking id as a string extra named "id", which the
 * details screen uses to look up the job.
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
import com.galtaren.jjmfhtc.model.joblist.Datum;
import com.galtaren.jjmfhtc.view.activity.home.JobDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this list with the caller's list, held by reference. Any change to
     * it needs a notify call before it shows.
     */
    List<Datum> dataList = new ArrayList<>();

    public OrderAdapter(Context context,List<Datum> dataList) {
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
        // The input pattern expects a full "yyyy-MM-dd HH:mm:ss" value. The output keeps only
        // "yyyy-MM-dd", discarding hours, minutes and seconds.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        // If parsing throws, the trace is printed and tv_date receives the null left in
        // outputDateStr.
        String outputDateStr = null;
        try {
            outputDateStr = outputFormat.format(inputFormat.parse(dataList.get(position).getBooking().getBookingDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(outputDateStr);
        holder.tv_time.setText(dataList.get(position).getBooking().getBookingtime());
        // A null member count clears the label, so a recycled holder does not keep another
        // booking's count.
        if (dataList.get(position).getBooking().getMembers()!=null) {
            // Exactly one member gives "1 Patient". Any other count, such as 4, gives "4
            // Patients".
            if (dataList.get(position).getBooking().getMembers() == 1) {
                holder.tv_number.setText(dataList.get(position).getBooking().getMembers() + " Patient");
            } else {
                holder.tv_number.setText(dataList.get(position).getBooking().getMembers() + " Patients");
            }
        } else {
            holder.tv_number.setText("");
        }
        // If a sub-test exists, it is appended after the test name with a space. Otherwise only
        // the test name is shown.
        if (dataList.get(position).getBooking().getSubTest() == null) {
            holder.tv_test.setText(dataList.get(position).getBooking().getTest().getName());
        }else {
            holder.tv_test.setText(dataList.get(position).getBooking().getTest().getName() + " " + dataList.get(position).getBooking().getSubTest().getName());
        }
        holder.tv_status.setText(dataList.get(position).getStatus());
        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra uses the entry's own getBookingId, not the nested booking's id shown
                // on the card, converted to a String.
                context.startActivity(new Intent(context, JobDetailsActivity.class).putExtra("id", String.valueOf(dataList.get(position).getBookingId())));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up all seven card text views once per inflated row, so binding only sets their text
     * and listeners.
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
