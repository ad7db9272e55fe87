/*
 * Holds one sentence: its id, text, audio name and audio addresses.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Sentence extends Model {
    public List<String> audioAddresses;
    public String audioName;
    public String content;
    public long id;
}
