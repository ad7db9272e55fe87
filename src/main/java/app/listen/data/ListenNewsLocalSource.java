/*
 * Declares ListenNewsApi on top of BaseSource without adding members.
 */
package app.listen.data;

import base.BaseSource;
import model.ListenNewsApi;

public class ListenNewsLocalSource extends BaseSource implements ListenNewsApi {
}
