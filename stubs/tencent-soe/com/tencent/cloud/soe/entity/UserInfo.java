/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's UserInfo: the account an evaluation
   runs under; nothing reads its members here. */
package com.tencent.cloud.soe.entity;

public class UserInfo {
}
