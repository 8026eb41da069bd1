/*
 * An Activity subclass with no members, so it behaves as a plain Activity.
 */
package com.cyvanex.ad.view;

import android.app.Activity;

public class AdView extends Activity {
}
