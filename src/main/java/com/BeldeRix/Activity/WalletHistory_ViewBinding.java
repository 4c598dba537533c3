/*
 * Wires a WalletHistory screen to its layout: the constructor finds each view by id in a source
 * view and stores it in the matching target field. It also routes clicks on the filter text and on
 * the cancel image to target.onViewClicked. unbind undoes all of this, so it is meant to be called
 * once, after construction, when the screen's views are no longer needed.
 */
package com.BeldeRix.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BeldeRix.R;

public class WalletHistory_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private WalletHistory target;

    /**
     * Kept only so unbind can remove the click listener, which holds a reference to the target.
     */
    private View txtFilterClickView;

    private View imvCancelClickView;

    public WalletHistory_ViewBinding(WalletHistory target){
        // With no source given, the whole window is searched through its decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WalletHistory_ViewBinding(final WalletHistory target, View source){
        this.target = target;

        View view;
        // Each findRequired call throws when the id is not in source; the quoted text names the
        // field or method in that error.
        target.transList = Utils.findRequiredViewAsType(source, R.id.trans_list, "field 'transList'", ListView.class);
        target.noRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'noRecord'", TextView.class);
        target.norecord = Utils.findRequiredViewAsType(source, R.id.norecord, "field 'norecord'", RelativeLayout.class);
        target.midl = Utils.findRequiredViewAsType(source, R.id.midl, "field 'midl'", LinearLayout.class);
        target.totalrecord = Utils.findRequiredViewAsType(source, R.id.totalrecord, "field 'totalrecord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_filter, "field 'txtFilter' and method 'onViewClicked'");
        target.txtFilter = Utils.castView(view, R.id.txt_filter, "field 'txtFilter'", TextView.class);
        txtFilterClickView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_cancel, "field 'imvCancel' and method 'onViewClicked'");
        target.imvCancel = Utils.castView(view, R.id.imv_cancel, "field 'imvCancel'", ImageView.class);
        imvCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind(){
        WalletHistory target = this.target;
        // A second unbind fails loudly instead of silently clearing nothing.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.transList = null;
        target.noRecord = null;
        target.norecord = null;
        target.midl = null;
        target.totalrecord = null;
        target.txtFilter = null;
        target.imvCancel = null;
        target.llMain = null;
        target.toolbar = null;

        // Removing the listeners breaks the last link from the views back to the target.
        txtFilterClickView.setOnClickListener(null);
        txtFilterClickView = null;
        imvCancelClickView.setOnClickListener(null);
        imvCancelClickView = null;
    }
}
