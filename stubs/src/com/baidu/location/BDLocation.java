// Stand-in for the Baidu location SDK: one location fix (or a failed one, TypeCriteriaException).
package com.baidu.location;

/**
 * Fields are filled only by LocationClient here; the real class also has public setters.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	int locType = TypeCriteriaException;
	String time, addrStr, province, city, district;
	double latitude, longitude;
	float radius, speed;
	int satelliteNumber;

	public int getLocType() { return locType; }
	public String getTime() { return time; }
	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public float getRadius() { return radius; }
	public float getSpeed() { return speed; }
	public int getSatelliteNumber() { return satelliteNumber; }
	public String getAddrStr() { return addrStr; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
}
