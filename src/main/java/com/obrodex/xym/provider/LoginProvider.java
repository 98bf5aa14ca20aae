/*
 * Keeps the logged-in user in memory in a lazily created singleton and mirrors it to CacheProvider
 * under one key, so it lasts across restarts. init reloads the cached user and keeps the context.
 * isLogin is true exactly when that user is non-null. login and logout also post LoginEvent or
 * LogoutEvent on the default EventBus, while updateUser, saveUser and save only write the cache.
 */
package com.obrodex.xym.provider;

import android.content.Context;

import com.obrodex.xym.bean.User;
import com.obrodex.xym.event.LoginEvent;
import com.obrodex.xym.event.LogoutEvent;

import de.greenrobot.event.EventBus;

public class LoginProvider {

	private static final String cache_key_login_user = "login_user";

	private static LoginProvider instance;
	private User user;
	private Context context;

	public static LoginProvider getInstance() {
		if (instance == null) {
			instance = new LoginProvider();
		}
		return instance;
	}

	public void init(Context context) {
		user = CacheProvider.getInstance().getObject(cache_key_login_user,
				User.class);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public boolean isLogin() {
		return user != null;
	}

	public User getUser() {
		return user;
	}

	public void updateUser(User user) {
		this.user = user;
		CacheProvider.getInstance().putJson(cache_key_login_user, user);
	}

	public void saveUser(User user) {
		this.user = user;
		CacheProvider.getInstance().putJson(cache_key_login_user, user);
	}

	public void login(User user) {
		this.user = user;
		CacheProvider.getInstance().putJson(cache_key_login_user, user);
		EventBus.getDefault().post(new LoginEvent());
	}

	public void logout() {
		user = null;
		CacheProvider.getInstance().put(cache_key_login_user, "");
		EventBus.getDefault().post(new LogoutEvent());
	}

	public int getUserId() {
		// 0 stands for no user; PushNotifyDao filters notifications by this value.
		return user == null ? 0 : user.getId();
	}

	public void save() {
		// Rewrites the current user to the cache and does nothing when logged out.
		if (user != null) {
			saveUser(user);
		}
	}

}
