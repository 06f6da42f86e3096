/*
 * Wraps the private "filter" SharedPreferences file in typed getters and setters for the overlay's
 * colour channels, dim, mode, timer times and flags. getFilterColor and getBackgroundColor combine
 * the stored ints into the two ARGB colours the overlay draws.
 */
package com.drameto.mode.filter.android.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The filter's settings, kept in SharedPreferences. Alpha and black are stored doubled (0-200).
 */
public class Preferences {
    private SharedPreferences prefs;

    public Preferences(Context context) {
        this.prefs = context.getSharedPreferences("filter", Context.MODE_PRIVATE);
    }

    /**
     * Falls back to the given default for any key never written. A fresh install therefore starts
     * with red 255, green 126 and blue 0, and with an open time of 22:00 and a close time of 7:00.
     */
    private int get(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    private void set(String key, int value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getter called right after a setter already sees the new value.
        this.prefs.edit().putInt(key, value).apply();
    }

    public int getBlack() { return get("black", 40); }
    public void setBlack(int black) { set("black", black); }
    public int getAlpha() { return get("alpha", 80); }
    public void setAlpha(int alpha) { set("alpha", alpha); }
    public int getRed() { return get("red", 255); }
    public void setRed(int red) { set("red", red); }
    public int getGreen() { return get("green", 126); }
    public void setGreen(int green) { set("green", green); }
    public int getBlue() { return get("blue", 0); }
    public void setBlue(int blue) { set("blue", blue); }
    public int getMode() { return get("mode", 0); }
    public void setMode(int mode) { set("mode", mode); }
    public int getOpenHour() { return get("openHour", 22); }
    public void setOpenHour(int hour) { set("openHour", hour); }
    public int getOpenMinute() { return get("openMinute", 0); }
    public void setOpenMinute(int minute) { set("openMinute", minute); }
    public int getCloseHour() { return get("closeHour", 7); }
    public void setCloseHour(int hour) { set("closeHour", hour); }
    public int getCloseMinute() { return get("closeMinute", 0); }
    public void setCloseMinute(int minute) { set("closeMinute", minute); }

    public boolean isTimerEnabled() {
        return this.prefs.getBoolean("timer", false);
    }

    public void setTimerEnabled(boolean enabled) {
        this.prefs.edit().putBoolean("timer", enabled).apply();
    }

    public boolean isCloseAlarm() {
        return this.prefs.getBoolean("closedByAlarm", false);
    }

    public void setClosedByAlarm(boolean closed) {
        this.prefs.edit().putBoolean("closedByAlarm", closed).apply();
    }

    /** The stored red, green and blue under the stored alpha. */
    public int getFilterColor() {
        // Color.argb takes alpha first, so the defaults give argb(80, 255, 126, 0). Each stored
        // channel must stay within 0 to 255 for the packed colour to keep its meaning.
        return Color.argb(getAlpha(), getRed(), getGreen(), getBlue());
    }

    /** Black under the stored black value, the dim behind the filter colour. */
    public int getBackgroundColor() {
        // The stored black value (default 40) becomes the alpha of pure black, so a higher value
        // darkens the screen more behind the colour.
        return Color.argb(getBlack(), 0, 0, 0);
    }
}
