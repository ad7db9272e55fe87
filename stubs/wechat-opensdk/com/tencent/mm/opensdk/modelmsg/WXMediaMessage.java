/* Stand-in for the WeChat OpenSDK's WXMediaMessage: the member this app reads from a message
   WeChat shows. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String messageExt;
}
