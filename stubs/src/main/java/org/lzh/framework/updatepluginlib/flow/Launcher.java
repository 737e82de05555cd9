// Stand-in for UpdatePlugin 2.x (org.lzh.framework.updatepluginlib, not served by any registry):
// the update flow. The check fetches the configured URL, the app's parser reads the reply, a newer
// version code than the app's own goes through the app's strategy to the check notifier, the
// download worker fetches the apk while the download notifier shows progress, and the file goes
// to the install notifier or straight to the platform's installer.
package org.lzh.framework.updatepluginlib.flow;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Launcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Launcher() {
    }

    public static void launchCheck(final UpdateBuilder builder) {
        final CheckCallback callback = builder.getCheckCallback();
        if (callback != null) {
            callback.onCheckStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(builder.getConfig().getUrl()).get().build();
                    final Update update;
                    try (Response response = CLIENT.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        update = builder.getConfig().getUpdateParser().parse(response.body().string());
                    }
                    Application app = application();
                    final boolean newer = update.getVersionCode()
                            > app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                onNewVersion(builder, update);
                            } else if (callback != null) {
                                callback.noUpdate();
                            }
                        }
                    });
                } catch (final Throwable t) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCheckError(t);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * This stub never reads update.isIgnore() or calls onCheckIgnore. The library instead reports
     * a version the user chose to ignore through onCheckIgnore rather than offering it again.
     */
    private static void onNewVersion(UpdateBuilder builder, Update update) {
        if (builder.getCheckCallback() != null) {
            builder.getCheckCallback().hasUpdate(update);
        }
        CheckNotifier notifier = builder.getCheckNotifier();
        if (notifier != null && builder.getUpdateStrategy().isShowUpdateDialog(update)) {
            notifier.bind(builder, update);
            show(notifier.create(topActivity()));
        } else {
            launchDownload(update, builder);
        }
    }

    public static void launchDownload(final Update update, final UpdateBuilder builder) {
        final UpdateStrategy strategy = builder.getUpdateStrategy();
        final List<DownloadCallback> callbacks = new ArrayList<>();
        if (builder.getDownloadCallback() != null) {
            callbacks.add(builder.getDownloadCallback());
        }
        DownloadNotifier notifier = builder.getDownloadNotifier();
        if (notifier != null && strategy.isShowDownloadDialog()) {
            DownloadCallback progress = notifier.create(update, topActivity());
            if (progress != null) {
                callbacks.add(progress);
            }
        }
        DownloadCallback all = new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                for (DownloadCallback c : callbacks) {
                    c.onDownloadStart();
                }
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                for (DownloadCallback c : callbacks) {
                    c.onDownloadProgress(current, total);
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                for (DownloadCallback c : callbacks) {
                    c.onDownloadError(t);
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                for (DownloadCallback c : callbacks) {
                    c.onDownloadComplete(file);
                }
                InstallNotifier installNotifier = builder.getInstallNotifier();
                if (installNotifier != null && !strategy.isAutoInstall()) {
                    installNotifier.bind(builder, update, file);
                    show(installNotifier.create(topActivity()));
                } else {
                    install(file);
                }
            }
        };
        DownloadWorker worker;
        try {
            worker = builder.getDownloadWorker().newInstance();
        } catch (Exception e) {
            all.onDownloadError(e);
            return;
        }
        Application app = application();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        worker.bind(update.getUpdateUrl(), new File(dir, "update/" + update.getVersionCode() + ".apk"), all);
        EXECUTOR.execute(worker);
    }

    /** Opens the platform's package installer on the apk. */
    public static void install(File apk) {
        Application app = application();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The resumed activity, read from the platform's activity records (null when none is). */
    private static Activity topActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    Field activity = record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
