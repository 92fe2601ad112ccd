package com.veldeno.compass;

import android.app.Activity;

/**
 * Base of the compass, welcome and share-location screens.
 */
public class QNBasActivity extends Activity {
}
