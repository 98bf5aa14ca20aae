// Stand-in for the Baidu map SDK: the map renderer is not rebuilt (see map.MapView).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	static Context context;

	public static void initialize(Context appContext) {
		context = appContext;
	}
}
