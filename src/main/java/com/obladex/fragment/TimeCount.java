/*
 * Countdown runnable: each loop takes one second off, formats the rest with
 * TimeUtils.formatDuration, posts that text to the fragment's mHandler and then sleeps for one
 * second, stopping once it reaches zero.
 */
package com.obladex.fragment;

import android.os.Message;

import com.obladex.holder.ViewHolder;
import com.obladex.model.ActivityModel;
import com.obladex.util.TimeUtils;

/**
 * 异步刷新修改数据
 */
  class TimeCount implements Runnable {
  final  AuctionDetailFragment fragment;
    int mPosition = 0;
    ViewHolder mViewHolder;
    ActivityModel mModel;
    int mTime = 0;// 时间

    public TimeCount(AuctionDetailFragment fragment, int time) {
      this.fragment = fragment;

      mTime =time;
    }

    @Override
    public void run() {
        // The first message already shows one second less than the start, so a start of 3 sends 2,
        // 1 and 0, about one second apart; a start of zero or less sends nothing.
        while (mTime > 0) {
            mTime--;
            String string = TimeUtils.formatDuration(mTime);

            // what stays 0, so mHandler takes its countdown branch and splits this text.
            Message message =new Message();
            message.obj = string;
         fragment. mHandler.sendMessage(message);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
