package com.solvilix.listen;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Robolectric's retriever knows only the metadata a test registers; a device reads a recording's
 * duration from the file. This one does the same for the WAV files the app records (the header's
 * data size over its byte rate), so a recording's length is measured as on a device.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowWavRetriever extends ShadowMediaMetadataRetriever {
  private String path;

  @Implementation
  @Override
  protected void setDataSource(String path) {
    this.path = path;
    super.setDataSource(path);
  }

  @Implementation
  @Override
  protected String extractMetadata(int keyCode) {
    String value = super.extractMetadata(keyCode);
    if (value != null || keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION || path == null
        || !path.endsWith(".wav")) {
      return value;
    }
    try (RandomAccessFile wav = new RandomAccessFile(path, "r")) {
      wav.seek(28);
      long byteRate = Integer.reverseBytes(wav.readInt());
      wav.seek(40);
      long size = Integer.reverseBytes(wav.readInt()) & 0xffffffffL;
      return byteRate > 0 ? String.valueOf(size * 1000 / byteRate) : null;
    } catch (IOException e) {
      return null;
    }
  }
}
