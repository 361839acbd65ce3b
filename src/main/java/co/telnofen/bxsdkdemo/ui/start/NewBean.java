package co.telnofen.bxsdkdemo.ui.start;

/**
 * 配置接口 getAppConfig.php 的返回
 */
public class NewBean {

    private String success;
    private String showWeb;
    private String url;

    public String getSuccess() {
        return success;
    }

    public String getShowWeb() {
        return showWeb;
    }

    public String getUrl() {
        return url;
    }
}
