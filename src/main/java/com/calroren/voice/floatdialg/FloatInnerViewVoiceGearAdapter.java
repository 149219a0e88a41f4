/*
 * Shows a fixed catalogue of sixteen voice presets as a RecyclerView list and tracks which one is
 * selected. The constructor builds the list once, and list positions index into it from then on.
 * Each preset holds an icon, a label, intonation and speed values, and an engine kind (FMOD or
 * BAIDUTTS) with an index into that engine. Binding shows the label and either a shared selection
 * icon or the preset's own icon. Callers call selectItem to move the highlight and
 * getVoiceGearData to read a tapped preset's settings.
 */
package com.calroren.voice.floatdialg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuankong.voice.R;

import java.util.ArrayList;

public class FloatInnerViewVoiceGearAdapter extends RecyclerView.Adapter<FloatInnerViewVoiceGearItem> {

    /**
     * Starts at 0, so the first row (the 原声 preset) is drawn as selected before selectItem is ever
     * called.
     */
    private int lastSelectPosition = 0;
    /**
     * Insertion order here is the row order, and every position passed to the adapter indexes this
     * list.
     */
    private ArrayList<VoiceGearData> voiceGearDataArrayList = new ArrayList<>();

    /**
     * Each value is used by exactly one preset in the constructor, but the rows follow the
     * constructor's order, not this enum's order.
     */
    public enum GearType {
        YUANSHI,LUOLI,DASHU,
        CHANGYIN,GAOGUAI,KONGLING,SHANGGU,JIQIREN,YANSANG,DATING,
        XIAOHUANGREN, DIANYIN, TTS_NAN, TTS_NV, TTS_QINGGANNAN, TTS_QINGGANNV
    }

    /**
     * Tells which engine a preset's modId refers to.
     */
    public enum ModType {
        FMOD, BAIDUTTS
    }

    public class VoiceGearData {
        public int resId;
        public String name;
        /**
         * Both default to 10, the value most presets in the constructor keep for intonation and
         * speed.
         */
        public int intonation = 10;
        public int speed = 10;

        int modId; //存储音源mod序号
        ModType modType; //存储音源类型
        public GearType type;
        /**
         * Leaves type and modType null and modId 0, so presets built this way carry no engine
         * selection.
         */
        public VoiceGearData(int _resId, String _name) {
            resId = _resId;
            name = _name;
            intonation = 10;
            speed = 10;
        }
        public VoiceGearData(GearType t, String _name, int _resId, int _intonation, int _speed, ModType mt, int _modId) {
            resId = _resId;
            name = _name;
            intonation = _intonation;
            speed = _speed;
            modId = _modId; //map mod id
            modType = mt;
            type = t;
        }
    }

    /**
     * The modId values are neither in row order nor unique across engines: LUOLI (FMOD) and
     * TTS_NAN (BAIDUTTS) both use 1. A modId is therefore only meaningful together with its
     * modType.
     */
    public FloatInnerViewVoiceGearAdapter() {
        voiceGearDataArrayList.add(new VoiceGearData(GearType.YUANSHI,"原声", R.mipmap.fd_ys, 10,10, ModType.FMOD, 0));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.LUOLI,"萝莉", R.mipmap.fd_ll, 20,10, ModType.FMOD, 1));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.DASHU,"大叔", R.mipmap.fd_ds, 8,10, ModType.FMOD, 2));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.TTS_NAN,"男声", R.mipmap.fd_nansheng, 10,10, ModType.BAIDUTTS, 1));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.TTS_NV,"女声", R.mipmap.fd_nvsheng, 10,10, ModType.BAIDUTTS, 0));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.CHANGYIN,"颤音", R.mipmap.fd_cy, 10,10, ModType.FMOD, 3));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.GAOGUAI,"搞怪", R.mipmap.fd_yy, 10,16, ModType.FMOD, 4));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.KONGLING,"空灵", R.mipmap.fd_kl, 10,10, ModType.FMOD, 5));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.JIQIREN,"机器人", R.mipmap.fd_jqr, 10,10, ModType.FMOD, 7));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.TTS_QINGGANNAN,"情感男", R.mipmap.fd_qingannan, 10,10, ModType.BAIDUTTS, 3));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.TTS_QINGGANNV,"温柔女", R.mipmap.fd_wenrounv, 10,10, ModType.BAIDUTTS, 4));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.YANSANG,"烟嗓", R.mipmap.fd_yan, 10,6, ModType.FMOD, 8));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.XIAOHUANGREN,"小黄人", R.mipmap.fd_xhr, 20,18, ModType.FMOD, 10));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.SHANGGU,"山谷", R.mipmap.fd_sg, 10,10, ModType.FMOD, 6));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.DIANYIN,"电音", R.mipmap.fd_dy, 10,10, ModType.FMOD, 11));
        voiceGearDataArrayList.add(new VoiceGearData(GearType.DATING,"大厅", R.mipmap.fd_dt, 10,10, ModType.FMOD, 9));
    }

    @NonNull
    @Override
    public FloatInnerViewVoiceGearItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_float_inner_voice_gear_item,parent,false);
        return new FloatInnerViewVoiceGearItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloatInnerViewVoiceGearItem holder, int position) {
        ImageView voiceButtonIv = holder.itemView.findViewById(R.id.voice_card_button);
        VoiceGearData item = voiceGearDataArrayList.get(position);
        TextView voiceTextTv = holder.itemView.findViewById(R.id.voice_card_textview);
        voiceTextTv.setText(item.name);
        // Both branches set the image because holders are recycled, and a reused view would
        // otherwise keep the previous row's icon.
        if (position == lastSelectPosition) {
            voiceButtonIv.setImageResource(R.mipmap.fd_xz);
        }
        else {
            voiceButtonIv.setImageResource(item.resId);
        }
    }

    public VoiceGearData getVoiceGearData(int position) {
        return voiceGearDataArrayList.get(position);
    }

    /**
     * Only the new position is stored, so every row is rebound; this lets the previously selected
     * row return to its own icon.
     */
    public void selectItem(int position) {
        lastSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return voiceGearDataArrayList.size();
    }

}
