package app.cdn;

import java.util.Map;

/**
 * CDN查询参数提供者接口，用于决定哪些URL需要添加CDN查询参数以及提供参数内容。
 */
public interface CdnQueryProvider {
    
    /**
     * 判断给定的URL是否需要添加CDN查询参数。
     *
     * @param url 请求URL
     * @return 如果需要添加查询参数则返回true
     */
    boolean shouldAddQuery(String url);
    
    /**
     * 获取需要添加到请求URL的查询参数。
     *
     * @return 查询参数映射表
     */
    Map<String, String> getQueryParams();
}
