/*
 * Stores the detail of one package. It needs the request's package_id, checks the response code,
 * decrypts the payload into an object and upserts a PackageEntity built from it, including the
 * author's name and avatar. It then builds VoiceEntity objects from the voices array, deletes
 * every stored voice whose packageId equals the requested package_id and puts the new list, so the
 * package's voices are replaced rather than merged. Finally it records that package's update time
 * and returns an empty JSONObject.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.data.VoiceEntity_;
import com.calroren.voice.util.AESEncoderUtil;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserPackageDetail implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject requestParams, JSONObject response) throws Exception {
        // Null parameters throw 1003 before anything is read, because package_id drives both the
        // voice delete and the update-time sync.
        if (requestParams == null) {
            throw new Exception(String.format("请求不能为空[1003.%s]", this.getClass().getSimpleName()));
        }

        try {
            // Read before the response, so a request without package_id fails as 1002 even when
            // the response is fine.
            int package_id = requestParams.getInt("package_id");

            if (response.getInt("code") != 0) {
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            //加密处理begin
            JSONObject responseJsonObj = new JSONObject(AESEncoderUtil.decode(response.getString("payload"), "voicePkgDetail16"));
            //加密处理end

            //store
            int id = responseJsonObj.getInt("id");
            int category_id = responseJsonObj.getInt("category_id");
            String title = responseJsonObj.getString("title");
            JSONObject authorObj = responseJsonObj.getJSONObject("author");
            int type = responseJsonObj.getInt("type");
            int view_count = responseJsonObj.getInt("view_count");
            String cover_image_url = responseJsonObj.getString("cover_image_url");
            int voices_count = responseJsonObj.getInt("voices_count");


            PackageEntity packageEntity = new PackageEntity();
            packageEntity.id = id;
            packageEntity.categoryId = category_id;
            packageEntity.title = title;
            packageEntity.type = type;
            packageEntity.author = authorObj.getString("name");
            packageEntity.authorAvatar = authorObj.getString("avatar");
            packageEntity.viewCount = view_count;
            packageEntity.voiceCount = voices_count;
            packageEntity.imageUrl = cover_image_url;
            // The package row is written before the voices are parsed, so a bad voice entry leaves
            // the new package row stored next to the old voices.
            DataManager.getInstance().packageEntityBox.put(packageEntity);

            List<VoiceEntity> voiceEntityList = new ArrayList<>();
            // The voices array is read only when voices_count is positive. With a count of 0 the
            // list stays empty, yet the delete below still runs and clears the package's stored
            // voices.
            if(voices_count > 0){
                JSONArray voicesArray = responseJsonObj.getJSONArray("voices");

                for (int i = 0; i < voicesArray.length(); i++) {
                    JSONObject voice = voicesArray.getJSONObject(i);

                    int voiceId = voice.getInt("id");
                    int packageId = voice.getInt("package_id");
                    String voiceTitle = voice.getString("title");
                    String remoteUrl = voice.getString("voice_url");
                    int sortVal = voice.getInt("sort_val");

                    VoiceEntity voiceEntity = new VoiceEntity();
                    voiceEntity.id = voiceId;
                    voiceEntity.packageId = packageId;
                    voiceEntity.title = voiceTitle;
                    voiceEntity.remoteUrl = remoteUrl;
                    voiceEntity.sortVal = sortVal;

                    voiceEntityList.add(voiceEntity);

                }
            }


            // Deletes by the package_id from the request, while each new VoiceEntity keeps the
            // package_id of its own JSON entry. The query is closed right after the remove.
            Query query = DataManager.getInstance().voiceEntityBox.query().equal(VoiceEntity_.packageId, package_id).build();
            query.remove();
            query.close();

            // With an empty list no rows are added, so the package ends with no stored voices.
            DataManager.getInstance().voiceEntityBox.put(voiceEntityList);

            //sync
            FetchStratgyManager.getInstance().syncPackageDetailUpdateTime(package_id);

            //response result
            JSONObject jsonResultObj = new JSONObject();
            return jsonResultObj;
        } catch (JSONException e) {
            // Any JSONException from the request, the response or the decoded payload becomes
            // 1002.
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
