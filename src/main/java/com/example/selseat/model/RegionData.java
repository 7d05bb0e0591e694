/*
 * Plain data model for a venue layout: a background reference with its width and height, floor
 * names, price tiers and stand regions, plus a Bitmap and a RegionView held alongside.
 */
package com.example.selseat.model;

import android.graphics.Bitmap;

import com.example.selseat.view.RegionView;
import com.obladex.model.BaseModel;

import java.util.ArrayList;

/**
 * 此对象是演出场馆演出区域等属性定义。
 *
 *
 */
public class RegionData extends BaseModel {

    public String bg;
    public int bg_width;
    public int bg_height;
    public String[] floors;
    public ArrayList<SeatPrice> prices;
    public ArrayList<Region> stands;
    public Bitmap bitmap;
    public RegionView regionView;

}
