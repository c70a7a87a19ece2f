package com.dalneno.foregroundpaper.mainbundle.model;

import java.io.Serializable;

/**
 * An image that can become the background, by its uri.
 */
public class DefaultImage implements Serializable {
    private String uri;

    public DefaultImage(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
