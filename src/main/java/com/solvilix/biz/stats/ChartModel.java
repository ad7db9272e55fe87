package com.solvilix.biz.stats;

import java.util.List;

/**
 * The points of a line chart: one value a date, newest first.
 */
public class ChartModel {

    private List<ChartData> data;

    public List<ChartData> getData() {
        return data;
    }

    public void setData(List<ChartData> data) {
        this.data = data;
    }

    public static class ChartData {
        public String date;
        public int value;
    }
}
