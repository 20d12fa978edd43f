/*
 * ARouter runs this injector when LoginDialog calls inject(this). It assigns the dialog's
 * iflService from the router's service lookup.
 */
package com.velrobex.watch.mine.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velrobex.watch.common.IFLService;

public class LoginDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginDialog substitute = (LoginDialog)target;
    // The result is whatever IFLService implementation the router finds; LoginDialog checks it for
    // null.
    substitute.iflService = ARouter.getInstance().navigation(IFLService.class);
  }
}
