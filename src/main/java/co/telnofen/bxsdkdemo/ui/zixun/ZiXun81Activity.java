/*
 * Shows a web page in a WebView, with two image banners above and below it whose server address is
 * found at runtime. On each resume a config JSON is fetched, the first seven characters of its url
 * field are dropped, and the rest is split on commas into candidate hosts. These hosts are pinged
 * in order on a worker thread, and the first reachable one is used on the UI thread to request the
 * top (position 1) and bottom (position 2) banner lists. Meanwhile initWeb loads the page and
 * starts a handler loop that re-injects element-hiding scripts every 200 ms until onDestroy stops
 * it. Back steps through WebView history, then needs a second press within one second to exit.
 */
package co.telnofen.bxsdkdemo.ui.zixun;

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

public class ZiXun81Activity extends BaseActivity {

    /**
     * Assigned in bindEvent before initWeb runs, so the handler loop and the key and client
     * callbacks always find it set.
     */
    private WebView mWeb_video;
    private WebSettings mSettings;
    String webUrl = "https://xw.qianzhan.com/";
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast, since the current time minus 0 exceeds 1000.
     */
    private long exitTime = 0;
    /**
     * Both banner fields stay null until a reachable host is found and the matching init method
     * looks them up, so the show methods must only run after their init.
     */
    Banner mBannerTop;
    Banner mBannerBottom;

    @Override
    protected int layoutInit() {
        return R.layout.activity_banner;
    }

    @Override
    protected void bindEvent() {
        // Initialised with this activity before initWeb registers the page callbacks that show and
        // dismiss the dialog.
        ProgressDialogUtil.init(this);
        mWeb_video = findViewById(R.id.web_interface);
        initWeb();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so the config request and the pings repeat each time the activity
        // returns; a missing extra makes id null, which string concatenation later writes as
        // "null".
        final String id = getIntent().getStringExtra("id");
        String url = "https://appconfig.example/getAppConfig.php?appid=BannerIP";
        // A failed config request leaves both banners unrequested; nothing is retried until the
        // next resume.
        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                NewBean interfaceBean = GsonUtil.fromJson(response, NewBean.class);
                // Both flags are compared as strings, so any value other than "true" and "1" skips
                // the banners entirely.
                if (interfaceBean != null && interfaceBean.getSuccess().equals("true")
                        && interfaceBean.getShowWeb().equals("1")) {
                    // Drops the first seven characters, for example "abcdefgh1,h2" becomes
                    // "h1,h2"; a url shorter than seven characters makes substring throw.
                    String str = interfaceBean.getUrl().substring(7);
                    Log.e("substring", str);
                    // split drops trailing empty pieces, and any empty piece that remains is
                    // rejected by ping without starting a process.
                    final String[] ipAll = str.split("\\,");
                    // use the first reachable address for both banners: ping off the main thread, then load them on it
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Hosts are tried in listed order, and each ping blocks until its
                            // process ends, so a later host waits for every earlier failure.
                            for (final String ip : ipAll) {
                                Log.e("IP", ip);

                                // Called on this worker thread because ping blocks on the child
                                // process until it exits.
                                boolean ping = ping(ip);

                                if (ping) {
                                    // The banner setup calls findViewById and changes views, so it
                                    // is posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initTopBanner(ip, id);
                                            initBottomBanner(ip, id);
                                        }
                                    });
                                    // Stops at the first reachable host, so both banners come from
                                    // one host; if no host answers, neither banner is requested.
                                    break;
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
        // The flag stops handleMessage from re-posting itself, and removing pending messages drops
        // the tick already queued, so together they end the 200 ms loop.
        isfinish = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs the system ping binary with three echo requests and a -w deadline, and returns true
     * only when the process exits with status 0; null, blank or dash-prefixed hosts return false
     * without starting a process.
     */
    private static boolean ping(String ip) {
        String result = null;
        String host = ip == null ? "" : ip.trim();
        // A leading dash is refused so the host cannot be read by ping as an option.
        if (host.isEmpty() || host.startsWith("-")) {
            return false;
        }
        Process p = null;
        try {
            int status = -1;
            // The array form passes the host as one argument with no shell, so spaces or shell
            // characters in it are not interpreted.
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "100", host});
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is drained before waitFor so the child cannot stall on a full output
            // pipe; its text is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());

            // ping的状态
            status = p.waitFor();
            // Exit status 0 is the only success case; any other status, or an exception below,
            // ends at the final return false.
            if (status == 0) {
                result = "success";
                // The finally block still runs on this return, so the process is destroyed and the
                // result logged on success too.
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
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
     * Backing list for the top banner; the click and page listeners index into it by position, so
     * it must stay in the same order as the URLs passed to setImages.
     */
    List<BannerBean.DataBean> imgsTop = new ArrayList<>();
    /**
     * Requests the position 1 list. A null parse or code 0 is ignored, and the list is replaced
     * only for code 1 with at least one item, so otherwise the banner keeps hidden or keeps its
     * earlier images.
     */
    private void initTopBanner(String ip, final String id) {
        mBannerTop = findViewById(R.id.banner);
        String url = "http://" + ip + ":8082/Banner/getBanner?position=1&apk_id=" + id;
        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BannerBean bannerBean = GsonUtil.fromJson(response, BannerBean.class);
                if (bannerBean == null || bannerBean.getCode() == 0) return;
                List<BannerBean.DataBean> dataBeanList = bannerBean.getData();
                if (bannerBean.getCode() == 1 && dataBeanList != null && dataBeanList.size() > 0) {
                    // Contents are replaced in place rather than by assigning a new list, so
                    // listeners already registered on the field see the new data.
                    imgsTop.clear();
                    imgsTop.addAll(dataBeanList);
                    showTopBanner();
                }
            }
        });
    }

    private void showTopBanner() {
        if (imgsTop == null || imgsTop.size() <= 0) return;
        mBannerTop.setVisibility(View.VISIBLE);
        // urls[i] is filled from imgsTop.get(i), which keeps a banner page index equal to its list
        // index for the listeners below.
        String[] urls = new String[imgsTop.size()];
        for (int i = 0; i < imgsTop.size(); i++) {
            BannerBean.DataBean bean = imgsTop.get(i);
            urls[i] = bean.getPic_url();
        }
        mBannerTop.setImages(Arrays.asList(urls));
        mBannerTop.setImageLoader(new GlideImageLoader());
        mBannerTop.setBannerAnimation(Transformer.DepthPage);
        mBannerTop.isAutoPlay(true);
        // Pages advance automatically every 3500 ms.
        mBannerTop.setDelayTime(3500);
        mBannerTop.setIndicatorGravity(BannerConfig.CENTER);
        mBannerTop.setImages(Arrays.asList(urls))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes imgsTop directly; the jump URL is handed to
                        // WebViewDownActivity under the "url" extra.
                        String url = imgsTop.get(position).getJump_url();
                        Intent intent = new Intent(ZiXun81Activity.this, WebViewDownActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
        // resize the banner height to the image aspect ratio while scrolling
        mBannerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("cjk2", String.format("positionOffset=%s|positionOffsetPixels=%s", positionOffset, positionOffsetPixels));
                // When the last page scrolls, the next page is taken as the first one, so the
                // height also blends correctly across the wrap-around.
                BannerBean.DataBean imgBean = imgsTop.get(position);
                BannerBean.DataBean next;
                if (position < imgsTop.size() - 1) {
                    next = imgsTop.get(position + 1);
                } else {
                    next = imgsTop.get(0);
                }
                float screenWidth = ScreenUtil.getScreenWidth(ZiXun81Activity.this);
                // width and height are strings parsed on every scroll callback; all four values
                // must be positive or the height is left unchanged, and a non-numeric string makes
                // parseFloat throw.
                if (ScreenUtil.getScreenHeight(ZiXun81Activity.this) > 0 && screenWidth > 0
                        && Float.parseFloat(imgBean.height) > 0 && Float.parseFloat(imgBean.width) > 0
                        && Float.parseFloat(next.width) > 0 && Float.parseFloat(next.height) > 0) {
                    // Height keeps the image aspect ratio at full screen width; for example a 750
                    // by 375 image on a 1080-pixel-wide screen gives 375 / 750 * 1080 = 540.
                    int targetCurrentHeight = (int) (Float.parseFloat(imgBean.height) / Float.parseFloat(imgBean.width) * screenWidth);
                    int targetNextHeight = (int) (Float.parseFloat(next.height) / Float.parseFloat(next.width) * screenWidth);
                    // Linear blend by scroll offset; with current 540, next 1080 and offset 0.25
                    // this gives 540 * 0.75 + 1080 * 0.25 = 675.
                    int targetHeight = (int) (targetCurrentHeight * (1.0f - positionOffset) + targetNextHeight * positionOffset);
                    ViewGroup.LayoutParams layoutParams = mBannerTop.getLayoutParams();
                    layoutParams.height = targetHeight;
                    // Setting the params again requests a new layout, so the height follows the
                    // finger on every scroll frame.
                    mBannerTop.setLayoutParams(layoutParams);
                    Log.i("cjk", String.format("position=%s|imgBean.width=%s|currentH=%s|nextH=%s|height=%s", position, imgBean.width, targetCurrentHeight, targetNextHeight, targetHeight));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Begins display and auto play only after images, loader and listeners are all set.
        mBannerTop.start();
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the picture URL strings passed to setImages; Glide loads it into the
            // page's ImageView.
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Separate backing list for the bottom banner, so the two banners share no item state.
     */
    List<BannerBean.DataBean> imgsBottom = new ArrayList<>();
    /**
     * Same flow as the top banner but for position 2, with its own view, list and listeners.
     */
    private void initBottomBanner(String ip, final String id) {
        mBannerBottom = findViewById(R.id.bannerBottom);
        String url = "http://" + ip + ":8082/Banner/getBanner?position=2&apk_id=" + id;
        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BannerBean bannerBean = GsonUtil.fromJson(response, BannerBean.class);
                if (bannerBean == null || bannerBean.getCode() == 0) return;
                List<BannerBean.DataBean> dataBeanList = bannerBean.getData();
                if (bannerBean.getCode() == 1 && dataBeanList != null && dataBeanList.size() > 0) {
                    imgsBottom.clear();
                    imgsBottom.addAll(dataBeanList);
                    showBottomBanner();
                }
            }
        });
    }

    private void showBottomBanner() {
        if (imgsBottom == null || imgsBottom.size() <= 0) return;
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
        mBannerBottom.setImages(Arrays.asList(urls))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String url = imgsBottom.get(position).getJump_url();
                        Intent intent = new Intent(ZiXun81Activity.this, WebViewDownActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
        // resize the banner height to the image aspect ratio while scrolling
        mBannerBottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("cjk2", String.format("positionOffset=%s|positionOffsetPixels=%s", positionOffset, positionOffsetPixels));
                BannerBean.DataBean imgBean = imgsBottom.get(position);
                BannerBean.DataBean next;
                if (position < imgsBottom.size() - 1) {
                    next = imgsBottom.get(position + 1);
                } else {
                    next = imgsBottom.get(0);
                }
                float screenWidth = ScreenUtil.getScreenWidth(ZiXun81Activity.this);
                if (ScreenUtil.getScreenHeight(ZiXun81Activity.this) > 0 && screenWidth > 0
                        && Float.parseFloat(imgBean.height) > 0 && Float.parseFloat(imgBean.width) > 0
                        && Float.parseFloat(next.width) > 0 && Float.parseFloat(next.height) > 0) {
                    int targetCurrentHeight = (int) (Float.parseFloat(imgBean.height) / Float.parseFloat(imgBean.width) * screenWidth);
                    int targetNextHeight = (int) (Float.parseFloat(next.height) / Float.parseFloat(next.width) * screenWidth);
                    // Same blend as the top banner; for example current 600, next 800 and offset
                    // 0.5 give 300 + 400 = 700.
                    int targetHeight = (int) (targetCurrentHeight * (1.0f - positionOffset) + targetNextHeight * positionOffset);
                    ViewGroup.LayoutParams layoutParams = mBannerBottom.getLayoutParams();
                    layoutParams.height = targetHeight;
                    mBannerBottom.setLayoutParams(layoutParams);
                    Log.i("cjk", String.format("position=%s|imgBean.width=%s|currentH=%s|nextH=%s|height=%s", position, imgBean.width, targetCurrentHeight, targetNextHeight, targetHeight));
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick hides elements again and re-posts itself 200 ms later, so elements that
            // appear after page load or navigation are hidden too.
            if (!isfinish) {
                removeBtnBack(mWeb_video);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }
    };

    /**
     * Applies settings before loading the page, then starts the hiding loop and installs the key
     * listener and clients.
     */
    private void initWeb() {
        mSettings = mWeb_video.getSettings();
        mSettings.setJavaScriptEnabled(true);
        //开启DOM
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setAppCacheEnabled(true);
        // The app-cache directory is a private app folder, so cached data is not shared with other
        // apps.
        String appCaceDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mSettings.setAppCachePath(appCaceDir);
        mWeb_video.getSettings().setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //缩放操作
        mSettings.setUseWideViewPort(true);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false); //不显示webview缩放按钮

        //其他的一些设置
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新排版
        mSettings.setLoadWithOverviewMode(true);
        mWeb_video.setHorizontalScrollBarEnabled(false);//水平或者垂直滚动条限制
        mWeb_video.setVerticalScrollBarEnabled(false);
        mWeb_video.loadUrl(webUrl);
        // First tick of the injection loop; from here on handleMessage keeps it going.
        handler.sendEmptyMessageDelayed(0, 200);
        //监听返回键
        mWeb_video.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed; every other event, including its key-up,
                // returns false and is left to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWeb_video.canGoBack()) {
                            mWeb_video.goBack();
                        } else {
                            // With no history left, back falls through to the double-press exit
                            // rule.
                            exit();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        mWeb_video.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //防止跳转到系统的浏览器
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each page start shows the progress dialog and each finish dismisses it, so the
                // dialog tracks every navigation, not just the first load.
                super.onPageFinished(view, url);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressDialogUtil.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error hides the whole WebView, and nothing in this class makes it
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

    /**
     * Set only in onDestroy; the handler checks it before each injection and re-post.
     */
    boolean isfinish = false;

    // hides page elements by injecting JavaScript
    private void removeBtnBack(WebView mWeb) {
        //隐藏top String
        String javascript = "javascript:function hideOther() {document.getElementsByClassName('tit')[0].style.display='none';}";
        // Each block redefines hideOther and then calls it, so every call hides one element. Index
        // 0 means only the first match is hidden, and a missing element makes only that script
        // fail, because each loadUrl runs on its own.
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
        //新闻
        javascript = "javascript:function hideOther() {document.getElementsByClassName('appbox')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
        //logo
        javascript = "javascript:function hideOther() {document.getElementsByClassName('logo')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
        //logo
        javascript = "javascript:function hideOther() {document.getElementsByClassName('logo fl')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
        //logo
        javascript = "javascript:function hideOther() {document.getElementsByClassName('logo i-logo icon')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
        // 相关阅读
        javascript = "javascript:function hideOther() {document.getElementsByClassName('wrap-a mt3e')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
        // 相关阅读
        javascript = "javascript:function hideOther() {document.getElementsByClassName('wrap-a mt2e')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('mt2e')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");

        javascript = "javascript:function hideOther() {document.getElementsByClassName('art-coop mgb1')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");

        //最新评论
        javascript = "javascript:function hideOther() {document.getElementsByClassName('bt2-blue mt2e report-xmbox')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");

        //隐藏footer
        javascript = "javascript:function hideOther() {document.getElementsByTagName('footer')[0].style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");

        // Hides the first ten iframes by index, one script each; indexes beyond the page's iframe
        // count fail on their own and the rest still run.
        for (int i = 0; i < 10; i++) {
            javascript = "javascript:function hideOther() {document.getElementsByTagName('iframe')[" + i + "].style.display='none';}";
            mWeb.loadUrl(javascript);
            mWeb.loadUrl("javascript:hideOther();");
        }
        javascript = "javascript:function hideOther() {document.getElementById('').style.display='none';}";
        mWeb.loadUrl(javascript);
        mWeb.loadUrl("javascript:hideOther();");
    }

    //退出软件
    private void exit() {
        // First press at time t shows the toast and stores t; a second press at t + 600 is within
        // 1000 ms and exits, while one at t + 1500 shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // finish alone would only close this activity; System.exit then ends the whole
            // process.
            System.exit(0);
        }
    }

}
