package com.solvilix.listen.home.main.album.view.adapter;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.listen.databinding.ItemHomeWebBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home list's web row: its page stays in the row when the list is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRendererTest {

    @Test
    public void theRowKeepsItsPageWhenTheListIsRefreshed() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication()).build()).setup().get();
        ItemHomeWebBinding binding = ItemHomeWebBinding.inflate(LayoutInflater.from(activity), null, false);
        WebRenderer row = new WebRenderer(binding);
        row.bind(new WebRenderer.WebData(""));

        // a refresh sets the list again (the row is bound again) and reloads the banner's web row
        row.bind(new WebRenderer.WebData(""));
        row.reload();
        assertSame(binding.webView, ((View) binding.webView.getRawWebView()).getParent());
    }
}
