/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's AbsCredentialProvider: the source of
   request signatures; nothing signs here. */
package com.tencent.cloud.soe.auth;

public abstract class AbsCredentialProvider {
}
