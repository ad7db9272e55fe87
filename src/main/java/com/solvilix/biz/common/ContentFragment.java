package com.solvilix.biz.common;

import base.BaseFragment;

/**
 * A fragment a host screen puts into its content area and, once it is there, asks to show the
 * host's data again (refresh) instead of replacing it.
 */
public abstract class ContentFragment extends BaseFragment {

    public abstract void refresh();
}
