/*
 * Uploads one local file to OSS using the STS credentials, bucket, key and callback carried by a
 * MediaToken, and returns OSS's result. The call blocks, and the SDK's client and service
 * exceptions pass to the caller.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvilix.biz.common.model.MediaToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 按服务器发的凭证把本地文件上传到阿里云 OSS (同步调用, 需在后台线程)
 */
public class AliYunClientUtil {

    /**
     * @return 上传结果, getServerCallbackReturnBody() 为 OSS 回调服务器后得到的内容
     */
    public static PutObjectResult uploadFile(Context context, MediaToken token, String filePath)
            throws ClientException, ServiceException {
        // A new client is built for each upload from the application context, so the client holds
        // no activity.
        OSS oss = new OSSClient(context.getApplicationContext(), token.endpoint,
                new OSSStsTokenCredentialProvider(token.accessKeyId, token.accessKeySecret,
                        token.securityToken));
        PutObjectRequest request = new PutObjectRequest(token.bucketName, token.key, filePath);
        Map<String, String> callback = new HashMap<>();
        // These keys are OSS callback parameters: once the object is stored, OSS calls callbackUrl
        // with callbackBody, and the server's reply comes back in the result.
        callback.put("callbackUrl", token.callbackUrl);
        callback.put("callbackBody", token.callbackBody);
        request.setCallbackParam(callback);
        return oss.putObject(request);
    }
}
