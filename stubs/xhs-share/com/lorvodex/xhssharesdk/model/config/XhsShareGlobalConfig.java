/* Stand-in for the Xiaohongshu share SDK's XhsShareGlobalConfig: the settings this app gives when
   registering. */
package com.lorvodex.xhssharesdk.model.config;

public class XhsShareGlobalConfig {
    private boolean clearCacheWhenShareComplete;
    private String fileProviderAuthority;

    public void setClearCacheWhenShareComplete(boolean clear) {
        this.clearCacheWhenShareComplete = clear;
    }

    public void setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
    }
}
