/*
 * Downloads a URL into a given file path and returns it as an Observable<File>. When the Config
 * turns caching on and a non-empty file already exists at that path, that file is returned and no
 * request is made. Otherwise the response from the shared DownloadClient is mapped into the file:
 * parent folders are created first, then the body stream is copied. A non-success response or an
 * I/O error reaches subscribers as an IllegalStateException.
 */
package com.solvilix.biz.common.api.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.download.DownloadClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches a file (an audio, by its address) into a local path; with the config's cache on, a file
 * already there is not fetched again.
 */
public class FileTransferApi {

    private static final FileTransferApi INSTANCE = new FileTransferApi();

    public static FileTransferApi getInstance() {
        return INSTANCE;
    }

    public static class Config {
        public final boolean useCache;

        public Config(boolean useCache) {
            this.useCache = useCache;
        }
    }

    public Observable<File> transfer(String url, final String filePath, Config config) {
        final File target = new File(filePath);
        // An empty file counts as missing, so a zero-length leftover is fetched again; a null
        // config means no caching.
        if (config != null && config.useCache && target.exists() && target.length() > 0) {
            return Observable.just(target);
        }
        return DownloadClient.getInstance().download(url).map(new Func1<Response<ResponseBody>, File>() {
            @Override
            public File call(Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("transfer failed: " + response.code());
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // Removes the partly written file, so a later cached call does not take it as
                    // complete.
                    target.delete();
                    throw new IllegalStateException(e);
                }
                return target;
            }
        });
    }
}
