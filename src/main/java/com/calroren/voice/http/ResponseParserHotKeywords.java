/*
 * Replaces the stored hot keywords with those in a reply. It parses every entry before clearing
 * and refilling the box, and returns null.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.HotKeywordEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserHotKeywords implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":[{"id":2,"name":"放松","sort_val":1,"created_at":1664414193,"updated_at":1664414193},{"id":3,"name":"睡前故事","sort_val":2,"created_at":1664414220,"updated_at":1664414220},{"id":4,"name":"日常","sort_val":3,"created_at":1664414230,"updated_at":1664414230},{"id":1,"name":"小情绪","sort_val":4,"created_at":1664413835,"updated_at":1664509306},{"id":5,"name":"耳机必备","sort_val":5,"created_at":1666540360,"updated_at":1666540360}]}
        List<HotKeywordEntity> hotKeywordEntities = new ArrayList<>();
        // Unlike the other parsers here, this one requires originRequest to be non-null, though it
        // reads nothing from it; a null request throws 1003 before the response is examined.
        if (originRequest == null) {
            // 请求不能为空[1003.解析器]
            throw new Exception(String.format("请求不能为空[1003.%s]", this.getClass().getSimpleName()));
        }
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            JSONArray payload = response.getJSONArray("payload");
            // Each entry needs id, name and sort_val. One bad entry throws 1002 before the
            // removeAll below, so the stored keywords stay as they were.
            for (int i=0; i<payload.length(); i++) {
                JSONObject data = payload.getJSONObject(i);
                int                 id            = data.getInt("id");
                String              name          = data.getString("name");
                int                 sort_val      = data.getInt("sort_val");
                HotKeywordEntity hotKeywordEntity = new HotKeywordEntity();
                hotKeywordEntity.id = id;
                hotKeywordEntity.name = name;
                hotKeywordEntity.sortVal = sort_val;
                hotKeywordEntities.add(hotKeywordEntity);
            }
            // 如果没有任何错误，删除掉原有全部素材数据，重新入库
            DataManager.getInstance().hotKeywordEntityBox.removeAll();
            // An empty payload array leaves the box with no keywords.
            DataManager.getInstance().hotKeywordEntityBox.put(hotKeywordEntities);
            // Returns null rather than an object, so callers must read the keywords from the box.
            return null;
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
