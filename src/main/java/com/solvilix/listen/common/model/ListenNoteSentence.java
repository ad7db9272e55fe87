/*
 * Note variant that adds an integer level to the base note fields.
 */
package com.solvilix.listen.common.model;

public class ListenNoteSentence extends ListenNote {

    public int level;

}
