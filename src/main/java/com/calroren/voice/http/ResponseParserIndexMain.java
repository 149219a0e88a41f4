/*
 * Handles a response carrying banners and categories. After checking the status code it decrypts
 * the payload into an object and turns its banners and categories arrays into entities. Each
 * entity box in the local store is then replaced wholesale with the fresh list. Banners are
 * written before categories are parsed, so a malformed category leaves the new banners stored
 * beside the old categories. It then records the update time with the fetch strategy manager and
 * returns an empty JSONObject.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.BannerEntity;
import com.calroren.voice.data.CategoryEntity;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.util.AESEncoderUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserIndexMain implements ResponseParser {
    @Override
    public Object doParse( @Nullable JSONObject requestParams, JSONObject response) throws Exception {

        try {
            // A non-zero code throws a plain Exception tagged 1001, which is not a JSONException
            // and so passes the catch below unchanged. A missing code key throws JSONException
            // instead and surfaces as 1002.
            if (response.getInt("code") != 0) {
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            //加密处理begin
            JSONObject responseJsonObj = new JSONObject(AESEncoderUtil.decode(response.getString("payload"), "voiceIndexKey016"));
            //加密处理end

            //store
            JSONArray bannerArray = responseJsonObj.getJSONArray("banners");
            // All banners are built in memory first, so a JSONException on any entry (a missing
            // key or a wrong type) aborts before removeAll and leaves the stored banners as they
            // were.
            List<BannerEntity> bannerEntityList = new ArrayList<>();
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject banner = bannerArray.getJSONObject(i);
                int id = banner.getInt("id");
                String title = banner.getString("title");
                String image_url = banner.getString("image_url");
                int type = banner.getInt("type");
                String paramter = banner.getString("paramter");
                int sort_val = banner.getInt("sort_val");

                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.id = id;
                bannerEntity.title = title;
                bannerEntity.imageUrl = image_url;
                bannerEntity.type = type;
                bannerEntity.paramter = paramter;
                bannerEntity.sortVal = sort_val;

                bannerEntityList.add(bannerEntity);
            }

            // removeAll then put replaces the box as a whole, so banners absent from this response
            // disappear locally, and an empty banners array leaves the box empty.
            DataManager.getInstance().bannerEntityBox.removeAll();
            DataManager.getInstance().bannerEntityBox.put(bannerEntityList);
            bannerEntityList.clear();

            JSONArray categoriesArray = responseJsonObj.getJSONArray("categories");
            List<CategoryEntity> categoryEntityList = new ArrayList<>();
            for (int i = 0; i < categoriesArray.length(); i++) {
                JSONObject category = categoriesArray.getJSONObject(i);

                int id = category.getInt("id");
                String title = category.getString("title");
                int type = category.getInt("type");
                int sort_val = category.getInt("sort_val");


                CategoryEntity categoryEntity = new CategoryEntity();
                categoryEntity.id = id;
                categoryEntity.title = title;
                categoryEntity.sortVal = sort_val;
                categoryEntity.type = type;


                categoryEntityList.add(categoryEntity);
            }

            // The same replace-all applies to categories, reached only when every banner and
            // category entry has parsed.
            DataManager.getInstance().categoryEntityBox.removeAll();
            DataManager.getInstance().categoryEntityBox.put(categoryEntityList);
            categoryEntityList.clear();
            //sync
            FetchStratgyManager.getInstance().syncIndexMainDataUpdateTime();

            //response result
            JSONObject jsonResultObj = new JSONObject();
            return jsonResultObj;
        } catch (JSONException e) {
            // Any JSONException, including decoded text that is not a JSON object, is rethrown as
            // a plain Exception whose message carries only code 1002 and the class name.
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }

    }
}
