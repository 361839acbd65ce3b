package co.telnofen.bxsdkdemo.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网页加载时的进度框
 */
public class ProgressDialogUtil {

    private static ProgressDialog dialog;

    public static void init(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
    }

    public static void showLoading() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
