/*
 * Shows the launch screen: on first run it asks for privacy-policy agreement, then initialises
 * third-party SDKs and either runs a short timed countdown or hands a prepared splash view to the
 * ad helper, and finally opens QNCompassActivity. onCreate calls createSplashView, which builds
 * the shared builder and the retry runnable, and showSplash later posts that runnable or the
 * countdown on the one main-thread handler. Every exit goes through jumpWhenCanClick. That method
 * works with onResume and onPause through canJumpImmediately, so a jump requested while the
 * activity is paused waits until it is resumed.
 */
package com.veldeno.compass.compass;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.dtcommon.privacy.AgreementDialog;
import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.switchmodel.SMADVTypeEnum;
import com.zenvivel.switchmodel.SMHolder;
import com.zenvivel.switchmodel.splash.SMSplashCallBack;
import com.zenvivel.switchmodel.splash.SplashViewBuilder;
import com.zenvivel.toutiaolibrary.TTManagerHolder;
import com.zenvivel.umlibrary.UMPostUtils;
import com.veldeno.compass.ADVConstant;
import com.veldeno.compass.R;
import com.veldeno.compass.utils.SharedPref;
import com.veldeno.compass.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends FragmentActivity {
    /**
     * Set once the ad runnable has been posted, so repeated showSplash calls on that path cannot
     * start a second retry chain.
     */
    private boolean isShowed = false;
    private boolean isIcon = true;
    private FrameLayout mContainer;
    private Runnable runnable = null;
    /**
     * Counts the retries made while the ad SDK is not initialised. The first attempt runs at 300
     * ms and each retry 500 ms later, so with the cap of 5 the splash gives up after about 300 + 5
     * × 500 = 2800 ms.
     */
    private int count = 0;
    private Handler handler = new Handler();
    /**
     * Seconds left on the countdown path. Starting from 2, the first run (posted at once) drops it
     * to 1, and the run one second later sees 1 and jumps, so that path lasts about one second.
     */
    private int time = 2;
    private SplashViewBuilder builder;
    private Runnable runnableHalfSplash = null;
    /**
     * Passed to QNCompassActivity as an extra, telling it whether the countdown path was taken
     * instead of the ad path.
     */
    private boolean isShowHalfSplash = false;
    /**
     * Navigation gate: while false, the next jumpWhenCanClick only arms it; while true, the next
     * call leaves the screen. onResume sets it and onPause clears it.
     */
    public boolean canJumpImmediately = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContainer = findViewById(R.id.container);
        // Must run before showSplash can be reached, because it creates the retry runnable and the
        // builder that runnable configures.
        createSplashView();
        if (getIntent() != null) {
            // Defaults to true when the extra is missing; here it only picks the analytics label
            // sent with the launch event.
            isIcon = getIntent().getBooleanExtra("isIcon", true);
            Map<String, String> map = new HashMap<>();
            if (isIcon) {
                map.put("splash", "isIcon");
            } else {
                map.put("splash", "noIcon");
            }
            UMPostUtils.INSTANCE.onEventMap(this, "flash_show_in_app", map);
            UMPostUtils.INSTANCE.onEvent(this, "splash_activity_create");
        }

        // The flag is stored only when the user accepts, so the agreement dialog appears on each
        // launch until then; declining only reports the refusal and never reaches showSplash.
        boolean isFirst = SharedPref.getInstance(this).getBoolean("flashlight_first", false);
        if (!isFirst) {
            final AgreementDialog dialog = new AgreementDialog(this, getResources().getString(R.string.privacy_policy_text));
            dialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
                @Override
                public void onOkClick() {
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(),true);
                    SharedPref.getInstance(SplashActivity.this).putBoolean("flashlight_first", true);
                    // SDKs are initialised only after consent is recorded, then the splash goes on
                    // exactly as on later launches.
                    Utils.initThirdSdk(SplashActivity.this);
                    showSplash();

                }

                @Override
                public void onUnOKClick() {
                    UMPostUtils.INSTANCE.submitPolicyGrant(SplashActivity.this,false);
                }
            });
            dialog.show();
        } else {
            Utils.initThirdSdk(this);
            showSplash();
        }
    }

    private void showSplash() {
        // A true remote flag takes the fixed countdown path; otherwise the ad helper path is used.
        boolean isMainInteractionOpen = ADVConstant.INSTANCE.getMainInteractionOpen(this);
        if (isMainInteractionOpen) {
            showHalfSplashImg();
        } else {
            if (!isShowed) {
                isShowed = true;

                // runnable is non-null here because onCreate ran createSplashView, and through it
                // initRunnable, before any call to showSplash.
                handler.postDelayed(runnable, 300);
            }
        }
    }

    private void initRunnable() {
        // Creating the runnable once keeps every self-reposted retry referring to the same
        // instance.
        if (runnable == null) {
            runnable = () -> {
                if (TTManagerHolder.getInitSuccess()) {
                    boolean isSpOpen = ADVConstant.INSTANCE.getSpOpen(getApplicationContext());
                    if (!isSpOpen) {
                        Log.e("SplashActivity", "SplashActivity IS OFF");
                    }
                    SMADVTypeEnum[] arr;
                    if (isSpOpen) {
                        arr = ADVConstant.INSTANCE.getSpOrder(getApplicationContext());
                    } else {
                        arr = null;
                    }
                    // The builder handed to the helper in createSplashView is changed in place
                    // just before showing. With the splash switch off it gets logo-only mode and
                    // no ad order; otherwise it gets the remotely supplied order.
                    builder.setOnlyShowLogoMode(!isSpOpen);
                    builder.setADVOrderArr(arr);
                    SMHolder.Companion.getInstance().getSplash().showSplashView();

                } else {
                    // Ad SDK not ready yet: retry a few times, then go on without the splash ad
                    if (count >= 5) {
                        // Setting the gate first makes the following call navigate at once instead
                        // of only arming the gate.
                        canJumpImmediately = true;
                        jumpWhenCanClick();
                    } else {
                        count++;
                        handler.postDelayed(runnable, 500);
                    }
                }
            };
        }
    }


    private void createSplashView() {
        initRunnable();
        String channel = ChannelMgr.getUmengChannel(this);
        String ttId = "YOUR_TT_SPLASH_POS_ID";
        // The channel name chooses which splash position ID is given to the ad network.
        if (channel.equals("huawei")) {
            ttId = "YOUR_TT_SPLASH_POS_ID_HUAWEI";
        }
        // Success, failure, click and VIP click all lead to jumpWhenCanClick, so whatever the ad
        // does the screen ends up leaving; onShow does nothing.
        builder = new SplashViewBuilder(this).setViewGroup(mContainer)
                .setTxNativePosID("YOUR_TX_SPLASH_POS_ID").setTtNativePosID(ttId).setCountDownDuration(3)
                .setIsShowVip(false).setCallBack(new SMSplashCallBack() {
                    @Override
                    public void onVipClick() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onSuccess() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onFailed() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onClick() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onShow() {
                    }
                });
        SMHolder.Companion.getInstance().getSplash().createSplashView(builder);
    }

    private void showHalfSplashImg() {
        try {
            isShowHalfSplash = true;
            runnableHalfSplash = new Runnable() {
                @Override
                public void run() {
                    if (time == 1) {
                        // Drops any pending copy before leaving, so the countdown cannot fire
                        // again after the jump.
                        handler.removeCallbacks(runnableHalfSplash);
                        jumpWhenCanClick();
                    } else {
                        time--;
                        handler.postDelayed(runnableHalfSplash, 1000);
                    }


                }
            };

            handler.post(runnableHalfSplash);
        } catch (Exception e) {
            e.printStackTrace();
            // 展示广告图片失败
            jumpWhenCanClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass, so it cannot close the splash while the ad
        // or countdown runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Leaves only when the gate is already set; otherwise it sets the gate, so the next call or
     * the next onResume performs the jump. The extras tell QNCompassActivity that it came from the
     * splash and which path ran.
     */
    private void jumpWhenCanClick() {
        if (this.canJumpImmediately) {
            Intent intent = new Intent(this, QNCompassActivity.class);
            intent.putExtra("isSplash", true);
            intent.putExtra("isShowHalfSplash", isShowHalfSplash);
            startActivity(intent);
            finish();
        } else {
            this.canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A jump requested while paused left the gate set, and resuming completes it here. On the
        // first resume the gate is still false, so this only arms it.
        if (this.canJumpImmediately) {
            jumpWhenCanClick();
        }

        this.canJumpImmediately = true;
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the gate cleared in the background, a callback arriving then only arms it, so the
        // next activity is not started from a paused screen.
        this.canJumpImmediately = false;

        UMPostUtils.INSTANCE.onActivityPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Keep the default font scale regardless of the system setting
        float scale = newConfig.fontScale;
        if (scale != 1) {
            // The returned object is ignored; the call is made for its side effect of resetting
            // the scale before the superclass handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every resource lookup in this activity goes through this override, so a system font scale
     * such as 1.3 is replaced by the default 1.0 and text keeps its designed size. setToDefaults
     * resets the whole Configuration, so the update applies default values for all fields, not
     * only fontScale.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }
}
