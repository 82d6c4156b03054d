/*
 * Shows centred short or long toasts from any thread and holds at most one live toast. Each call
 * hops to the main thread through RxJava, cancels the previous toast and shows a new one, so quick
 * repeated calls replace each other rather than queue.
 */
package com.telrorex.health.widget.tools;

import android.view.Gravity;
import android.widget.Toast;

import com.telrorex.health.app.application.HealthApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ToastUtils {

    private static Toast toast;

    public static void show(int id) {
        // The string resource is resolved on the calling thread, before the hop.
        showToast(HealthApp.getContext().getString(id), Toast.LENGTH_SHORT);
    }

    public static void show(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Toast显示
     *
     * @param text     内容
     * @param duration 显示时间
     */
    private static void showToast(final String text, final int duration) {
        // observeOn moves only the delivery to the main thread, where the toast is created and
        // shown.
        Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(HealthApp.getContext(), text, duration);

                        if (toast != null) {
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });

    }

    public static void showLong(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }
}
