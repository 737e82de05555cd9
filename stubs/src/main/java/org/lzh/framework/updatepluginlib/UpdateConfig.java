// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// the update API's address and the parser of its reply.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

public final class UpdateConfig {

    private String url;
    private UpdateParser updateParser;

    public static UpdateConfig createConfig() {
        return new UpdateConfig();
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UpdateParser getUpdateParser() {
        return updateParser;
    }
}
