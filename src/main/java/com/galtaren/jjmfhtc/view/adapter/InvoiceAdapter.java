/*
 * Lists invoice lines. Each line shows the quantity and sub-test joined by "x", and the test price
 * exactly as the model supplies it. There is no interaction; the adapter only reads the list it
 * was given.
 */
package com.galtaren.jjmfhtc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.generateinvoice.Invoice;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list. Later changes to that list
     * appear only after the adapter is notified.
     */
    List<Invoice> invoiceList = new ArrayList<>();

    public InvoiceAdapter(Context context,List<Invoice> invoiceList) {
        this.context = context;
        this.invoiceList = invoiceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invoice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // For example, quantity 2 and sub-test "Blood" are shown as "2xBlood", with no spaces
        // around the x.
        holder.tv_test.setText(invoiceList.get(position).getQuantity()+"x"+invoiceList.get(position).getSubTest());
        holder.tv_price.setText(invoiceList.get(position).getTestprice());

    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }


    /**
     * Holds the two text views of one item_invoice row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_test,tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_test=itemView.findViewById(R.id.tv_test);
            tv_price=itemView.findViewById(R.id.tv_price);
        }
    }
}
