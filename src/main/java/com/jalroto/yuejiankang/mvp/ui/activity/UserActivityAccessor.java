/*
 * Public static setters that let code outside this package assign a UserActivity's package-private
 * RecyclerView adapter and layout manager.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

public final class UserActivityAccessor {

  public static void setAdapter(UserActivity activity, RecyclerView.Adapter adapter) {
    activity.adapter = adapter;
  }

  public static void setLayoutManager(UserActivity activity, RecyclerView.LayoutManager manager) {
    activity.layoutManager = manager;
  }
}
