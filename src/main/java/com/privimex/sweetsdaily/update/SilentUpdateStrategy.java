/*
 * Update strategy that shows the update prompt but no download dialog, and installs automatically
 * when the download finishes.
 */
package com.privimex.sweetsdaily.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;

public class SilentUpdateStrategy extends UpdateStrategy {

    @Override
    public boolean isShowDownloadDialog() {
        return false;
    }

    @Override
    public boolean isShowUpdateDialog(org.lzh.framework.updatepluginlib.model.Update checkEntity) {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }

}
