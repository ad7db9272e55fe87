package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 上传到 OSS 后服务器回调返回的内容: data.url 为文件地址
 */
public class AliYunOSS extends Model {

    public Data data;

    public static class Data {
        public String url;
    }
}
