/*
 * Finds the last saved Java or native crash report, rewrites it with a fresh event id, timestamp
 * and environment, and posts it straight to the Sentry endpoint; it also submits ANR issues
 * through the normal capture path. Entry starts at submitLastCrashSnapshot, which reads its inputs
 * from private fields of a RestrictedMarker by reflection. It then picks a crash envelope by
 * scope, lets an optional BeforeCrashSubmitCallback add attachments or veto the send, and calls
 * renew before sending. Envelopes are classed by byte fingerprints in the serialized event JSON
 * rather than by parsing it.
 */
package io.sentry.android.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import io.sentry.Attachment;
import io.sentry.DateUtils;
import io.sentry.EnvelopeReader;
import io.sentry.Sentry;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEnvelopeHeader;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryEnvelopeItemHeader;
import io.sentry.SentryEnvelopeItemUnsafe;
import io.sentry.SentryItemType;
import io.sentry.SentryOptions;
import io.sentry.cache.CacheUnsafe;
import io.sentry.exception.ExceptionMechanismException;
import io.sentry.protocol.Mechanism;
import io.sentry.protocol.SentryId;
import io.sentry.transport.HttpConnectionUnsafe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.sampling.SentryHelper;

import org.jetbrains.annotations.Nullable;

public class Unsafe {

    /**
     * Exact UTF-8 byte patterns, so JSON written with a space after the colon, such as "platform":
     * "java", does not match; an event needs the exception key plus one platform pattern to count
     * as a crash.
     */
    private static final byte[] EXCEPTION_FINGERPRINT = "\"exception\"".getBytes(StandardCharsets.UTF_8);
    private static final byte[] TYPE_NATIVE_FINGERPRINT = "\"platform\":\"native\"".getBytes(StandardCharsets.UTF_8);
    private static final byte[] TYPE_JAVA_FINGERPRINT = "\"platform\":\"java\"".getBytes(StandardCharsets.UTF_8);

    /**
     * Naive substring search: for each byte equal to the first pattern byte it walks forward while
     * bytes match. With pattern "abc" and source "xabc", i=1 matches three bytes and returns true;
     * with source "xab", the walk stops at the end with matchIdx=2, so it returns false.
     */
    private static boolean checkFingerprint(final byte[] source, final byte[] pattern) {
        if (source == null || pattern == null || source.length == 0 || pattern.length == 0) {
            return false;
        }
        // A source shorter than the pattern can never contain it, so the scan is skipped.
        if (source.length < pattern.length) {
            return false;
        }
        int matchIdx;
        for (int i = 0; i < source.length; i++) {
            if (source[i] == pattern[0]) {
                matchIdx = 0;
                int j = i;
                // The j bound stops a partial match at the end of the source from reading past the
                // array.
                while (matchIdx < pattern.length && j < source.length) {
                    if (source[j] != pattern[matchIdx]) {
                        break;
                    }
                    j++;
                    matchIdx++;
                }
                if (matchIdx == pattern.length) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void logDebug(String msg) {
        Log.d("CoreUnsafe", msg);
    }

    /**
     * Returns null both when the stack file is absent and when its contents do not parse as an
     * envelope holding a Java crash event.
     */
    private static SentryEnvelope getJavaCrashEnvelope(Context ctx, EnvelopeReader envelopeReader) {
        File stackFile = CacheUnsafe.getJavaCrashStackFile(ctx);
        if (!stackFile.exists()) {
            logDebug("java stack file isn't exists");
            return null;
        }
        SentryEnvelope envelope = readEnvelope(stackFile, envelopeReader);
        return isJavaCrashEnvelope(envelope)? envelope : null;
    }

    private static SentryEnvelope getNativeCrashEnvelope(Context ctx, EnvelopeReader envelopeReader) {
        // Native crash data is looked up under the app cache directory; the directory walk and
        // selection happen in the File overload.
        File path = new File(ctx.getCacheDir(), "sentry/.sentry-native");
        return getNativeCrashEnvelope(path, envelopeReader);
    }

    /**
     * Collects every regular file under path into list, descending while deep stays non-negative.
     * With deep=4, files at the root and up to four directory levels below it are collected; a
     * fifth-level directory is entered with -1 and returns at once.
     */
    private static void getWsEnvelopes(File path, List<File> list, int deep) {
        if (path == null || deep < 0) {
            return;
        }
        if (!path.isDirectory()) {
            return;
        }
        File[] files = path.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file: files) {
            if (file.isDirectory()) {
                getWsEnvelopes(file, list, deep - 1);
            } else if (file.isFile()) {
                list.add(file);
            }
        }
    }

    private static void initConfiguration(SentryAndroidOptions options, Context ctx) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
        AndroidOptionsInitializer.loadDefaultAndMetadataOptions(options, ctx);
        // Sentry.initConfigurations is private, so it is invoked reflectively
        Method m = Sentry.class.getDeclaredMethod("initConfigurations", SentryOptions.class);
        m.setAccessible(true);
        m.invoke(null, options);
    }

    /**
     * Builds its reader from the serializer of the current hub's options instead of taking one
     * from the caller.
     */
    @VisibleForTesting
    public static boolean isJavaCrashEnvelope(File file) {
        return isJavaCrashEnvelope(readEnvelope(file, new EnvelopeReader(Sentry.getCurrentHub().getOptions().getSerializer())));
    }

    @VisibleForTesting
    public static boolean isNativeCrashEnvelope(File file) {
        return isNativeCrashEnvelope(readEnvelope(file, new EnvelopeReader(Sentry.getCurrentHub().getOptions().getSerializer())));
    }

    /**
     * Files whose names start with "session" are skipped during the native search, as is a null
     * name.
     */
    private static boolean isNativeRelevantFileName(@Nullable String nam) {
        if (nam == null || nam.startsWith("session")) {
            return false;
        }
        return true;
    }

    /**
     * Any failure, including a missing file or a parse error, yields null rather than an
     * exception; the stream is closed by try-with-resources.
     */
    private static SentryEnvelope readEnvelope(File file, EnvelopeReader reader) {
        SentryEnvelope env;
        try (final InputStream is = new FileInputStream(file)) {
            env = reader.read(is);
        } catch (Throwable ex) {
            env = null;
        }
        return env;
    }

    @VisibleForTesting
    public static SentryEnvelope renew(SentryEnvelope env, String environment) throws Exception {
        SentryEnvelopeHeader header = env.getHeader();
        if (header == null) {
            return null;
        }
        List<SentryEnvelopeItem> items = (List<SentryEnvelopeItem>) env.getItems();
        if (items == null || items.isEmpty()) {
            return null;
        }
        byte[] eventData;
        String eventStr;
        // One id is shared by the envelope header and every rewritten event, so header and event
        // stay consistent.
        SentryId newEventId = new SentryId();
        SentryEnvelope envelope = new SentryEnvelope(
                new SentryEnvelopeHeader(
                        newEventId,
                        header.getSdkVersion(),
                        header.getTraceContext()
                ),
                items
        );
        // LONG_OR_DOUBLE keeps whole numbers as longs, so 42 is written back as 42 rather than
        // 42.0; HTML escaping is off so characters such as '<' are written unchanged.
        Gson gson = (new GsonBuilder())
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .disableHtmlEscaping()
                .create();

        for (int i = 0; i < items.size(); i++) {
            SentryEnvelopeItem item = items.get(i);
            SentryEnvelopeItemHeader itemHeader = item.getHeader();
            if (itemHeader == null) {
                continue;
            }
            if (itemHeader.getType() != SentryItemType.Event) {
                continue;
            }
            eventData = item.getData();
            // An empty event item aborts the whole renewal rather than being skipped.
            if (eventData == null || eventData.length == 0) {
                return null;
            }
            eventStr = new String(eventData, StandardCharsets.UTF_8);

            Map<String, Object> crashData = gson.fromJson(eventStr, Map.class);
            // The timestamp becomes the current time, not the time of the crash.
            crashData.put("timestamp", DateUtils.getTimestamp(DateUtils.getCurrentDateTime()));
            crashData.put("environment", environment);
            // replace event_id
            crashData.put("event_id", newEventId.toString());

            // The original item header is reused with the rewritten JSON body.
            items.set(i, SentryEnvelopeItemUnsafe.create(itemHeader, gson.toJson(crashData)));
        }
        return envelope;
    }

    private static void sendEnvelope(SentryEnvelope envelope, SentryAndroidOptions options) throws IOException {
        HttpConnectionUnsafe.send(options, envelope);
    }

    /**
     * Appends one attachment item per path, built with the current hub's serializer and logger and
     * stamped with curTimestamp; a path listed twice is attached twice.
     */
    private static void setEnvelopeAttachments(SentryEnvelope env, List<String> attachmentFiles, long curTimestamp) {
        if (attachmentFiles == null || attachmentFiles.isEmpty()) {
            return;
        }
        List<SentryEnvelopeItem> items = (List<SentryEnvelopeItem>) env.getItems();
        if (items == null) {
            return;
        }
        for (String attachmentFile : attachmentFiles) {
            items.add(SentryEnvelopeItem.fromAttachment(
                    Sentry.getCurrentHub().getOptions().getSerializer(),
                    Sentry.getCurrentHub().getOptions().getLogger(),
                    new Attachment(attachmentFile),
                    curTimestamp
            ));
        }
    }

    /**
     * Delegates entirely to CacheUnsafe.hook with the given context and options.
     */
    public static void setSaveCrashSnapshot(Context context, SentryAndroidOptions options) {
        CacheUnsafe.hook(context, options);
    }

    /**
     * withScope keeps the added contexts on a temporary scope used only for this capture.
     */
    public static void submitAnrIssue(Throwable anrThrowable, Thread thread, List<String> attachmentFileNames, Map<String, String> customExtras) {
        Sentry.withScope(scope -> {
            if (customExtras != null) {
                String value;
                for (Map.Entry<String, String> entry: customExtras.entrySet()) {
                    value = entry.getValue();
                    // Entries with a null or empty value are not added as contexts.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    scope.setContexts(entry.getKey(), value);

                }
            }
            Mechanism mechanism = new Mechanism();
            mechanism.setType("ANR");
            // The throwable is wrapped with a Mechanism whose type is "ANR" and is reported
            // together with the given thread.
            Sentry.captureException(new ExceptionMechanismException(mechanism, anrThrowable, thread, true));
        });
    }

    /**
     * Returns false without sending when the marker's scope, context, options, or DSN is missing
     * or empty, when no last crash time is recorded, when no matching envelope is found, or when
     * the callback vetoes. A null marker is replaced by a new RestrictedMarker and then goes
     * through the same checks.
     */
    public static boolean submitLastCrashSnapshot(SentryHelper.RestrictedMarker marker) throws Exception {
        if (marker == null) {
            marker = new SentryHelper.RestrictedMarker();
        }
        // Each input is read from a private field of the marker by name, so renaming a field there
        // fails here with NoSuchFieldException.
        Field f = SentryHelper.RestrictedMarker.class.getDeclaredField("scope");
        f.setAccessible(true);
        String scope = (String) f.get(marker);
        if (TextUtils.isEmpty(scope)) {
            return false;
        }
        f = SentryHelper.RestrictedMarker.class.getDeclaredField("context");
        f.setAccessible(true);
        Object contextObj = f.get(marker);
        if (contextObj == null) {
            return false;
        }
        Context context = (Context) contextObj;

        f = SentryHelper.RestrictedMarker.class.getDeclaredField("options");
        f.setAccessible(true);
        SentryAndroidOptions options = (SentryAndroidOptions) f.get(marker);
        if (options == null) {
            return false;
        }
        if (TextUtils.isEmpty(options.getDsn())) {
            return false;
        }

        f = SentryHelper.RestrictedMarker.class.getDeclaredField("whenException");
        f.setAccessible(true);
        Throwable whenException = (Throwable) f.get(marker);
        if (whenException == null) {
            whenException = new Exception("unknown exception");
        }

        f = SentryHelper.RestrictedMarker.class.getDeclaredField("timestamp");
        f.setAccessible(true);
        long curTimestamp = (long) f.get(marker);
        // A non-positive timestamp is replaced by the current time in whole seconds, e.g.
        // 1700000000123 ms becomes 1700000000.
        if (curTimestamp <= 0) {
            curTimestamp = System.currentTimeMillis() / 1000;
        }

        // A non-positive value from CacheUnsafe means no crash is recorded, so nothing is sent.
        long lastCrashTimestamp = CacheUnsafe.getCrashTimestamp(context, options);
        if (lastCrashTimestamp <= 0) {
            return false;
        }
        SentryEnvelope envelope = null;
        // The native crash handler is installed before the envelope is read, with the app's native
        // library directory.
        SentryNativeBridgeUnsafe.installCrashHandler(options, context.getApplicationInfo().nativeLibraryDir);
        final EnvelopeReader envelopeReader = new EnvelopeReader(options.getSerializer());
        // Only the scopes "java" and "native" select an envelope; any other value leaves it null
        // and the method returns false.
        switch(scope) {
            case "java": {
                // read envelope from file
                logDebug("java crash");
                envelope = getJavaCrashEnvelope(context, envelopeReader);
                logDebug(envelope == null? "failed to get java crash envelop": "got java crash envelope");
            } break;
            case "native": {
                logDebug("native crash");
                envelope = getNativeCrashEnvelope(context, envelopeReader);
                logDebug(envelope == null? "failed to get native crash envelop": "got native crash envelope");
            } break;
            default: logDebug("invalid");
        }
        if (envelope == null) {
            return false;
        }
        // read attachment filepaths
        SentryAndroidOptions.BeforeCrashSubmitCallback beforeCrashSubmitCallback = options.getBeforeCrashSubmitCallback();
        // Callback order is onInit, onExecute, getAttachmentFilePaths, shouldSubmit, then
        // onSuccess and onDestroy after sending; a veto calls only onDestroy.
        if (beforeCrashSubmitCallback != null) {
            beforeCrashSubmitCallback.onInit(whenException, lastCrashTimestamp);
        }
        if (beforeCrashSubmitCallback != null) {
            // save attachment filepath
            beforeCrashSubmitCallback.onExecute();
            // Attachments are added before shouldSubmit runs, so they are already in the envelope
            // when the callback decides.
            setEnvelopeAttachments(envelope, beforeCrashSubmitCallback.getAttachmentFilePaths(), curTimestamp);
        }
        if (beforeCrashSubmitCallback != null) {
            if (!beforeCrashSubmitCallback.shouldSubmit()) {
                beforeCrashSubmitCallback.onDestroy();
                return false;
            }
        }
        // renew runs after attachments are added, so attachment items are kept and only Event
        // items are rewritten.
        envelope = renew(envelope, options.getEnvironment());
        if (envelope != null) {
            sendEnvelope(envelope, options);
        }
        // onSuccess is reached only when sendEnvelope did not throw; an IOException propagates and
        // skips both callbacks.
        if (beforeCrashSubmitCallback != null) {
            beforeCrashSubmitCallback.onSuccess();
            beforeCrashSubmitCallback.onDestroy();
        }

        return true;
    }

    /**
     * True as soon as one Event item contains both the exception and Java platform patterns; items
     * without a header or of other types are skipped.
     */
    private static boolean isJavaCrashEnvelope(SentryEnvelope envelope) {
        if (envelope == null) {
            return false;
        }
        Iterable<SentryEnvelopeItem> items = envelope.getItems();
        if (items == null) {
            return false;
        }
        for (SentryEnvelopeItem item : items) {
            SentryEnvelopeItemHeader itemHeader = item.getHeader();
            if (itemHeader == null || itemHeader.getType() != SentryItemType.Event) {
                continue;
            }
            // A failure reading one item's data is ignored so the remaining items are still
            // checked.
            try {
                byte[] eventData = item.getData();
                if (checkFingerprint(eventData, EXCEPTION_FINGERPRINT) && checkFingerprint(eventData, TYPE_JAVA_FINGERPRINT)) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    @VisibleForTesting
    public static SentryEnvelope getNativeCrashEnvelope(File path, EnvelopeReader envelopeReader) {
        if (!path.exists()) {
            return null;
        }
        if (!path.isDirectory()) {
            return null;
        }
        List<File> files = new ArrayList<>();
        getWsEnvelopes(path, files, 4);
        if (files.isEmpty()) {
            return null;
        }
        // newest files first
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // Arguments are swapped to sort by descending lastModified: a file modified at 200
                // is tried before one modified at 100.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        for (File file : files) {
            // Regular-file status is checked again here because the file may have changed after
            // the directory walk.
            if (!file.isFile() || !isNativeRelevantFileName(file.getName())) {
                continue;
            }
            SentryEnvelope envelope = readEnvelope(file, envelopeReader);
            if (isNativeCrashEnvelope(envelope)) {
                return envelope;
            }
        }
        return null;
    }

    /**
     * Same scan as isJavaCrashEnvelope, with the native platform pattern in place of the Java one.
     */
    private static boolean isNativeCrashEnvelope(SentryEnvelope envelope) {
        if (envelope == null) {
            return false;
        }
        Iterable<SentryEnvelopeItem> items = envelope.getItems();
        if (items == null) {
            return false;
        }
        for (SentryEnvelopeItem item : items) {
            SentryEnvelopeItemHeader itemHeader = item.getHeader();
            if (itemHeader == null || itemHeader.getType() != SentryItemType.Event) {
                continue;
            }
            try {
                byte[] eventData = item.getData();
                if (checkFingerprint(eventData, EXCEPTION_FINGERPRINT) && checkFingerprint(eventData, TYPE_NATIVE_FINGERPRINT)) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

}
