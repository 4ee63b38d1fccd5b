package com.jalroto.yuejiankang.app.push;

import com.igexin.sdk.PushService;

/**
 * Title: 推送服务
 */
public class DemoPushService extends PushService {
}
