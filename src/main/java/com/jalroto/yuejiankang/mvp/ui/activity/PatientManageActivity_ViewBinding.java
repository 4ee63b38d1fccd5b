/*
 * Assigns PatientManageActivity's three annotated view fields from a view tree and clears them on
 * unbind. No click handler is bound, so unbind only nulls the fields, and a second unbind throws
 * IllegalStateException.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.CustomSearchView;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class PatientManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    private PatientManageActivity target;

    public PatientManageActivity_ViewBinding(PatientManageActivity target, View source) {
        this.target = target;


        // Each lookup fails with an error naming the field if its id is missing from the layout.
        target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
        target.customSearchView = Utils.findRequiredViewAsType(source, R.id.customSearchView, "field 'customSearchView'", CustomSearchView.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PatientManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicToolbar = null;
        target.customSearchView = null;
        target.rcvList = null;


    }
}
