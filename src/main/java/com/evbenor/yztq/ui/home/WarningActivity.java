/*
 * Activity that only shows the warning_activity layout; its onDestroy adds nothing to the base
 * teardown.
 */
package com.evbenor.yztq.ui.home;

import com.evbenor.yztq.BaseActivity;
import com.evbenor.yztq.R;

public class WarningActivity extends BaseActivity {

  @Override
  public int getLayoutResId() {
    return R.layout.warning_activity;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
