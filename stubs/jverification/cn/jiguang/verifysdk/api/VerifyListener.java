/* Stand-in for JiGuang JVerification's login answer: code (6000 a token), the token or the error
   message, and the carrier. Called members only. */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
