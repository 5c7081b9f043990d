/*
 * Extends JPush's JCommonService unchanged, running the SDK service under this app's class.
 */
package com.ixvalio.eg.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
