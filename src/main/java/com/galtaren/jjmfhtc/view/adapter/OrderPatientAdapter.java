/*
 * Lists the patients (Consultant entries) of one job, with the name, a prescription image and a
 * status label. The status starts as "Fill" when jobStatus equals "Accepted" in any letter case,
 * and "Done" otherwise. It is then forced to "Done" when testListModels has an entry whose id
 * matches the patient's id, and that entry's sub-test name is shown. Tapping the prescription
 * image sends the patient id and prescription value to the ClickListener tagged "clicked".
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ClickListener;
import com.galtaren.jjmfhtc.model.TestListModel;
import com.galtaren.jjmfhtc.model.currentjob.Consultant;
import com.galtaren.jjmfhtc.web.RetrofitClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderPatientAdapter extends RecyclerView.Adapter<OrderPatientAdapter.ViewHolder> {
    Context context;
    List<Consultant> dataList = new ArrayList<>();
    ClickListener clickListener;
    /**
     * Compared case-insensitively against "Accepted" on every bind, so the constructor argument
     * must not be null.
     */
    String jobStatus = "";
    /**
     * Entries are matched to patients by comparing their string id with the patient's id converted
     * to a String.
     */
    List<TestListModel> testListModels = new ArrayList<>();
    public OrderPatientAdapter(Context context, List<Consultant> dataList, String jobStatus, ClickListener clickListener, List<TestListModel> testListModels) {
        this.context = context;
        this.dataList = dataList;
        this.jobStatus = jobStatus;
        this.clickListener = clickListener;
        this.testListModels = testListModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_patient, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_name.setText(dataList.get(position).getName());

        // The listener is set before setClickable below. setOnClickListener marks a view
        // clickable, so this order is what lets setClickable(false) take effect.
        holder.iv_prescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prescription value is passed as the third argument and may be null when no
                // prescription exists.
                clickListener.onSelectListener(String.valueOf(dataList.get(position).getId()),"clicked",dataList.get(position).getPrescription());
            }
        });


        if (jobStatus.equalsIgnoreCase("Accepted")){
            holder.tv_status.setText("Fill");
            holder.iv_prescription.setClickable(true);
        }else {
            holder.tv_status.setText("Done");
            holder.iv_prescription.setClickable(false);
        }

        // ll_test is shown whenever any test entries exist, even when none of them matches this
        // patient; then tv_test stays empty.
        if (testListModels.size()>0){
            holder.ll_test.setVisibility(View.VISIBLE);
            holder.tv_test.setVisibility(View.VISIBLE);
            holder.tv_test.setText("");
            for (int i =0; i<testListModels.size();i++){
                // A patient with id 7 matches an entry whose getId returns "7". If several entries
                // match, the last one's sub-test name remains.
                if (testListModels.get(i).getId().equals(String.valueOf(dataList.get(position).getId()))){
                    holder.tv_test.setText(testListModels.get(i).getSubTestName());
                    holder.tv_status.setText("Done");
                    // Only the status label is made non-clickable here. The prescription image
                    // keeps the clickability chosen from jobStatus.
                    holder.tv_status.setClickable(false);
                }
            }
        }else {
            // Only ll_test is hidden here. tv_test keeps its visibility from any earlier bind of
            // this holder.
            holder.ll_test.setVisibility(View.GONE);
        }

        // Without a prescription, the static placeholder drawable replaces any image left from a
        // recycled row, and a load still running for that row is cancelled.
        if (dataList.get(position).getPrescription() == null){
            Picasso.get().cancelRequest(holder.iv_prescription);
            holder.iv_prescription.setImageResource(R.drawable.placeholder);
        }else {
            // Picasso loads the stored prescription path, rotates it 90 degrees, and shows the
            // progress animation until the image arrives.
            Picasso.get().load(RetrofitClient.local("https://images.example/"+dataList.get(position).getPrescription())).rotate(90).placeholder(R.drawable.progress_animation).into(holder.iv_prescription);
        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the name, test, status, test container and prescription views once per inflated
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_status, tv_test,tv_phone;
        RelativeLayout rl_prescription;
        LinearLayout ll_test;
        ImageView iv_prescription,iv_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_test = itemView.findViewById(R.id.tv_test);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_test = itemView.findViewById(R.id.ll_test);
            rl_prescription = itemView.findViewById(R.id.rl_prescription);
            iv_prescription = itemView.findViewById(R.id.iv_prescription);

        }
    }
}
