package com.cn.valderel.manager;

import android.os.AsyncTask;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.service.CustomHttpClient;
import com.cn.valderel.tools.JsonUtil;
import com.cn.valderel.tools.StringUtil;

import java.util.ArrayList;

/**
 * 平台接口获取线程
 * 
 */
class SDKManagerInterface$PlatformTask extends
		AsyncTask<AD_REQUEST, Void, ArrayList<Platform>> {

	/**
	 * Where the platform list is asked for.
	 */
	public static String url = "http://s.a.ads.example";

	/**
	 * The task writes manager.platforms and manager.retryCount directly.
	 */
	private SDKManagerInterface manager;

	SDKManagerInterface$PlatformTask(SDKManagerInterface manager) {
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
				if (manager.retryCount <= 3) {
					Thread.sleep(10000);
					// The nested result is ignored. The return below reads manager.platforms,
					// which a successful retry has filled.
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
