/*
 * Stand-in for AMap's map object (a map renderer, not rebuilt), under the short names the share
 * screen uses: it keeps its markers and camera, tells its listeners, and takes a screenshot by
 * drawing the map view into a bitmap.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class a {

    /** Info window adapter. */
    public interface b {
        View a(com.amap.api.maps.model.h marker);
    }

    /** Map loaded listener. */
    public interface f {
        void a();
    }

    /** Screenshot listener. */
    public interface h {
        void a(Bitmap bitmap);
    }

    /** Marker click listener. */
    public interface i {
        boolean b(com.amap.api.maps.model.h marker);
    }

    private final MapView view;
    private final List<com.amap.api.maps.model.h> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(null, 10f, 0f, 0f);
    private boolean loaded;
    private f loadedListener;

    a(MapView view) {
        this.view = view;
    }

    void loaded() {
        loaded = true;
        if (loadedListener != null) {
            loadedListener.a();
        }
    }

    public void a(f listener) {
        loadedListener = listener;
        if (loaded) {
            listener.a();
        }
    }

    /** Nothing is tapped here, so the marker click listener is never called. */
    public void a(i listener) {
    }

    /** Nothing is drawn here, so the info window adapter is never asked. */
    public void a(b adapter) {
    }

    public void a(h listener) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.a(bitmap);
    }

    /** Removes every marker. */
    public void b() {
        markers.clear();
    }

    public com.amap.api.maps.model.h a(MarkerOptions options) {
        com.amap.api.maps.model.h marker = new com.amap.api.maps.model.h(options);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        camera = update.apply(camera);
    }

    /** Animates the camera; here it simply arrives. */
    public void b(CameraUpdate update) {
        a(update);
    }

    public CameraPosition a() {
        return camera;
    }
}
