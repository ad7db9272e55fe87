/*
 * Holds three nullable Float sampling rates deserialized from the SentryConfigApi response.
 */
package com.solvilix.biz.app.sdk.apm;

import androidx.annotation.Keep;

@Keep
public class SentryConfig {
    public Float apiSampleRate;
    public Float apiOverseaSampleRate;
    public Float apiSlowSampleRate;
}
