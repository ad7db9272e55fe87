/* Stand-in for the Sensors Analytics SDK's SensorsDataInstrumented: the marker its build plugin
   puts on methods it has instrumented; it means nothing at run time. */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
