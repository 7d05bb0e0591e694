/*
 * Holds the four text views of one bidlist_item row so that BidListNoRollapter can reuse them from
 * the row's tag instead of finding them again.
 */
package com.obladex.fragment;

import android.widget.TextView;

public class BidViewHoler {
  final AuctionDetailFragment fragment;
  TextView bidlistItemUserView;
  TextView bidlistItemCurrentpriceView;
  TextView bidlistItemBeforepriceView;
  TextView bidlistItemBidtimeView;

  public BidViewHoler(AuctionDetailFragment fragment) {
    this.fragment = fragment;
  }
}
