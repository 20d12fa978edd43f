/*
 * Builds the card entries for the home grid. defaultShow assembles four measurement cards from
 * parallel arrays of icon, tick-time text, unit, type and label, all indexed alike, and
 * getAllCards puts a sleep card in front of them.
 */
package com.velrobex.watch.ui.home.cardview;

import android.content.Context;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.adapter.CardEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardDataUtil {

    /**
     * Each index i across icons, tickTimes, units, types and texts describes one card, so
     * reordering or adding a card means editing all five arrays together. The loop runs over
     * types.length, so card_arr_text needs at least four entries or texts[i] throws.
     */
    public static List<CardEntity> defaultShow(Context context, Locale locale){
        List<CardEntity> entities = new ArrayList<>();

        int[] icons = new int[]{
                R.mipmap.health_heart_icon,
                R.mipmap.health_sao2_icon,
                R.mipmap.health_drink_icon,
                R.mipmap.health_weight_icon};

        String[] tickTimes = new String[]{
                context.getResources().getString(R.string.health_v_heart_tick),
                context.getResources().getString(R.string.health_v_sao2_tick),
                context.getResources().getString(R.string.health_v_water_tick),
                context.getResources().getString(R.string.health_v_weigth_tick)
        };

        String[] units = new String[]{
                "BPM",
                "SaO2",
                "Milliliter",
                UnitSetting.unitKg().getUnitText(locale).toUpperCase()
        };

        int[] types = new int[]{
                CardEntity.TYPE_BMP,CardEntity.TYPE_SAO2,CardEntity.TYPE_MILI,CardEntity.TYPE_WEI
        };

        String[] texts = context.getResources().getStringArray(R.array.card_arr_text);

        for (int i=0;i< types.length;i++){
            CardEntity entity = new CardEntity(CardEntity.VALUE_CARD,1);
            entity.setType(types[i]);
            entity.setIcon(icons[i]);
            entity.setTickTime(tickTimes[i]);
            entity.setUnitText(units[i]);
            entity.setCardText(texts[i]);
            entities.add(entity);
        }

        return entities;
    }

    public static List<CardEntity> getAllCards(Context context, Locale locale){
        List<CardEntity> entities = new ArrayList<>();
        // The sleep card goes first, at index 0, which is also where HomeCardView inserts it when
        // sleep data is shown.
        entities.add(new CardEntity(CardEntity.SLEEP_CARD,2, context.getString(R.string.card_sleep_text)));
        entities.addAll(defaultShow(context,locale));
        return entities;
    }

}
