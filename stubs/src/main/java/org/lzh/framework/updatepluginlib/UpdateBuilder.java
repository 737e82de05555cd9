// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// one update task: its config, callbacks, notifiers, strategy and download worker; check() starts it.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.flow.Launcher;

public class UpdateBuilder {

    private final UpdateConfig config;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;
    private CheckNotifier checkNotifier;
    private DownloadNotifier downloadNotifier;
    private InstallNotifier installNotifier;
    private UpdateStrategy updateStrategy;
    private Class<? extends DownloadWorker> downloadWorker;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    /** Starts the update check. */
    public void check() {
        Launcher.launchCheck(this);
    }

    public UpdateBuilder setCheckCallback(CheckCallback callback) {
        this.checkCallback = callback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.updateStrategy = strategy;
        return this;
    }

    public UpdateBuilder setDownloadWorker(Class<? extends DownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return this;
    }

    public UpdateConfig getConfig() {
        return config;
    }

    /**
     * Like the other getters here, this returns null when nothing was set on the builder, whereas
     * the library's builder falls back to the matching setting of its UpdateConfig.
     */
    public CheckCallback getCheckCallback() {
        return checkCallback;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public CheckNotifier getCheckNotifier() {
        return checkNotifier;
    }

    public DownloadNotifier getDownloadNotifier() {
        return downloadNotifier;
    }

    public InstallNotifier getInstallNotifier() {
        return installNotifier;
    }

    public UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }

    public Class<? extends DownloadWorker> getDownloadWorker() {
        return downloadWorker;
    }
}
