// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// the notice that a new version exists; it asks for the download or cancels.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.flow.Launcher;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {

    protected UpdateBuilder builder;
    protected Update update;

    public final void bind(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }

    /** Builds the notice; a returned dialog is shown, null means the notice shows itself. */
    public abstract Dialog create(Activity activity);

    /** Starts the apk download. */
    public final void sendDownloadRequest() {
        Launcher.launchDownload(update, builder);
    }

    /** Ends the update here, telling the check callback. */
    public final void sendUserCancel() {
        if (builder.getCheckCallback() != null) {
            builder.getCheckCallback().onUserCancel();
        }
    }
}
