package com.velsanor.zhy.tree_view;

import android.app.Activity;

/** A plain screen titled by its manifest label. */
public class StandViewActivity extends Activity {
}
