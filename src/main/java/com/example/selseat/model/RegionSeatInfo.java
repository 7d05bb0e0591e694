/*
 * Plain data holder for a seat list with width, height and minimum x and y, which start at 100.
 */
package com.example.selseat.model;

import java.util.ArrayList;

/**
 * 此对象场馆座位相关信息。
 *
 *
 */
public class RegionSeatInfo {
    public ArrayList<Seat> seats;
    public int width = 0;
    public int height = 0;
    public int minx = 100;
    public int miny = 100;
}
