package app.model;

import ab.BaseModel;

/**
 * A model with no fields, used where a list result carries no items.
 */
public class EmptyStringList extends BaseModel {
}
