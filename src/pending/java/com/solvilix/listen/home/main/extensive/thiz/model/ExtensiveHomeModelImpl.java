/*
 * Supplies data for the extensive-listening home screen. loadSections requests one page of
 * sections and, for each section, combines it with its campaign and its page of categories into a
 * Section through Section.to. A failed campaign request is absorbed per section, while the section
 * and category requests have no such handler. trackContentClick sends one named tracking event.
 * The user is read once in the constructor, and its isStaff flag picks the third request argument
 * for both the section and the category requests.
 */
package com.solvilix.listen.home.main.extensive.thiz.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.model.User;
import com.solvilix.listen.common.api.extensive.ExtensiveApi2;
import com.solvilix.listen.common.model.ExtensiveCampaign;
import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.tracking.EventTracker;

import java.util.List;

import rx.b.e;
import rx.b.g;
import rx.c_2;

/**
 * desc 泛听首页 model
 *
 */

public class ExtensiveHomeModelImpl extends SBMvpModel implements ExtensiveHomeModel {

  /**
   * Captured once at construction, so every loadSections call reads isStaff from this same object.
   */
  private User user;

  public ExtensiveHomeModelImpl(Context context) {
    super(context);
    user = getUser();
  }

  @Override public void trackContentClick() {
    new EventTracker("ExtListen_ContentBtnClick").send();
  }

  @Override public c_2<List<Section>> loadSections() {
    // Passes 1 and 20, plus 0 for staff users or 20 otherwise as the third argument; each category
    // request below uses the same values.
    return ExtensiveApi2.getInstance(context)
        .fetchSections(1, 20, user.isStaff ? 0 : 20)
        .e(new e<Page<ExtensiveSection>, c_2<List<Section>>>() {
          @Override public c_2<List<Section>> call(Page<ExtensiveSection> extensiveSectionPage) {
            // Each section in the page's objects list is handled on its own, and the trailing call
            // turns the per-section results into the List<Section> type this callback must return.
            return c_2.a(extensiveSectionPage.objects)
                .e(new e<ExtensiveSection, c_2<Section>>() {
                  @Override public c_2<Section> call(final ExtensiveSection extensiveSection) {
                    // Wrapping the already loaded section as a source lets it be combined with the
                    // two fetched values.
                    c_2<ExtensiveSection> sectionObservable = c_2.a(extensiveSection);
                    // a failed campaign request yields a null campaign instead of an error
                    c_2<ExtensiveCampaign> campaignObservable = ExtensiveApi2.getInstance(context)
                        .fetchCampaign(extensiveSection.campaignId)
                        .g(new e<Throwable, c_2<? extends ExtensiveCampaign>>() {
                          @Override public c_2<? extends ExtensiveCampaign>
                              call(Throwable throwable) {
                            return c_2.a((ExtensiveCampaign) null);
                          }
                        });
                    // The request is keyed on the section id, and only the objects list of the
                    // returned page is kept.
                    c_2<List<ExtensiveCategory>> categoriesObservable = ExtensiveApi2.getInstance(context)
                        .fetchCategories(1, 20, user.isStaff ? 0 : 20, extensiveSection.id)
                        .f(new e<Page<ExtensiveCategory>, List<ExtensiveCategory>>() {
                          @Override
                          public List<ExtensiveCategory> call(Page<ExtensiveCategory> categoryPage) {
                            return categoryPage.objects;
                          }
                        });
                    // The callback receives section, campaign and categories, with the campaign
                    // possibly null after a failed fetch. It passes them to Section.to in a
                    // different order: section, categories, campaign.
                    return c_2.a(sectionObservable, campaignObservable, categoriesObservable,
                        new g<ExtensiveSection, ExtensiveCampaign, List<ExtensiveCategory>, Section>() {
                          @Override
                          public Section a(ExtensiveSection section,
                              ExtensiveCampaign campaign,
                              List<ExtensiveCategory> categories) {
                            return Section.to(section, categories, campaign);
                          }
                        });
                  }
                })
                .j();
          }
        });
  }
}
