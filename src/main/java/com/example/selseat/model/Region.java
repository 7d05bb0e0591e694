/*
 * Plain data holder for one performance region: its id, name, colors, a list of coordinate points
 * and two boolean flags.
 */
package com.example.selseat.model;

import java.util.List;

/**
 * 此对象是演出区域属性定义。
 *
 *
 */
public class Region {
    public long id;
    public String name;
    public String[] colors;
    public List<RegionLocation> area;
    public boolean active;
    public boolean flag = false;
}
