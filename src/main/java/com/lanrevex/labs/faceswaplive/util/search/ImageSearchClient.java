package com.lanrevex.labs.faceswaplive.util.search;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the image search endpoint: GET endpoint?q=query answers a JSON list of image URLs.
 * It blocks, so it must run off the UI thread.
 */
public class ImageSearchClient {

    private final String endpoint;

    public ImageSearchClient(String endpoint) {
        this.endpoint = endpoint;
    }

    public List<SearchResult> search(String query) throws IOException {
        URL url = new URL(endpoint + "?q=" + URLEncoder.encode(query, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Search failed with HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            return parseResults(IOUtils.toString(in, "UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads a JSON array of image URL strings, keeping its order.
     */
    public static List<SearchResult> parseResults(String json) throws IOException {
        List<SearchResult> results = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                results.add(new SearchResult(array.getString(i)));
            }
        } catch (JSONException e) {
            throw new IOException("Bad search answer: " + e.getMessage());
        }
        return results;
    }
}
