package co.telnofen.bxsdkdemo.ui.start;

import java.util.List;

/**
 * 广告接口 Banner/getBanner 的返回
 */
public class BannerBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic_url;
        private String jump_url;
        public String width;
        public String height;

        public String getPic_url() {
            return pic_url;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
