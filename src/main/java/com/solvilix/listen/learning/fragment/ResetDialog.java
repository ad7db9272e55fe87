package com.solvilix.listen.learning.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ListenService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The last question before the user's sentence level is reset: confirmed, the reset is put to the
 * server and the reset screen closes (the sentence screen loads the record again); refused by the
 * server, the user stays with its message.
 */
public class ResetDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.text_sentence_level_reset_confirm)
                .setNegativeButton(R.string.text_sentence_level_reset_cancel, null)
                .setPositiveButton(R.string.text_sentence_level_reset_ok, (dialog, which) -> resetLevel())
                .create();
    }

    private void resetLevel() {
        final FragmentActivity activity = requireActivity();
        ListenService.getInstance(activity)
                .resetSentenceLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        Toast.makeText(activity, R.string.text_sentence_level_reset_done, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        Toast.makeText(activity, R.string.text_sentence_level_reset_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
