/*
 * Collects a POST's target URL, its text fields and its file fields in two insertion-ordered maps,
 * which Http reads back in that order to build the body.
 */
package com.zaldetra.library.ability.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST to url: form fields, and files that make it a multipart upload.
 */
public class RequestParams {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public RequestParams(String url) {
        this.url = url;
    }

    /**
     * Reusing a key replaces its earlier value in either map, and the getters hand out the live
     * maps.
     */
    public void addParams(String key, String value) {
        params.put(key, value);
    }

    public void addParams(String key, File file) {
        files.put(key, file);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
