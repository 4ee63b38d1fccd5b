/*
 * Service built on BaseService whose init hook does nothing.
 */
package com.jalroto.yuejiankang.app.service;

import com.jess.arms.base.BaseService;

public class DemoService extends BaseService {
    @Override
    public void init() {
    }
}
