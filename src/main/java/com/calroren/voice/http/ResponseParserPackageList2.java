/*
 * Stores one page of a category's package list as PackageIdInPageEntity rows keyed by the
 * category_id and page from the request parameters. For each decrypted array entry it builds a
 * row, picks its sortVal by category, and passes the row to the DataManager updates for liked
 * packages and liked voices. Page 1 clears every stored page of the category, so a fresh first
 * page resets the whole list, while later pages replace only their own rows. A page with fewer
 * than 20 entries is recorded as the category's last page.
 */
package com.calroren.voice.http;

import android.util.Log;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageIdInPageEntity;
import com.calroren.voice.data.PackageIdInPageEntity_;
import com.calroren.voice.util.AESEncoderUtil;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserPackageList2 implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject requestParams, JSONObject response) throws Exception {


        // Null parameters are rejected with 1003 because category_id and page decide what gets
        // deleted.
        if (requestParams == null) {
            throw new Exception(String.format("请求不能为空[1003.%s]", this.getClass().getSimpleName()));
        }
        try {
            int category_id = requestParams.getInt("category_id");
            // page decides both the delete scope and the last-page mark, so a missing page fails
            // as 1002.
            int page = requestParams.getInt("page");
            if (response.getInt("code") != 0) {
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            //加密处理begin
            String temp = AESEncoderUtil.decode(response.getString("payload"), "voicePkgListKey1");
            //加密处理end

            //store
            List<PackageIdInPageEntity> packageIdInPageEntityList = new ArrayList<>();


            // Text that does not parse as a JSON array throws JSONException and is reported as
            // 1002.
            JSONArray jsonArray = new JSONArray(temp);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject packages = jsonArray.getJSONObject(i);

                int id = packages.getInt("id");
                // Read only to require the key, because the row takes its category from the
                // request.
                packages.getInt("category_id");
                String title = packages.getString("title");
                String cover_image_url = packages.getString("cover_image_url");

                Log.e("calroren","cover_image_url:"+cover_image_url);

                int view_count = packages.getInt("view_count");
                int type = packages.getInt("type");
                JSONObject authorObj = packages.getJSONObject("author");
                int voices_count = packages.getInt("voices_count");
                boolean isHot = packages.getInt("is_hot") == 1;
                int hot_sort = packages.getInt("hot_sort");
                int sort_val = packages.getInt("sort_val");


                PackageIdInPageEntity packageIdInPageEntity = new PackageIdInPageEntity();

                // srvId holds the entry's id, while categoryId and page come from the request so
                // the deletes below can find these rows.
                packageIdInPageEntity.srvId = id;
                packageIdInPageEntity.categoryId = category_id;
                packageIdInPageEntity.page = page;

                packageIdInPageEntity.type = type;
                packageIdInPageEntity.title = title;
                packageIdInPageEntity.viewCount = view_count;

                packageIdInPageEntity.imageUrl = cover_image_url;
                packageIdInPageEntity.author = authorObj.getString("name");
                packageIdInPageEntity.isHot = isHot;
                packageIdInPageEntity.hotSort = hot_sort;
                packageIdInPageEntity.voiceCount = voices_count;
                // For category 1 the row is ordered by hot_sort, and every other category uses
                // sort_val. For example, an entry with hot_sort 3 and sort_val 8 gets sortVal 3 in
                // category 1 and sortVal 8 elsewhere.
                if (category_id == 1) {
                    packageIdInPageEntity.sortVal = hot_sort;
                } else {
                    packageIdInPageEntity.sortVal = sort_val;
                }

                packageIdInPageEntityList.add(packageIdInPageEntity);

                //如果最新的包，已经被喜爱了，实际上更新原来的包即可
                DataManager.getInstance().updateLikedPackageInfoIfExist(packageIdInPageEntity);
                //如果最新的voice，已经被喜爱了，实际上更新本地voice即可
                DataManager.getInstance().updateLikedVoiceInfoIfExist(packageIdInPageEntity);
            }

            // For example, with pages 1 to 3 stored, reloading page 1 removes all three and stores
            // only the new page 1, while loading page 2 removes just the old page 2 rows.
            if (page == 1) {
                Query query = DataManager.getInstance().packageIdInPageEntityBox.query()
                        .equal(PackageIdInPageEntity_.categoryId, category_id).build();
                query.remove();
            } else {
                Query query = DataManager.getInstance().packageIdInPageEntityBox.query()
                        .equal(PackageIdInPageEntity_.categoryId, category_id)
                        .equal(PackageIdInPageEntity_.page, page).build();
                query.remove();
            }
            DataManager.getInstance().packageIdInPageEntityBox.put(packageIdInPageEntityList);

            // Fewer than 20 rows marks this page as the last. For example, page 3 with 7 rows
            // calls setPackageListLastPage(category_id, 3), and an empty page also counts. A page
            // of exactly 20 is not marked.
            if(packageIdInPageEntityList.size()<20){
                FetchStratgyManager.getInstance().setPackageListLastPage(category_id,page);
            }

            //response result
            JSONObject jsonResultObj = new JSONObject();
            return jsonResultObj;
        } catch (JSONException e) {
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }

    }
}
