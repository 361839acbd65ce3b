package co.telnofen.bxsdkdemo.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有页面的基类：显示 layoutInit() 的布局，再调用 bindEvent()
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutInit());
        bindEvent();
    }

    protected abstract int layoutInit();

    protected abstract void bindEvent();
}
