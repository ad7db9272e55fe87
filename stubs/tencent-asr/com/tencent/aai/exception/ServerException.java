/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's ServerException: an error answered
   by the recognition service. */
package com.tencent.aai.exception;

public class ServerException extends Exception {
}
