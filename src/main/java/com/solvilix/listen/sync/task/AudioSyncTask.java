package com.solvilix.listen.sync.task;

import android.content.Context;

import com.solvilix.biz.common.api.client.FileTransferApi;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.ListenConfig;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Article;
import com.solvilix.listen.common.model.AudioAddr;
import com.solvilix.listen.common.model.Sentence;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBook;

import java.io.File;
import java.util.concurrent.Callable;

import logging.Logger;

/**
 * Fetches the sentence audios of the user's active book, article by article, into the folder the
 * whole text plays them from (a file already there is kept); an article or an audio that fails is
 * left for the next run. Runs on DownloadAudioService's worker thread.
 */
public class AudioSyncTask implements Callable<Boolean> {

    private final Context context;

    public AudioSyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @return true when every sentence audio of the active book is on the device
     */
    @Override
    public Boolean call() {
        ListenService service = ListenService.getInstance(context);
        UserBook userBook;
        try {
            UserBook active = service.getActiveUserBook().toBlocking().first();
            userBook = service.getUserBook(active.bookId).toBlocking().first();
        } catch (RuntimeException e) {
            Logger.error("AudioSyncTask", "load active book failed", e);
            return false;
        }
        if (userBook.userArticles == null) {
            return true;
        }
        boolean complete = true;
        for (UserArticle userArticle : userBook.userArticles) {
            Article article;
            try {
                article = service.getArticle(userArticle.articleId).toBlocking().first();
            } catch (RuntimeException e) {
                Logger.error("AudioSyncTask", "load article failed, id: " + userArticle.articleId, e);
                complete = false;
                continue;
            }
            if (article.sentences == null) {
                continue;
            }
            for (Sentence sentence : article.sentences) {
                complete &= fetch(new AudioAddr(sentence.audioName, sentence.audioAddresses));
            }
        }
        return complete;
    }

    /**
     * Tries the audio's addresses in turn until one is saved.
     */
    private boolean fetch(AudioAddr audioAddr) {
        File file = new File(StorageUtils.getRootDir("com.solvilix.listen", 1), AudioFileUtils.getUsWordFileName(audioAddr.getOriName()));
        while (!audioAddr.isEmpty()) {
            String url = audioAddr.next();
            try {
                FileTransferApi.getInstance().transfer(url, file.getPath(), ListenConfig.getAudioConfig()).toBlocking().first();
                return true;
            } catch (RuntimeException e) {
                Logger.error("AudioSyncTask", "fetch audio failed: " + url, e);
            }
        }
        return false;
    }
}
