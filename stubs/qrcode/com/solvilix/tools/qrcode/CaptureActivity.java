/* Stand-in for the QR code scanner screen: the camera is a device that is not here. The screen
   finishes at once and hands back, under "result", the text of the code the camera is taken to
   see: a link to a redeem code on the web site. */
package com.solvilix.tools.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    static final String DECODED_TEXT = "https://www.vocabapp.example/redeem_code/redeem/?code=RDM8K2Q4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("result", DECODED_TEXT));
        finish();
    }
}
