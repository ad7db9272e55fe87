package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 上传一个媒体文件到阿里云 OSS 的凭证: 存放位置 (endpoint, bucketName, key), 临时密钥, 以及上传完成后
 * OSS 回调服务器的地址与内容
 */
public class MediaToken extends Model {

    public String key;
    public String bucketName;
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String callbackUrl;
    public String callbackBody;
}
