/*
 * Shows one coin transaction: its type, value, time, balance after it and note. The transaction
 * arrives as a JSON string under the "content" extra, which only newIntent writes. The note's
 * alignment is chosen from its measured width, and the value's colour from the transaction type.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.payment.api.model.CoinsTransactions;

public class CoinsHistoryRecordDetailActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins_history_record_detail);
        // Reads back the JSON written by newIntent under the same "content" key, so both places
        // must keep that key and the model class in step.
        CoinsTransactions.CoinsTransaction transaction = Model.fromJson(getIntent().getStringExtra("content"), CoinsTransactions.CoinsTransaction.class);

        TextView coinsContent = findViewById(R.id.coins_content);
        TextView coinsValue = findViewById(R.id.coins_value);
        TextView coinsType = findViewById(R.id.coins_type);
        TextView time = findViewById(R.id.time);
        TextView remainCoins = findViewById(R.id.remain_coins);
        TextView note = findViewById(R.id.note);

        coinsContent.setText(String.format("%s贝壳", transaction.transactionType));
        coinsValue.setText(String.valueOf(transaction.value));
        coinsType.setText(transaction.transactionType);
        // The pattern has two spaces between date and time, e.g. "2020.03.05  14:07".
        time.setText(transaction.getCreatedTime("yyyy.MM.dd  HH:mm"));
        remainCoins.setText(String.valueOf(transaction.postBalance));
        note.setText(transaction.note);

        // A note wider than its view is left-aligned, a shorter one right-aligned
        final float textWidth = note.getPaint().measureText(transaction.note == null ? "" : transaction.note);
        // The cast assumes the note's parent is a LinearLayout and fails with a ClassCastException
        // otherwise. The width compared is the declared layout width. If it is MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2), any note, even an empty one, is wider and is left-aligned. With a
        // fixed 300 px width, a 120 px note is right-aligned.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams ) note.getLayoutParams();
        if (textWidth > layoutParams.width) {
            note.setGravity(Gravity.LEFT);
        } else {
            note.setGravity(Gravity.RIGHT);
        }

        // TextUtils.equals accepts null, so a missing type gets the second colour, as does any
        // type other than this literal.
        if (TextUtils.equals("收入", transaction.transactionType)) {
            coinsValue.setTextColor(getResources().getColor(R.color.color_298_green_186_green));
        } else {
            coinsValue.setTextColor(getResources().getColor(R.color.color_f72_orange));
        }
    }

    /**
     * Serialises the whole transaction to JSON so the detail screen needs no further request.
     */
    public static Intent newIntent(Context context, CoinsTransactions.CoinsTransaction transaction) {
        Intent intent = new Intent(context, CoinsHistoryRecordDetailActivity.class);
        intent.putExtra("content", Model.toJson(transaction));
        return intent;
    }
}
