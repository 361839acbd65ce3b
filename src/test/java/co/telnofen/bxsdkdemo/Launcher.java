package co.telnofen.bxsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import co.telnofen.bxsdkdemo.ui.start.BannerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Starts a screen under Robolectric as Android would, with the Intent extra "id", runs it for a few
 * seconds and prints what it shows. Not a test: run it through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Class<? extends Activity> screen = Class.forName("co.telnofen.bxsdkdemo." + System.getProperty("screen"))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", System.getProperty("id"));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_interface);
        String site = web.getUrl(); // read before the clean-up script loads its javascript: addresses
        for (int i = 0; i < 10 * Integer.getInteger("seconds", 6); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("screen " + screen.getSimpleName() + ", id " + System.getProperty("id"));
        System.out.println("web view: " + site + (web.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        print("top banner", activity.findViewById(R.id.banner), ReflectionHelpers.getField(activity, "imgsTop"));
        print("bottom banner", activity.findViewById(R.id.bannerBottom), ReflectionHelpers.getField(activity, "imgsBottom"));
    }

    private static void print(String name, View banner, List<BannerBean.DataBean> images) {
        System.out.println(name + ": " + (banner.getVisibility() == View.VISIBLE ? "visible" : "gone"));
        if (banner.getVisibility() == View.VISIBLE) {
            for (BannerBean.DataBean image : images) {
                System.out.println("  image " + image.getPic_url() + " (" + image.width + "x" + image.height + ")");
            }
        }
    }
}
