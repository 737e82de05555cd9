// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// the download task: subclasses fetch the url into the target file and report through the send* calls.
package org.lzh.framework.updatepluginlib.base;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public abstract class DownloadWorker implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private File target;
    private DownloadCallback callback;

    public final void bind(String url, File target, DownloadCallback callback) {
        this.url = url;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart();
            }
        });
        try {
            target.getParentFile().mkdirs();
            download(url, target);
        } catch (Throwable t) {
            sendDownloadError(t);
        }
    }

    /** Fetches url into target; calls sendDownloadProgress while it runs and sendDownloadComplete at the end. */
    protected abstract void download(String url, File target) throws Exception;

    protected final void sendDownloadProgress(final long current, final long total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadProgress(current, total);
            }
        });
    }

    protected final void sendDownloadComplete(final File file) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadComplete(file);
            }
        });
    }

    protected final void sendDownloadError(final Throwable t) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadError(t);
            }
        });
    }
}
