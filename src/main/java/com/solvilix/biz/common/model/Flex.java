/*
 * Version info for an upgrade check: current and latest version strings plus full and incremental
 * download URLs.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Flex extends Model {

    public String currentVersion;   // 当前版本号
    public String latestVersion;   // 可升级到的版本号
    public String fullUrl;   // 全量升级地址
    public String incrUrl;   // 增量升级地址
}
