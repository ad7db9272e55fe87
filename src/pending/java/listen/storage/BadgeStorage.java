/*
 * Badge model that gives a storage directory, fetches the current user's badge through
 * ListenService, and maps content to an absolute local audio file path. Both the service and the
 * user id come from the application-wide context holder.
 */
package listen.storage;

import account.AccountHelper;

import app.ui2.AppContextHolder;

import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserBadge;

import contract.BadgeModel;
import model.BaseModel;

import java.io.File;

public class BadgeStorage extends BaseModel implements BadgeModel {
    @Override
    public String getStorageDir() {
        return StorageUtils.i("com.solvilix.listen", 8);
    }

    @Override
    public rx.c_2<UserBadge> fetchUserBadge() {
        // The user id is read on each call, so a fetch always uses whoever is signed in at that
        // moment.
        return ListenService.getInstance(AppContextHolder.getContext())
                .getUserBadge(AccountHelper.getUserId(AppContextHolder.getContext()));
    }

    @Override
    public String getLocalPath(String content) {
        String directory = StorageUtils.i("com.solvilix.listen", 1);
        // Only builds the path from a directory and a file name derived from the content; the file
        // is neither created nor checked.
        String filename = AudioFileUtils.getUsWordFileName(content);
        return new File(directory, filename).getAbsolutePath();
    }
}
