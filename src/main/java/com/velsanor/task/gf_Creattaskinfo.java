package com.velsanor.task;

import android.app.Activity;

/** A plain screen titled by its manifest label. */
public class gf_Creattaskinfo extends Activity {
}
