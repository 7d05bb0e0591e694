/*
 * Wraps a list of TimesModel entries, storing and returning the list reference without copying it.
 */
package com.obladex.model;

import java.util.List;

public class TimeModel extends BaseModel{

    private List<TimesModel> times;

    public List<TimesModel> getTimes() {
        return times;
    }

    public void setTimes(List<TimesModel> times) {
        this.times = times;
    }
}
