// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// creates the callback that shows the download's progress.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DownloadNotifier {

    public abstract DownloadCallback create(Update update, Activity activity);
}
