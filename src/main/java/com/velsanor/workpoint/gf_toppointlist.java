package com.velsanor.workpoint;

import android.app.Activity;

/** A plain screen titled by its manifest label. */
public class gf_toppointlist extends Activity {
}
