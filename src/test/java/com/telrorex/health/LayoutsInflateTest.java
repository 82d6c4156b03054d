package com.telrorex.health;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every layout of the app inflates under the app theme: each view class a layout names exists
 * and can be built from its XML attributes.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** The app's own layouts: the R.layout fields that are files in src/main/res/layout. */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws IllegalAccessException {
        File dir = new File("src/main/res/layout");
        List<Object[]> layouts = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            if (new File(dir, field.getName() + ".xml").isFile()) {
                layouts.add(new Object[]{field.getName(), field.getInt(null)});
            }
        }
        return layouts;
    }

    private final int layoutId;

    public LayoutsInflateTest(String name, int layoutId) {
        this.layoutId = layoutId;
    }

    @Test
    public void inflates() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        assertNotNull(view);
    }
}
