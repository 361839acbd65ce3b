package co.telnofen.bxsdkdemo.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 的封装：异步请求，结果经 CallBackUtil 回到主线程
 */
public class OkhttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void okHttpGet(String url, final CallBackUtil callBack) {
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callBack.onSuccess(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }
}
