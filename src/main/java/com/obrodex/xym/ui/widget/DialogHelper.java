/*
 * Builds date-picker dialogs whose positive button runs a caller-supplied listener. The
 * one-argument form starts the picker at the current time; the other seeds year, month and day
 * from a given date.
 */
package com.obrodex.xym.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class DialogHelper {
	
	
	public static DatePickerDialog createDatePicker(Context context, final  DialogInterface.OnClickListener onCofirmClickListener){
		return createDatePicker(context, new Date(), onCofirmClickListener);
	}
	
	/**
	 * Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so a March 5 date
	 * yields month 2 and the picker opens on March 5.
	 */
	public static DatePickerDialog createDatePicker(Context context, Date initDate, final  DialogInterface.OnClickListener onCofirmClickListener){
		Calendar c = Calendar.getInstance();
		c.setTime(initDate);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		
		// The date-set listener is empty, so the selection reaches the caller only through the
		// positive button's listener.
		DatePickerDialog dateDialog =  new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			}
		}, year, month, day);
        dateDialog.setTitle("\u7487\u70fd\ufffd\u590b\u5ae8\u9351\u8679\u6553\u93c3\u30e6\u6e61");  
        
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u7ead\ue1bc\u757e", onCofirmClickListener);
        // This listener does nothing itself; the dialog's default button handling dismisses it.
        dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return dateDialog;
	}
}
