/*
 * Starts the OAID identifier SDK once on a background thread and keeps the OAID, VAID and AAID it
 * reports in static fields. init prefers a cached certificate over the one passed in and registers
 * it. It then starts the SDK with a listener that fills the fields and reports through the
 * optional callback. The initialized and initializing flags let only one init thread run at a time
 * and make later inits return once InitSdk has come back.
 */
package app.device;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import logging.Logger;

public class OaidHelper
{

	static {
		// A failure to load the native library is swallowed so that loading the class still
		// succeeds.
		try {
			System.loadLibrary("msaoaidsec");
		} catch (Throwable e) {
		}
	}

	public interface OaidCallback
	{
		void onFailure();

		void onSuccess(String value);
	}

	private static String oaid;
	private static String vaid;
	private static String aaid;
	private static volatile boolean initialized;
	private static boolean initializing;

	/**
	 * Returns the same field as getOaidValue; it stays null until the listener has run with a
	 * supplier that reports support.
	 */
	static String getOaid() {
		return oaid;
	}

	@Nullable
	public static String getOaidValue() {
		return oaid;
	}

	public static synchronized void init(final Context context, final String cert, @Nullable final OaidCallback callback) {
		// Set only after InitSdk returns, so a call made after a failure can start another
		// init; calls made while a thread is running return at once.
		if (initialized || initializing) {
			return;
		}
		initializing = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					//优先使用之前下载并缓存的证书，没有则使用传入的证书
					String currentCert = OaidCertLoader.getCert(context);
					currentCert = currentCert == null ? cert : currentCert;
					//开始init
					if (!MdidSdkHelper.InitCert(context, currentCert)) {
						Logger.warn("OAID", "init cert failed");
						//证书异常，移除
						OaidCertLoader.removeCert(context);
						if (callback != null) {
							callback.onFailure();
						}
						// This early return also skips the certificate download at the end of run,
						// while the finally block still clears initializing.
						return;
					}

					int result = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
						@Override
						public void onSupport(IdSupplier idSupplier) {
							try {

								if (idSupplier == null) {
									Logger.info("OAID", "idSupplier is null");
									if (callback != null) {
										callback.onFailure();
									}
									return;
								}

								Logger.info("OAID", "OAID init listener, isSupported: " + idSupplier.isSupported());
								boolean isSupport = idSupplier.isSupported();

								if (!isSupport) {
									if (callback != null) {
										callback.onFailure();
									}
									return;
								}

								Logger.info("OAID", "OAID init listener, isLimited: " + idSupplier.isLimited());

								// Reached only when the supplier reports support; on any earlier
								// exit the fields keep their previous values, which are null on
								// the first run.
								oaid = idSupplier.getOAID();
								vaid = idSupplier.getVAID();
								aaid = idSupplier.getAAID();
								Logger.info("OAID", "OAID: " + getOaid());
								Logger.info("OAID", "VAID: " + vaid);
								Logger.info("OAID", "AAID: " + aaid);

								if (callback != null) {
									callback.onSuccess(getOaid());
								}

							} catch (Exception e) {
								Logger.exception("OAID", "On support listener exception. ", e);
								if (callback != null) {
									callback.onFailure();
								}
							}
						}
					});

					// Set for any code InitSdk returns, so a later init does nothing even when
					// this result is reported as a failure below.
					initialized = true;

					Logger.info("OAID", "OAID sdk init result: " + result);
					// Only these two return codes are accepted; any other code calls onFailure.
					if (result != 1008610 &&
							result != 1008614) {
						if (callback != null) {
							callback.onFailure();
						}
					}

				} catch (Throwable exception) {

					// Catching Throwable also covers errors from the native SDK; execution then
					// goes on to the certificate download.
					exception.printStackTrace();
					Logger.error("OAID", "OAID sdk init exception: " + exception.getMessage());
					if (callback != null) {
						callback.onFailure();
					}

				} finally {
					// Resetting under the class lock pairs with the check in init, so a caller
					// there sees either a running thread or a finished one.
					synchronized (OaidHelper.class) {
						initializing = false;
					}
				}

				//每次启动都获取一遍OAID证书，以保证后续使用
				OaidCertLoader.fetchCert(context);
			}
		}, "oaid-init-thread").start();
	}

}
