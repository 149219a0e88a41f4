/*
 * Turns a search response into a list of PackageEntity objects and returns that list, and unlike
 * the list parsers it writes nothing to the store. It requires non-null request parameters, checks
 * the response code, decrypts the payload into an array, and maps each entry's fields onto a new
 * entity.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.util.AESEncoderUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserPackageSearchResult implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject requestParams, JSONObject response) throws Exception {
        List<PackageEntity> packageEntityList = new ArrayList<>();

        // Null parameters are rejected with 1003 even though none of them is read below.
        if (requestParams == null) {
            throw new Exception(String.format("请求不能为空[1003.%s]", this.getClass().getSimpleName()));
        }
        try {
            if (response.getInt("code") != 0) {
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            //加密处理begin
            JSONArray jsonArray = new JSONArray(AESEncoderUtil.decode(response.getString("payload"), "voiceSearchKey16"));
            //加密处理end

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject packages = jsonArray.getJSONObject(i);

                int id = packages.getInt("id");
                // Each entity keeps its entry's own category_id rather than one taken from the
                // request.
                int category_id = packages.getInt("category_id");
                String title = packages.getString("title");
                String cover_image_url = packages.getString("cover_image_url");
                int view_count = packages.getInt("view_count");
                int type = packages.getInt("type");
                JSONObject authorObj = packages.getJSONObject("author");
                int voices_count = packages.getInt("voices_count");
                // Only an is_hot value of exactly 1 gives true.
                boolean isHot = packages.getInt("is_hot") == 1;
                int hot_sort = packages.getInt("hot_sort");
                int sort_val = packages.getInt("sort_val");


                PackageEntity packageEntity = new PackageEntity();
                packageEntity.id = id;
                packageEntity.categoryId = category_id;
                packageEntity.type = type;
                packageEntity.title = title;
                packageEntity.viewCount = view_count;
                packageEntity.imageUrl = cover_image_url;
                packageEntity.author = authorObj.getString("name");
                packageEntity.isHot = isHot;
                packageEntity.hotSort = hot_sort;
                packageEntity.voiceCount = voices_count;
                packageEntity.sortVal = sort_val;

                // Entities are only collected here. An empty array returns an empty list, and any
                // bad entry discards the whole list as 1002.
                packageEntityList.add(packageEntity);

            }

            //response result
            return packageEntityList;
        } catch (JSONException e) {
            // Covers missing keys, wrong types and decoded text that is not a JSON array.
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }

    }
}
