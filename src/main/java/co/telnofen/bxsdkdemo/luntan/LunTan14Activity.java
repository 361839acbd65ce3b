/*
 * Shows a web page in a WebView with two image banners above and below it, loaded from a server
 * chosen at run time. bindEvent sets up the WebView and starts a handler loop that every 200 ms
 * injects JavaScript hiding parts of the page, until onDestroy sets isfinish. Each onResume
 * fetches a config, splits its host list, and pings the hosts in order on a worker thread. The
 * first host that answers supplies the top and bottom banners on the UI thread. Each banner's
 * height follows the swipe between image aspect ratios. Back walks the web history, and two
 * presses within a second end the process.
 */
package co.telnofen.bxsdkdemo.luntan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;
import co.telnofen.bxsdkdemo.network.CallBackUtil;
import co.telnofen.bxsdkdemo.network.OkhttpUtil;
import co.telnofen.bxsdkdemo.ui.start.BannerBean;
import co.telnofen.bxsdkdemo.ui.start.NewBean;
import co.telnofen.bxsdkdemo.ui.start.WebViewDownActivity;
import co.telnofen.bxsdkdemo.utils.GsonUtil;
import co.telnofen.bxsdkdemo.utils.ProgressDialogUtil;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class LunTan14Activity extends BaseActivity {
    private WebView mWeb_video;
    private WebSettings mSettings;
    String webUrl = "http://www.360wa.com/m";
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    /**
     * Set only in onDestroy; the handler reads it before re-posting, which ends the injection
     * loop.
     */
    boolean isfinish = false;
    /**
     * Each message runs removeBtnBack and then posts itself again 200 ms later, so the hiding
     * scripts keep running for the activity's whole life and also catch page elements that appear
     * after the first pass.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This check together with removeCallbacksAndMessages in onDestroy stops the loop: the
            // flag keeps a message already being handled from queuing another.
            if (!isfinish) {
                removeBtnBack(mWeb_video);
                handler.sendEmptyMessageDelayed(0, 200);
            }

        }

    };
    Banner mBannerTop, mBannerBottom;
    /**
     * Each list is kept in the same order as the URL array given to its banner, because the click
     * and scroll listeners index into it by page position.
     */
    List<BannerBean.DataBean> imgsTop = new ArrayList<>();
    List<BannerBean.DataBean> imgsBottom = new ArrayList<>();

    @Override
    protected int layoutInit() {
        return R.layout.activity_banner;
    }

    @Override
    protected void bindEvent() {
        // Must run before initWeb, because the page callbacks show and dismiss this dialog as soon
        // as loading starts.
        ProgressDialogUtil.init(this);
        mWeb_video = findViewById(R.id.web_interface);
        initWeb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume and sent as apk_id; if the extra is missing, string
        // concatenation puts the text "null" into the banner URLs.
        String id = getIntent().getStringExtra("id");
        String url = "https://config.example/getAppConfig.php?appid=BannerIP";
        // Runs on every onResume, so coming back to the activity fetches, pings and reloads the
        // banners again. A failed request does nothing and leaves the banners as they were.
        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                NewBean interfaceBean = GsonUtil.fromJson(response, NewBean.class);
                // Success and showWeb are compared as the strings "true" and "1"; any other value
                // skips the banners entirely.
                if (interfaceBean != null && interfaceBean.getSuccess().equals("true") && interfaceBean.getShowWeb().equals("1")) {
                    // Drops the first seven characters, and the rest is read as a comma-separated
                    // host list; for example, "1234567h1,h2" becomes "h1,h2" and then ["h1",
                    // "h2"].
                    String str = interfaceBean.getUrl().substring(7);
                    Log.e("substring", str);
                    final String[] ipAll = str.split("\\,");
                    // ping off the main thread, then load the banners on it
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Hosts are tried in list order; the first one whose ping succeeds is
                            // used and the return ends the search, so later hosts are never
                            // pinged. If none answers, no banner is loaded.
                            for (final String ip : ipAll) {
                                Log.e("IP", ip);
                                boolean ping = ping(ip);
                                if (ping) {
                                    // The banner setup looks up and changes views, so it is posted
                                    // to the UI thread; ip is the final loop variable captured for
                                    // that call.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initTopBanner(ip, id);
                                            initBottomBanner(ip, id);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        isfinish = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs the system ping command with three echo requests, with -w 100 capping how long it may
     * run, and returns true only when the command exits with status 0. It blocks until the command
     * ends, so it must never be called on the main thread.
     */
    private static boolean ping(String ip) {

        String result = null;
        String host = ip == null ? "" : ip.trim();
        // A blank host or one starting with "-" is rejected before ping starts, so the value can't
        // be read as a ping option. The arguments go in as an array, so no shell splits them.
        if (host.isEmpty() || host.startsWith("-")) {
            return false;
        }
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "100", host});//ping3次
            // 读取ping的内容，可不加。
            InputStream input = p.getInputStream();

            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The whole output is read before waitFor; otherwise the child could stall writing to
            // a full pipe and waitFor would never return.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());

            // ping的状态
            int status = p.waitFor();
            if (status == 0) {
                result = "success";
                // The finally block still runs after this return, so the process is destroyed and
                // the result is logged on every path.
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            // This is reached when the command can't be started or read; like the interrupt case,
            // the method falls through to return false.
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            if (p != null) {
                p.destroy(); // closes its streams
            }
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    /**
     * Requests position=1 banners from the chosen host on port 8082. A response that fails to
     * parse, or has code 0, is ignored. Only code 1 with a non-empty data list replaces imgsTop
     * and rebuilds the banner.
     */
    private void initTopBanner(String ip, String id) {
        mBannerTop = findViewById(R.id.banner);
        String url = "http://" + ip + ":8082/Banner/getBanner?position=1&apk_id=" + id;
        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BannerBean bannerBean = GsonUtil.fromJson(response, BannerBean.class);
                if (bannerBean == null || bannerBean.getCode() == 0) {
                    return;
                }
                List<BannerBean.DataBean> dataBeanList = bannerBean.getData();
                if (bannerBean.getCode() == 1 && dataBeanList != null && dataBeanList.size() > 0) {
                    // The list is cleared before adding, so a reload on a later resume replaces
                    // the old entries instead of appending to them.
                    imgsTop.clear();
                    imgsTop.addAll(dataBeanList);
                    showTopBanner();
                }
            }
        });
    }

    /**
     * Builds a picture-URL array that matches imgsTop item for item, then sets up the animation,
     * autoplay, click handling and height tracking before start().
     */
    private void showTopBanner() {
        if (imgsTop == null || imgsTop.size() <= 0) {
            return;
        }
        mBannerTop.setVisibility(View.VISIBLE);
        String[] urls = new String[imgsTop.size()];
        for (int i = 0; i < imgsTop.size(); i++) {
            BannerBean.DataBean bean = imgsTop.get(i);
            urls[i] = bean.getPic_url();
        }

        mBannerTop.setImages(Arrays.asList(urls));
        // The banner hands each URL string to this loader, which passes it to Glide.
        mBannerTop.setImageLoader(new GlideImageLoader());
        mBannerTop.setBannerAnimation(Transformer.DepthPage);
        mBannerTop.isAutoPlay(true);
        // Each page stays for 3500 ms before autoplay moves on.
        mBannerTop.setDelayTime(3500);
        mBannerTop.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        mBannerTop.setImages(Arrays.asList(urls))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position matches the index in imgsTop, because urls was built from
                        // imgsTop in the same order.
                        String url = imgsTop.get(position).getJump_url();
                        Intent intent = new Intent(LunTan14Activity.this, WebViewDownActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
        mBannerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("cjk2", String.format("positionOffset=%s|positionOffsetPixels=%s", positionOffset, positionOffsetPixels));
                // Sets the banner height while a swipe is under way. Each image gets its
                // width-scaled height, and the two are blended by positionOffset. For example, on
                // a 1080-wide screen, a 600x300 image gives 540 and a 400x400 image gives 1080; at
                // offset 0.25 the height is 540*0.75 + 1080*0.25 = 675.
                BannerBean.DataBean imgBean = imgsTop.get(position);
                BannerBean.DataBean next;
                // On the last page the next image is the first one, matching the wrap from the
                // last page back to the first.
                if (position < imgsTop.size() - 1) {
                    next = imgsTop.get(position + 1);
                } else {
                    next = imgsTop.get(0);
                }
                float screenWidth = ScreenUtil.getScreenWidth(LunTan14Activity.this);
                float screenHeight = ScreenUtil.getScreenHeight(LunTan14Activity.this);
                // The width and height strings are parsed on every scroll callback. If any of
                // these sizes, or either screen dimension, is not positive, the height is left
                // unchanged.
                if (screenHeight > 0 && screenWidth > 0 && Float.parseFloat(imgBean.height) > 0
                        && Float.parseFloat(imgBean.width) > 0 && Float.parseFloat(next.width) > 0 && Float.parseFloat(next.height) > 0) {
                    int currentH = (int) ((Float.parseFloat(imgBean.height) / Float.parseFloat(imgBean.width)) * screenWidth);
                    int nextH = (int) ((Float.parseFloat(next.height) / Float.parseFloat(next.width)) * screenWidth);
                    // Offset 0 gives exactly currentH and offset approaching 1 approaches nextH,
                    // so the height changes smoothly with no jump when the page settles.
                    int height = (int) (currentH * (1 - positionOffset) + nextH * positionOffset);
                    ViewGroup.LayoutParams params = mBannerTop.getLayoutParams();
                    params.height = height;
                    mBannerTop.setLayoutParams(params);
                    Log.i("cjk", String.format("position=%s|imgBean.width=%s|currentH=%s|nextH=%s|height=%s", position, imgBean.width, currentH, nextH, height));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last, so the banner starts with the images, loader and listeners already set.
        mBannerTop.start();
    }

    /**
     * Works the same way as initTopBanner, but asks for position=2 and fills imgsBottom and
     * mBannerBottom.
     */
    private void initBottomBanner(String ip, String id) {
        mBannerBottom = findViewById(R.id.bannerBottom);
        String url = "http://" + ip + ":8082/Banner/getBanner?position=2&apk_id=" + id;
        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BannerBean bannerBean = GsonUtil.fromJson(response, BannerBean.class);
                if (bannerBean == null || bannerBean.getCode() == 0) {
                    return;
                }
                List<BannerBean.DataBean> dataBeanList = bannerBean.getData();
                if (bannerBean.getCode() == 1 && dataBeanList != null && dataBeanList.size() > 0) {
                    imgsBottom.clear();
                    imgsBottom.addAll(dataBeanList);
                    showBottomBanner();
                }
            }
        });
    }

    /**
     * Repeats showTopBanner for the bottom banner; a change to one usually belongs in both.
     */
    private void showBottomBanner() {
        if (imgsBottom == null || imgsBottom.size() <= 0) {
            return;
        }
        mBannerBottom.setVisibility(View.VISIBLE);
        String[] urls = new String[imgsBottom.size()];
        for (int i = 0; i < imgsBottom.size(); i++) {
            BannerBean.DataBean bean = imgsBottom.get(i);
            urls[i] = bean.getPic_url();
        }

        mBannerBottom.setImages(Arrays.asList(urls));
        mBannerBottom.setImageLoader(new GlideImageLoader());
        mBannerBottom.setBannerAnimation(Transformer.DepthPage);
        mBannerBottom.isAutoPlay(true);
        mBannerBottom.setDelayTime(3500);
        mBannerBottom.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        mBannerBottom.setImages(Arrays.asList(urls))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String url = imgsBottom.get(position).getJump_url();
                        Intent intent = new Intent(LunTan14Activity.this, WebViewDownActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
        mBannerBottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("cjk2", String.format("positionOffset=%s|positionOffsetPixels=%s", positionOffset, positionOffsetPixels));
                // Uses the same blending as the top banner, but indexes imgsBottom, so this list
                // must stay in step with the bottom banner's URLs.
                BannerBean.DataBean imgBean = imgsBottom.get(position);
                BannerBean.DataBean next;
                if (position < imgsBottom.size() - 1) {
                    next = imgsBottom.get(position + 1);
                } else {
                    next = imgsBottom.get(0);
                }
                float screenWidth = ScreenUtil.getScreenWidth(LunTan14Activity.this);
                float screenHeight = ScreenUtil.getScreenHeight(LunTan14Activity.this);
                if (screenHeight > 0 && screenWidth > 0 && Float.parseFloat(imgBean.height) > 0
                        && Float.parseFloat(imgBean.width) > 0 && Float.parseFloat(next.width) > 0 && Float.parseFloat(next.height) > 0) {
                    int currentH = (int) ((Float.parseFloat(imgBean.height) / Float.parseFloat(imgBean.width)) * screenWidth);
                    int nextH = (int) ((Float.parseFloat(next.height) / Float.parseFloat(next.width)) * screenWidth);
                    int height = (int) (currentH * (1 - positionOffset) + nextH * positionOffset);
                    ViewGroup.LayoutParams params = mBannerBottom.getLayoutParams();
                    params.height = height;
                    mBannerBottom.setLayoutParams(params);
                    Log.i("cjk", String.format("position=%s|imgBean.width=%s|currentH=%s|nextH=%s|height=%s", position, imgBean.width, currentH, nextH, height));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBannerBottom.start();
    }

    /**
     * Enables JavaScript and DOM storage, which the injected hiding scripts and the page need. It
     * sets up caching, zoom and wide-viewport layout, loads webUrl, and then starts the injection
     * loop. It also installs the back-key handling and the page-loading callbacks.
     */
    private void initWeb() {
        mSettings = mWeb_video.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setAppCacheEnabled(true);
        // getDir gives a private app directory, creating it if needed, for use as the app cache
        // path.
        String appCaceDir = this.getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        mSettings.setAppCachePath(appCaceDir);

        mWeb_video.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from API 21, so it is guarded there; it lets an
            // https page load http resources.
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mSettings.setUseWideViewPort(true);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setLoadWithOverviewMode(true);
        mWeb_video.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWeb_video.setVerticalScrollBarEnabled(false);// 垂直不显示
        // The page load is issued before the first handler message, so the injected scripts are
        // queued behind this page.
        mWeb_video.loadUrl(webUrl);

        // Posts only the first message; handleMessage posts every later one itself.
        handler.sendEmptyMessageDelayed(0, 200);

        mWeb_video.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press isn't acted on twice. Returning true
                // consumes the back key, so the activity's default back handling never runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) // 表示按返回键
                {
                    if (mWeb_video.canGoBack()) {
                        mWeb_video.goBack(); // goBack()表示返回WebView的上一页面
                    } else {
                        exit();
                    }
                    return true;
                }
                return false;
            }
        });

        // Returning false from shouldOverrideUrlLoading lets the WebView open links itself instead
        // of passing them to another app.
        mWeb_video.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Paired with showLoading in onPageStarted, so the dialog covers each page load,
                // including later link navigations.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressDialogUtil.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the whole WebView is hidden; nothing in this class makes it
                // visible again.
                mWeb_video.setVisibility(View.GONE);
            }
        });

        mWeb_video.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    //去掉网页底部的分享
    private void removeBtnBack(WebView mWebView) {
        // Each pair first defines a global hideOther and then calls it; since the name is
        // redefined every time, the call must follow its own definition. If an element is missing,
        // that script fails inside the page, but the next pair still runs as its own loadUrl.
        String javascript = "javascript:function hideOther() {document.getElementsByClassName('qzone_sns')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('logo')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('img-2')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('text-center2')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('top-bar')[0].getElementsByTagName('h1')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('top-bar2')[0].getElementsByTagName('h1')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('gao')[0].getElementsByTagName('a')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementById('').style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        //去掉footer
        javascript = "javascript:function hideOther() {document.getElementsByTagName('footer')[0].style.display='none';}";
        mWebView.loadUrl(javascript);
        mWebView.loadUrl("javascript:hideOther();");

        //广告拦截
        for (int i = 0; i < 10; i++) {
            // Hides iframes 0 to 9 one at a time; a page with more than ten iframes keeps the rest
            // visible.
            javascript = "javascript:function hideOther() {document.getElementsByTagName('iframe')[" + i + "].style.display='none';}";
            mWebView.loadUrl(javascript);
            mWebView.loadUrl("javascript:hideOther();");
        }
    }

    /**
     * The first press, or a press more than 1000 ms after the last toast, shows the toast and
     * records the time. A second press within 1000 ms finishes the activity and ends the process.
     * For example, presses at 5000 and 5600 ms exit, while presses at 5000 and 6200 ms show the
     * toast twice.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process right after finish, so the handler loop and any
            // pending network callbacks stop with it.
            System.exit(0);
        }
    }

    /**
     * Adapts the banner library's ImageLoader to Glide; path is one of the picture URL strings
     * from the urls array.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
