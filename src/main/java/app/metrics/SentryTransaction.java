/*
 * Starts a Sentry performance transaction when constructed and wraps it; SentrySpan wraps child
 * spans so callers can nest timings without using SDK types. A positive sample rate reaches Sentry
 * through a custom sampling context, and any other rate leaves default sampling in place. The
 * TransactionContext is kept so that setSampled can change the sampling decision after the start.
 * When sampling is turned on, that decision is also copied to spans already recorded.
 */
package app.metrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.sentry.CustomSamplingContext;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.Span;
import io.sentry.TraceContext;
import io.sentry.TransactionContext;

import java.util.List;

public class SentryTransaction {

    private final ITransaction transaction;
    private final TransactionContext transactionContext;


    public SentryTransaction(@NonNull String eventName, @NonNull String transactionName) {
        // A rate of -1 falls into the non-positive branch, so the transaction uses default
        // sampling.
        this(eventName, transactionName, -1);
    }

    public SentryTransaction(@NonNull String eventName, @NonNull String transactionName, double sampleRate) {
        transactionContext = new TransactionContext(eventName, transactionName);
        if (sampleRate <= 0) {
            transaction = Sentry.startTransaction(transactionContext);
        } else {
            CustomSamplingContext customSamplingContext = new CustomSamplingContext();
            // For example, a rate of 0.25 is stored under this key, where a traces sampler
            // configured in Sentry can read it.
            customSamplingContext.set("key_custom_sample_rate", sampleRate);
            transaction = Sentry.startTransaction(transactionContext, customSamplingContext);
        }
    }

    public SentrySpan startChild(String name) {
        return new SentrySpan(transaction.startChild(name));
    }

    public void finish() {
        transaction.finish();
    }

    @Nullable
    public String getTraceId() {
        TraceContext traceContext = transaction.traceContext();
        // With no trace context the method returns null instead of failing on the dereference
        // below.
        if (traceContext == null) {
            return null;
        }
        return traceContext.getTraceId().toString();
    }

    public ITransaction getTransaction() {
        return transaction;
    }

    public boolean isSampled() {
        Boolean sampled = transaction.isSampled();
        // A null decision from the SDK counts as not sampled.
        return sampled != null && sampled;
    }

    public void setSampled(boolean sampled) {
        // The same value is passed for both the sampled and the profile-sampled flags.
        transactionContext.setSampled(sampled, sampled);
        // Turning sampling off updates only the transaction context, so spans that already exist
        // keep their flags.
        if (!sampled) {
            return;
        }
        List<Span> spans = transaction.getSpans();
        if (spans == null || spans.size() <= 0) {
            return;
        }
        for (Span span : spans) {
            if (span.getSpanContext() != null) {
                span.getSpanContext().setSampled(sampled, sampled);
            }
        }
    }

    public void setTag(String tag, String name) {
        transaction.setTag(tag, name);
    }


    public void setThrowable(Throwable tr) {
        transaction.setThrowable(tr);
    }

    /**
     * Because the constructor is private, instances come only from startChild on a transaction or
     * on another SentrySpan.
     */
    public static class SentrySpan {
        private final ISpan span;

        private SentrySpan(ISpan span) {
            this.span = span;
        }

        public SentrySpan startChild(String name) {
            return new SentrySpan(span.startChild(name));
        }

        public void finish() {
            span.finish();
        }

        public void setThrowable(Throwable tr) {
            span.setThrowable(tr);
        }
    }
}
