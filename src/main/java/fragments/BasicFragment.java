package fragments;

import androidx.fragment.app.Fragment;

/**
 * 页面 Fragment 的基类
 */
public class BasicFragment extends Fragment {
}
