/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's AudioRecognizeResult: a partial
   result; this app reads none of its members. */
package com.tencent.aai.model;

public class AudioRecognizeResult {
}
