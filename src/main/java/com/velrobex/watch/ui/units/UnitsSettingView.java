/*
 * Shows two GroupLayout lists, a unit group and a temperature-unit group, each with two labels
 * from string resources. Each list is preselected from the stored values in UnitSetting. The two
 * listener setters pass callbacks straight to the groups, and this view does not write a selection
 * back to UnitSetting.
 */
package com.velrobex.watch.ui.units;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.ui.FunApplication;
import com.velrobex.watch.ui.R;

import java.util.ArrayList;
import java.util.List;

/***
 * unit setting view
 */
public class UnitsSettingView extends LinearLayout {
  private GroupLayout goupLayout1, goupLayout2;
  private String unitsLable0, unitsLable1;
  private String tempLable0, tempLable1;

  public UnitsSettingView(Context context) {
    super(context);
    initView(context);
  }

  public UnitsSettingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public UnitsSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    inflate(context, R.layout.units_setting_view, this);
    goupLayout1 = (GroupLayout) findViewById(R.id.gouplayout1);
    goupLayout2 = (GroupLayout) findViewById(R.id.gouplayout2);
    unitsLable0 = getResources().getString(R.string.units_me);
    unitsLable1 = getResources().getString(R.string.units_imper);
    tempLable0 = getResources().getString(R.string.temp_units_c);
    tempLable1 = getResources().getString(R.string.temp_units_f);

    goupLayout1.setGroupTitle(getResources().getString(R.string.units_lable));
    goupLayout2.setGroupTitle(getResources().getString(R.string.temp_units_lable));

    // Runs before initData, which reads the unit values from UnitSetting.
    UnitSetting.initUnit(FunApplication.getInstance());
    initData();
  }

  /**
   * The listener receives the tapped row index: 0 for the first label, 1 for the second.
   */
  public void setOnSeleUnitListener(GroupLayout.OnSelecteListener seleteListener) {
    goupLayout1.setOnSelecteListener(seleteListener);
  }

  public void setOnSeleTempUnitListener(GroupLayout.OnSelecteListener seleteListener) {
    goupLayout2.setOnSelecteListener(seleteListener);
  }
  
  /**
   * Each stored value is used as a row index: 0 checks the first label and 1 the second, while any
   * other value leaves the group with nothing checked.
   */
  private void initData() {
    int unit = UnitSetting.getUnit();
    int tempUnit = UnitSetting.getTempUnit();

    List<String> units = new ArrayList<>();
    units.add(unitsLable0);
    units.add(unitsLable1);

    // Set before setListData so that the preselected row shows its check icon.
    goupLayout1.setSelectDrawable(getResources().getDrawable(R.drawable.ic_language_check));
    goupLayout1.setListData(units, unit);

    List<String> tempunits = new ArrayList<>();
    tempunits.add(tempLable0);
    tempunits.add(tempLable1);
    
    goupLayout2.setSelectDrawable(getResources().getDrawable(R.drawable.ic_language_check));
    goupLayout2.setListData(tempunits, tempUnit);
  }
}
