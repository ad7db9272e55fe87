/*
 * Base note item with cover URL, title and a type code; book and sentence notes extend it.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class ListenNote extends Model {

    public String coverUrl;

    public String title;

    public int type;

}
