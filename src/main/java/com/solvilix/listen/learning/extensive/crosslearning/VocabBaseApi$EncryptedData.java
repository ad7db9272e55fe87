/*
 * Serializable holder for one ChunkString payload, which EncryptedDataReader decodes, releases and
 * sets to null.
 */
package com.solvilix.listen.learning.extensive.crosslearning;

import com.google.renamedgson.stream.ChunkString;

import java.io.Serializable;

public class VocabBaseApi$EncryptedData implements Serializable {

  public ChunkString data;
}
