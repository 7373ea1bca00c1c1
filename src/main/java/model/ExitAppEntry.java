/*
 * Mutable holder, one per app shown on the exit page, filled through setters; only the name, the
 * store link and the local icon path are read back.
 */
package model;

/**
 * One app slot of the exit page, read from the exit-ads file or the built-in list.
 */
public class ExitAppEntry {

    /**
     * No constructor sets anything, so each string is null and the version is 0 until its setter
     * is called.
     */
    private String appName;
    private String playStoreLink;
    private String iconLink;
    private String localIconPath;
    private int versionNumber;

    public String getAppName() {
        return appName;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public String getLocalIconPath() {
        return localIconPath;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setLocalIconPath(String localIconPath) {
        this.localIconPath = localIconPath;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}
