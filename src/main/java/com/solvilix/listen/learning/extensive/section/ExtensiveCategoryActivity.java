/*
 * Hosts the extensive-listening category list. It builds a SectionPresenter, gives it a
 * CategoryModelImpl, a CategoryViewImpl and the activity's lifecycle provider, and initializes it.
 * It then attaches the view under the root layout and requests the first load.
 */
package com.solvilix.listen.learning.extensive.section;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.extensive.section.category.model.CategoryModelImpl;
import com.solvilix.listen.learning.extensive.section.category.view.CategoryViewImpl;

import extensive.SectionPresenter;

public class ExtensiveCategoryActivity extends ListenActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, ExtensiveCategoryActivity.class);
  }

  @Override
  protected Toolbar findToolbar() {
    return findViewById(R.id.toolbar_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_extensive_category);
    ViewGroup rootLayout = (ViewGroup) findViewById(R.id.layout_root);

    // Model, view and lifecycle are all set before init, and refresh is called only after the view
    // is in the layout.
    SectionPresenter sectionPresenter = new SectionPresenter();
    sectionPresenter.setModel(new CategoryModelImpl(this));

    CategoryViewImpl view = new CategoryViewImpl(this);
    sectionPresenter.setView(view);
    sectionPresenter.setLifecycleProvider(getLifecycleProvider());
    sectionPresenter.init();

    rootLayout.addView(view.getView());

    sectionPresenter.refresh();
  }
}
