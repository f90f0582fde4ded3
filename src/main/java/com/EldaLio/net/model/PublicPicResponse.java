/*
 * Read-only holder of one reply string; nothing here ever sets it.
 */
package com.EldaLio.net.model;

/** The public-picture reply. */
public class PublicPicResponse {
    private String publicPic;

    public String getPublicPic() {
        return publicPic;
    }
}
