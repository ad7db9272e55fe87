/* Stand-in for the QR code scanner screen: the camera is a device that is not here. The screen
   finishes at once. Unless the system property qrcode.seen holds the text of a code the camera is
   taken to see (a test sets it, or the start command's -Dqrcode.seen=...), nothing is seen and it
   answers cancelled; else it hands that text back under "result". */
package com.solvilix.tools.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String seen = System.getProperty("qrcode.seen");
        if (seen == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", seen));
        }
        finish();
    }
}
