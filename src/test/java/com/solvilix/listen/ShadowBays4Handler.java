package com.solvilix.listen;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app's bays4 decoder is a native library that is not on the class path. On a device it turns
 * the server's encrypted payloads (a lesson's content, its sentence training) into JSON; the stub
 * server's data folder holds those payloads as the JSON text itself, which this passes through.
 */
@Implements(className = "com.solvilix.bays4.Bays4Handler", isInAndroidSdk = false)
public class ShadowBays4Handler {

  @Implementation
  protected static InputStream nativeDecodeStream(char[] data, int start, int len) {
    return new ByteArrayInputStream(new String(data, start, len).getBytes(StandardCharsets.UTF_8));
  }
}
