/*
 * Lists reset terms from a string array as numbered checkbox rows. The confirm button is enabled
 * only while every box is checked. Pressing confirm shows a ReplayPurchaseDialog with a fade
 * transition, and never shows it twice at once.
 */
package com.solvilix.listen.learning.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;

import purchase.ReplayPurchaseDialog;

/**
 * 听力水平重置界面
 *
 */
public class SentenceLevelResetActivity extends ListenActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout termsContainer;
    private CheckBox[] termCheckBoxes;
    private Button confirmButton;
    private ReplayPurchaseDialog resetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_level_reset);

        // A single dialog instance serves every confirm tap, which lets isAdded detect that it is
        // already showing.
        resetDialog = new ReplayPurchaseDialog();
        termsContainer = (LinearLayout) findViewById(R.id.container_reset_terms);
        confirmButton = (Button) findViewById(R.id.level_reset_confirm);
        confirmButton.setOnClickListener(this);
        addTermViews();
    }

    private void addTermViews() {
        String[] terms = getResources().getStringArray(R.array.text_sentence_level_reset_terms_group);
        if (terms != null) {
            // Sized to the term count so onCheckedChanged can scan every box; each box reports its
            // changes to this activity.
            termCheckBoxes = new CheckBox[terms.length];
            for (int i = 0; i < terms.length; i++) {
                View View = LayoutInflater.from(this).inflate(R.layout.item_reset_sentence_level_term, null);
                CheckBox checkBox = (CheckBox) View.findViewById(R.id.check_box);
                TextView posView = (TextView) View.findViewById(R.id.pos);
                TextView contentView = (TextView) View.findViewById(R.id.content);
                checkBox.setOnCheckedChangeListener(this);
                // Numbering is one-based, so index 0 shows "1.".
                posView.setText(String.format("%s", (i + 1) + "."));
                contentView.setText(terms[i]);
                termCheckBoxes[i] = checkBox;
                termsContainer.addView(View);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level_reset_confirm:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // fade transition
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // DialogFragment.show commits the transaction, and showing an already added
                // instance would fail; on a repeat tap the begun transaction is simply left
                // uncommitted.
                if (!resetDialog.isAdded()) {
                    resetDialog.show(transaction, "dialog");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rescans every box on each change and ignores the arguments; the first unchecked box
        // disables the button. With three terms and two ticked, the button stays disabled; ticking
        // the third enables it.
        for (CheckBox checkBox : termCheckBoxes) {
            if (!checkBox.isChecked()) {
                confirmButton.setEnabled(false);
                return;
            }
        }

        confirmButton.setEnabled(true);
    }
}
