/*
 * Process-wide startup that runs once when the application is created: it initializes the Baidu
 * map SDK, the image loader, the push-notification DAO and four provider singletons, then the SMS
 * and JPush SDKs, and finally starts BootService. Each singleton's init receives the Application
 * itself, a context that lives as long as the process, not an Activity. getDefaultImageOptions is
 * both the loader's global default and a public builder that screens can extend for their own
 * image settings.
 */
package com.obrodex.xym;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.baidu.mapapi.SDKInitializer;
import com.obrodex.xym.dao.PushNotifyDao;
import com.obrodex.xym.provider.CacheProvider;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.PlaceProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.service.BootService;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化百度地图SDK
        SDKInitializer.initialize(getApplicationContext());

        //初始化图片缓存框架
        initImageLoader();

        // These singletons are initialized in sequence on the main thread before the startService
        // request is issued at the end of onCreate.
        PushNotifyDao.getInstance().init(this);
        CacheProvider.getInstance().init(this);
        PlaceProvider.getInstance().init(this);
        LoginProvider.getInstance().init(this);
        VaccineProvider.getInstance().init(this);
        // 初始化短信SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

        // 初始化JPush
        JPushInterface.setDebugMode(false);
        // Debug mode is switched off before init, so the setting is already in place when the push
        // SDK starts.
        JPushInterface.init(this);

		/* 启动服务 */
        Intent it = new Intent(this, BootService.class);
        // Started, not bound, so the service is not tied to any Activity's lifecycle.
        startService(it);
    }

    private void initImageLoader() {
        // Five loader threads run at priority NORM_PRIORITY - 2 (5 - 2 = 3), below the UI thread.
        // The memory cache holds weak references capped at 20 * 1024 * 1024 = 20,971,520 bytes, so
        // the GC can reclaim bitmaps under pressure. Only one decoded size per image URI is kept
        // in memory. The disc cache is capped at 300 MB and 500000 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(20 * 1024 * 1024)
                .discCacheSize(300 * 1024 * 1024).discCacheFileCount(500000)
                .defaultDisplayImageOptions(getDefaultImageOptions().build())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns a new Builder on each call, so callers can change it without touching the loader's
     * default. Images are cached in memory and on disc, downsampled by powers of two, and decoded
     * as RGB_565 at 2 bytes per pixel instead of ARGB_8888's 4. Each view is cleared before
     * loading so a recycled view shows no stale image. EXIF orientation is honored, and each load
     * starts after a 100 ms delay.
     */
    public static DisplayImageOptions.Builder getDefaultImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .considerExifParams(true)
                .delayBeforeLoading(100);
    }
}
