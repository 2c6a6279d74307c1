/*
 * Describes the newest published release as four strings that the constructor sets once and
 * matching getters read back.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * The newest published version of the app.
 */
public class VersionInfo extends BaseModel {

    private String description;
    /**
     * Kept as text, so comparing it with the installed version code needs parsing first; comparing
     * the strings directly would put "10" before "9".
     */
    private String versionCode;
    private String version;
    private String downloadUrl;

    public VersionInfo(String description, String versionCode, String version, String downloadUrl) {
        this.description = description;
        this.versionCode = versionCode;
        this.version = version;
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /** The version name. */
    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
