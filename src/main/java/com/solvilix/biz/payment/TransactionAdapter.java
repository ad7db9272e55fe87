/*
 * Binds coin transactions to history rows that show each one's note, time and value. The rows are
 * the base adapter's data list; addData appends a later page and notifies only the inserted range,
 * so the rows already shown are not rebound.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.payment.api.model.CoinsTransactions;

import java.util.List;

/**
 * The rows of the coins history: what each transaction was, when, and the coins it moved.
 */
public class TransactionAdapter extends BaseRecyclerAdapter<TransactionAdapter.ViewHolder, CoinsTransactions.CoinsTransaction> {

    public TransactionAdapter(Context context) {
        super(context);
    }

    /**
     * Appends a later page below the rows shown.
     */
    public void addData(List<CoinsTransactions.CoinsTransaction> list) {
        // A null or empty page changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The start is taken before appending: with 20 rows shown and 10 added, rows 20 to 29 are
        // reported as inserted.
        int start = getData().size();
        getData().addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.biz_item_coins_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoinsTransactions.CoinsTransaction transaction = getItem(position);
        holder.note.setText(transaction.note);
        // The pattern puts two spaces between the dotted date and the 24-hour time.
        holder.time.setText(transaction.getCreatedTime("yyyy.MM.dd  HH:mm"));
        // The value is shown as its plain number, with no sign or unit added here.
        holder.value.setText(String.valueOf(transaction.value));
        bindClick(holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView note;
        final TextView time;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            note = itemView.findViewById(R.id.tv_coins_record_note);
            time = itemView.findViewById(R.id.tv_coins_record_time);
            value = itemView.findViewById(R.id.tv_coins_record_value);
        }
    }
}
