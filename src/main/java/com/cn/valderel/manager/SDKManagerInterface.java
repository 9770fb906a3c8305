/*
 * Shared request flow for the ad managers. A subclass stores context and ids, then calls
 * requesetPlatform; unless a list for the same ids is cached, PlatformTask posts an AD_REQUEST in
 * the background, parses the reply into platforms and, on the UI thread, calls openPlatforms or
 * reports failure. startPlatform loads the named executor through PlatformAdapter and lets the
 * subclass run it; an exception moves on to the next platform PlatformUtils picks, until none
 * remain. The package-visible fields are written by both subclasses and the task.
 */
package com.cn.valderel.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.cn.valderel.manager.interf.AdsListener;
import com.cn.valderel.manager.interf.PlatformExecuteInterface;
import com.cn.valderel.manager.utils.PlatformUtils;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.service.CustomHttpClient;
import com.cn.valderel.tools.DeviceInf;
import com.cn.valderel.tools.JsonUtil;
import com.cn.valderel.tools.StringUtil;

import java.util.ArrayList;

public abstract class SDKManagerInterface {
	// 广告请求接口
	AD_REQUEST request;

	// 广告请求结果（平台列表）
	ArrayList<Platform> platforms;
	// 请求的广告监听器
	AdsListener listener = null;

	// 应用标识
	String appId = null;

	// 广告位标识
	String slotId = null;

	// 上下文
	Context context = null;

	// 当前执行的平台类
	PlatformExecuteInterface platformExecutor = null;

	// 控制错误次数
	int retryCount = 1;

	/**
	 * 请求平台信息，按照平台列表逐级请求
	 * 
	 */
	protected void openPlatforms() {
		Platform platform = PlatformUtils.getPlatform(platforms);
		startPlatform(platform);
	}

	private void startPlatform(Platform p) {
		try {
			// The executor must be set first, because each subclass's executePlatform reads
			// platformExecutor.
			getPlatformExecutor(p.getPlatformName());
			executePlatform(p);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				// One request can bring several onAdFailed calls: an empty message for each failed
				// platform, then "jh" once none is left.
				listener.onAdFailed("");
			}
			doErrorPlatform(p);
		}
	}

	abstract void executePlatform(Platform p);

	public void doErrorPlatform(Platform p) {
		Platform next = PlatformUtils.error2Resort(p, platforms);
		if (next == null) {
			// Clearing the list makes the next requesetPlatform fetch from the network again.
			platforms = null;
			if (listener != null) {
				listener.onAdFailed("jh");
			}
		} else {
			startPlatform(next);
		}
	}

	/**
	 * 获取广告平台接口的实现
	 * 
	 * @param name
	 */
	protected void getPlatformExecutor(String name) throws Exception {
		platformExecutor = PlatformAdapter.getPlatform(name);
	}

	/**
	 * 从平台拉取广告信息
	 * 
	 * @param type
	 *            ，不同广告类型的平台信息不同
	 */
	protected void requesetPlatform(String type) {
		// A cached list of the same appId and slotId skips the network.
		if (platforms != null && platforms.size() != 0 && slotId.equals(request.getAt()) && appId.equals(request.getAs())) {
			try {
				Platform platform = PlatformUtils.getPlatform(platforms);
				startPlatform(platform);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			platforms = null;
			// 检测context
			if (context == null) {
				// Without a context the request ends here and no listener is called.
				return;
			}
			// 执行请求平台线程
			request = DeviceInf.getAD_REQUEST(context, appId, slotId, type);
			if (task == null) {
				task = new PlatformTask(this);
			} else {
				// cancel(true) interrupts the running task, and a cancelled AsyncTask does not
				// reach onPostExecute, so only the newest task starts platforms.
				task.cancel(true);
				task = new PlatformTask(this);
			}
			task.execute(request);
		}
	};

	private PlatformTask task = null;

	/**
	 * 页面销毁时调用当前平台的销毁方法
	 */
	public void onDestory() {
		if (platformExecutor != null) {
			platformExecutor.onDestory();
		}
	}

	public AdsListener getOnAdsListener() {
		return listener;
	}

	public void setOnAdsListener(AdsListener listener) {
		this.listener = listener;
	}

	/**
	 * 平台接口获取线程
	 * 
	 */
	static class PlatformTask extends
			AsyncTask<AD_REQUEST, Void, ArrayList<Platform>> {

		/**
		 * Where the platform list is asked for.
		 */
		public static String url = "http://s.a.ads.example";

		private SDKManagerInterface manager;

		PlatformTask(SDKManagerInterface manager) {
			this.manager = manager;
		}

		/**
		 * 执行请求平台信息接口
		 */
		@Override
		protected ArrayList<Platform> doInBackground(AD_REQUEST... params) {
			manager.retryCount = 1;
			return fetchPlatforms(params);
		}

		private ArrayList<Platform> fetchPlatforms(AD_REQUEST... params) {
			try {
				// 执行post请求获取接口信息
				String response = CustomHttpClient.PostFromWebByHttpClient(
						url,
						params[0].getParams(params[0], "-1"));
				// 服务器（或者网络）的响应信息为空
				if (StringUtil.isEmptyString(response)) {
					throw new Exception("response has no value");
				}
				// 解析服务器返回信息
				manager.platforms = JsonUtil.getPlatforms(response);
			} catch (Exception e) {
				// retryCount starts at 1 for each task. Failures raise it to 2 and then 3, and each of
				// those retries after 10 s. The third failure (count 4) stops.
				manager.retryCount++;
				// 重复请求3次，时隔10秒
				try {
					// The retry sends manager.request, the newest request, and its return value is
					// dropped; the outer call still returns what the retry stored in
					// manager.platforms. Example: fail, fail, succeed leaves retryCount at 3 and
					// the list from the third post.
					if (manager.retryCount <= 3) {
						Thread.sleep(10000);
						fetchPlatforms(manager.request);
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return manager.platforms;

		}

		/**
		 * 在UI线程中执行，调用开启平台方法拉取广告信息
		 */
		@Override
		protected void onPostExecute(ArrayList<Platform> platforms) {
			super.onPostExecute(platforms);
			// 返回信息为空，认为广告无填充
			if (manager.platforms == null || manager.platforms.size() == 0) {
				if (manager.listener != null) {
					manager.listener.onAdFailed("init infor error");
				}
			} else {
				// 开启平台请求广告
				manager.openPlatforms();
			}
		}

	}

}
