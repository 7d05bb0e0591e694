package com.example.selseat.model;

/***
 * 此为座位信息实例
 *
 *
 */
public class Seat {
    public String floor_idx;// 层 ID
    public String floor_name;// 层名称
    public String stand_idx;// 区域 ID
    public String stand_name;// 区域名
    public String row_no;// 排号
    public String seat_no;// 座位号
    public String price_color;// 座位的颜色
    public long seat_id;// 座位 ID
    public long ticket_id;// 票档 ID
    /**
     * trans_price is a double, while SeatPrice.price is a float.
     */
    public double trans_price;
    public float price_idx;
    public int state;// 此座位当前状态编号
    public boolean isSelected;// 是否 选中该座位
    public boolean isRefresh = false;// 是否需要刷新
    /**
     * x and y are ints here, whereas RegionLocation coordinates are floats.
     */
    public int x;
    public int y;


}
