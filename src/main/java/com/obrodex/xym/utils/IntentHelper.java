/*
 * Static shortcuts that build an explicit Intent for a target class, optionally add one
 * Serializable extra or all entries of a Bundle, and start it from the given context. The result
 * variants need an Activity.
 */
package com.obrodex.xym.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

public class IntentHelper {
	public static void start(Context context,Class<?>clazz){
		Intent it = new Intent(context,clazz);
		context.startActivity(it);
	}
	public static void start(Context context,Class<?>clazz,String key,Serializable value){
		Intent it = new Intent(context,clazz);
		it.putExtra(key, value);
		context.startActivity(it);
	}
	public static void start(Context context,Class<?>clazz,Bundle value){
		Intent it = new Intent(context,clazz);
		it.putExtras(value);
		context.startActivity(it);
	}
	
	public static void startForResult(Activity context,Class<?>clazz,int requestCode){
		Intent it = new Intent(context,clazz);
		// The result comes back to this Activity's onActivityResult with the same requestCode.
		context.startActivityForResult(it, requestCode);
	}
	public static void startForResult(Activity context,Class<?>clazz,int requestCode,Bundle bundle){
		Intent it = new Intent(context,clazz);
		it.putExtras(bundle);
		context.startActivityForResult(it, requestCode);
	}
	/**
	 * 拨打电话
	 * @param context 
	 * @param phone 号码
	 */
	public static void call(Context context,String phone){
        // ACTION_CALL places the call without showing the dialer, and Android requires the
        // CALL_PHONE permission for it.
        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + phone));  
        context.startActivity(it);  
	}
}
