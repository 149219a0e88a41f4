/*
 * Adapts Gson to the IJsonAdapter interface so the social login and payment library can turn JSON
 * text into objects and back, sharing one Gson instance across all calls.
 */
package cn.telviza.serveradapter;

import com.google.gson.Gson;
import com.syvovan.socialgo.core.adapter.IJsonAdapter;

public class GsonJsonAdapter implements IJsonAdapter {
    private static Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
