/*
 * Lazily creates and caches one instance of a concrete ad-loading subclass, found by name through
 * reflection. Callers get it from getInstance, call the banner or native loaders on it, and
 * receive the results through the two callback interfaces.
 */
package api.screenshot;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import api.bean.API_TX_NativeBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public abstract class Screenshot_API_TX {
	/**
	 * A soft reference lets the garbage collector reclaim the cached instance under memory
	 * pressure; getInstance then builds a new one.
	 */
	private static SoftReference<Screenshot_API_TX> sf;
	/**
	 * getInstance loads this class by name. It must subclass this type and have a no-argument
	 * constructor; otherwise the uncaught cast at the return throws ClassCastException.
	 */
	public static String clazz = "api.screenshot.TX_Screenshot";

	/*
	 * 获取实例
	 */
	public synchronized static Screenshot_API_TX getInstance() {

		// 创建实例
		if (sf == null || sf.get() == null) {

			// 创建对象
			Object obj = null;
			try {
				// Reflection failures are printed and swallowed, leaving obj null. getInstance
				// then returns null, because sf is either unset or already cleared.
				obj = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			// 设置反射对象
			if (obj != null) {
				sf = new SoftReference<Screenshot_API_TX>((Screenshot_API_TX) obj);
				// Returns the local strong reference rather than sf.get(), so the result cannot be
				// cleared before the caller receives it.
				return (Screenshot_API_TX) obj;
			}
		}

		// 返回缓存
		return sf == null ? null : sf.get();
	}

	// 代理函数
	// banner:
	public abstract View loadBanner(Activity act, String appId, String posId, LoadBannerCallBack callback);
	public abstract void bannerDestroy();
	// native:
	public abstract void loadNative(Context context,int i, String appId, String posId, LoadNativeCallBack callBack);

	public interface LoadBannerCallBack{
		void onNoBanner(String code, String msg);
		void onBannerReceiv();
		void onBannerClicked();
		void onBannerExposure();
	}

	public interface LoadNativeCallBack{
		void onNoNative();// 没有可用native广告
		void onNativeSuccessed(ArrayList<API_TX_NativeBean> mDatas);
		void onNativeStatusChanged(API_TX_NativeBean demoNativeBean);// 广告状态
		void onNativeError(String code, String msg);// 错误回调
	}
}
