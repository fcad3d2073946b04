/*
 * Checks the translate tab against a local TranslateService on port 80. The service is loaded with
 * the app's dictionary asset, started once for the class and stopped afterwards. The UI test types
 * text, presses the translate button and polls the result view. testPost calls TransFrag directly
 * and compares the raw JSON body it returns.
 */
package com.gardavan.app.ecdict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavan.app.ecdict.fragment.TransFrag;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import translate.TranslateService;

/** TransFrag's own URL reaches the translation stand-in through src/test/hosts. */
@RunWith(RobolectricTestRunner.class)
public class TransTest {
    private static TranslateService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new TranslateService(Paths.get("src/main/assets/dict.txt"));
        service.start(80);
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Test
    public void translateTabShowsTheServicesContentBothWays() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        act.findViewById(R.id.rb_trans).performClick();
        View button = act.findViewById(R.id.btn_trans);
        // The input and result are found under the button's parent, because the dictionary tab
        // also has a view with id input.
        View page = (View) button.getParent();
        EditText input = page.findViewById(R.id.input);
        TextView result = page.findViewById(R.id.trans);

        input.setText("I love apple");
        button.performClick();
        Poll.until("the Chinese", () -> result.getText().toString().equals("我 爱 苹果"));

        input.setText("你好，我喜欢学习");
        button.performClick();
        Poll.until("the English", () -> result.getText().toString().equals("hello，i like study"));

        // Empty text must leave the previous translation in place. The sleep and idle give any
        // late answer time to arrive before the check.
        input.setText("");
        button.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello，i like study", result.getText().toString());
    }

    @Test
    public void testPostReturnsTheServicesBody() {
        assertEquals("{\"status\":0,\"content\":\"苹果 书\"}", new TransFrag().testPost(2, "apple book"));
    }
}
