package com.example.selseat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.example.selseat.activity.SeatActivity;
import com.example.selseat.model.Region;
import com.example.selseat.model.RegionSeatInfo;
import com.example.selseat.model.Seat;
import com.example.selseat.model.SeatPrice;
import com.example.selseat.model.SeatState;
import com.example.selseat.tools.ChooseSeatImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat map of one stand. Each seat is drawn at its grid position (x, y) in its price colour;
 * seats not on sale are grey. A tap on a seat on sale chooses it or gives it back, through the
 * SeatActivity's selection. The stands, prices and floors of the venue are drawn by the screen
 * itself, so the view does not keep them.
 */
public class SeatView extends View {

	private final SeatActivity activity;
	/** Seats on sale, with the ticket and price each is sold under; null when not known. */
	private final List<SeatState> seatStates;
	private final String standName;
	private final ChooseSeatImageTools imageTools;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RegionSeatInfo seatInfo;
	private final int cell;

	public SeatView(Context context, SeatActivity activity, List<SeatState> seatStates,
			ArrayList<Region> stands, ArrayList<SeatPrice> prices, String[] floors,
			String standName) {
		super(context);
		this.activity = activity;
		this.seatStates = seatStates;
		this.standName = standName;
		this.imageTools = ChooseSeatImageTools.getInstance(context);
		this.cell = imageTools.getSeatSize() + imageTools.getSeatSize() / 4;
	}

	/**
	 * Shows the seats of a stand. Seats on sale take the ticket id and price of their state.
	 */
	public void Add(RegionSeatInfo info) {
		seatInfo = info;
		if (info.seats != null) {
			for (Seat seat : info.seats) {
				info.minx = Math.min(info.minx, seat.x);
				info.miny = Math.min(info.miny, seat.y);
				info.width = Math.max(info.width, seat.x);
				info.height = Math.max(info.height, seat.y);
				if (seat.stand_name == null) {
					seat.stand_name = standName;
				}
				SeatState state = findState(seat.seat_id);
				if (state != null) {
					seat.ticket_id = state.ticket_id;
					seat.trans_price = state.trans_price;
				}
			}
		}
		requestLayout();
		invalidate();
	}

	private SeatState findState(long seatId) {
		if (seatStates == null) {
			return null;
		}
		for (SeatState state : seatStates) {
			if (state.seat_id == seatId) {
				return state;
			}
		}
		return null;
	}

	/**
	 * A seat is on sale when it has a state; without a state list, when its own state is 0 (on
	 * sale) in the stand's seats.
	 */
	boolean isOnSale(Seat seat) {
		return seatStates == null ? seat.state == 0 : findState(seat.seat_id) != null;
	}

	private Seat findSeat(long seatId) {
		if (seatInfo == null || seatInfo.seats == null) {
			return null;
		}
		for (Seat seat : seatInfo.seats) {
			if (seat.seat_id == seatId) {
				return seat;
			}
		}
		return null;
	}

	/** Draws the seat as not chosen. */
	public void removeSelect(long seatId) {
		Seat seat = findSeat(seatId);
		if (seat != null) {
			seat.isSelected = false;
			invalidate();
		}
	}

	/** Called when a seat is taken off the price list: it is drawn as not chosen again. */
	public void removePriceAndSeatViewSelect(long seatId) {
		removeSelect(seatId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		if (seatInfo != null && seatInfo.seats != null && !seatInfo.seats.isEmpty()) {
			w = (seatInfo.width - seatInfo.minx + 1) * cell;
			h = (seatInfo.height - seatInfo.miny + 1) * cell;
		}
		setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (seatInfo == null || seatInfo.seats == null) {
			return;
		}
		for (Seat seat : seatInfo.seats) {
			String kind = !isOnSale(seat) ? ChooseSeatImageTools.SOLD
					: seat.isSelected ? ChooseSeatImageTools.SELECTED : ChooseSeatImageTools.SEAT;
			canvas.drawBitmap(imageTools.getBitmapByColor(parseColor(seat.price_color), kind),
					(seat.x - seatInfo.minx) * cell, (seat.y - seatInfo.miny) * cell, paint);
		}
	}

	private static int parseColor(String color) {
		try {
			return Color.parseColor("#" + color);
		} catch (RuntimeException e) {
			return Color.GRAY;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP || seatInfo == null
				|| seatInfo.seats == null) {
			return super.onTouchEvent(event);
		}
		int col = (int) (event.getX() / cell) + seatInfo.minx;
		int row = (int) (event.getY() / cell) + seatInfo.miny;
		for (Seat seat : seatInfo.seats) {
			if (seat.x == col && seat.y == row) {
				toggle(seat);
				return true;
			}
		}
		return true;
	}

	/**
	 * Chooses a seat on sale, or gives it back when it was chosen, and redraws the price list.
	 */
	public void toggle(Seat seat) {
		if (!isOnSale(seat)) {
			return;
		}
		seat.isSelected = !seat.isSelected;
		if (seat.isSelected) {
			activity.addSelectedSeat(seat);
		} else {
			activity.removeSelectedSeat(seat);
		}
		activity.drawSelectedListView();
		invalidate();
	}
}
