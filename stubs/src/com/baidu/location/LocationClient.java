// Stand-in for the Baidu location SDK: answers on the main thread with Android's own last known fix
// (GPS, else network) and its Geocoder address, or with a failed fix (TypeCriteriaException).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(location);
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(locate);
	}

	public void requestLocation() {
		handler.post(locate);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	private BDLocation locate() {
		BDLocation b = new BDLocation();
		Location loc;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			b.locType = BDLocation.TypeGpsLocation;
			if (loc == null) {
				loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				b.locType = BDLocation.TypeNetWorkLocation;
			}
		} catch (SecurityException e) {
			loc = null;
		}
		if (loc == null) {
			b.locType = BDLocation.TypeCriteriaException;
			return b;
		}
		b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loc.getTime()));
		// Coordinates stay Android's WGS-84 values, and coorType and the location mode are
		// ignored, while the real client converts each fix into the requested coordinate type,
		// such as bd09ll.
		b.latitude = loc.getLatitude();
		b.longitude = loc.getLongitude();
		b.radius = loc.getAccuracy();
		b.speed = loc.getSpeed();
		b.satelliteNumber = loc.getExtras() == null ? 0 : loc.getExtras().getInt("satellites");
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(b.latitude, b.longitude, 1);
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					b.province = a.getAdminArea();
					b.city = a.getLocality();
					b.district = a.getSubLocality();
					b.addrStr = a.getAddressLine(0);
				}
			} catch (Exception e) {
				// no address: the fix keeps its coordinates only
			}
		}
		return b;
	}
}
