/*
 * Fills AepsWallet's toolbar, viewpager and tabs fields from a view tree, and clears them again on
 * unbind. The one-argument constructor uses the activity's window decor view as that tree.
 */
package com.BeldeRix.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BeldeRix.R;
import com.google.android.material.tabs.TabLayout;

public class AepsWallet_ViewBinding implements Unbinder {
  private AepsWallet target;

  public AepsWallet_ViewBinding(AepsWallet target) {
    this(target, target.getWindow().getDecorView());
  }

  public AepsWallet_ViewBinding(AepsWallet target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AepsWallet target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager = null;
    target.tabs = null;
  }
}
