/*
 * Wraps the platform's default X509 trust manager so that server chains failing only on expiry are
 * still accepted. Server checks forward to the delegate, hostname-aware when possible. If any
 * cause of the failure is a CertificateExpiredException, it logs, sends an analytics event and
 * re-runs PKIX validation against the delegate's accepted issuers at a moment inside the leaf's
 * validity period. Client checks and accepted issuers pass straight through to the delegate.
 */
package com.solvilix.tools.media.upstream;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.solvilix.listen.analytics.EventTracker;

@SuppressLint("CustomX509TrustManager")
public final class LenientExpiredTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;
    /**
     * The delegate's public hostname-aware checkServerTrusted, or null when the delegate's class
     * has none.
     */
    private final Method extendedCheckServerTrusted;

    /**
     * A null KeyStore selects the platform's default trust store; the first manager returned is
     * cast to X509TrustManager.
     */
    public LenientExpiredTrustManager() throws Exception {
        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        delegate = (X509TrustManager) factory.getTrustManagers()[0];

        Method extended = null;
        try {
            extended =
                    delegate.getClass()
                            .getMethod(
                                    "checkServerTrusted",
                                    X509Certificate[].class,
                                    String.class,
                                    String.class);
        } catch (NoSuchMethodException ignored) {
            // The delegate does not expose the hostname-aware variant.
        }
        extendedCheckServerTrusted = extended;
    }

    /**
     * Every handshake on sockets from the returned factory has its server chain checked by the
     * given instance, because it is the context's only trust manager.
     */
    public static SSLSocketFactory createSocketFactory(LenientExpiredTrustManager trustManager)
            throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        verifyServerTrusted(chain, authType, null);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    @Keep
    public void checkServerTrusted(X509Certificate[] chain, String authType, String hostname)
            throws CertificateException {
        verifyServerTrusted(chain, authType, hostname);
    }

    private void verifyServerTrusted(X509Certificate[] chain, String authType, String hostname)
            throws CertificateException {
        try {
            // A reflective call wraps the delegate's own exception in InvocationTargetException,
            // so the catch below searches the cause chain rather than looking at the thrown type.
            if (hostname != null && extendedCheckServerTrusted != null) {
                extendedCheckServerTrusted.invoke(delegate, chain, authType, hostname);
            } else {
                delegate.checkServerTrusted(chain, authType);
            }
        } catch (Throwable error) {
            // The seen set stops the walk if a cause chain loops back on itself.
            Set<Throwable> seen = new HashSet<>();
            Throwable cause = error;
            while (cause != null && seen.add(cause)) {
                if (cause instanceof CertificateExpiredException) {
                    Log.w("MediaSSL","ssl cert expired: "+cause.getMessage());

                    EventTracker.getInstance().event("arch-media3_cert_expired").param("message",cause.getMessage()).send();

                    // Expiry is forgiven only if the chain still validates against the trusted
                    // issuers; otherwise a CertificateException leaves this method.
                    validateChainIgnoringExpiry(chain);
                    return;
                }
                cause = cause.getCause();
            }
            // Other failures keep their type when they are already CertificateException; anything
            // else, such as a reflection wrapper, is wrapped.
            if (error instanceof CertificateException) {
                throw (CertificateException) error;
            }
            throw new CertificateException(error);
        }
    }

    /**
     * Any exception, including an index error when the chain is empty and chain[0] is read,
     * becomes a CertificateException.
     */
    private void validateChainIgnoringExpiry(X509Certificate[] chain) throws CertificateException {
        try {
            CertPath certPath =
                    CertificateFactory.getInstance("X.509")
                            .generateCertPath(Arrays.asList(chain));

            Set<TrustAnchor> anchors = new HashSet<>();
            for (X509Certificate issuer : delegate.getAcceptedIssuers()) {
                anchors.add(new TrustAnchor(issuer, null));
            }

            PKIXParameters parameters = new PKIXParameters(anchors);
            parameters.setRevocationEnabled(false);

            // Validate at a time inside the leaf certificate's validity window
            // so that only its expiry is ignored.
            long notBefore = chain[0].getNotBefore().getTime();
            // Example: a leaf whose notBefore is T ms is validated at T + 1000; the other
            // certificates in the path must also be valid at that moment.
            parameters.setDate(new Date(notBefore + 1000L));

            CertPathValidator.getInstance("PKIX").validate(certPath, parameters);
        } catch (Exception error) {
            throw new CertificateException("Certificate not trusted (other than expiry).", error);
        }
    }
}
