/*
 * Privacy-aware view contract, parameterised by HomePageCallback, that pages through and shows
 * PostIcon items: it caps their count, sets inactive and active icon URLs, spacing and tags, and
 * can clear them.
 */
package listen.post;

import androidx.annotation.NonNull;

import com.solvilix.listen.common.model.PostIcon;

import java.util.List;

import home2.HomePageCallback;
import privacy.mvp.PrivacyView;

public interface PostIconView extends PrivacyView<HomePageCallback> {

    void setPageIndex(int index);

    int getIconCount();

    void setIconUrls(String inactive, String active);

    void setMaxCount(int limit);

    void clear();

    void setTags(@NonNull List<String> tags);

    void showIcon(PostIcon icon);

    void setSpacing(int i);

}
