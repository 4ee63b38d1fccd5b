/*
 * Connects UserItemHolder's two view fields to the avatar and name views found under a given root
 * view, and clears them again on unbind.
 */
package com.jalroto.yuejiankang.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;

public class UserItemHolder_ViewBinding implements Unbinder {
	private UserItemHolder target;

	public UserItemHolder_ViewBinding(UserItemHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the view is missing or is not of the expected type, so
		// the layout must contain both ids with these view types.
		target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
		target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
	}

	@Override
	public void unbind() {
		UserItemHolder target = this.target;
		// A second unbind throws, because the first call nulls target before it clears the
		// holder's fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mAvatar = null;
		target.mName = null;
	}
}
