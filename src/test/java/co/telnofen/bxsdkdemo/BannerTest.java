package co.telnofen.bxsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import co.telnofen.bxsdkdemo.luntan.LunTan14Activity;
import co.telnofen.bxsdkdemo.ui.start.NewBean;
import co.telnofen.bxsdkdemo.ui.start.WebViewDownActivity;
import co.telnofen.bxsdkdemo.ui.zixun.ZiXun81Activity;
import co.telnofen.bxsdkdemo.ui.zixun.ZiXun88Activity;
import co.telnofen.bxsdkdemo.utils.GsonUtil;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Jobs 3, 4 and 5 against the stub server (stubs/run.sh starts it; its data is stubs/data):
 * banners from the config and banner servers, a tap on one, the height following the images.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static final String IMG = "http://127.0.0.1:8082/img/";

    private volatile boolean pingedOnTheMainThread;
    private Thread watch;

    /** A ping takes 2 s: the screen's main thread must not wait for it. */
    @Before
    public void watchTheMainThread() {
        Thread main = Thread.currentThread();
        watch = new Thread(() -> {
            while (!Thread.interrupted()) {
                for (StackTraceElement frame : main.getStackTrace()) {
                    pingedOnTheMainThread |= frame.getMethodName().equals("ping");
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watch.start();
    }

    /** Glide outlives a test: a load whose result the last test's looper dropped would hold up the same image. */
    @After
    public void forgetGlide() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    @After
    public void pingedOffTheMainThread() {
        watch.interrupt();
        assertFalse("pinged on the main thread", pingedOnTheMainThread);
    }

    private static Activity open(Class<? extends Activity> screen, String id) {
        return ScreenTest.build(screen, id).setup().get();
    }

    /** Runs the main looper until the condition holds or the seconds have passed (the screens ping for 2 s). */
    private static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 10 * seconds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    private static Banner shown(Activity activity, int id) throws InterruptedException {
        Banner banner = activity.findViewById(id);
        assertTrue(waitFor(15, () -> banner.getVisibility() == View.VISIBLE));
        return banner;
    }

    private static ViewPager pager(Banner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    @Test
    public void showsTopAndBottomBannersWithTheirImages() throws Exception {
        Activity activity = open(LunTan14Activity.class, "14");
        Banner top = shown(activity, R.id.banner);
        Banner bottom = shown(activity, R.id.bannerBottom);
        assertEquals(2, pager(top).getAdapter().getCount());
        assertEquals(1, pager(bottom).getAdapter().getCount());
        ImageView first = (ImageView) pager(top).getChildAt(0);
        assertTrue(waitFor(15, () -> first.getDrawable() != null));
    }

    @Test
    public void triesTheNextAddressWhenTheFirstDoesNotAnswer() throws Exception {
        // ZiXun81 asks appconfig.example, whose list starts with an address that fails
        Activity activity = open(ZiXun81Activity.class, "81");
        assertEquals(2, pager(shown(activity, R.id.bannerBottom)).getAdapter().getCount());
    }

    @Test
    public void bannersStayHiddenForAnIdWithout() throws Exception {
        Activity activity = open(ZiXun88Activity.class, "99");
        waitFor(5, () -> false);
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerBottom).getVisibility());
    }

    @Test
    public void replyThatIsNotTheJsonAskedForGivesNull() {
        assertNull(GsonUtil.fromJson("<html>502 Bad Gateway</html>", NewBean.class));
        assertNull(GsonUtil.fromJson("[1, 2]", NewBean.class));
    }

    @Test
    public void tapOnTheSecondPageOpensItsJumpUrl() throws Exception {
        Activity activity = open(LunTan14Activity.class, "14");
        pager(shown(activity, R.id.banner)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewDownActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(IMG + "green.png", started.getStringExtra("url"));

        Activity down = Robolectric.buildActivity(WebViewDownActivity.class, started).setup().get();
        WebView web = down.findViewById(R.id.web_view);
        assertEquals(IMG + "green.png", web.getUrl());
        shadowOf(web).getDownloadListener().onDownloadStart(IMG + "app.apk", "", "", "application/vnd.android.package-archive", 1);
        Intent download = shadowOf(down).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(IMG + "app.apk"), download.getData());
    }

    @Test
    public void bannerHeightFollowsTheImageOfThePageScrolledTo() throws Exception {
        Activity activity = open(LunTan14Activity.class, "14");
        Banner top = shown(activity, R.id.banner);
        ViewPager pager = pager(top);
        assertTrue(waitFor(15, () -> pager.getWidth() > 0));
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        pager.setCurrentItem(1, false); // green.png, 640x320
        assertEquals((int) (320f / 640f * screenWidth), top.getLayoutParams().height);
        pager.setCurrentItem(0, false); // red.png, 640x200
        assertEquals((int) (200f / 640f * screenWidth), top.getLayoutParams().height);
    }
}
