package co.telnofen.bxsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.telnofen.bxsdkdemo.luntan.LunTan14Activity;
import co.telnofen.bxsdkdemo.ui.zixun.ZiXun81Activity;
import co.telnofen.bxsdkdemo.ui.zixun.ZiXun88Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 1, 2 and 6 of each screen: its site in the web view, the clean-up script, the back key. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    static ActivityController<? extends Activity> build(Class<? extends Activity> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
        return Robolectric.buildActivity(screen, intent);
    }

    /** Created only: a later visible() may let the looper's clock run past the first clean-up. */
    private static Activity create(Class<? extends Activity> screen, String id) {
        return build(screen, id).create().get();
    }

    @Test
    public void opensItsSiteAndShowsLoadingWhileAPageLoads() {
        assertEquals("http://www.360wa.com/m", web(create(LunTan14Activity.class, "14")).getUrl());
        assertEquals("https://xw.qianzhan.com/", web(create(ZiXun81Activity.class, "81")).getUrl());
        WebView web = web(create(ZiXun88Activity.class, "88"));
        assertEquals("https://m.meishij.net/", web.getUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, web.getUrl(), null);
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, web.getUrl());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", web.getUrl());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void injectsTheHideScriptEvery200ms() {
        WebView web = web(create(LunTan14Activity.class, "14"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals("http://www.360wa.com/m", web.getUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("javascript:hideOther();", web.getUrl());
        web.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("javascript:hideOther();", web.getUrl());

        for (Class<? extends Activity> screen : Arrays.asList(LunTan14Activity.class, ZiXun81Activity.class, ZiXun88Activity.class)) {
            ActivityController<? extends Activity> left = build(screen, "1").create().destroy();
            web(left.get()).loadUrl("about:blank");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(screen.getSimpleName() + " stops at destroy", "about:blank", web(left.get()).getUrl());
        }
    }

    @Test
    public void backGoesBackInHistoryElseAsksForASecondPress() {
        Activity activity = create(ZiXun81Activity.class, "81");
        WebView web = web(activity);
        // the real WebView hands its keys to View.dispatchKeyEvent, which calls this listener; Robolectric's doesn't
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        shadowOf(web).setCanGoBack(false);
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    static WebView web(Activity activity) {
        return activity.findViewById(R.id.web_interface);
    }
}
