package com.solvilix.listen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.solvilix.listen.databinding.ActivityExtensiveLearningsettingsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The learning-settings screen's binding inflates its layout and finds every view it binds; the
 * accent buttons sit in their group, so checking one by id (as the screen does) checks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LearningSettingsBindingTest {

  @Test
  public void inflatesAndFindsBoundViews() {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    ActivityExtensiveLearningsettingsBinding binding =
        ActivityExtensiveLearningsettingsBinding.inflate(inflater);

    assertSame(binding.toolbar, binding.getRoot().findViewById(R.id.toolbar));
    binding.audioTypes.check(R.id.us);
    assertTrue(binding.us.isChecked());
    binding.definitionTypes.check(R.id.all);
    assertTrue(binding.all.isChecked());
  }
}
