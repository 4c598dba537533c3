/*
 * Binds MemberList's toolbar, list view and no-record text by id from the activity's window, with
 * no listeners; unbind clears the three fields and can run only once per binding.
 */
package com.BeldeRix.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BeldeRix.R;

public class MemberList_ViewBinding implements Unbinder {
    private MemberList target;

    public MemberList_ViewBinding(MemberList target){
        this(target, target.getWindow().getDecorView());
    }

    public MemberList_ViewBinding(MemberList target, View source){
        this.target = target;

        // Each lookup fails with its quoted description if the layout lacks the id or the view has
        // another type.
        target.toolbar =  Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.memberList =  Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", ListView.class);
        target.noRecord =  Utils.findRequiredViewAsType(source, R.id.no_record, "field 'noRecord'", TextView.class);
    }

    @Override
    public void unbind(){
        MemberList target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns a repeated unbind into an IllegalStateException.
        this.target = null;

        target.toolbar = null;
        target.memberList = null;
        target.noRecord = null;
    }
}
