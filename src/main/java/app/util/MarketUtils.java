package app.util;

import com.solvilix.base.android.AppContextHolder;

import app.channel.ChannelUtil;

/**
 * Whether the app's market API knows this channel's app market (as MarketLauncher asks it): only
 * then is the market link fetched from the server rather than built as market://details.
 */
public class MarketUtils {

    public static boolean isMarketAvailable() {
        return "xiaomi-channel".equals(ChannelUtil.getChannel(AppContextHolder.getContext()));
    }
}
