package com.solvilix.biz.sharing.sdk.helper.image;

/**
 * 分享缩略图压缩的结果: 不超过限定字节数的 JPEG 数据
 */
public interface ImageCompressCallback {

    void onCompressed(byte[] imageData);

    void onFailure(Throwable t);
}
