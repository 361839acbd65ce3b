package co.telnofen.bxsdkdemo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /** 解析 JSON；文本不是该类型的 JSON 时返回 null */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
