/*
 * Assigns PatientDetailActivity's annotated view fields from a laid-out view tree and removes them
 * again. The constructor finds each required id under source and casts it to the field's type. It
 * routes clicks on layPhone to onViewClicked through a debouncing listener. unbind nulls every
 * field, detaches that listener, and may be called only once.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class PatientDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private PatientDetailActivity target;

    /**
     * Held so that unbind can remove the click listener from the same view it was set on.
     */
    private View viewLayPhone;

    public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
        this.target = target;


        target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        // If the layout lacks layPhone, this fails with a message naming both the field and
        // onViewClicked.
        View view = Utils.findRequiredView(source, R.id.layPhone, "field 'layPhone' and method 'onViewClicked'");
        target.layPhone = Utils.castView(view, R.id.layPhone, "field 'layPhone'", LinearLayout.class);
        viewLayPhone = view;
        // A burst of quick taps calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.rcvPatientTags = Utils.findRequiredViewAsType(source, R.id.rcvPatientTags, "field 'rcvPatientTags'", RecyclerView.class);
        target.tvTagsTip = Utils.findRequiredViewAsType(source, R.id.tvTagsTip, "field 'tvTagsTip'", TextView.class);
    }

    @Override
    public void unbind() {
        PatientDetailActivity target = this.target;
        // Calling unbind twice throws rather than clearing the already cleared fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicToolbar = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.layPhone = null;
        target.rcvList = null;
        target.ivHeader = null;
        target.rcvPatientTags = null;
        target.tvTagsTip = null;

        // Detaching the listener drops the reference to the activity held by the anonymous class.
        viewLayPhone.setOnClickListener(null);
        viewLayPhone = null;


    }
}
