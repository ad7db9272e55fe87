/*
 * Routes Sentry crash reports into one extra file per app cache, beside Sentry's own envelope
 * cache. hook installs TransportFactoryProxy on the options; each time Sentry asks it for a
 * transport, it first wraps the options' disk cache in EnvelopeCacheProxy (only once) and then
 * builds an ordinary async HTTP transport. The wrapper passes every call to the real cache, and
 * after storing an envelope whose hint marks an uncaught exception, it also writes that envelope
 * to the stack file. It does this through private methods of the cache class, which it reaches by
 * reflection.
 */
package io.sentry.cache;

import logging.Logger;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import io.sentry.AsyncHttpTransportFactory;
import io.sentry.Hint;
import io.sentry.ITransportFactory;
import io.sentry.RequestDetails;
import io.sentry.SentryEnvelope;
import io.sentry.SentryOptions;
import io.sentry.android.core.cache.AndroidEnvelopeCache;
import io.sentry.transport.ITransport;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public class CacheUnsafe {

  private static void d(String msg) {
    Logger.d("CoreUnsafe", msg);
  }

  /**
   * The file lives in a "sentry" folder under the app cache dir, and its dot prefix makes it a
   * hidden file.
   */
  public static File getJavaCrashStackFile(Context context) {
    File sentryDir = new File(context.getCacheDir(), "sentry");
    return new File(sentryDir, "." + util.StackFileTag.get() + ".last.java");
  }

  public static void hook(Context context, SentryOptions options) {
    File crashFile = getJavaCrashStackFile(context);
    // Nothing is wrapped here; the disk cache is swapped only later, when Sentry calls create on
    // this factory.
    options.setTransportFactory(new TransportFactoryProxy(crashFile));
  }

  private static class TransportFactoryProxy implements ITransportFactory {

    private final File mCrashStackFile;
    private final ITransportFactory mProxy = new AsyncHttpTransportFactory();

    public TransportFactoryProxy(File crashStackFile) {
      this.mCrashStackFile = crashStackFile;
    }

    @NotNull
    @Override
    public ITransport create(@NotNull SentryOptions options, @NotNull RequestDetails requestDetails) {
      d("create transport");
      // Wrap the disk cache once so crash envelopes are also kept in the stack file
      IEnvelopeCache diskCache = options.getEnvelopeDiskCache();
      // The instanceof check stops a second create call from wrapping the proxy inside itself.
      if (!(diskCache instanceof EnvelopeCacheProxy)) {
        try {
          options.setEnvelopeDiskCache(new EnvelopeCacheProxy(diskCache, mCrashStackFile));
          d("hook factory success");
        } catch (Throwable e) {
          // A reflection failure in the proxy constructor is rethrown, so transport creation fails
          // rather than going on without the stack file.
          throw new RuntimeException(e);
        }
      }
      // The disk cache is swapped before this call, so the HTTP factory receives options that
      // already hold the proxy.
      return mProxy.create(options, requestDetails);
    }
  }

  @VisibleForTesting
  static class EnvelopeCacheProxy implements IEnvelopeCache {

    private final Class<?> mUncaughtHintClazz;
    private final Method mGetEnvelopePath;
    private final Method mWriteEnvelope;
    private final IEnvelopeCache mProxy;
    private final File mStackFile;

    public EnvelopeCacheProxy(IEnvelopeCache proxy, File stackFile) throws Throwable {
      mProxy = proxy;
      mStackFile = stackFile;
      Class<?> clazz = mProxy.getClass();
      // getDeclaredMethod sees only methods declared by that exact class, so for the Android
      // subclass the lookup moves to its parent, which is where the methods are looked up.
      if (proxy instanceof AndroidEnvelopeCache) {
        clazz = clazz.getSuperclass();
      }
      // Passing false loads the hint class without running its static initializers, and the
      // cache's own class loader is used to resolve it.
      mUncaughtHintClazz = Class.forName("io.sentry.UncaughtExceptionHandlerIntegration$UncaughtExceptionHint", false, clazz.getClassLoader());
      mGetEnvelopePath = clazz.getDeclaredMethod("getEnvelopeFile", SentryEnvelope.class);
      mWriteEnvelope = clazz.getDeclaredMethod("writeEnvelopeToDisk", File.class, SentryEnvelope.class);
      mGetEnvelopePath.setAccessible(true);
      mWriteEnvelope.setAccessible(true);
    }

    private boolean writeJavaStack(SentryEnvelope envelope) {
      try {
        // The previous stack file is removed first, so a failed write leaves no stale crash from
        // an earlier run.
        d("clean old java stack: " + mStackFile.delete());
        File envelopePath = (File) mGetEnvelopePath.invoke(mProxy, envelope);
        d("src: " + envelopePath.getAbsolutePath());
        // The link path needs java.nio.file, which is available from API 26 (O). Older devices go
        // straight to the copy below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          if (writeByCreateLink(envelopePath, mStackFile)) {
            d("create link success");
            return true;
          }
        }
        if (writeEnvelope(envelope, mStackFile)) {
          d("write success");
          return true;
        }
        d("save last java stack failed");
      } catch (Throwable ignore) {}
      return false;
    }

    @Override
    public void discard(@NotNull SentryEnvelope sentryEnvelope) {
      mProxy.discard(sentryEnvelope);
    }

    @NonNull
    @Override
    public Iterator<SentryEnvelope> iterator() {
      return mProxy.iterator();
    }

    @Override
    public void store(SentryEnvelope sentryEnvelope) {
      // A new Hint is never the uncaught-exception hint class, so envelopes stored through this
      // overload never reach the stack file.
      store(sentryEnvelope, new Hint());
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @VisibleForTesting
    boolean writeByCreateLink(File src, File dst) throws IOException {
      // Move the envelope to the stack file and leave a link at its old path
      Path srcPath = src.getAbsoluteFile().toPath();
      // If the cached envelope is already a link, false is returned so the caller writes a full
      // copy instead.
      if (Files.isSymbolicLink(srcPath)) {
        d("src is symbolic link");
        return false;
      }
      if (!(dst.delete() || src.renameTo(dst))) {
        d("rename failed");
        return false;
      }
      // The link at the old path lets Sentry's cache still find the envelope where it expects it.
      // createSymbolicLink returns the link path on success and throws on failure.
      return Files.createSymbolicLink(srcPath, dst.getAbsoluteFile().toPath()) != null;
    }

    @VisibleForTesting
    boolean writeEnvelope(SentryEnvelope envelope, File stackFile) throws InvocationTargetException, IllegalAccessException {
      // The cache's own private writer serializes the envelope into the stack file. Failures show
      // up only as exceptions, which is why this always returns true.
      mWriteEnvelope.invoke(mProxy, stackFile, envelope);
      return true;
    }

    @Override
    public void store(@NotNull SentryEnvelope sentryEnvelope, @NotNull Hint hint) {
      // The real store runs first, so the envelope file exists at its cache path before
      // writeJavaStack moves or copies it.
      mProxy.store(sentryEnvelope, hint);
      if (mUncaughtHintClazz.isInstance(hint)) {
        d("write java stack: " + writeJavaStack(sentryEnvelope));
      }
    }
  }
}
