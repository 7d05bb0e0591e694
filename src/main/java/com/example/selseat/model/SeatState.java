/*
 * Plain data holder identifying one seat by floor, row and seat, with its ticket id and
 * trans_price.
 */
package com.example.selseat.model;

public class SeatState {
    public long floor_id;
    public String row_no;
    public String seat_no;
    public long seat_id;
    public long ticket_id;
    public double trans_price;


}
