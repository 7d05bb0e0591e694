/*
 * Plain data holder for one coordinate point with float x and y.
 */
package com.example.selseat.model;

/**
 * 此对象是区域坐标点定义。
 *
 *
 */
public class RegionLocation {
    public float x;
    public float y;
}
