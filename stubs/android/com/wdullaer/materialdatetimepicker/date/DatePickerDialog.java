/*
 * Stand-in for MaterialDateTimePicker's DatePickerDialog (com.wdullaer.materialdatetimepicker.date).
 * The version served needs an androidx FragmentManager, while the app shows it from a ListActivity
 * through getFragmentManager(); the older one needs support libraries that are not served. This is an
 * android.app.DialogFragment with the members the app calls, which hands on to the platform's date
 * picker in the chosen locale, bounds it to the selectable days and lets only those through.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callback;
    private int year, monthOfYear, dayOfMonth;
    private Locale locale;
    private Calendar[] selectableDays;

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setSelectableDays(Calendar[] selectableDays) {
        this.selectableDays = selectableDays;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        if (locale != null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            // A wrapper over the activity, not createConfigurationContext: the dialog's window manager
            // must be the activity's for the window to get its token.
            ContextThemeWrapper localized = new ContextThemeWrapper(context, context.getTheme());
            localized.applyOverrideConfiguration(configuration);
            context = localized;
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, this, year, monthOfYear, dayOfMonth);
        if (selectableDays != null && selectableDays.length > 0) {
            long first = Long.MAX_VALUE, last = Long.MIN_VALUE;
            for (Calendar day : selectableDays) {
                first = Math.min(first, day.getTimeInMillis());
                last = Math.max(last, day.getTimeInMillis());
            }
            dialog.getDatePicker().setMinDate(first);
            dialog.getDatePicker().setMaxDate(last);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (isSelectable(year, monthOfYear, dayOfMonth)) {
            callback.onDateSet(this, year, monthOfYear, dayOfMonth);
        }
    }

    private boolean isSelectable(int year, int monthOfYear, int dayOfMonth) {
        if (selectableDays == null) {
            return true;
        }
        for (Calendar day : selectableDays) {
            if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == monthOfYear
                    && day.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
                return true;
            }
        }
        return false;
    }
}
