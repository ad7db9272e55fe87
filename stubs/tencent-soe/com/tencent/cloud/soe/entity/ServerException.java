/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's ServerException: an error answered by
   the evaluation service. */
package com.tencent.cloud.soe.entity;

public class ServerException extends Exception {
}
