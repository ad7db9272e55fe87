package com.solvilix.tools.mvp.model;

/**
 * Marks the model side of an MVP page; a presenter receives it through setModel.
 */
public interface IMvpModel {
}
