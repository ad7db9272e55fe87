/*
 * Downloads a book's audio archives on the background worker thread that IntentService provides.
 * Callers use the static start method, which packs the book id, URL list and key into an intent.
 * onHandleIntent unpacks them, builds an ExamAudioDownloader and calls its download method on that
 * worker. Exceptions are printed and swallowed so a failed request does not end later queued
 * intents.
 */
package com.solvilix.biz.exam.assistant.common.media.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ExamDownloadService extends IntentService {

  public ExamDownloadService() {
    super("ExamDownloadService");
  }

  @Override protected void onHandleIntent(Intent intent) {
    // Null intents and intents with any other action are ignored.
    if (intent != null && StringUtils.equals(intent.getAction(), ACTION_DOWNLOAD_AUDIO_ZIP)) {
      String bookId = intent.getStringExtra(EXTRA_BOOK_ID);
      ArrayList<String> zipUrls = intent.getStringArrayListExtra(EXTRA_BOOK_AUDIO_URL);
      String key = intent.getStringExtra(EXTRA_BOOK_AUDIO_KEY);
      try {
        fetchExamAudio(bookId, zipUrls, key);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void fetchExamAudio(String bookId, List<String> zipAudioUrls, String zipKey) {
    logMessage("start fetch exam audio");
    ExamAudioDownloader downloader = new ExamAudioDownloader(this, bookId, zipAudioUrls, zipKey);
    downloader.download();
    logMessage("end fetch exam audio");
  }

  private static final String ACTION_DOWNLOAD_AUDIO_ZIP = "download_audio_zip";

  private static final String EXTRA_BOOK_ID = "book_id";
  private static final String EXTRA_BOOK_AUDIO_URL = "audio_urls";
  private static final String EXTRA_BOOK_AUDIO_KEY = "book_audio_zip_key";

  public static void start(
      Context context, String bookId, List<String> zipAudioUrls, String zipAudioKey) {
    Intent intent = new Intent(context, ExamDownloadService.class);
    intent.setAction(ACTION_DOWNLOAD_AUDIO_ZIP);
    intent.putExtra(EXTRA_BOOK_ID, bookId);
    // The list is copied into an ArrayList because that is the type putStringArrayListExtra takes;
    // a null list would throw here before the service is started.
    intent.putStringArrayListExtra(EXTRA_BOOK_AUDIO_URL, new ArrayList<>(zipAudioUrls));
    intent.putExtra(EXTRA_BOOK_AUDIO_KEY, zipAudioKey);
    context.startService(intent);
  }

  protected void logMessage(String message) {
    Log.d("ExamService", message);
  }
}
