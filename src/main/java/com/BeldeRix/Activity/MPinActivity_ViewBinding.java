/*
 * Binds the MPinActivity's Logout row and PIN entry view by id, with no click wiring; unbind
 * clears both fields and may be called only once.
 */
package com.BeldeRix.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BeldeRix.R;
import com.goodiebag.pinview.Pinview;

public class MPinActivity_ViewBinding implements Unbinder {
    private MPinActivity target;

    public MPinActivity_ViewBinding(MPinActivity target){
        // Searches the activity's decor view, so its layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MPinActivity_ViewBinding(MPinActivity target, View source){
        this.target = target;

        target.Logout =  Utils.findRequiredViewAsType(source, R.id.Logout, "field 'Logout'", LinearLayout.class);
        target.et_pin =          Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'et_pin'", Pinview.class);
    }

    @Override
    public void unbind(){
        MPinActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.Logout = null;
        target.et_pin = null;

    }
}
