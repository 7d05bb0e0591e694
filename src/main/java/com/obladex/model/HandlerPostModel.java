/*
 * Carries one update for a list row: a data string, an id, an int position and a ViewHolder
 * reference, all set and read through plain accessors.
 */
package com.obladex.model;

import com.obladex.holder.ViewHolder;

/**
 * <p>
 * Handler拿到数据封装到model，便于更新adapter中每一项的数据
 * </p>
 */
public class HandlerPostModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String data_T;

    /**
     * Primitive int, so an unset instance reports position 0, the same as a real first row.
     */
    private int position;

    private String id;

    private ViewHolder mViewHolder;

    /**
     * Static accessor that returns this class's serialVersionUID constant, 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getData_T() {
        return data_T;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    public void setData_T(String data_T) {
        this.data_T = data_T;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setmViewHolder(ViewHolder mViewHolder) {
        this.mViewHolder = mViewHolder;
    }
}
