/*
 * Stand-in for AMap's map view (a map renderer, not rebuilt): a plain view that holds the map,
 * reports it loaded once resumed, and draws only its background.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final a map = new a(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 234, 214));
    }

    public a getMap() {
        return map;
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onSaveInstanceState */
    public void b(Bundle outState) {
    }

    /** onResume: the map reports loaded on the next turn of the main loop. */
    public void a() {
        post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        });
    }

    /** onPause */
    public void b() {
    }

    /** onDestroy */
    public void c() {
    }
}
