/*
 * Read-only holder of a share's title, text and image address; no code here sets them, so unset
 * fields read as null.
 */
package com.EldaLio.net.model;

/** The share-info reply. */
public class ShareResponse {
    private String title;
    private String content;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
