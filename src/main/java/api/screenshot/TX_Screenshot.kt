/*
 * Loads native and banner ads through the com.qq.e ads SDK and turns the SDK's listener events
 * into this project's callback interfaces. loadNative creates one NativeAD on its first call and
 * reuses it, so that first call's listener and callBack stay bound to every later load. loadBanner
 * keeps a single BannerView in the same way until bannerDestroy clears it. Native results reach
 * callers wrapped as GDT_NativeBean.
 */
package api.screenshot

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import api.bean.API_TX_NativeBean
import api.bean.GDT_NativeBean

import com.qq.e.ads.banner.ADSize
import com.qq.e.ads.banner.AbstractBannerADListener
import com.qq.e.ads.banner.BannerView
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class TX_Screenshot : Screenshot_API_TX() {

    private var nativeAd: NativeAD? = null
    private var banner : BannerView? = null

    override fun loadNative(context: Context, count : Int , appId: String?, posId: String?, callBack: LoadNativeCallBack?) {

        // Only the first call builds the NativeAD. Later calls ignore their context, appId, posId
        // and callBack, but loadAD still runs with their count.
        if (nativeAd == null) {
            // The application context is passed so that the long-lived NativeAD is not handed the
            // caller's context directly.
            nativeAd = NativeAD(context.applicationContext, appId, posId, object : NativeAD.NativeAdListener {

                override fun onADStatusChanged(ds : NativeADDataRef?) {
                    Log.i("TX","NativeonADStatusChanged")
                    // A null status object produces no callback. Otherwise a new wrapper is made
                    // for each event, so the callback gets a different object from the bean
                    // delivered at load time.
                    ds?.run {
                        val h = GDT_NativeBean(ds)
                        callBack?.onNativeStatusChanged(h)
                    }
                }

                override fun onADError(ds : NativeADDataRef?, error: AdError?) {
                    Log.e("TX","NativeonError")
                    // A null error gives the string "null" as the code, because toString on a null
                    // Int? returns "null", and it also gives a null message.
                    callBack?.onNativeError(error?.errorCode.toString(), error?.errorMsg)
                }

                override fun onADLoaded(list: MutableList<NativeADDataRef>?) {
                    Log.i("TX","NativeonLoaded")
                    list?.run {
                        // A null or empty list returns without any callback, so the caller hears
                        // of neither success nor failure in that case.
                        if (list.isEmpty())return
                        val datas = ArrayList<API_TX_NativeBean>()
                        list.forEach { datas.add(GDT_NativeBean(it)) }
                        callBack?.onNativeSuccessed(datas)
                    }

                }

                override fun onNoAD(p0 : AdError?) {
                    Log.e("TX","onNoNativeon")
                    // The AdError is dropped here, so the callback only learns that no ad came
                    // back.
                    callBack?.onNoNative()
                }


            })
        }
        nativeAd?.loadAD(count)
    }

    override fun loadBanner(context: Activity?, appId: String?, posId: String?, callBack: LoadBannerCallBack?) : View {
        // The banner is created and loaded once until bannerDestroy. Later calls return the same
        // view, ignoring new arguments, and do not load again.
        if (banner == null){
            banner = BannerView(context, ADSize.BANNER, appId, posId)
            banner!!.setRefresh(0)//关闭自动刷新
            banner!!.setADListener(object : AbstractBannerADListener() {
                override fun onADClicked() {
                    super.onADClicked()
                    Log.i("TX", "onBannerClicked")
                    callBack?.onBannerClicked()
                }

                override fun onADExposure() {
                    super.onADExposure()
                    Log.i("TX", "onBannerExposure")
                    callBack?.onBannerExposure()
                }

                override fun onADReceiv() {
                    Log.i("TX", "onBannerReceiv")
                    callBack?.onBannerReceiv()
                }

                override fun onNoAD(errorCode: AdError) {
                    Log.e("TX", "BannerNoAD，eCode=" + errorCode.errorCode)
                    // The numeric error code is turned into a string by concatenating it with an
                    // empty string.
                    callBack?.onNoBanner("" + errorCode.errorCode, errorCode.errorMsg)
                }
            })
            banner!!.loadAD()
        }

        // The cast holds because banner was set above or by an earlier call.
        return banner as BannerView
    }

    /**
     * Destroys the banner and drops the reference, so a later loadBanner builds and loads a new
     * one for its own activity.
     */
    override fun bannerDestroy() {
        banner?.destroy()
        banner = null
    }
}
