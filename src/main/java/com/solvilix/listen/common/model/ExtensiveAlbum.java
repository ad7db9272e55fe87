package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 泛听 专辑项
 */
@Keep
public class ExtensiveAlbum {
    /**
     * 专辑 id
     */
    public String id;

    /**
     * 专辑 标题
     */
    public String title;

    /**
     * [非 API 返回字段] 专辑子项(具体泛听内容)
     */
    public transient List<ExtensiveAlbumItem> albumItems;
}
