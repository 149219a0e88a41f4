/*
 * Shows a list of Question items, each row a title plus expandable answer text; tapping a row
 * toggles the answer through ExpandableTextView and records the resulting state on the Question.
 */
package com.calroren.voice.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuankong.voice.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MyViewHolder> {
    private final Context context;
    private final List<Question> questionList;

    public FAQAdapter(Context context, List<Question> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder is never recycled, so each ExpandableTextView keeps its collapsed state with
        // one row; setText does not reset that state.
        holder.setIsRecyclable(false);
        Question question = questionList.get(holder.getLayoutPosition());
        holder.tv_title.setText(question.getTitle());
        holder.tv_content.setText(question.getContent());
        holder.expandableTextView.setText(question.getContent());
        holder.itemView.setOnClickListener(v -> setData(question, holder));
    }

    public static void setData(Question question, MyViewHolder holder) {
        // toggle flips the state at once, before the animation runs, and returns true when the
        // text is now collapsed; the status icon is selected while expanded.
        question.setCollapse(holder.expandableTextView.toggle());
        holder.iv_status.setSelected(!question.isCollapse());
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;
        private final ImageView iv_status;
        private final ExpandableTextView expandableTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.title_tv);
            tv_content = itemView.findViewById(R.id.expandable_text);
            iv_status = itemView.findViewById(R.id.status_iv);
            expandableTextView = itemView.findViewById(R.id.expand_text_view);
        }
    }
}
