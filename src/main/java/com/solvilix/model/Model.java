package com.solvilix.model;

/**
 * The models of the community and check-in screens name the base model here; it is the same class
 * as com.solvilix.base.http.Model.
 */
public class Model extends com.solvilix.base.http.Model {
}
