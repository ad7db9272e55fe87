/*
 * Shows a two-button confirmation dialog built by ThemedDialogFactory and routes button presses to
 * a Callback2. Each button dismisses the dialog, forwards the press to the callback when one was
 * given, then reports the click to the SensorsData auto-tracking helper. show returns this, so
 * construction and showing can be chained in one expression.
 */
package app.player;

import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.ThemedDialogFactory;

/**
 * Holds the dialog texts and callback; show() builds and shows a themed dialog each time it is
 * called.
 */
public class ConfirmDialog {

  private Context context;

  private String message;

  private String positiveLabel, negativeLabel;

  /**
   * May be null; the buttons then only dismiss the dialog and track the click.
   */
  private Callback2 callback;
  private String title;

  public ConfirmDialog(Context context,
                       String message,
                       String positiveLabel,
                       String negativeLabel,
                       Callback2 callback) {
    this.context = context;
    this.message = message;
    this.positiveLabel = positiveLabel;
    this.negativeLabel = negativeLabel;
    this.callback = callback;
  }

  public interface Callback2 {

    void onNegativeClicked(DialogInterface dialog, int which);

    void onPositiveClicked(DialogInterface dialog, int which);
  }

  /**
   * The created dialog is not stored, so this object cannot dismiss or update it later.
   */
  public ConfirmDialog show() {
    ThemedDialogFactory.createBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            // Dismissal happens before the callback runs, so the callback receives an already
            // dismissed dialog.
            dialog.dismiss();
            if (callback != null) {
              callback.onNegativeClicked(dialog, which);
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (callback != null) {
              callback.onPositiveClicked(dialog, which);
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .show();
    return this;
  }
}
