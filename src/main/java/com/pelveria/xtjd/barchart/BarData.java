package com.pelveria.xtjd.barchart;

/**
 * One bar of a ChartProgressBar: its title, its value (drawn against the chart's maximum) and its
 * pin text.
 */
public class BarData {
    private final String title;
    private final float value;
    private final String pin;

    public BarData(String title, float value, String pin) {
        this.title = title;
        this.value = value;
        this.pin = pin;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public String getPin() {
        return pin;
    }
}
