package com.solvilix.base.android;

/**
 * 应用 Context: 与 AppContextProvider 同一份 (get 继承自它)
 */
public class AppContext extends AppContextProvider {
}
