/*
 * Fills BasicSettingActivity's item field from the launching Intent when ARouter.inject is called
 * on it.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velrobex.watch.smart.ui.model.ItemGroup;

public class BasicSettingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BasicSettingActivity substitute = (BasicSettingActivity)target;
        // Reads the Serializable extra named "item" and casts it to ItemGroup. A missing extra
        // leaves the field null.
        substitute.item = (ItemGroup)substitute.getIntent().getSerializableExtra("item");
    }
}
