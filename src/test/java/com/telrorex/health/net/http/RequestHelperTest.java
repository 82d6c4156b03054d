/*
 * Sends ProductApi requests built by ServiceFactory through RequestHelper to the test backend and
 * checks which NetCallback method each outcome reaches. A Recorder keeps the callback's data or
 * exception and is also the Callable that TestBackend.await polls, so each test holds until one
 * callback has fired. The three cases are a success, an error answer for an unknown city code, and
 * no active network.
 */
package com.telrorex.health.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.bean.CityServiceEntity;
import com.telrorex.health.app.bean.LocationListEntity;
import com.telrorex.health.app.bean.ProductListEntity;
import com.telrorex.health.app.bean.request.ProductListBody;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.AbsBaseNetData;
import com.telrorex.health.net.uicallback.NetCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.TestBackend;

/**
 * A round trip through the older client stack (ServiceFactory, a ProductApi request, RequestHelper
 * and its ResponseSubscriber) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest extends BackendTestCase {
    @Test
    public void serviceCitiesReachOnSuccess() throws Exception {
        Recorder<LocationListEntity> recorder = new Recorder<>();
        RequestHelper.request(ServiceFactory.getInstance().create(ProductApi.class).getServiceCities(), recorder, false);
        TestBackend.await(recorder);

        assertNull(recorder.exception);
        assertNotNull(recorder.data);
        // The first service city must be the seeded entry with code 310100.
        CityServiceEntity first = recorder.data.getServiceCityList().get(0);
        assertEquals("310100", first.cityCode);
        assertEquals("上海市", first.cityName);
    }

    @Test
    public void unknownCityReachesOnException() throws Exception {
        ProductListBody body = new ProductListBody();
        // A city code the backend does not serve makes it answer with an error, which must reach
        // onException with code 400 and a message naming the code.
        body.cityCode = "999999";
        Recorder<ProductListEntity> recorder = new Recorder<>();
        RequestHelper.request(ServiceFactory.getInstance().create(ProductApi.class).getProducts(body), recorder, false);
        TestBackend.await(recorder);

        assertNull(recorder.data);
        assertNotNull(recorder.exception);
        assertEquals("400", recorder.exception.getErrorCode());
        assertEquals("该城市暂未开通服务：999999", recorder.exception.getErrorMessage());
    }

    @Test
    public void noNetworkReachesOnException() throws Exception {
        // With no active network info, the request must end in onException with error code 1002
        // and no data.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder<LocationListEntity> recorder = new Recorder<>();
        RequestHelper.request(ServiceFactory.getInstance().create(ProductApi.class).getServiceCities(), recorder, false);
        TestBackend.await(recorder);

        assertNull(recorder.data);
        assertEquals("1002", recorder.exception.getErrorCode());
    }

    /**
     * Keeps what the request hands the callback; done once it has answered.
     */
    private static class Recorder<E extends AbsBaseNetData> implements NetCallback<E>, Callable<Boolean> {
        E data;
        MyException exception;
        /**
         * Whichever callback runs sets done; onFail keeps no message, so after a failure both data
         * and exception stay null.
         */
        boolean done;

        @Override
        public void onSuccess(String tag, E data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(String errorMsg) {
            done = true;
        }

        @Override
        public void onException(MyException e) {
            exception = e;
            done = true;
        }

        @Override
        public Boolean call() {
            // Returning done lets TestBackend.await poll the recorder until one callback has run.
            return done;
        }
    }
}
