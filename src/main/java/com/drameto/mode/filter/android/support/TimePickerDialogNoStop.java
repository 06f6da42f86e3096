/*
 * A TimePickerDialog whose onStop does nothing, so the superclass's stop handling never runs when
 * the dialog is stopped.
 */
package com.drameto.mode.filter.android.support;

import android.app.TimePickerDialog;
import android.content.Context;

  public class TimePickerDialogNoStop extends TimePickerDialog {
    public TimePickerDialogNoStop(Context context, int themeResId,
                                  OnTimeSetListener callBack, int hourOfDay, int minute,
                                  boolean is24HourView) {
        super(context, themeResId, callBack, hourOfDay, minute, is24HourView);
    }
    @Override
    protected void onStop() {
        // 不调用父类的onStop
    }
}
