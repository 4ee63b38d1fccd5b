/*
 * Connects SettingActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id, assigns it to the matching activity field, and hooks every clickable
 * element to onViewClicked through a debouncing listener. Each clickable view is also kept in a
 * private field so that unbind can detach its listener later. The layTel400 and layLogoff rows are
 * wired for clicks only and are never stored on the activity. unbind undoes all of this once; a
 * second call throws because target has already been cleared.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value afterwards marks the binding as released.
     */
    private SettingActivity target;

    /**
     * Each view field below exists only so unbind can remove the click listener set on that view
     * in the constructor.
     */
    private View viewLayCheckUpdate;

    private View viewTbImportant;

    private View viewLayModifyPwd;

    private View viewLayAboutUs;

    private View viewLayService;

    private View viewLayAgreement;

    private View viewLayLogout;

    private View viewTvOpenNotice;

    private View viewLayPrivacy;

    private View viewLayTel400;

    private View viewLayLogoff;

    /**
     * Each findRequiredView call throws when the id is missing from source, and the quoted text
     * names the field or method that needed it, so a layout change fails at bind time rather than
     * later as a null field.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // view is reused for every clickable element: it is found, cast into the activity field,
        // saved for unbind, then given a listener.
        View view;
        target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
        target.tvAppversion = Utils.findRequiredViewAsType(source, R.id.tvAppversion, "field 'tvAppversion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layCheckUpdate, "field 'layCheckUpdate' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout and reports the field name if it
        // is not.
        target.layCheckUpdate = Utils.castView(view, R.id.layCheckUpdate, "field 'layCheckUpdate'", LinearLayout.class);
        viewLayCheckUpdate = view;
        // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a
        // rapid double tap does not start two screens or post two events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_important, "field 'tbImportant' and method 'onViewClicked'");
        // The toggle gets this click listener in addition to the change listener SettingActivity
        // sets in initData.
        target.tbImportant = Utils.castView(view, R.id.tb_important, "field 'tbImportant'", ToggleButton.class);
        viewTbImportant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layBroadcast is bound as a field only and gets no click handler.
        target.layBroadcast = Utils.findRequiredViewAsType(source, R.id.layBroadcast, "field 'layBroadcast'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layModifyPwd, "field 'layModifyPwd' and method 'onViewClicked'");
        target.layModifyPwd = Utils.castView(view, R.id.layModifyPwd, "field 'layModifyPwd'", LinearLayout.class);
        viewLayModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layAboutUs, "field 'layAboutUs' and method 'onViewClicked'");
        target.layAboutUs = Utils.castView(view, R.id.layAboutUs, "field 'layAboutUs'", LinearLayout.class);
        viewLayAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layService, "field 'layService' and method 'onViewClicked'");
        target.layService = Utils.castView(view, R.id.layService, "field 'layService'", LinearLayout.class);
        viewLayService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layAgreement, "field 'layAgreement' and method 'onViewClicked'");
        target.layAgreement = Utils.castView(view, R.id.layAgreement, "field 'layAgreement'", LinearLayout.class);
        viewLayAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layLogout, "field 'layLogout' and method 'onViewClicked'");
        target.layLogout = Utils.castView(view, R.id.layLogout, "field 'layLogout'", LinearLayout.class);
        viewLayLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvOpenNotice is both stored and clickable, because SettingActivity changes its
        // visibility and also handles its tap.
        view = Utils.findRequiredView(source, R.id.tvOpenNotice, "field 'tvOpenNotice' and method 'onViewClicked'");
        target.tvOpenNotice = Utils.castView(view, R.id.tvOpenNotice, "field 'tvOpenNotice'", TextView.class);
        viewTvOpenNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layPrivacy, "field 'layPrivacy' and method 'onViewClicked'");
        target.layPrivacy = Utils.castView(view, R.id.layPrivacy, "field 'layPrivacy'", LinearLayout.class);
        viewLayPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No activity field is assigned here; the view is kept only in viewLayTel400 so its
        // listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.layTel400, "method 'onViewClicked'");
        viewLayTel400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as layTel400: this view is click-only and is held just for unbinding.
        view = Utils.findRequiredView(source, R.id.layLogoff, "method 'onViewClicked'");
        viewLayLogoff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Stops a second unbind, which would otherwise dereference view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        // Setting the activity's fields to null drops its references to the layout's views.
        target.publicToolbar = null;
        target.tvAppversion = null;
        target.layCheckUpdate = null;
        target.tbImportant = null;
        target.layBroadcast = null;
        target.layModifyPwd = null;
        target.layAboutUs = null;
        target.layService = null;
        target.layAgreement = null;
        target.layLogout = null;
        target.tvOpenNotice = null;
        target.layPrivacy = null;

        // Each listener is removed before its stored view is dropped, so the views no longer reach
        // target through the anonymous listeners.
        viewLayCheckUpdate.setOnClickListener(null);
        viewLayCheckUpdate = null;
        viewTbImportant.setOnClickListener(null);
        viewTbImportant = null;
        viewLayModifyPwd.setOnClickListener(null);
        viewLayModifyPwd = null;
        viewLayAboutUs.setOnClickListener(null);
        viewLayAboutUs = null;
        viewLayService.setOnClickListener(null);
        viewLayService = null;
        viewLayAgreement.setOnClickListener(null);
        viewLayAgreement = null;
        viewLayLogout.setOnClickListener(null);
        viewLayLogout = null;
        viewTvOpenNotice.setOnClickListener(null);
        viewTvOpenNotice = null;
        viewLayPrivacy.setOnClickListener(null);
        viewLayPrivacy = null;
        viewLayTel400.setOnClickListener(null);
        viewLayTel400 = null;
        viewLayLogoff.setOnClickListener(null);
        viewLayLogoff = null;
    }
}
