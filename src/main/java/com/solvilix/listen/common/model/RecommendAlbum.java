/*
 * Wrapper holding one list of recommended ExtensiveAlbumItem objects.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RecommendAlbum {
    public List<ExtensiveAlbumItem> objects;
}
