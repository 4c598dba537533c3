/*
 * Wires GiveTopUp's view fields and clicks: ButterKnife.bind in GiveTopUp.onCreate finds this
 * class by the target's name plus _ViewBinding and builds it. Each required id is looked up under
 * a root view, failing if an id is missing or has the wrong type. The contacts and send views are
 * kept so unbind can remove their click listeners; unbind also nulls every bound field and may run
 * only once.
 */
package com.BeldeRix.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BeldeRix.R;

public class GiveTopUp_ViewBinding implements Unbinder {
  private GiveTopUp target;

  private View contactsClickView;

  private View sendClickView;

  public GiveTopUp_ViewBinding(GiveTopUp target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GiveTopUp_ViewBinding(final GiveTopUp target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'onViewClicked'");
    target.contacts = Utils.castView(view, R.id.contacts, "field 'contacts'", ImageView.class);
    contactsClickView = view;
    // Clicks go through ButterKnife's debouncing listener to GiveTopUp.onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDdnumber = Utils.findRequiredViewAsType(source, R.id.ll_ddnumber, "field 'llDdnumber'", LinearLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.memberType = Utils.findRequiredViewAsType(source, R.id.member_type, "field 'memberType'", Spinner.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", Spinner.class);
    target.llMemName = Utils.findRequiredViewAsType(source, R.id.ll_mem_name, "field 'llMemName'", LinearLayout.class);
    target.llMemType = Utils.findRequiredViewAsType(source, R.id.ll_memType, "field 'llMemType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiveTopUp target = this.target;
    // A second unbind finds target already null and throws, so clearing happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mobile = null;
    target.contacts = null;
    target.llDdnumber = null;
    target.amount = null;
    target.send = null;
    target.memberType = null;
    target.member = null;
    target.llMemName = null;
    target.llMemType = null;

    contactsClickView.setOnClickListener(null);
    contactsClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
