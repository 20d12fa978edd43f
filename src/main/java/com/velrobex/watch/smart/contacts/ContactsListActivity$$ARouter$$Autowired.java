/*
 * When ARouter injection is called on ContactsListActivity, it fills the activity's item field
 * from the "item" serializable intent extra.
 */
package com.velrobex.watch.smart.contacts;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velrobex.watch.smart.ui.model.ItemGroup;

public class ContactsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactsListActivity substitute = (ContactsListActivity)target;
    // When the extra is absent, getSerializableExtra yields null, and item stays null.
    substitute.item = (ItemGroup) substitute.getIntent().getSerializableExtra("item");
  }
}
