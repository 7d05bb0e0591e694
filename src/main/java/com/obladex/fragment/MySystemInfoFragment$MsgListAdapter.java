package com.obladex.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ComplainDetailActivity;
import com.obladex.model.MessageModel;
import com.obladex.util.TimeUtils;

import java.util.List;

/**
 * @Description 实现我的系统消息列表适配器
 */
public class MySystemInfoFragment$MsgListAdapter extends BaseAdapter {

    /**
     * The same list object the fragment holds, so fragment changes show after
     * notifyDataSetChanged.
     */
    List<MessageModel> systemMsg;
    final MySystemInfoFragment fragment;

    public MySystemInfoFragment$MsgListAdapter(final MySystemInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Null until setData is called; the list then shows no rows.
        if (systemMsg != null) {
            return systemMsg.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows read systemMsg by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MySystemInfoFragment$InfoHolder holder;
        // Read before any view reuse, so a recycled row is always rebound to this position.
        final MessageModel model = systemMsg.get(position);
        if (convertView == null) {
            holder = new MySystemInfoFragment$InfoHolder(fragment);
            convertView = fragment.myActivity.inflater.inflate(R.layout.message_item, null);
            holder.tv_msg_title = (TextView) convertView
                    .findViewById(R.id.tv_msg_item_title);
            holder.tv_msg_item_date = (TextView) convertView
                    .findViewById(R.id.tv_msg_item_date);
            holder.tv_msg_item_content = (TextView) convertView
                    .findViewById(R.id.tv_msg_item_content);
            holder.iv_msg_item_bottom = (ImageView) convertView
                    .findViewById(R.id.iv_msg_item_bottom);
            // Later recycled rows get their holder back from this tag.
            convertView.setTag(holder);
        } else {
            holder = (MySystemInfoFragment$InfoHolder) convertView.getTag();
        }
        String title = fragment.getSystemInfoStr(model.getSecond_category());
        holder.tv_msg_title.setText(title);

        holder.tv_msg_item_date.setText(TimeUtils.formatDate(model.getCreate_time()));
        holder.tv_msg_item_content.setText(model.getTitle());
        if (model.getIs_read_message()) {
            // INVISIBLE, not GONE, so read and unread rows keep the same layout.
            holder.iv_msg_item_bottom.setVisibility(View.INVISIBLE);

        } else {
            holder.iv_msg_item_bottom.setVisibility(View.VISIBLE);// 未读
        }
        // 长按删除
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Saved for the confirm button, which reads these three fields in the fragment's
                // onClick.
                fragment.index = "0";//标记为删除
                fragment.mSystem_id = model.getSystem_message_id();
                fragment.mDeletePosition = position;
                fragment.mCustomTitleTv.setText("是否删除此条？");
                if (!fragment.mCustomDialog.isShowing()) {
                    fragment.mCustomDialog.show();
                }
                // Returning true consumes the long press, so the click listener does not
                // run when the finger lifts.
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Only unread messages send a read request.
                if (!model.getIs_read_message()) {
                    // 请求阅读消息
                    fragment.requestReadMsg(model.getSystem_message_id(), position);
                }
                //跳转到投诉详情界面
                if (model.getSecond_category() == 104) {
                    Intent intent = new Intent(fragment.getActivity(),
                            ComplainDetailActivity.class);
                    intent.putExtra("system_mesage_id", model.getSystem_message_id());
                    fragment.startActivity(intent);
                } else {
                    fragment.showDialog(model);
                }
            }
        });

        return convertView;
    }

    public void setData(List<MessageModel> systemMsg) {
        // Keeps the reference without copying. Callers must call notifyDataSetChanged afterwards.
        this.systemMsg = systemMsg;
    }
}
