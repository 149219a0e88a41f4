/*
 * Turns a VIP plan list reply into a List of VipPurchaseItemData in payload order; nothing is
 * stored.
 */
package com.calroren.voice.http;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserInAppPurchaseInfo implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            List<VipPurchaseItemData> vipPurchaseItemList = new ArrayList<>();
            JSONArray                 payload = response.getJSONArray("payload");
            for (int i=0; i<payload.length(); i++) {
                JSONObject data = payload.getJSONObject(i);
                // All five keys are required per item. A missing one throws 1002 and the whole
                // list is discarded.
                int id     = data.getInt("id");
                String title      = data.getString("title");
                String show_now_price            = data.getString("show_now_price");
                String show_origin_price            = data.getString("show_origin_price");
                int is_hot            = data.getInt("is_hot");
                // is_hot equal to 1 marks the plan as hot; 0 or any other value gives false.
                VipPurchaseItemData vipPurchaseItemData = new VipPurchaseItemData(id, title, show_now_price, show_origin_price, is_hot == 1);
                vipPurchaseItemList.add(vipPurchaseItemData);
            }
            return vipPurchaseItemList;
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
