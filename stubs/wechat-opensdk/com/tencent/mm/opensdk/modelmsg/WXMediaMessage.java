/* Stand-in for the WeChat OpenSDK's WXMediaMessage: the members this app reads from a message
   WeChat shows and fills in a message it shares. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String messageExt;
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public WXMediaMessage() {
    }

    public interface IMediaObject {
    }
}
