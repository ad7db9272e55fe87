/* Stand-in for the Aliyun OSS SDK's OSSCredentialProvider: where a client gets its keys. */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
