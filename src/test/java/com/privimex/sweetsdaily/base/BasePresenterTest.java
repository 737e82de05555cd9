/*
 * The test reaches BasePresenter.requestData through a subclass that only exposes it. Each case
 * feeds in one Observable and polls until the Recorder notes which ResultCallback method ran. A
 * BaseResult with code 0 goes to onSuccess, a non-zero code goes to onFailure with that code and
 * msg, an error goes to onError with its message, and a raw ResponseBody is parsed as JSON and
 * passed to onJsonSuccess.
 */
package com.privimex.sweetsdaily.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.entity.BaseResult;
import com.privimex.sweetsdaily.net.ResultCallback;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    private static class Presenter extends BasePresenter<Object> {
        <T> void request(Observable<T> observable, ResultCallback<T> callback) {
            requestData(observable, callback);
        }
    }

    /** Records which callback ran, with what, and on which thread. */
    private static class Recorder<T> implements ResultCallback<T> {
        /**
         * call is volatile because it is written on the delivering thread and polled by the test
         * thread; thread is written before it, so a non-null call guarantees the matching thread
         * value is visible too.
         */
        volatile String call;
        Thread thread;

        @Override
        public void onSuccess(T response) {
            record("success");
        }

        @Override
        public void onFailure(int code, String errMsg) {
            record("failure " + code + " " + errMsg);
        }

        @Override
        public void onError(Throwable e) {
            record("error " + e.getMessage());
        }

        @Override
        public void onJsonSuccess(JSONObject data) {
            record("json " + data.optString("avatar"));
        }

        private void record(String what) {
            thread = Thread.currentThread();
            call = what;
        }
    }

    /**
     * Set inside the Observable's callable, so it records the thread the request was subscribed
     * on.
     */
    private Thread requestThread;

    @Test
    public void requestDataRoutesRepliesByCodeTypeAndError() throws Exception {
        Gson gson = new Gson();
        BaseResult ok = gson.fromJson("{\"code\":0,\"msg\":\"\"}", BaseResult.class);
        BaseResult refused = gson.fromJson("{\"code\":2,\"msg\":\"user not logged in\"}", BaseResult.class);

        Recorder<BaseResult> success = run(Observable.fromCallable(() -> {
            requestThread = Thread.currentThread();
            return ok;
        }));
        assertEquals("success", success.call);
        // The request runs off the main thread and the reply comes back on it.
        assertNotSame(Looper.getMainLooper().getThread(), requestThread);
        assertSame(Looper.getMainLooper().getThread(), success.thread);

        assertEquals("failure 2 user not logged in", run(Observable.just(refused)).call);
        // onError receives the exception itself, so the recorded text carries its message.
        assertEquals("error offline", run(Observable.<BaseResult>error(new IOException("offline"))).call);

        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":0,\"msg\":\"\",\"avatar\":\"head.png\"}");
        // The body carries an extra avatar field, which onJsonSuccess reads with optString.
        assertEquals("json head.png", run(Observable.just(body)).call);
    }

    private <T> Recorder<T> run(Observable<T> observable) throws InterruptedException {
        Recorder<T> recorder = new Recorder<>();
        new Presenter().request(observable, recorder);
        long deadline = System.currentTimeMillis() + 5000;
        // The loop polls every 10 ms for up to 5 s and idles the main looper each time so that
        // replies posted there run; on timeout it returns a recorder with call still null, and the
        // caller's assertEquals then fails.
        while (recorder.call == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }
}
