/*
 * Replaces the stored help items with the list from a reply. Each payload entry becomes a
 * HelpItemEntity, and the box is cleared and refilled only after every entry has parsed.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.HelpItemEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserHelpList implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":[{"id":17,"title":"无法登录/注册问题","sort_val":2,"web_view":"mobile/help/index/17","created_at":1666061830,"updated_at":1666138434},{"id":16,"title":"无法播放声音","sort_val":3,"web_view":"mobile/help/index/16","created_at":1666049891,"updated_at":1666138503},{"id":15,"title":"VIP会员无法购买与支付","sort_val":4,"web_view":"mobile/help/index/15","created_at":1665989124,"updated_at":1666724410}]}
        List<HelpItemEntity> helpItemEntities = new ArrayList<>();
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            JSONArray payload = response.getJSONArray("payload");
            for (int i=0; i<payload.length(); i++) {
                JSONObject data = payload.getJSONObject(i);
                // id, title and sort_val are required; type and outlink are optional and default
                // to 0 and "".
                int id     = data.getInt("id");
                String title      = data.getString("title");
                int sort_val            = data.getInt("sort_val");
                int type            = 0;
                if(data.has("type")) type = data.getInt("type");
                String outlink  = "";
                if(data.has("outlink")) outlink = data.getString("outlink");
                HelpItemEntity helpItemEntity = new HelpItemEntity();
                helpItemEntity.id = id;
                helpItemEntity.title = title;
                helpItemEntity.sortVal = sort_val;
                helpItemEntity.type = type;
                helpItemEntity.outlink = outlink;
                // Items are collected in memory first, so a bad entry at any position throws
                // before the box is touched and leaves the old items in place.
                helpItemEntities.add(helpItemEntity);
            }
            // 如果没有任何错误，删除掉原有全部数据，重新入库
            DataManager.getInstance().helpItemEntityBox.removeAll();
            // An empty payload array still reaches this point, leaving the box with no help items.
            DataManager.getInstance().helpItemEntityBox.put(helpItemEntities);
            // The caller gets an empty object; the parsed items are available only through the
            // box.
            return new JSONObject();
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
