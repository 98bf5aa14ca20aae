package com.obrodex.xym.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every period on the main thread until stopped.
 */
public class LightweightTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task;
	private final int period;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// The next tick is posted first, so a task that calls stop() ends the loop.
			handler.postDelayed(this, period);
			task.run();
		}
	};

	public LightweightTimer(Runnable task, int period) {
		this.task = task;
		this.period = period;
	}

	public void start() {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, period);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}
}
