// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// the update data the app's parser fills from the server's reply.
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private boolean ignore;
    private boolean forced;
    private String updateContent;
    private String updateUrl;
    private int versionCode;
    private String versionName;

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public boolean isForced() {
        return forced;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
