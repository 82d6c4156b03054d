package com.telrorex.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.app.bean.resp.UpdateApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.TestBackend;

/**
 * A round trip through the newer client stack (ApiClient, ApiObserver, ApiCallback2) against the
 * backend stand-in: the version check UpdatePresenter makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends BackendTestCase {
    @Test
    public void versionReachesOnSuccess() throws Exception {
        Recorder recorder = versionCheck("01");

        assertNull(recorder.error);
        assertNotNull(recorder.data);
        assertEquals("2.3.0", recorder.data.getVersionNo());
        assertEquals("00", recorder.data.getIsMust());
    }

    @Test
    public void unknownClientTypeReachesOnError() throws Exception {
        Recorder recorder = versionCheck("09");

        assertNull(recorder.data);
        assertNotNull(recorder.error);
        assertEquals(400, recorder.error.getCode());
        assertEquals("不支持的客户端类型：09", recorder.error.getMessage());
    }

    private Recorder versionCheck(String type) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        Recorder recorder = new Recorder();
        // The request runs on an IO thread and its answer is posted to the main looper, so nothing
        // reaches the Recorder until the looper runs.
        ApiClient.post("/api/common/versionUpdate")
                .body(body)
                .parse(UpdateApp.class)
                .subscribe(new ApiObserver<>(RuntimeEnvironment.getApplication(), recorder));
        // Fails after about five seconds if onFinish never comes.
        TestBackend.await(recorder);
        return recorder;
    }

    /**
     * Keeps what the request hands the callback; done once it has finished.
     */
    private static class Recorder extends ApiCallback2<UpdateApp> implements Callable<Boolean> {
        UpdateApp data;
        ApiException error;
        /**
         * The tests read data and error only once this is true, so they count on onSuccess or
         * onError running before onFinish.
         */
        boolean finished;

        @Override
        public void onSuccess(UpdateApp data) {
            this.data = data;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public Boolean call() {
            return finished;
        }
    }
}
