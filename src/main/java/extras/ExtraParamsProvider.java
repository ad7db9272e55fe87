package extras;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Pair;

/**
 * Key-value pairs that go along with every error report (the web kernel's versions, ...).
 */
public interface ExtraParamsProvider {

    @NonNull
    List<Pair<String, String>> getParams();
}
