/*
 * Configures the monitoring SDK at most once per instance, through SentryConfigBuilder, using the
 * key, sampling rate and endpoint fixed at construction. init proceeds only when the policy is
 * agreed and InitGuard reports not initialized, and it then starts a launch transaction.
 * initAndRegister skips the policy check and also sets the user id when one exists. Both paths go
 * through initOnce, whose flag turns later calls into no-ops.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import account.AccountHelper;
import app.sampling.SentryHelper;
import app.sampling.SentryHelper.SentryConfigBuilder;
import policy.PolicyChecker;
import startup.InitGuard;

/**
 * 带有条件的初始化
 */
public final class ConditionalInitModule implements BootModule {

  private final String appKey;
  private final double samplingRate;
  private final String endpoint;
  /**
   * Set only after build() returns, so a build that throws leaves it false and a later call tries
   * again.
   */
  private boolean initialized;

  public ConditionalInitModule(String appKey, double samplingRate, String endpoint) {
    this.initialized = false;
    this.appKey = appKey;
    this.samplingRate = samplingRate;
    this.endpoint = endpoint;
  }

  private void initOnce(Context context, boolean disableIdleInterceptor) {
    if (initialized) {
      return;
    }
    buildConfig(context, disableIdleInterceptor).build();
    initialized = true;
  }

  @Override
  public void init(Context context) {
    if (!PolicyChecker.isPolicyAgreed(context)) {
      return;
    }
    if (InitGuard.isInitialized()) {
      return;
    }
    // Passes false, so the full rather than minimal configuration is built on this path.
    initOnce(context, false);
    SentryHelper.startLaunchTransaction();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public SentryConfigBuilder buildConfig(Context context, boolean disableIdleInterceptor) {
    // appKey becomes the DSN and endpoint the environment. One samplingRate, e.g. 0.2, sets both
    // trace and UI sampling, and disableIdleInterceptor maps to setMinimal. The builder is
    // returned unbuilt.
    SentryConfigBuilder builder =
        new SentryConfigBuilder(context)
            .setEnvironment(this.endpoint)
            .setDebug(InitGuard.isInitialized())
            .setDsn(this.appKey)
            .setUserId(AccountHelper.getUserId(context))
            .setTracesSampleRate(this.samplingRate)
            .setUiSampleRate(this.samplingRate)
            .setMinimal(disableIdleInterceptor);
    return builder;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void initAndRegister(Context context) {
    initAndRegister(context, false);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void initAndRegister(Context context, boolean disableIdleInterceptor) {
    if (InitGuard.isInitialized()) {
      return;
    }
    initOnce(context, disableIdleInterceptor);

    // Read again after init; an empty or null id leaves the SDK user unset.
    String userId = AccountHelper.getUserId(context);
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    SentryHelper.setUserId(userId);
  }
}
