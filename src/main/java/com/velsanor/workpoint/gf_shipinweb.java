package com.velsanor.workpoint;

import android.app.Activity;

/** A plain screen titled by its manifest label. */
public class gf_shipinweb extends Activity {
}
