/*
 * View contract that receives one OrderDetail to display.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;

public interface OrderDetailView extends IView {
    void showOrderDetail(OrderDetail orderDetail);
}
