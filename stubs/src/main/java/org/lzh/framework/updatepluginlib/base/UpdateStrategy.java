// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// decides which of the check, download and install notifiers are shown.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {

    /** Whether the check notifier is shown for a new version (else the download starts at once). */
    public abstract boolean isShowUpdateDialog(Update update);

    /** Whether the download notifier shows the download's progress. */
    public abstract boolean isShowDownloadDialog();

    /** Whether the downloaded apk goes to the installer at once, without the install notifier. */
    public abstract boolean isAutoInstall();
}
