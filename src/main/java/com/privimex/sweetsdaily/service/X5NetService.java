/*
 * Fetches the startup advertising banner and initializes the X5 web engine each time the service
 * handles an intent, on the service's worker thread. The banner request is only subscribed here:
 * it runs on the io scheduler, and its result arrives on the main thread, where a non-empty image
 * path is stored in shared preferences under STARTUP_BANNER_PATH. X5 setup does not wait for that
 * request.
 */
package com.privimex.sweetsdaily.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.entity.award.AdvertisingBean;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

public class X5NetService extends IntentService {

	private static final String TAG = "X5NetService";

	public X5NetService() {
		super(TAG);
	}

	/**
	 * Both steps run for every start intent, and the intent itself is not read.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {


		//启动页图片获取
		fetchStartupBanner();

		//X5内核初始化
		initX5Environment();

	}

	private void initX5Environment() {

		// Pre-initialization runs only while the TBS core reports that it is not yet initialized.
		if (!QbSdk.isTbsCoreInited()) {
			QbSdk.preInit(App.getAppContext(), null);
			Log.d("x5WebView预加载","进来");
		}

		// x5内核初始化接口
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean b) {
				Log.d("app", " onViewInitFinished is " + b);
			}

			@Override
			public void onCoreInitFinished() {

			}
		};

		QbSdk.initX5Environment(App.getAppContext(), cb);
	}


	private void fetchStartupBanner() {

		ApiClient.getInstance().createService(ApiService.class)
				.getStartupAd()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AdvertisingBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(AdvertisingBean value) {
				//存储起来
				saveStartupBanner(value);
			}

			/**
			 * 存储本地
			 * **/

			public void saveStartupBanner(AdvertisingBean value) {

				//存sharepreference
				boolean result = StringUtil.isNotEmpty(value.getImage(), true);
				// If this check fails, or the request ends in onError, the previously stored path
				// stays in place.
				if(result){
					SpUtils.putValue(App.getAppContext(), "STARTUP_BANNER_PATH",value.getImage());
				}

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}


}
