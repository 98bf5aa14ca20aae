// Stand-in for the Baidu map SDK: the map controller; keeps the map type and status it is given and
// puts each marker into its MapView.
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	private final MapView view;
	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus status;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void addOverlay(OverlayOptions options) {
		view.addView(((MarkerOptions) options).icon.view);
	}

	public void animateMapStatus(MapStatus status) {
		this.status = status;
	}
}
