/*
 * Binds a list of meetings to rows showing code, status, title, content, headcount and start time,
 * each with share, view, start and delete buttons. The status code picks the label and whether
 * share and start are shown. Any meeting not yet ended whose start time is a full day or more in
 * the past is relabelled as timed out in red instead. Start opens JoinMeetingActivity with the
 * meeting's id, code and password, and share hands the bean to the host, so the context must be a
 * MeetingManagerActivity. Delete posts to the server and, on success, collapses the row, removes
 * the bean from the shared list and rebinds every row.
 */
package com.lormelin.meeting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.comment.ListBean;
import com.lormelin.meeting.JoinMeetingActivity;
import com.lormelin.meeting.MeetingManagerActivity;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.util.AnimationUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MMeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference, so removals made in deleteItem also change the
     * caller's list.
     */
    private List<MeetingBean> meetingBeanList;
    private Context context;
    /**
     * Read once at construction from preferences under "ecode", so later changes to that
     * preference are not seen. It may be null and is sent as "uecode" with each delete.
     */
    private String uecode;
    /**
     * Minute-precision pattern used both to format the current time and to parse startTime, so
     * startTime must follow the same pattern or binding falls into the "异常" branch.
     */
    private SimpleDateFormat df ;
    public MMeetingAdapter(Context context,List<MeetingBean> meetingBeanList) {
        this.context = context;
        this.meetingBeanList = meetingBeanList;
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        uecode = PreferencesUtil.getString(context, "ecode", null);
    }

    @NonNull
    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymeeting_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MeetingBean meettingbean = meetingBeanList.get(position);
        final ViewHolderMsg vhm = ((ViewHolderMsg) holder);
        vhm.code.setText(meettingbean.code);
        //会议状态
        if(meettingbean.status == 1){
            vhm.metStatus.setText("待开始");
            vhm.metStatus.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            vhm.shareBtn.setVisibility(View.VISIBLE);
            vhm.startBtn.setVisibility(View.VISIBLE);
        }
        if(meettingbean.status == 2){
            vhm.metStatus.setText("准备中");
            vhm.metStatus.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            vhm.shareBtn.setVisibility(View.VISIBLE);
            vhm.startBtn.setVisibility(View.VISIBLE);
        }
        if(meettingbean.status == 3){
            vhm.metStatus.setText("会议中");
            vhm.metStatus.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            vhm.shareBtn.setVisibility(View.VISIBLE);
            vhm.startBtn.setVisibility(View.VISIBLE);
        }
        if(meettingbean.status == 4){
            vhm.metStatus.setText("已结束");
            vhm.metStatus.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            vhm.shareBtn.setVisibility(View.GONE);
            vhm.startBtn.setVisibility(View.GONE);
        }

        // Formatting and then reparsing now drops seconds. The difference in milliseconds is
        // divided by 86,400,000 with integer division, so 30 hours late gives 1 (timed out) and 23
        // hours late gives 0. A start time in the future gives a negative result and keeps its
        // status label.
        if(meettingbean.status != 4){
            try {
                long days = (df.parse(df.format(new Date())).getTime()
                        - df.parse(meettingbean.startTime).getTime())
                        / (1000 * 60 * 60 * 24);
                if(days>0){
                    vhm.metStatus.setText("已超时");
                    vhm.metStatus.setTextColor(this.context.getResources().getColor(R.color.red));
                    vhm.shareBtn.setVisibility(View.GONE);
                    vhm.startBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A null or mismatched startTime lands here. The buttons keep the visibility
                // chosen by the status branch.
                vhm.metStatus.setText("异常");
            }
        }

        vhm.title.setText("会议标题："+meettingbean.title);
        vhm.content.setText("会议内容：："+meettingbean.content);
        vhm.peonum.setText("参会人数："+meettingbean.peoNum+"人");
        vhm.starttime.setText("会议时间："+meettingbean.startTime);
        // Look and delete are shown for every status, including ended and timed-out meetings.
        vhm.lookBtn.setVisibility(View.VISIBLE);
        vhm.delBtn.setVisibility(View.VISIBLE);
        // The tag holds the bind-time position, which goes stale after removals until
        // notifyDataSetChanged rebinds the rows.
        holder.itemView.setTag(position);
        vhm.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MeetingManagerActivity)context).share(meettingbean);
            }
        });
        vhm.lookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vhm.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras "mid", "code" and "pwd" are the same keys VBannerAdapter uses to open
                // the same activity.
                Intent speechIntent = new Intent(context,JoinMeetingActivity.class);
                speechIntent.putExtra("mid",meettingbean.id);
                speechIntent.putExtra("code",meettingbean.code);
                speechIntent.putExtra("pwd",meettingbean.password);
                context.startActivity(speechIntent);

            }
        });
        vhm.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position only picks the meeting; the reply looks it up again, because
                // another row may be removed while this request is in flight.
                delMeeting(vhm.itemView,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meetingBeanList.size();
    }
    /**
     * The field initializers run after super(itemView) returns, so itemView is already set when
     * findViewById is called.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView title = itemView.findViewById(R.id.title);
        TextView metStatus = itemView.findViewById(R.id.metStatus);
        TextView content = itemView.findViewById(R.id.content);
        TextView code = itemView.findViewById(R.id.code);
        TextView peonum = itemView.findViewById(R.id.peonum);
        TextView starttime = itemView.findViewById(R.id.starttime);
        Button shareBtn = itemView.findViewById(R.id.shareBtn);
        Button lookBtn = itemView.findViewById(R.id.lookBtn);
        Button startBtn = itemView.findViewById(R.id.startBtn);
        Button delBtn = itemView.findViewById(R.id.delBtn);
        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 删除会议
     *
     * @param view
     * @param position
     */
    private void delMeeting(View view, final int position) {
        // The bean is captured before the request so the reply acts on this meeting object even if
        // positions have shifted meanwhile.
        final MeetingBean bean = meetingBeanList.get(position);
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A parse failure or any exception while handling the reply falls to the catch
                    // and shows the generic failure toast.
                    ListBean result = ListBean.fromJson(response, MeetingBean.class);
                    if (result.success) {
                        // indexOf compares with equals. A result of -1 means the bean is already
                        // gone, and nothing is animated or removed.
                        int index = meetingBeanList.indexOf(bean);
                        if (index >= 0) {
                            deleteItem(view, index);
                        }
                    } else {
                        Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "删除会议失败!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "删除会议失败!", Toast.LENGTH_LONG).show();
            }
        };

        // The request body carries only the meeting id and the user code read at construction.
        Map<String, Object> map = new HashMap<>();
        map.put("id", bean.id);
        map.put("uecode", uecode);

        // The server's answer arrives later through the callback, so the list is unchanged until
        // then.
        HttpUtils.doPost(context, "app/delmeeting", callback, map);
    }
    /**
     * 删除数据
     */
    private void deleteItem(View view, final int position) {
        // The position was just resolved with indexOf, so this is the same bean the server
        // deleted.
        final MeetingBean bean = meetingBeanList.get(position);
        // The height is saved before collapse shrinks the view, so it can be restored afterwards
        // for the row that reuses this view.
        final int height = view.getLayoutParams().height;
        AnimationUtils.collapse(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is by object, not by index, so a shift in positions during the animation
                // does not remove the wrong item.
                meetingBeanList.remove(bean);
                view.getLayoutParams().height = height;
                view.setVisibility(View.VISIBLE);
                // A full refresh rebinds every row, which renews each listener's captured position
                // and item tag after the removal.
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Each position is reported as its own view type, so a holder is only reused for the same
     * position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
