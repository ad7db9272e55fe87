/* Stand-in for the Tencent IM SDK's TIMConversationType: the conversation kinds this app maps. */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
