/*
 * Robolectric tests of MainAct's start-up. They cover the three-page pager and its radio buttons,
 * the back key, the count stored in DataCachePreference, the update dialog and the dictionary
 * card. start builds the activity through setup and then idles the main looper, so work posted
 * during creation has run before any assertion.
 */
package com.gardavan.app.ecdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavan.app.ecdict.preference.DataCachePreference;
import com.gardavan.app.ecdict.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.BmobVersion;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    private static MainAct start() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    @Test
    public void startShowsThreeTabsThatOnlyTheRadioButtonsSwitch() {
        MainAct act = start();
        NoScrollViewPager pager = act.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        // each tab's fragment has made its view
        assertNotNull(act.findViewById(R.id.content_root));
        assertNotNull(act.findViewById(R.id.iv_empty));
        assertNotNull(act.findViewById(R.id.btn_trans));

        act.findViewById(R.id.rb_fav).performClick();
        assertEquals(1, pager.getCurrentItem());
        act.findViewById(R.id.rb_trans).performClick();
        assertEquals(2, pager.getCurrentItem());
        act.findViewById(R.id.rb_dict).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A leftward drag from the right edge in 20-pixel steps would turn a normal ViewPager to
        // the next page. NoScrollViewPager returns false for every touch, so the page must stay 0.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int x = pager.getWidth() - 30; x > 0; x -= 20) {
            // t += 5 gives each move a later event time, so the events form an ordered drag.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // Back on the first page is expected to be consumed and to finish the activity.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(act.isFinishing());
    }

    @Test
    public void everyCreationStoresTheLaunchCountPlusOne() {
        DataCachePreference prefs = DataCachePreference.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric gives each test fresh preferences, so the count starts at 0 and each
        // creation adds one.
        assertEquals(0, prefs.getCount());
        start();
        assertEquals(1, prefs.getCount());
        start();
        assertEquals(2, prefs.getCount());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheBackendPublishesANewerVersion() {
        start();
        assertNull(ShadowDialog.getLatestDialog());
        String link = "http://localhost/ecdict-2.0.apk";
        try {
            // Publishing code 1 must not prompt while code 2 must, because initVersion offers the
            // update only for a strictly higher versionCode than the installed one.
            BmobVersion.publish(new BmobVersion(1, "1.0", link));
            start();
            assertNull(ShadowDialog.getLatestDialog());

            BmobVersion.publish(new BmobVersion(2, "2.0", link));
            MainAct act = start();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets anything the click posted run before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link, intent.getDataString());
        } finally {
            // publish keeps the version in a static field, so finally clears it; otherwise later
            // tests in the same JVM would still see a published version.
            BmobVersion.publish(null);
        }
    }

    @Test
    public void dictionaryCardShowsTheBuiltInSentenceAndP0() {
        MainAct act = start();
        ImageView img = act.findViewById(R.id.iv_img);
        // The image arrives from another thread, so the test polls until a bitmap is set.
        Poll.until("p0 in iv_img", () -> img.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        assertTrue(((TextView) act.findViewById(R.id.tv_sen)).getText().toString().startsWith("Change will not come"));
        assertTrue(((TextView) act.findViewById(R.id.tv_trans)).getText().toString().startsWith("如果我们总是等待"));
        assertFalse(act.isFinishing());
    }
}
