package com.solvilix.biz.web.handler.pdf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Pattern;

/**
 * Opens the PDF at the "url" parameter in an app that views PDFs.
 */
public class PdfListener extends WebViewListenerAdapter {

    private static final String URL_PDF_OPEN = "^solvilix.native.app://pdf/open";
    /**
     * Anchored at the start only, so the query string after /open is allowed.
     */
    private static final Pattern PATTERN_PDF_OPEN = Pattern.compile(URL_PDF_OPEN);

    protected PdfListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN_PDF_OPEN.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        // getQueryParameter returns the decoded value, so an encoded link such as https%3A%2F%2F…
        // arrives as a plain URL.
        String pdf = Uri.parse(url).getQueryParameter("url");
        // A missing or empty url still returns true, so nothing is opened.
        if (TextUtils.isEmpty(pdf)) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is set with the data so apps are matched as PDF viewers whatever the
        // address looks like.
        intent.setDataAndType(Uri.parse(pdf), "application/pdf");
        // The toast replaces the crash when no app takes the intent.
        try {
            mWebViewHost.getActivity().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mWebViewHost.getActivity(), "未找到可打开PDF的应用", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
