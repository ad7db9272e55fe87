/* Stand-in for the Support Library v13 ActivityCompat (support-v13 is not served): the v4 class it
   extends gives the permission helpers this app calls. */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
