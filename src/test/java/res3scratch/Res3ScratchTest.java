package res3scratch;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Res3ScratchTest {
  static final String[] NAMES = {"com.talvobex.speaking.databinding.ItemHomeTabBinding"};

  @Test
  public void inflateAll() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.solvilix.listen.R.style.AppTheme));
    StringBuilder bad = new StringBuilder();
    int ok = 0;
    for (String n : NAMES) {
      try {
        Class.forName(n).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        ok++;
      } catch (Throwable t) {
        Throwable c = t;
        while (c.getCause() != null) c = c.getCause();
        t.printStackTrace(System.out); bad.append("RES3FAIL ").append(n).append(" : ").append(c).append("\n");
      }
    }
    System.out.println("RES3OK " + ok + "\n" + bad);
  }
}
