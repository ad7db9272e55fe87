/*
 * Provides an article lookup from ListenService plus two local locations: a cache directory and
 * the on-disk path for a word's audio file. The path methods only build strings from StorageUtils
 * and AudioFileUtils.
 */
package app.listen.data;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.model.NewsArticle;

import java.io.File;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.listen.common.api.service.ListenService;
import base.BaseSource;
import model.NewsStorageApi;
import rx.Observable;

public class NewsStorageSource extends BaseSource implements NewsStorageApi {

    @Override
    public Observable<NewsArticle> fetchNewsArticleById(long articleId) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticle(articleId);
    }

    @Override
    public String getCacheDirectory() {
        return StorageUtils.getDirPath(8);
    }


    @Override
    public String getFilePath(String word) {
        String audioPath = StorageUtils.getDirPath(1);
        String fileName = AudioFileUtils.getUsWordFileName(word);
        File file = new File(audioPath, fileName);
        return file.getAbsolutePath();
    }
}
