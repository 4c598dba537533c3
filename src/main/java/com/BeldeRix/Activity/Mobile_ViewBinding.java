/*
 * Binds Mobile's sixteen view fields from a view tree and routes clicks on six of them,
 * llOperator, imgOperator, operatorText, btnRecharge, ImgContact and browse, to
 * Mobile.onViewClicked. Each of those six views is also kept in a field of its own, so unbind can
 * still reach it. The constructor fills the fields; unbind nulls all sixteen, detaches the six
 * listeners, and may run only once.
 */
package com.BeldeRix.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BeldeRix.R;

public class Mobile_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null in unbind, which is how a second unbind is detected.
   */
  private Mobile target;

  /**
   * This and the next five fields hold the views that got click listeners, so unbind can remove
   * those listeners after the target's fields are cleared.
   */
  private View llOperatorClickView;

  private View imgOperatorClickView;

  private View operatorTextClickView;

  private View btnRechargeClickView;

  private View ImgContactClickView;

  private View browseClickView;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's own
   * layout.
   */
  public Mobile_ViewBinding(Mobile target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mobile_ViewBinding(final Mobile target, View source) {
    this.target = target;

    // view is reused for each clickable view: found once, cast into the target field, stored, then
    // given a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent. The description names both the field and the
    // click method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_operator, "field 'llOperator' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.llOperator = Utils.castView(view, R.id.ll_operator, "field 'llOperator'", LinearLayout.class);
    llOperatorClickView = view;
    // A DebouncingOnClickListener drops quick repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six views call the same method and pass the clicked view, so the handler can tell
        // which one fired.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_operator, "field 'imgOperator' and method 'onViewClicked'");
    target.imgOperator = Utils.castView(view, R.id.img_operator, "field 'imgOperator'", ImageView.class);
    imgOperatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a click binding use findRequiredViewAsType, which finds and casts in one
    // step.
    target.layRecent = Utils.findRequiredViewAsType(source, R.id.layRecent, "field 'layRecent'", RelativeLayout.class);
    target.recentrecharge = Utils.findRequiredViewAsType(source, R.id.recentrecharge, "field 'recentrecharge'", ListView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.operator_text, "field 'operatorText' and method 'onViewClicked'");
    target.operatorText = Utils.castView(view, R.id.operator_text, "field 'operatorText'", TextView.class);
    operatorTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.radioPre = Utils.findRequiredViewAsType(source, R.id.radioPre, "field 'radioPre'", RadioButton.class);
    target.radioPost = Utils.findRequiredViewAsType(source, R.id.radioPost, "field 'radioPost'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", AppCompatButton.class);
    btnRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_contact, "field 'ImgContact' and method 'onViewClicked'");
    target.ImgContact = Utils.castView(view, R.id.Img_contact, "field 'ImgContact'", ImageView.class);
    ImgContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.browse, "field 'browse' and method 'onViewClicked'");
    target.browse = Utils.castView(view, R.id.browse, "field 'browse'", LinearLayout.class);
    browseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Mobile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later unbind call throws.
    this.target = null;

    // Nulling every field drops the activity's references to these views.
    target.toolbar = null;
    target.llOperator = null;
    target.imgOperator = null;
    target.layRecent = null;
    target.recentrecharge = null;
    target.llRecharge = null;
    target.mobileNumber = null;
    target.operatorText = null;
    target.amount = null;
    target.radioPre = null;
    target.radioPost = null;
    target.rg = null;
    target.btnRecharge = null;
    target.ImgContact = null;
    target.browse = null;
    target.llMain = null;

    // Each listener captures the target activity, so removing the listeners and then the stored
    // views releases that reference.
    llOperatorClickView.setOnClickListener(null);
    llOperatorClickView = null;
    imgOperatorClickView.setOnClickListener(null);
    imgOperatorClickView = null;
    operatorTextClickView.setOnClickListener(null);
    operatorTextClickView = null;
    btnRechargeClickView.setOnClickListener(null);
    btnRechargeClickView = null;
    ImgContactClickView.setOnClickListener(null);
    ImgContactClickView = null;
    browseClickView.setOnClickListener(null);
    browseClickView = null;
  }
}
