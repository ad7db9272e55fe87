package service;

import android.content.Context;

import java.io.File;

import rx.Observable;

/**
 * 媒体模块经 ServiceRegistry 提供的服务: 打包好的本地日志文件 (反馈时上传)
 */
public interface MediaService {

    Observable<File> fetchLogFile(Context context);
}
