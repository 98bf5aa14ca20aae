// Stand-in for the UMeng update service: gets the result of a check (0 update, 1 none, 2 no Wi-Fi).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
