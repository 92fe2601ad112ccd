/*
 * Shows a map of the device's location and lets the user share a cropped screenshot of it.
 * onCreate wires the views and map listeners, then starts location updates through a
 * LocationUpdateListener bound to this activity. showLocationMarker draws a marker only after
 * onMapLoaded has set mapLoaded; otherwise it retries one second later. Pressing share with a
 * known currentLocation requests a screenshot. onMapScreenShot crops and saves it, builds
 * shareDialog and toggles the share panel, whose buttons then pass the saved image to
 * ShareDialog.share. Lifecycle callbacks are forwarded to mapView and to the analytics agent.
 */
package com.veldeno.compass.sharelocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.veldeno.compass.QNBasActivity;
import com.veldeno.compass.R;
import com.veldeno.compass.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SLMainActivity extends QNBasActivity implements
		View.OnClickListener, AMap.InfoWindowAdapter,
		AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener,
		AMap.OnMarkerClickListener {
	AMap aMap;
	private MapView mapView;

	private LocationManagerProxy locationManager;

	private RelativeLayout shareLayout;
	private Button shareButton;
	private ImageButton wechatButton;
	private ImageButton qqButton;
	private ImageButton wechatMomentsButton;
	private ImageButton backButton;
	private ShareDialog shareDialog;
	AMapLocation currentLocation;

	double longitude;
	double latitude;

	/**
	 * Zoom applied by showLocationMarker's camera move.
	 */
	float zoomLevel = 16F;

	/**
	 * Set true only by onMapLoaded(). showLocationMarker waits on this flag.
	 */
	boolean mapLoaded = false;

	private AMapLocationListener locationListener = new LocationUpdateListener(this);

	/**
	 * 地图加载完成后添加标记并移动镜头，否则一秒后重试
	 */
	static void showLocationMarker(SLMainActivity activity, String title, double latitude, double longitude) {
		if (activity.mapLoaded) {
			// Clearing first keeps a single marker on the map, however many location updates
			// arrive.
			activity.aMap.clear();
			LatLng latLng = new LatLng(latitude, longitude);
			MarkerOptions options = new MarkerOptions();
			options.title(title);
			options.snippet(title);
			options.position(latLng);
			options.d();
			options.e();
			// Centers the marker icon on the coordinate.
			options.anchor(0.5F, 0.5F);
			Marker marker = activity.aMap.addMarker(options);
			marker.showInfoWindow();
			marker.e();
			// The camera uses zoomLevel, a tilt of 0 and a bearing of 30 degrees.
			activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, activity.zoomLevel, 0.0F, 30.0F)));
		} else {
			// The new Handler binds to the calling thread's Looper, so this must run on a looper
			// thread. The retry task is posted again every second until the map has loaded; this
			// method sets no limit on retries.
			new Handler().postDelayed(new MarkerRetryTask(activity, title, latitude, longitude), 1000L);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		shareButton = (Button) findViewById(R.id.share_btn);
		backButton = (ImageButton) findViewById(R.id.back);
		mapView = (MapView) findViewById(R.id.mapview);
		shareLayout = (RelativeLayout) findViewById(R.id.share_rel);
		wechatButton = (ImageButton) findViewById(R.id.wechat);
		qqButton = (ImageButton) findViewById(R.id.qq);
		wechatMomentsButton = (ImageButton) findViewById(R.id.wechatmomoents);
		wechatButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// MapView needs each lifecycle event forwarded, beginning here with the saved state.
		mapView.onCreate(savedInstanceState);

		// 初始化AMap对象
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.setGpsEnable(true);
		// Requests updates from the "lbs" provider, at most every 3000 ms and after at least 10 m
		// of movement.
		locationManager.requestLocationUpdates(
				"lbs", 3 * 1000, 10, locationListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The null check also covers a second onDestroy call, since the field is cleared below.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.wechat:
				MobclickAgent.onEvent(this, "wechat_share");
				// shareDialog is set only in onMapScreenShot, which is also what makes these buttons'
				// layout visible.
				shareDialog.share(getApplicationContext(), getString(R.string.share_to), shareDialog.shareText, shareDialog.imagePath, new ShareTarget("微信", R.drawable.logo_wechat, "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm"));
				break;
			case R.id.qq:
				MobclickAgent.onEvent(this, "qq_share");
				shareDialog.share(getApplicationContext(), getString(R.string.share_to), shareDialog.shareText, shareDialog.imagePath, new ShareTarget("qq", R.drawable.logo_qq, "com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq"));
				break;
			case R.id.wechatmomoents:
				MobclickAgent.onEvent(this, "wechatmomoents_share");
				shareDialog.share(getApplicationContext(), getString(R.string.share_to), shareDialog.shareText, shareDialog.imagePath, new ShareTarget("朋友圈", R.drawable.logo_wechatmoments, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm"));
				break;
			case R.id.share_btn:
				MobclickAgent.onEvent(this, "share_btn");
				// Without a location there is nothing to share, so only a toast is shown.
				if (currentLocation == null) {
					ToastUtil.show(this, getString(R.string.no_access_current_location));
				} else {
					// onMapScreenShot dereferences currentLocation without a check, so this call is
					// made only once a location exists.
					aMap.getMapScreenShot(this);
				}
				break;
		}

	}

	@Override
	public final void onMapScreenShot(Bitmap bitmap) {
		String file;
		Intent intent = new Intent();
		// Reached only through the share button's non-null check on currentLocation.
		Bundle bundle = currentLocation.getExtras();
		// Without a description, title stays empty in the share text below.
		String title = "";
		if (bundle != null) {
			// The location's "desc" extra becomes the place name; a missing key gives "".
			title = bundle.getString("desc", "");
			intent.putExtra("title", title);
		}
		intent.putExtra("longitude", currentLocation.getLongitude());
		intent.putExtra("latitude", currentLocation.getLatitude());
		intent.putExtra("zoomLevel", aMap.getCameraPosition().zoom);
		// Every share writes over the same file at the root of external storage.
		file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/location.jpg";
		int targetWidth = DensityUtil.dip2px(this, 206);
		int targetHeight = DensityUtil.dip2px(this, 120);
		// Crops a centered 206×120 dp window. Example: a 1080×1920 bitmap with a 412×240 px target
		// gives x = (1080-412)>>1 = 334 and y = (1920-240)>>1 = 840. If the bitmap is smaller than
		// the target, the offsets go negative and createBitmap throws IllegalArgumentException.
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - targetWidth) >> 1, (bitmap.getHeight() - targetHeight) >> 1, targetWidth, targetHeight);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// If compression fails, the method returns without building the dialog, and the panel
			// stays as it was.
			if (!resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return;
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The dialog is built only once the image is written.
		shareDialog = new ShareDialog(this, getString(R.string.iamhere) + title + getString(R.string.come_share_location), file);
		// Each screenshot toggles the panel, so pressing share a second time hides it again.
		if (shareLayout.getVisibility() == View.GONE) {
			shareLayout.setVisibility(View.VISIBLE);
		} else {
			shareLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
		// Returning true consumes the click, so the map's default marker handling does not run
		// after the info window and camera pan.
		return true;
	}

	@Override
	public final void onMapLoaded() {
		// Read by showLocationMarker, which defers marker placement until this flag is set.
		mapLoaded = true;
	}

	@Override
	public final View getInfoWindow(Marker marker) {
		// Replaces the whole default info window with a bare black 10 sp label showing the marker
		// title.
		TextView textView = new TextView(this);
		textView.setText(marker.getTitle());
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(10);
		return textView;
	}
}
