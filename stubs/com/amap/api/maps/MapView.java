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
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 234, 214));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The map reports loaded on the next turn of the main loop. */
    public void onResume() {
        post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        });
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
