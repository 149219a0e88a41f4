/*
 * Refreshes the stored packages of one category. It needs the request's category_id, checks the
 * response code, decrypts the payload into an array and builds one PackageEntity per entry,
 * stamping each with the requested category. Inside the loop each entity is also passed to
 * DataManager.updateLikedPackageInfoIfExist. After the loop it deletes every stored package of
 * that category, puts the new list and returns an empty JSONObject.
 */
package com.calroren.voice.http;

import android.util.Log;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.data.PackageEntity_;
import com.calroren.voice.util.AESEncoderUtil;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserPackageList implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject requestParams, JSONObject response) throws Exception {
        // Filled inside the loop and written to the store only after every entry has parsed.
        List<PackageEntity> packageEntityList = new ArrayList<>();

        // Null parameters are rejected with 1003 because category_id scopes the delete below.
        if (requestParams == null) {
            throw new Exception(String.format("请求不能为空[1003.%s]", this.getClass().getSimpleName()));
        }
        try {
            // A request without category_id fails here as 1002.
            int category_id = requestParams.getInt("category_id");

            if (response.getInt("code") != 0) {
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            //加密处理begin
            JSONArray jsonArray = new JSONArray(AESEncoderUtil.decode(response.getString("payload"), "voicePkgListKey1"));
            //加密处理end

            //store


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject packages = jsonArray.getJSONObject(i);

                int id = packages.getInt("id");
                // Read only so a missing category_id fails the response. The entity is stored under
                // the request's category_id, which the delete below uses, so rows of the list that
                // name another category are cleared on refresh.
                packages.getInt("category_id");
                String title = packages.getString("title");
                String cover_image_url = packages.getString("cover_image_url");
                int view_count = packages.getInt("view_count");
                int type = packages.getInt("type");
                JSONObject authorObj = packages.getJSONObject("author");
                int voices_count = packages.getInt("voices_count");
                // is_hot is an int flag, and only the value 1 maps to true, so 0, 2 or -1 all give
                // false.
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
                // The liked-package update runs per entry inside the loop. A JSONException on a
                // later entry therefore leaves the earlier liked packages updated while the
                // category's stored rows stay unchanged.
                packageEntityList.add(packageEntity);

                //如果最新的包，已经被喜爱了，实际上更新原来的包即可
                DataManager.getInstance().updateLikedPackageInfoIfExist(packageEntity);
            }

            // Delete-then-put by category_id replaces the category's list, so an empty array
            // leaves the category with no stored packages.
            Query query = DataManager.getInstance().packageEntityBox.query().equal(PackageEntity_.categoryId, category_id).build();
            query.remove();

            DataManager.getInstance().packageEntityBox.put(packageEntityList);

            //response result
            JSONObject jsonResultObj = new JSONObject();
            return jsonResultObj;
        } catch (JSONException e) {
            // Logs before rethrowing as 1002, since the rethrown Exception's message holds only
            // the code and class name.
            Log.e("voicepp", "ResponseParserPackageList response JSONException");
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }

    }
}
