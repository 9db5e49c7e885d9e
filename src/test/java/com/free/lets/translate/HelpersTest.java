/*
 * Robolectric tests of three helpers: DelegatingIntegerProperty forwarding to an IntProperty,
 * UtilsTransActivity4MainProcess starting itself from an activity, and the anonymous
 * ResultReceiver inside KeyboardUtils that decides whether to show the soft keyboard.
 */
package com.free.lets.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.ResultReceiver;
import android.util.IntProperty;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.free.lets.translate.ui.MainActivity;
import com.free.lets.translate.utils.helper.UtilsTransActivity4MainProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.DelegatingIntegerProperty;

import java.lang.reflect.Constructor;

/** The helpers of utils/helper and app/property. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void integerPropertyWritesThroughItsSetter() {
        // A one-element array serves as the mutable object the property writes into.
        int[] box = {0};
        DelegatingIntegerProperty<int[]> property = new DelegatingIntegerProperty<>(new IntProperty<int[]>("v") {
            @Override
            public void setValue(int[] object, int value) {
                object[0] = value;
            }

            @Override
            public Integer get(int[] object) {
                return object[0];
            }
        });
        // set goes through the wrapped setValue, and get below reads back through the wrapped get.
        property.set(box, 7);
        assertEquals(7, box[0]);
        assertEquals(7, property.get(box));
    }

    @Test
    public void transActivityStartsTheMainProcessActivity() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops what MainActivity started during setup, such as the splash, so the next started
        // activity is the one launched by start.
        shadowOf(home).clearNextStartedActivities();
        // An empty anonymous delegate, because the test checks only which activity is launched.
        UtilsTransActivity4MainProcess.start(home, new UtilsTransActivity.TransActivityDelegate() {
        });
        assertEquals(UtilsTransActivity4MainProcess.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyboardReceiverShowsTheKeyboardOnlyWhenItEndedHidden() throws Exception {
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // KeyboardUtils$1 is the first anonymous class declared in KeyboardUtils; reflection with
        // setAccessible is the only way to construct it from here.
        Constructor<?> constructor = Class.forName(
                "com.free.lets.translate.utils.helper.KeyboardUtils$1").getDeclaredConstructor();
        constructor.setAccessible(true);
        ResultReceiver receiver = (ResultReceiver) constructor.newInstance();
        // After RESULT_SHOWN the keyboard stays hidden, and only RESULT_HIDDEN makes the receiver
        // show it; each check runs right after send returns.
        receiver.send(InputMethodManager.RESULT_SHOWN, null);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        receiver.send(InputMethodManager.RESULT_HIDDEN, null);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
