/*
 * Plain data model for one price tier: id, name, color and price.
 */
package com.example.selseat.model;

import com.obladex.model.BaseModel;

public class SeatPrice extends BaseModel {
    public long id;
    public String name;
    public String color;
    public float price;
}
