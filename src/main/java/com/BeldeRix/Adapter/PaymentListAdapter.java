package com.BeldeRix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BeldeRix.Beans.Payment;
import com.BeldeRix.R;

import java.util.List;

/**
 * Binds a list of Payment objects to a RecyclerView: onCreateViewHolder inflates a row and caches
 * its five text views in a ViewHolder, and onBindViewHolder copies one payment's fields into them.
 */
public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.ViewHolder> {
    private Context context;
    private List<Payment> paymentList;

    public PaymentListAdapter(Context context, List<Payment> paymentList) {
        this.context = context;
        this.paymentList = paymentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the row take its layout params from the
        // RecyclerView, which attaches it later.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.payment_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Payment payment = paymentList.get(position);
        holder.name.setText(payment.getName());
        holder.note.setText(payment.getNote());
        // The amount is stored as text, so "250.00" shows as "Rs 250.00" with no formatting.
        holder.amount.setText("Rs " + payment.getAmount());
        holder.date.setText(payment.getDate());
        holder.status.setText(payment.getStatus());
    }

    @Override
    public int getItemCount() {
        return paymentList.size();
    }

    /**
     * Finds the row's views once, when the row is created, so binding a recycled row needs no
     * further searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, note, amount, date, status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            note = view.findViewById(R.id.note);
            amount = view.findViewById(R.id.amount);
            date = view.findViewById(R.id.date);
            status = view.findViewById(R.id.status);
        }
    }
}
