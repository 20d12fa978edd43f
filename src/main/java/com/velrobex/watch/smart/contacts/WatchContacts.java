/*
 * Turns a list of contacts into one byte packet and sends it to the watch under CMD.SET_CONTACTS
 * through WearManager. parseContacts writes the contact count, then appends the bytes
 * parseContactItem builds for each contact. Every string field is written as a length followed by
 * its bytes, and every count and length goes through intToByteLittle with width 1.
 */
package com.velrobex.watch.smart.contacts;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.server.request.ICall;
import com.bralelio.net.model.contacts.ContactsParams;
import com.alvivik.wear.api.CMD;

import java.util.List;

/**
 * 手机联系人发送发送到手表
 */
public class WatchContacts {

    /**
     * Returns the ICall from sendData, with onLeSendCallBack passed straight through.
     */
    public ICall postWatchContacts(List<ContactsParams> paramsList, OnLeSendCallBack<byte[]> onLeSendCallBack) {
        byte[] datas = parseContacts(paramsList);
        DataParams dataParams = DataParams.build2AE4(CMD.SET_CONTACTS, datas);
        return WearManager.wz().sendData(dataParams, onLeSendCallBack);
    }

    public void test() {
        byte[] bs = DataUtil.byteMergerAll(DataUtil.intToByteLittle(1, 1), DataUtil.intToByteLittle(1, 1));
        String s = "测试";
        byte[] bytes = s.getBytes();
        bs = DataUtil.byteMergerAll(bs, DataUtil.intToByteLittle(bytes.length, 1), bytes);
        bs = DataUtil.byteMergerAll(bs, DataUtil.intToByteLittle(1, 1));

        String phone = "1899999";
        bytes = phone.getBytes();
        bs = DataUtil.byteMergerAll(bs, DataUtil.intToByteLittle(bytes.length, 1), bytes);

        String ams = "广东深圳";
        bytes = ams.getBytes();
        bs = DataUtil.byteMergerAll(bs, DataUtil.intToByteLittle(bytes.length, 1), bytes);

        String sp = "中国移动";
        bytes = sp.getBytes();
        bs = DataUtil.byteMergerAll(bs, DataUtil.intToByteLittle(bytes.length, 1), bytes);


        DataParams params = DataParams.build2AE4(CMD.SET_CONTACTS, bs);

        WearManager.wz().sendData(params, null);
    }


    /**
     * 解析数据
     */
    private byte[] parseContacts(List<ContactsParams> paramsList) {
        // 取联系人个数
        byte[] bs = DataUtil.intToByteLittle(paramsList.size(), 1);
        // An empty list gives a packet that holds only the count.
        if (paramsList.size() > 0) {
            for (int i = 0; i < paramsList.size(); i++) {
                ContactsParams params = paramsList.get(i);
                //取数据
                byte[] temp = parseContactItem(params);
                bs = DataUtil.byteMergerAll(bs, temp);
            }
        }
        return bs;
    }

    /**
     * 解析item数据
     */
    private byte[] parseContactItem(ContactsParams params) {
        byte[] itemBytes = new byte[0];
        // A picindex of 0 maps to type 1 and any other value to type 2; the index itself is not
        // sent.
        int picType = (params.getPicindex() == 0 ? 1 : 2);
        String name = params.getPname();
        String phones = params.getPhones();
        String ams = params.getAms();
        String sp = params.getSp();
        //取整个分割字符串数
        ams = ams == null ? "" : ams;
        sp = sp == null ? "" : sp;
        // Places, carriers and numbers are comma-separated lists matched by position, so the i-th
        // number pairs with the i-th place and carrier. Null fields are first turned into empty
        // strings so that split works.
        String[] ams_send = ams.split(",");
        String[] sp_send = sp.split(",");
        phones = phones == null ? "" : phones;
        String[] phones_send = phones.split(",");
        //取电话个数
        int phoneCount = phones_send.length;
        String amsString, spString;
        byte[] data = name.getBytes();

        // The item is laid out as icon type, name length, name bytes and phone count, followed by
        // the length and bytes of each number, its place and its carrier.
        itemBytes = DataUtil.byteMergerAll(
                itemBytes,//头内容
                DataUtil.intToByteLittle(picType, 1),//取图标类型
                DataUtil.intToByteLittle(data.length, 1), //取名字长度
                data,//名字
                DataUtil.intToByteLittle(phoneCount, 1));
        byte[] PhonesBytes = new byte[0];
        for (int i = 0; i < phoneCount; i++) {
            data = phones_send[i].getBytes();
            //取电话长度
            PhonesBytes = DataUtil.byteMergerAll(PhonesBytes, DataUtil.intToByteLittle(data.length, 1), data);
            //取归属地
            // An empty place or carrier still gets its length byte (0), so the fields after it
            // stay where the watch reads them.
            amsString = i < ams_send.length ? ams_send[i] : "未知";
            data = amsString.getBytes();
            PhonesBytes = DataUtil.byteMergerAll(PhonesBytes, DataUtil.intToByteLittle(data.length, 1), data);
            spString = i < sp_send.length ? sp_send[i] : "未知";
            data = spString.getBytes();
            PhonesBytes = DataUtil.byteMergerAll(PhonesBytes, DataUtil.intToByteLittle(data.length, 1), data);
        }
        // 合并成一个完成的联系人数据包
        itemBytes = DataUtil.byteMergerAll(itemBytes, PhonesBytes);
        return itemBytes;
    }
}
