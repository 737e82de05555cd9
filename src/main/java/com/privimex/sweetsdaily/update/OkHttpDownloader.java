/*
 * Downloads an update file with one shared OkHttp client and streams the body into the target file
 * in 8 KB chunks, reporting progress and then completion. A non-2xx status closes the response and
 * throws instead.
 */
package com.privimex.sweetsdaily.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.lzh.framework.updatepluginlib.base.DownloadWorker;

public class OkHttpDownloader extends DownloadWorker {

    private static OkHttpClient client = new OkHttpClient();

    @Override
    protected void download(String url, File targetFile) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        targetFile.delete();
        Response response = call.execute();
        int code = response.code();
        if (code < 200 || code >= 300) {
            response.close();
            throw new RuntimeException("下载失败");
        }
        // OkHttp returns -1 here when the length is unknown, and that value is passed on as the
        // total.
        long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream();
             OutputStream os = new FileOutputStream(targetFile, false)) {
            int buff = 8 * 1024;
            byte[] buffer = new byte[buff];
            int len;
            int current = 0;
            long startTime = System.currentTimeMillis();
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                os.flush();
                current = current + len;
                long time = System.currentTimeMillis() - startTime;
                // The start time is never reset, so no progress is sent during the first second,
                // and after that every chunk reports. For example, a chunk read at 0.5 s sends
                // nothing, while chunks at 1.2 s and later each send progress.
                if (time > 1000) {
                    sendDownloadProgress(current, total);
                }
            }
        }
        sendDownloadComplete(targetFile);
    }
}
