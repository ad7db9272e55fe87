/*
 * Wraps Sentry setup and reporting. A SentryConfigBuilder collects settings, and build hands it to
 * initSentry, which starts the Android SDK with applyOptions as the options callback and then
 * registers the builder's providers as tag sources. A before-send hook reads those providers from
 * a static list to tag outgoing events. Static helpers capture messages and exceptions, set or
 * clear the user, flush, and time a launch transaction.
 */
package app.sampling;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import io.sentry.CustomSamplingContext;
import io.sentry.Hint;
import io.sentry.ITransaction;
import io.sentry.SamplingContext;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.BayPhoneStateBreadcrumbsIntegration;
import io.sentry.android.core.BaySystemEventsBreadcrumbsIntegration;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.Unsafe;
import io.sentry.protocol.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import log.Logger;

import tags.AppLifecycleIntegration;
import tags.ExtraParamsProvider;
import tags.SessionIntegration;

import report.HarmonyOsUtil;
import report.SentryEventBuilder;

public class SentryHelper
{

	/**
	 * Read by the before-send hook for every event and filled by addBreadcrumbProvider and
	 * initSentry; nothing is ever removed from it.
	 */
	private static final List<ExtraParamsProvider> breadcrumbProviders = new ArrayList<>();

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	public static class RestrictedMarker{

	}

	public static void addBreadcrumbProvider(ExtraParamsProvider provider) {
		breadcrumbProviders.add(provider);
	}

	/**
	 * Tag pairs are copied in provider order, so a later provider overwrites an earlier provider's
	 * value for the same key.
	 */
	private static void addTags(SentryEvent event) {
		if (breadcrumbProviders == null || breadcrumbProviders.isEmpty()) {
			return;
		}
		for (ExtraParamsProvider provider : breadcrumbProviders) {
			List<Pair<String, String>> tags = provider.getTags();
			for (int i = 0; i < tags.size(); i++) {
				event.setTag(tags.get(i).getFirst(), tags.get(i).getSecond());
			}
		}
	}

	public static void captureMessage(@NonNull String message, @Nullable Map<String, Object> contexts, @Nullable Map<String, String> tags, @Nullable String uuid) {
		new SentryEventBuilder()
				.setMessage(message)
				.setUuid(uuid)
				.setTags(tags)
				.setContexts(contexts)
				.setLevel(SentryLevel.INFO)
				.capture();
	}

	public static void captureException(Throwable exception, @Nullable String uuid) {
		new SentryEventBuilder()
				.setThrowable(exception)
				.setUuid(uuid)
				.setLevel(SentryLevel.INFO)
				.capture();
	}

	/**
	 * Of these helpers, only this one records at ERROR level.
	 */
	public static void captureExceptionWithFiles(Throwable exception, File... attachmentFiles) {
		new SentryEventBuilder()
				.setAttachments(attachmentFiles)
				.setLevel(SentryLevel.ERROR)
				.setThrowable(exception)
				.capture();
	}

	/**
	 * Sets no level, so the event carries the builder's default level.
	 */
	public static void captureSimpleMessage(String message) {
		new SentryEventBuilder()
				.setMessage(message)
				.capture();
	}

	public static void captureEventWithAttachment(String message, String uuid,
												  Map<String, String> tags,
												  File file) {
		new SentryEventBuilder().setUuid(uuid)
				.setLevel(SentryLevel.INFO)
				.setMessage(message)
				.setTags(tags)
				.addAttachment(file)
				.capture();
	}


	public static void clearUser() {
		Sentry.setUser(null);
	}

	/**
	 * Blocks for up to 100 ms while queued events are sent.
	 */
	public static void flushDefault() {

		flush(100);
	}

	public static void flush(long timeoutMillis) {

		Sentry.flush(timeoutMillis);
	}


	/**
	 * Falls back to "unknown" only when the package lookup throws; the result becomes the release
	 * name as package@version.
	 */
	private static String getVersionName(Context context) {
		String versionName = "unknown";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}


	/**
	 * A positive custom rate under key_custom_sample_rate replaces the default; a missing, zero or
	 * negative value keeps it. Without a custom context, only the first ui.load transaction in the
	 * process uses uiRate: with rate 0.1 and uiRate 1.0, the first ui.load is always sampled and
	 * later ones at 0.1.
	 */
	private static double sampleRate(SamplingContext context, double rate, double uiRate) {
		CustomSamplingContext customSamplingContext = context.getCustomSamplingContext();
		//优先使用自定义
		if (customSamplingContext != null) {
			Double aDouble = (Double) customSamplingContext.get("key_custom_sample_rate");
			if (aDouble != null && aDouble > 0) {
				rate = aDouble;
			}
		} else {
			// 首个 ui.load 事务使用 UI 采样率
			if (!uiLoadSampled && TextUtils.equals("ui.load", context.getTransactionContext().getOperation())) {
				// The flag is static and never reset, so re-initialising Sentry does not give a
				// second ui.load the UI rate.
				uiLoadSampled = true;
				rate = uiRate;
			}
		}
		return rate;
	}


	/**
	 * Both rates start at -1; build replaces a non-positive UI rate with the traces rate, so a
	 * traces rate of 0.2 with no UI rate gives 0.2 for both.
	 */
	public static class SentryConfigBuilder
	{
		private final Context context;
		private double tracesSampleRate = -1;
		private String dsn;
		private String environment;
		private boolean debug = false;
		private String userId;
		private double uiSampleRate = -1;
		private boolean minimal = false;

		public SentryConfigBuilder(Context context) {
			this.context = context;
		}

		public SentryConfigBuilder setUiSampleRate(double uiSampleRate) {
			this.uiSampleRate = uiSampleRate;
			return this;
		}

		public SentryConfigBuilder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public SentryConfigBuilder setDsn(String dsn) {
			this.dsn = dsn;
			return this;
		}

		public SentryConfigBuilder setEnvironment(String environment) {
			this.environment = environment;
			return this;
		}

		public SentryConfigBuilder setMinimal(boolean minimal) {
			this.minimal = minimal;
			return this;
		}

		/**
		 * Providers added here become tag sources only when initSentry runs.
		 */
		private final List<ExtraParamsProvider> integrations = new ArrayList<>();

		public SentryConfigBuilder setTracesSampleRate(double tracesSampleRate) {
			this.tracesSampleRate = tracesSampleRate;
			return this;
		}

		public SentryConfigBuilder setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public SentryConfigBuilder addIntegration(ExtraParamsProvider integration) {
			this.integrations.add(integration);
			return this;
		}

		/**
		 * Adds the lifecycle and session providers, starts Sentry, and then sets the user only
		 * when userId is non-empty.
		 */
		public void build() {
			if (uiSampleRate <= 0) {
				uiSampleRate = tracesSampleRate;
			}
			addIntegration(new AppLifecycleIntegration());
			addIntegration(new SessionIntegration());
			initSentry(this);
			if (!TextUtils.isEmpty(userId)) {
				SentryHelper.setUserId(userId);
			}
		}
	}

	/**
	 * Called from SentryAndroid's configuration callback. DEBUG-level events are dropped before
	 * sending, and in minimal mode the remaining events go out without provider tags.
	 */
	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	public static void applyOptions(SentryConfigBuilder builder, SentryAndroidOptions options) {
		options.setBeforeSend(new SentryOptions.BeforeSendCallback() {
			@Override
			public @Nullable
			SentryEvent execute(@NotNull SentryEvent event, @NotNull Hint hint) {
				if (SentryLevel.DEBUG.equals(event.getLevel())) {
					return null;
				}

				if (builder.minimal) {
					return event;
				}

				addTags(event);
				return event;
			}

		});
		//1. 配置DSN
		options.setDsn(builder.dsn);
		//2. 调试开关
		options.setDebug(builder.debug);
		// Kept statically so isDebugEnabled reflects the last applied options.
		debugEnabled = builder.debug;
		options.setMaxBreadcrumbs(200);
		//3. app版本
		options.setRelease(builder.context.getPackageName() + "@" + getVersionName(builder.context));
		//4. 环境
		options.setEnvironment(builder.environment);
		//5. 采样率, 错误事件的采样速率（范围位0-1，0表示0%，1表示100%）
		options.setSampleRate(1.0);
		// 6. 采集线程
		options.setAttachThreads(true);

		options.setTraceSampling(true);
		// The sampler set next receives the builder's traces rate and UI rate for each new
		// transaction.
		options.setTracesSampleRate(builder.tracesSampleRate);
		//优先使用自定义采样率
		options.setTracesSampler(new SentryOptions.TracesSamplerCallback() {
			@Override
			public Double sample(@NotNull SamplingContext context) {
				return sampleRate(context, builder.tracesSampleRate, builder.uiSampleRate);
			}
		});

		// 禁用系统事件breadcrumbs集成
		options.setEnableSystemEventBreadcrumbs(false);
		options.addIntegration(new BayPhoneStateBreadcrumbsIntegration(builder.context));
		options.addIntegration(new BaySystemEventsBreadcrumbsIntegration(builder.context));
		// 不发送默认的用户个人信息
		options.setSendDefaultPii(false);
		//禁用无响应监听
		options.setAnrEnabled(false);

		//极简模式
		if (builder.minimal) {
			// Turns off native crash capture, automatic breadcrumbs, lifecycle tracing, sessions
			// and deduplication, and clears the sampler and rate set above, so no transactions are
			// sampled.
			options.setEnableNdk(false);
			options.enableAllAutoBreadcrumbs(false);
			options.setEnableAutoActivityLifecycleTracing(false);
			options.setEnableAutoSessionTracking(false);
			options.setEnableDeduplication(false);
			options.setTracesSampler(null);
			options.setTracesSampleRate(null);
		} else {
			Unsafe.setSaveCrashSnapshot(builder.context, options);
		}
	}

	private static boolean uiLoadSampled;

	/**
	 * The builder's providers join the shared list only after SentryAndroid.init returns, so they
	 * tag only events processed after that.
	 */
	private static void initSentry(SentryConfigBuilder builder) {
		SentryAndroid.init(builder.context.getApplicationContext(), new Sentry.OptionsConfiguration<SentryAndroidOptions>() {
			@Override
			public void configure(@NotNull SentryAndroidOptions options) {
				applyOptions(builder, options);
			}
		});
		//现在集成
		breadcrumbProviders.addAll(builder.integrations);

		if (HarmonyOsUtil.isHarmonyOs()) {
			Logger.debug("harmony", "harmony: " + HarmonyOsUtil.getVersion());
		}
	}

	private static boolean debugEnabled = false;

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * Replaces the whole Sentry user; the "{{auto}}" placeholder asks the Sentry server to fill in
	 * the address from the incoming request.
	 */
	public static void setUserId(String userId) {
		User user = new User();
		user.setId(userId);
		// The user's ip address
		user.setIpAddress("{{auto}}");
		Sentry.setUser(user);
	}

	/**
	 * Any throwable from the submission is swallowed, so reporting an ANR never throws back to the
	 * caller.
	 */
	public static void submitAnrIssue(@NonNull Throwable exception, @NonNull Thread thread, @Nullable List<String> framesInvolved, @Nullable Map<String, String> mechanismData) {
		try {
			Unsafe.submitAnrIssue(exception, thread, framesInvolved, mechanismData);
		} catch (Throwable ignore) {
		}
	}

	//数据采集
	private static ITransaction launchTransaction;

	/**
	 * Finishes the launch transaction and clears it; it does nothing if none was started, and
	 * calls after the first also do nothing.
	 */
	public static void finishLaunchTransaction() {
		if (launchTransaction != null) {
			launchTransaction.finish();
			launchTransaction = null;
		}
	}

	/**
	 * Held in the static field until finishLaunchTransaction is called.
	 */
	public static void startLaunchTransaction() {
		launchTransaction = Sentry.startTransaction("application launch", "task");
	}

}
