/*
 * Renders a list mixing two row kinds, chosen by each ExpertQuestion's key: "question" rows show
 * the ask and question text from a FileBean value, and "common" rows show a nested comment list or
 * an empty-state view. The base adapter inflates item_open_expert_question for each row and calls
 * convert per item.
 */
package com.lormelin.fragment.file.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.comment.CommentAdapter;
import com.lormelin.fragment.file.model.ExpertQuestion;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.view.EmptyView;

import java.util.List;

public class ExpertQuestionAdapter extends BaseQuickAdapter<ExpertQuestion, BaseViewHolder> {

  private Context mContext;

  public ExpertQuestionAdapter(Context context, List<ExpertQuestion> datas) {
    super(R.layout.item_open_expert_question, datas);
    this.mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ExpertQuestion item) {
    if (item != null) {
      // setGone shows a view when the flag is true and hides it otherwise, so a key matching
      // neither value hides both sections; the key must be non-null or equals throws.
      helper
          .setGone(R.id.ll_ask, item.key.equals("question"))
          .setGone(R.id.rl_common, item.key.equals("common"));
      if (item.key.equals("question")) {
        // The key fixes the value's type, a FileBean here and a List below; a mismatched value
        // makes the cast throw.
        FileBean bean = (FileBean) item.value;
        helper.setText(R.id.ask, bean.ask).setText(R.id.question, bean.question);
      } else if (item.key.equals("common")) {
        RecyclerView rcv = helper.getView(R.id.rcv_question_common);
        List answers = (List) item.value;
        helper.setGone(R.id.ev_question_no_common, answers.isEmpty());
        EmptyView queEmpty = helper.getView(R.id.ev_question_no_common);
        queEmpty.setMessage("暂无评论");
        if (!answers.isEmpty()) {
          rcv.setLayoutManager(new LinearLayoutManager(mContext));
          CommentAdapter adapter = new CommentAdapter(mContext, answers);
          rcv.setAdapter(adapter);
        } else {
          // Clearing the adapter keeps a reused row from still showing comments of an item bound
          // to it earlier.
          rcv.setAdapter(null);
        }
      }
    }
  }
}
