package com.lanrevex.labs.faceswaplive.util.search;

/**
 * One image found by the internet image search.
 */
public class SearchResult {
    public String imageURL;

    public SearchResult(String imageURL) {
        this.imageURL = imageURL;
    }
}
