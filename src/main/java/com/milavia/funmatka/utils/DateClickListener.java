package com.milavia.funmatka.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.callback.ResponseDispatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A results screen's date field (ResponseDispatcher type 10: target the Calendar, data the date
 * TextView): a click opens a date picker on the calendar's day, and the picked day is written to
 * the field as dd/MM/yyyy.
 */
public final class DateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public final ResponseDispatcher picker;
    public final Context context;

    public DateClickListener(ResponseDispatcher picker, Context context, int mode) {
        this.picker = picker;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = (Calendar) picker.target;
        new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = (Calendar) picker.target;
        calendar.set(year, month, dayOfMonth);
        ((TextView) picker.data).setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
    }
}
