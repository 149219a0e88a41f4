/*
 * Shows a fixed list of frequently asked questions with their answers in a vertical list. onCreate
 * sets up the layout, a translucent status bar, the header title and a back button. It then pairs
 * each entry of questionArr with the answer at the same index in answerArr, wraps each pair in a
 * Question and hands the whole list to FAQAdapter.
 */
package com.calroren.voice.qa;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.xuankong.voice.R;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * Question titles; entry i here belongs with entry i of answerArr, so reordering one array
     * without the other mismatches the pairs.
     */
    String[] questionArr={
            "如何使用变声器?",
            "无法使用变声器、无法变声?",
            "收藏内容在哪",
            "无法游戏变声,实时变声?",
            "观看广告后无法使用?",
            "VIP特权?",
            "充值VIP遇到问题?",
            "申请加入qq群却没有同意?",
            "其他问题和合作欢迎加入qq群",
    };

    /**
     * Each answer begins with a line break, which is kept as part of the Question content.
     */
    String[] answerArr={
        "\n首先同意应用申请的权限,然后点击开始录制,录制完成后在调音台选择想要变化的声音即可,可在我的录音查看保存的音频!",
        "\n请确保必须权限都已授权,然后检查网络是否良好,同时确保应用是最新版本。\n检查方法为去应用市场搜索当前应用,显示为 更新 即代表需要更新,否则就是最新版本。。\n",
        "\n收藏后的音频在打开悬浮窗开关后会显示收藏的语音,点击语音即可使用语音包。\n",
        "\n应用不支持实时变声,这需要硬件设备的配合,不过可以在游戏录制音频变声后发送。\n",
        "\n请确保是合理关闭广告,并且不要退出程序,否则可能会导致判断不通过。\n",
                "\nVIP用户可以免广告使用所有功能!\n注意:同一账号只能在一台设备下登录!\n",
                "\n检查是否充值成功,充值后如果无法显示VIP,请退出应用重新登录。\n其他问题请联系qq群管理。\n",
                "\nqq提示的危险账户会无法进入,可以更换账号申请加入qq群。\n",
                "\n点击底部qq群号,会自动将qq群号复制到剪切板,使用qq搜索加群即可!\n",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        QMUIStatusBarHelper.translucent(this);
        TextView title = findViewById(R.id.title_tv);
        title.setText("常见问题");
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        List<Question> list = new ArrayList<>();
        // Loops over questionArr's length, so answerArr needs at least as many entries; both hold
        // nine, giving nine rows.
        for(int i=0;i<questionArr.length;i++){
            Question question = new Question();
            question.setTitle(questionArr[i]);
            question.setContent(answerArr[i]);
            list.add(question);
        }

        FAQAdapter faqAdapter = new FAQAdapter(this,list);
        recyclerView.setAdapter(faqAdapter);
    }
}
