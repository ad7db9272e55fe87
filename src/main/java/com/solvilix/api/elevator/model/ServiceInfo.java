/*
 * Model for a support hint: display text plus an action code that picks the contact route.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class ServiceInfo extends Model {

    public String content;

    /*
     * 当值为2的时候,为联系微信群
     * 当值为3的时候,为联系扇贝客服
     * */
    public int action;
}
