/*
 * Feeds meetings to a vertical scrolling banner. Each item inflates vbanner_view, and setItem
 * fills its title, status label and time of day. Status 0 items show only a red title and no click
 * action. Other statuses show in the primary color, and tapping one opens JoinMeetingActivity with
 * the meeting's id, code and password.
 */
package com.lormelin.meeting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormelin.R;
import com.lormelin.meeting.JoinMeetingActivity;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.util.widget.BaseBannerAdapter;
import com.lormelin.util.widget.VerticalBannerView;

import java.util.List;

public class VBannerAdapter extends BaseBannerAdapter<MeetingBean> {
    private List<MeetingBean> mDatas;
    private Context context;

    public VBannerAdapter(List<MeetingBean> data, Context context) {
        // The base adapter receives the data. The mDatas field is left unassigned here.
        super(data);
        this.context = context;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // With a null parent, the root layout parameters from the XML are not applied to the
        // inflated view.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.vbanner_view, null);
    }

    @Override
    public void setItem(View view, final MeetingBean data) {
        TextView title = view.findViewById(R.id.title);
        TextView status = view.findViewById(R.id.status);
        TextView time = view.findViewById(R.id.time);
        // Status 0 blanks the status and time texts, so a reused view shows nothing left over from
        // an earlier item.
        if (data.status == 0) {
            title.setText(data.title);
            title.setTextColor(this.context.getResources().getColor(R.color.red));
            status.setText("");
            time.setText("");
            view.setOnClickListener(null);
        } else {
            title.setText(data.title);
            title.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            // Statuses other than 1, 2 and 3 set no status text here.
            if (data.status == 1) {
                status.setText("待开始");
            }
            if (data.status == 2) {
                status.setText("准备中");
            }
            if (data.status == 3) {
                status.setText("已开始");
            }
            status.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            // Takes the text after the first space of startTime, so a value made of a date part, a
            // space and a time part shows only the time. A value with no space makes the index 1
            // access throw.
            time.setText(data.startTime.split(" ")[1]);
            time.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            // Only non-zero statuses get a listener. A status-0 item clears any earlier listener
            // on a reused view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra keys match those MMeetingAdapter uses to start the same activity.
                    Intent speechIntent = new Intent(context, JoinMeetingActivity.class);
                    speechIntent.putExtra("mid", data.id);
                    speechIntent.putExtra("code", data.code);
                    speechIntent.putExtra("pwd", data.password);
                    context.startActivity(speechIntent);
                }
            });
        }
    }


}
