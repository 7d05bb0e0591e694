package com.example.selseat.tools;

import com.example.selseat.model.Seat;

import java.util.ArrayList;

/**
 * Holds the seats the user has chosen, shared by every SeatActivity of the process. The instance
 * is made on first use by the holder class.
 */
public class SingletonInner {

	private final ArrayList<Seat> selectedList = new ArrayList<Seat>();

	private SingletonInner() {
	}

	private static class Holder {
		static final SingletonInner INSTANCE = new SingletonInner();
	}

	public static SingletonInner getInstance() {
		return Holder.INSTANCE;
	}

	public ArrayList<Seat> getSelectedList() {
		return selectedList;
	}
}
