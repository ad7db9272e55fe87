/*
 * The list of Exist entries in a wordsCheck response.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ExistListRes extends Model {

    public List<Exist> objects;
}
