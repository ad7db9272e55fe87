/*
 * Hook for shared RespException handling; it returns false for every error.
 */
package com.solvilix.biz.common.error;

import com.solvilix.base.http.exception.RespException;

/**
 * 请求错误的公共处理
 */
public class ErrorUtils {

    /**
     * 错误是否已由公共处理接手; 没接手时由调用方自己提示. 目前没有公共处理的错误类型
     */
    public static boolean handleCommonError(RespException error) {
        return false;
    }
}
