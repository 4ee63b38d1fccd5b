/*
 * Connects InspectionBillingActivity's view fields and click handling to an inflated layout, and
 * undoes that link on unbind. The constructor looks up each view by id under source, casts it and
 * stores it on the target. Four views (back icon, next-step button, cart layout and the empty
 * view) also get a debouncing click listener that forwards to target.onViewClicked, and those
 * views are kept in private fields here. unbind() may run only once: it nulls every target field,
 * then clears the four listeners.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class InspectionBillingActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); once it is null, a second unbind() is detected and rejected.
     */
    private InspectionBillingActivity target;

    /**
     * These four views are kept only so unbind() can remove the click listeners set on them.
     */
    private View ivGoodsDetailBackView;
    private View tvNextStepView;
    private View layShopCartView;
    /**
     * vEmpty has no matching field on the activity, so this is the only reference to it.
     */
    private View vEmptyView;

    public InspectionBillingActivity_ViewBinding(InspectionBillingActivity target, View source) {
        this.target = target;

        // Each required lookup throws, with the quoted description in its message, if the id is
        // missing under source or the view has another type, so the layout must contain every id
        // bound here.
        target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
        target.rcvParent = Utils.findRequiredViewAsType(source, R.id.rcvParent, "field 'rcvParent'", RecyclerView.class);
        target.rcvChild = Utils.findRequiredViewAsType(source, R.id.rcvChild, "field 'rcvChild'", RecyclerView.class);
        target.rcvCollect = Utils.findRequiredViewAsType(source, R.id.rcvCollect, "field 'rcvCollect'", RecyclerView.class);
        target.rcvChildHeader = Utils.findRequiredViewAsType(source, R.id.rcvChildHeader, "field 'rcvChildHeader'", RecyclerView.class);
        target.rcvSelected = Utils.findRequiredViewAsType(source, R.id.rcvSelected, "field 'rcvSelected'", RecyclerView.class);
        View view;
        // Looked up once as a plain View because it serves two bindings: the cast ImageView field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.ivGoodsDetailBack, "field 'ivGoodsDetailBack' and method 'onViewClicked'");
        target.ivGoodsDetailBack = Utils.castView(view, R.id.ivGoodsDetailBack, "field 'ivGoodsDetailBack'", ImageView.class);
        ivGoodsDetailBackView = view;
        // The listener captures target, so clicks from every bound view land in the same
        // onViewClicked, which has to tell views apart by their id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tvGoodsTitle, "field 'tvGoodsTitle'", TextView.class);
        target.layGoodsDesc = Utils.findRequiredViewAsType(source, R.id.layGoodsDesc, "field 'layGoodsDesc'", LinearLayout.class);
        target.layGoodsDetail = Utils.findRequiredViewAsType(source, R.id.layGoodsDetail, "field 'layGoodsDetail'", LinearLayout.class);
        target.laySelected = Utils.findRequiredViewAsType(source, R.id.laySelected, "field 'laySelected'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'onViewClicked'");
        target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", Button.class);
        tvNextStepView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layBottom = Utils.findRequiredViewAsType(source, R.id.layBottom, "field 'layBottom'", LinearLayout.class);
        target.ivShopCart = Utils.findRequiredViewAsType(source, R.id.ivShopCart, "field 'ivShopCart'", ImageView.class);
        target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tvUnReadCount, "field 'tvUnReadCount'", TextView.class);
        target.layUnreadMsg = Utils.findRequiredViewAsType(source, R.id.layUnreadMsg, "field 'layUnreadMsg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layShopCart, "field 'layShopCart' and method 'onViewClicked'");
        target.layShopCart = Utils.castView(view, R.id.layShopCart, "field 'layShopCart'", RelativeLayout.class);
        layShopCartView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLCYY = Utils.findRequiredViewAsType(source, R.id.tvLCYY, "field 'tvLCYY'", TextView.class);
        target.tvReportDescTime = Utils.findRequiredViewAsType(source, R.id.tvReportDescTime, "field 'tvReportDescTime'", TextView.class);
        target.tvCheckWay = Utils.findRequiredViewAsType(source, R.id.tvCheckWay, "field 'tvCheckWay'", TextView.class);
        // Bound for its click alone; the description names only the method because the activity
        // has no field for this view.
        view = Utils.findRequiredView(source, R.id.vEmpty, "method 'onViewClicked'");
        vEmptyView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InspectionBillingActivity target = this.target;
        // Rejects a second call, so each binding must be paired with at most one unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicToolbar = null;
        target.rcvParent = null;
        target.rcvChild = null;
        target.rcvCollect = null;
        target.rcvChildHeader = null;
        target.rcvSelected = null;
        target.ivGoodsDetailBack = null;
        target.tvGoodsTitle = null;
        target.layGoodsDesc = null;
        target.layGoodsDetail = null;
        target.laySelected = null;
        target.tvTotalPrice = null;
        target.tvNextStep = null;
        target.layBottom = null;
        target.ivShopCart = null;
        target.tvUnReadCount = null;
        target.layUnreadMsg = null;
        target.layShopCart = null;
        target.tvLCYY = null;
        target.tvReportDescTime = null;
        target.tvCheckWay = null;

        // Listeners are removed as well as the fields nulled, because each anonymous listener
        // still holds a reference to the activity.
        ivGoodsDetailBackView.setOnClickListener(null);
        ivGoodsDetailBackView = null;
        tvNextStepView.setOnClickListener(null);
        tvNextStepView = null;
        layShopCartView.setOnClickListener(null);
        layShopCartView = null;
        vEmptyView.setOnClickListener(null);
        vEmptyView = null;
    }
}
