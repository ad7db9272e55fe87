package com.solvilix.base.app;

import com.solvilix.base.android.AppContextProvider;

/**
 * 应用 Context: 与 AppContextProvider 同一份 (get 继承自它)
 */
public class AppContext extends AppContextProvider {
}
