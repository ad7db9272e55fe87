/*
 * Installs one click listener on the root view. On each click it forwards to whichever
 * ClickListener is set at that moment, so setListener may be called any time to set or replace it.
 */
package app.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClickHolder {

  private ClickListener listener;

  public ClickHolder(View root) {
    root.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (listener != null) {
          listener.onClick();
        }
        // Analytics click tracking runs on every click, even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public void setListener(ClickListener listener) {
    this.listener = listener;
  }

  public interface ClickListener {
    void onClick();
  }
}
