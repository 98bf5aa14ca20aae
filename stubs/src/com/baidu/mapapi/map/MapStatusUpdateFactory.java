// Stand-in for the Baidu map SDK: a status change is the new MapStatus itself here.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	public static MapStatus newMapStatus(MapStatus status) {
		return status;
	}
}
