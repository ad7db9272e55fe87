package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 媒体上传凭证接口的返回: 凭证在 data 中
 */
public class MediaTokenWrapper extends Model {

    public MediaToken data;
}
