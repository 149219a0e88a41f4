/*
 * Supplies the effect cards for the four-column grid: a fixed list of sixteen GearCardItem
 * presets. Each has a label, an icon, and a default pitch and speed in tenths. Its modId is either
 * an FMOD effect index or a BAIDUTTS voice value. The activity reads items by position and calls
 * selectItem, which stores the highlighted position and rebinds every card.
 */
package com.calroren.voice.voicemakeup;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuankong.voice.R;

import java.util.ArrayList;

public class VoiceMakeUpGearCardAdapter extends RecyclerView.Adapter<VoiceMakeUpGearCardItem>{

    /**
     * Decides how the activity plays a card: FMOD goes to the watcher thread through VoiceMaker,
     * and BAIDUTTS goes through playTTSVoice.
     */
    public enum ModType{
        FMOD,
        BAIDUTTS
    }

    /**
     * Preset for one card. intonation and speed use the seek bars' tenths, so 10 means a factor of
     * 1.0.
     */
    public class GearCardItem{
        GearCardItem(GearType type, String name, int resId){
            this.type = type;
            this.name = name;
            this.resId = resId;
            this.intonation = 10;
            this.speed = 10;
        }
        /**
         * Every entry in initCardItems uses this form, which also sets modType and modId.
         */
        GearCardItem(GearType type, String name, int resId, int intonation, int speed, ModType modType, int modId){
            this.type = type;
            this.name = name;
            this.resId = resId;
            this.intonation = intonation;
            this.speed = speed;
            this.modId = modId;
            this.modType = modType;
        }
        int intonation = 10;
        int speed = 10;
        String name;
        int resId;
        GearType type;
        ModType modType;
        int modId;
    }
    private ArrayList<GearCardItem> gearCardItemArrayList;

    VoiceMakeUpGearCardAdapter(){
        initCardItems();
    }

    /**
     * -1 means no card is highlighted until the first selectItem call.
     */
    private int lastSelectPosition = -1;
    @NonNull
    @Override
    public VoiceMakeUpGearCardItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceMakeUpGearCardItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_make_up_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceMakeUpGearCardItem holder, int position) {
        GearCardItem item = gearCardItemArrayList.get(position);
        // The selected card swaps its icon for the shared xz image and tints its label #29E6C5;
        // other cards show their own icon with a white label.
        if(position == lastSelectPosition){
            holder.button.setImageResource(R.mipmap.xz);
            holder.textView.setTextColor(Color.parseColor("#29E6C5"));
        }else{
            holder.textView.setTextColor(Color.WHITE);
            holder.button.setImageResource(item.resId);
        }
        holder.textView.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return gearCardItemArrayList.size();
    }

    /**
     *
     * @param position
     *        Current position in the view.
     */
    public void selectItem(int position) {
        lastSelectPosition = position;
        // Rebinds every card so the previous highlight is cleared as well.
        notifyDataSetChanged();
    }

    /**
     * List order fixes grid positions. Position 0 must remain the original card, because
     * playOriginVoice selects it. The FMOD modIds cover 0 to 11 once each, in an order unrelated
     * to position. For example, XIAOHUANGREN presets pitch 20 and speed 18, which play at 2.0 and
     * 1.8, and YANSANG's speed 6 plays at 0.6.
     */
    public void initCardItems(){
        gearCardItemArrayList = new ArrayList<>();
        gearCardItemArrayList.add(new GearCardItem(GearType.YUANSHI ,"原声",  R.mipmap.ys, 10,10, ModType.FMOD, 0));
        gearCardItemArrayList.add(new GearCardItem(GearType.LUOLI , "萝莉", R.mipmap.ll,20,10, ModType.FMOD,1));
        gearCardItemArrayList.add(new GearCardItem(GearType.DASHU, "大叔", R.mipmap.ds, 8,10, ModType.FMOD,2));
        gearCardItemArrayList.add(new GearCardItem(GearType.TTS_NAN, "男声", R.mipmap.nansheng,10,10,ModType.BAIDUTTS,1));
        gearCardItemArrayList.add(new GearCardItem(GearType.TTS_NV, "女声", R.mipmap.nvsheng,10,10,ModType.BAIDUTTS,0));
        gearCardItemArrayList.add(new GearCardItem(GearType.CHANGYIN, "颤音", R.mipmap.cy,10,10,ModType.FMOD,3));
        gearCardItemArrayList.add(new GearCardItem(GearType.GAOGUAI , "搞怪", R.mipmap.gg,10,16,ModType.FMOD,4));
        gearCardItemArrayList.add(new GearCardItem(GearType.KONGLING , "空灵", R.mipmap.kl,10,10,ModType.FMOD,5));
        gearCardItemArrayList.add(new GearCardItem(GearType.JIQIREN , "机器人", R.mipmap.jqr,10,10,ModType.FMOD,7));
        gearCardItemArrayList.add(new GearCardItem(GearType.TTS_QINGGANNAN, "情感男", R.mipmap.qingannan,10,10,ModType.BAIDUTTS,3));
        gearCardItemArrayList.add(new GearCardItem(GearType.TTS_QINGGANNV, "温柔女", R.mipmap.wenrounv,10,10,ModType.BAIDUTTS,4));
        gearCardItemArrayList.add(new GearCardItem(GearType.YANSANG , "烟嗓", R.mipmap.ys_09,10,6,ModType.FMOD,8));
        gearCardItemArrayList.add(new GearCardItem(GearType.XIAOHUANGREN , "小黄人", R.mipmap.xhr,20,18,ModType.FMOD,10));
        gearCardItemArrayList.add(new GearCardItem(GearType.SHANGGU , "山谷", R.mipmap.sg,10,10,ModType.FMOD,6));
        gearCardItemArrayList.add(new GearCardItem(GearType.DIANYIN , "电音", R.mipmap.dy,10,10,ModType.FMOD,11));
        gearCardItemArrayList.add(new GearCardItem(GearType.DATING , "大厅", R.mipmap.dt,10,10,ModType.FMOD,9));
    }

    public GearType getGearItemType(int position) {
        return gearCardItemArrayList.get(position).type;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0..15; no entry in the
     * list is null.
     */
    public GearCardItem getGearCardItem(int position){
        return gearCardItemArrayList.get(position);
    }

    /**
     * Enum order differs from card order; positions come from initCardItems, not from ordinal.
     */
    public enum GearType{
        YUANSHI,
        LUOLI,
        DASHU,
        CHANGYIN,
        GAOGUAI,
        KONGLING,
        SHANGGU,
        JIQIREN,
        YANSANG,
        DATING,
        XIAOHUANGREN,
        DIANYIN,
        TTS_NAN,
        TTS_NV,
        TTS_QINGGANNAN,
        TTS_QINGGANNV
    }
}
