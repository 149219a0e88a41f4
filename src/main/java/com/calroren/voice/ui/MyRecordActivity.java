/*
 * Lists the saved recordings and reacts to events posted on LiveEventBus keys: playing a file,
 * sending it to WeChat or QQ through RbAudioCenter, renaming, and deleting. The observers are tied
 * to this activity's lifecycle. Playback uses one MediaPlayer created in onStart and released in
 * onStop, and play events that arrive while it is null are ignored. Rename and delete change the
 * record in DataManager's box, then call adapter.reload so the list matches the stored data.
 */
package com.calroren.voice.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.center.RbAudioCenter;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.MyRecordEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xuankong.voice.R;

import java.io.IOException;

public class MyRecordActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    private RecyclerView recyclerView;

    public MyRecordAdapter adapter;

    /**
     * Null outside the span from onStart to onStop; the play observer checks for null before use.
     */
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);

        QMUIStatusBarHelper.translucent(this);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = findViewById(R.id.my_record_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MyRecordAdapter();
        recyclerView.setAdapter(adapter);

        // The payload is a file path; an empty path is ignored.
        LiveEventBus.get("my_record_play_voice",String.class).observe(this, str->{
            if(!str.isEmpty()){
                try {

                    if(mediaPlayer!=null){
                        // reset returns the player to the idle state that setDataSource requires
                        // and stops any clip still playing, so a new request replaces the current
                        // sound.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(str);
                        // prepare blocks until the file is ready; a file that cannot be read
                        // raises IOException and ends in the toast below.
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MyRecordActivity.this, "录音文件无法播放", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LiveEventBus.get("my_record_play_to_wx",String.class).observe(this, str->{
            if(!str.isEmpty()){
                RbAudioCenter.getInstance().playToWechat(MyRecordActivity.this,str);
            }
        });

        LiveEventBus.get("my_record_play_to_qq",String.class).observe(this, str->{
            if(!str.isEmpty()){
                RbAudioCenter.getInstance().playToQQ(MyRecordActivity.this, str);
            }
        });

        // Looks up the record by id when the event arrives; the dialog's confirm action edits that
        // same object.
        LiveEventBus.get("my_record_edit_name", Long.class).observe(this, id->{
            MyRecordEntity entity = DataManager.getInstance().myRecordEntityBox.get(id);

            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
            builder.setTitle("修改")
                    .setPlaceholder("请输入录音标题")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        CharSequence text = builder.getEditText().getText();
                        // Surrounding spaces are dropped, so a title of only spaces counts as
                        // empty and the dialog stays open with a prompt.
                        String title = text.toString().trim();
                        if (title != null && !title.isEmpty()) {
                            entity.name = title;
                            // put writes the changed record back; reload then swaps in a fresh
                            // snapshot so the new name shows.
                            DataManager.getInstance().myRecordEntityBox.put(entity);
                            dialog.dismiss();
                            adapter.reload();
                        } else {
                            Toast.makeText(MyRecordActivity.this, "请输入录音标题", Toast.LENGTH_LONG).show();
                        }
                    })
            ;
            builder.show();
        });

        LiveEventBus.get("my_record_remove", Long.class).observe(this, id->{

             Log.e("calroren", "my_record_remove22");

            MyRecordEntity entity = DataManager.getInstance().myRecordEntityBox.get(id);

            Log.e("calroren", "my_record_remove33");
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("删除录音")
                    .setMessage("确定要删除录音吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        // Removes by the id of the record fetched above, then reloads so the row
                        // disappears and expansion resets.
                        DataManager.getInstance().myRecordEntityBox.remove(entity.id);
                        dialog.dismiss();
                        adapter.reload();
                    })
                    .show();
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh player on each start pairs with the release in onStop, so sound stops when the
        // screen is left.
        mediaPlayer=new MediaPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            // release frees the player; nulling the field afterwards keeps the play observer from
            // using it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        // Returns true for every item, reporting each selection as handled; only the home arrow
        // does anything.
        return true;
    }
}
