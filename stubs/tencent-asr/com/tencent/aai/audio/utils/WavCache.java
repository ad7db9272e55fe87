/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's WavCache: the members this app
   calls, inherited from the oral evaluation (SOE) stand-in, which does the same PCM-to-WAV work. */
package com.tencent.aai.audio.utils;

public class WavCache extends com.tencent.cloud.soe.audio.utils.WavCache {
}
