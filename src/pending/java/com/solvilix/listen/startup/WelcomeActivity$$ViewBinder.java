/*
 * Binds WelcomeActivity's views by resource ID. bind stores the two container views in the
 * target's fields and attaches debounced click listeners that call login, weibo and wechat. unbind
 * clears the two fields. findRequiredView is given a description of each field or method, which
 * names the item in its error if a view is absent.
 */
package com.solvilix.listen.startup;

import android.view.View;

import butterknife.ButterKnife;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558611, "field 'mContainerWeibo'");
    target.mContainerWeibo = view;
    view = finder.findRequiredView(source, 2131558609, "field 'mContainerWechat'");
    target.mContainerWechat = view;
    // These click views are not stored in fields, so only the listeners attached to them keep
    // their handlers.
    view = finder.findRequiredView(source, 2131558612, "method 'login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, 2131558608, "method 'weibo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.weibo();
        }
      });
    view = finder.findRequiredView(source, 2131558610, "method 'wechat'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.wechat();
        }
      });
  }

  /**
   * The click listeners set in bind stay on their views, and only the field references are
   * cleared.
   */
  @Override public void unbind(final T target) {
    target.mContainerWeibo = null;
    target.mContainerWechat = null;
  }
}
