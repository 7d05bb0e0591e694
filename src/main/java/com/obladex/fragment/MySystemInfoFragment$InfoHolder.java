package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache, stored as the row tag, so recycled rows skip findViewById.
 */
class MySystemInfoFragment$InfoHolder
{

  /** 消息的圆点标记 已读 未读*/
  ImageView iv_msg_item_bottom;

  /** 消息内容 */
  TextView tv_msg_item_content;

  /** 发布时间 */
  TextView tv_msg_item_date;

  /** 消息标题 */
  TextView tv_msg_title;

  MySystemInfoFragment$InfoHolder(MySystemInfoFragment fragment)
  {
  }
}
