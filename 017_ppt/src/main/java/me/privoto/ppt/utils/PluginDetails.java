/*
 * Holds four strings given at construction and hands them back unchanged through getters, with no
 * checks, so a null passed in comes back as null.
 */
package me.privoto.ppt.utils;

public class PluginDetails {

    private final String purchaser;
    private final String nonce;
    private final String version;
    private final String url;

    public PluginDetails(String purchaser, String nonce, String version, String url) {
        this.purchaser = purchaser;
        this.nonce = nonce;
        this.version = version;
        this.url = url;
    }

    public String getPurchaser() {
        return purchaser;
    }

    public String getNonce() {
        return nonce;
    }

    public String getVersion() {
        return version;
    }

    public String getURL() {
        return url;
    }
}
