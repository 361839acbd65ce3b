package co.telnofen.bxsdkdemo.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求的回调：onFailure 和 onResponse 都在主线程执行
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /** 在网络线程把响应解析成 T */
    protected abstract T onParseResponse(Call call, Response response) throws IOException;

    void onSuccess(final Call call, Response response) {
        try {
            final T result = onParseResponse(call, response);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onResponse(result);
                }
            });
        } catch (IOException e) {
            onError(call, e);
        }
    }

    void onError(final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        protected String onParseResponse(Call call, Response response) throws IOException {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
