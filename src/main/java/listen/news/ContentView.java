/*
 * View contract that hands presenters its root View and sets its title and visibility.
 */
package listen.news;

import android.view.View;

import mvp.PresenterCallback;

public interface ContentView extends PresenterCallback {

    void setTitle(String title);

    View getView();

    void setVisible(boolean visible);

}
