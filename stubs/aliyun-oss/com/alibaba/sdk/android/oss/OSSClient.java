/* Stand-in for the Aliyun OSS SDK's OSSClient, the storage service being out of reach: putObject
   PUTs the file to <endpoint>/<bucket>/<key> over plain HTTP, then, as the service does, POSTs the
   request's callbackBody to its callbackUrl and hands back that answer as the callback body. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    /**
     * The context is ignored here, whereas the SDK's client keeps and uses it.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        try {
            byte[] file = Files.readAllBytes(Paths.get(request.getUploadFilePath()));
            // The bucket goes into the URL path. The SDK's client puts the bucket into the host
            // name by default.
            String base = endpoint.endsWith("/") ? endpoint : endpoint + "/";
            HttpURLConnection put = (HttpURLConnection) new URL(
                    base + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
            put.setRequestMethod("PUT");
            // No request is signed with the access keys, as the SDK's client does. The STS
            // security token is the only credential sent, and only when that provider is given.
            if (credentialProvider instanceof OSSStsTokenCredentialProvider) {
                put.setRequestProperty("x-oss-security-token",
                        ((OSSStsTokenCredentialProvider) credentialProvider).getSecurityToken());
            }
            send(put, file);

            PutObjectResult result = new PutObjectResult();
            Map<String, String> callback = request.getCallbackParam();
            if (callback != null && callback.get("callbackUrl") != null) {
                HttpURLConnection post = (HttpURLConnection) new URL(callback.get("callbackUrl")).openConnection();
                post.setRequestMethod("POST");
                post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String body = callback.get("callbackBody");
                result.setServerCallbackReturnBody(
                        send(post, (body == null ? "" : body).getBytes(StandardCharsets.UTF_8)));
            }
            return result;
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }

    private static String send(HttpURLConnection connection, byte[] body) throws IOException, ServiceException {
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        String answer = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        connection.disconnect();
        if (status >= 400) {
            throw new ServiceException(status, answer, String.valueOf(status), null,
                    connection.getURL().getHost(), answer);
        }
        return answer;
    }
}
