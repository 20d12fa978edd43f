/*
 * Each constant pairs a name with a fixed byte code, stored once and handed out by getBytes. Most
 * codes are two bytes long. Two are a single byte, and five are empty arrays. Nothing here checks
 * or builds the codes; callers read them exactly as declared.
 */
package com.alvivik.wear.api;

public enum CMD {

	/**
	 * Unlike most entries, these two codes hold a single byte, so a caller that reads a second
	 * byte from getBytes would go out of bounds.
	 */
	CMD_H_DIR(new byte[] { 0x48 }),
	CMD_J_DIR(new byte[] { 0x4a }),
	
	/**
	 * These five share their second byte with OTA, MP3, DIAL and DIAL_SING_FILE (0x20, 0x21, 0x22,
	 * 0x24) but differ in the first byte, so both bytes are needed to tell them apart.
	 */
	CMD_SPP_OTA(new byte[]{6,0x20}),
	CMD_SPP_MP3(new byte[]{6,0x21}),
	CMD_SPP_DAIL(new byte[]{6,0x22}),
	CMD_SPP_REC(new byte[]{6,0x23}),
	CMD_SPP_VERCODE(new byte[]{6,0x24}),

	//ota升级固件
	OTA(new byte[] { (byte) 0x04, (byte) 0x20 }),
	//MP3传输
	MP3(new byte[] { (byte) 0x04, (byte) 0x21 }),
	//表盘
	DIAL(new byte[] { (byte) 0x04, (byte) 0x22 }),
	DIAL_SING_FILE(new byte[] { (byte) 0x04, (byte) 0x24 }),
	DIAL_IS_INSTALL(new byte[] { (byte) 0x02, (byte) 0x0D }), //ping 表盘是否存在
	DIAL_DELECT(new byte[] { (byte) 0x01, (byte) 0x1B }), //表盘删除
	GET_ALL_DIAL(new byte[] { (byte) 0x01, (byte) 0x2A }), //表盘列表
	SWITCH_DIAL(new byte[] { (byte) 0x01, (byte) 0x02 }), //切换表盘

	CANCEL_FILE(new byte[] { (byte) 0x01, (byte) 0x20 }), //取消升级

	OTA_BT_INFO(new byte[] { (byte) 0x04, (byte) 0x26 }), //升级文件后的文件信息
	OTA_BT(new byte[] { (byte) 0x04, (byte) 0x27 }), //升级文件
	EPO(new byte[] { (byte) 0x04, (byte) 0x28 }), //升级EPO 文件     GPS
	REC_EPO(new byte[] { (byte) 0x05, (byte) 0x40 }), //接收EPO 返回


	//用户控制APP
	APPINF(new byte[]{2,16}),
	
	TIME(new byte[]{2,2}),  // ble group 2
	
	//绑定是否  //穿戴配对
	BONDED(new byte[]{5,16}),
	IS_AGREE_BONDED(new byte[]{5,17}),
	//解除绑定
	UNBOND(new byte[]{1,16}),  //group 1
	CONFIRM_UNBOND(new byte[]{5,18}),
	//用户信息
	USER_DATA(new byte[]{}),
	
	//天气
	WEATHER(new byte[]{2,32}),
	/**
	 * An empty code: getBytes returns a zero-length array, so reading any byte from it throws; the
	 * same holds for USER_DATA, NOTICE, DEL_NOTICE and FINDMOBLE.
	 */
	REC_WEATHER(new byte[]{}),
	
	//闹钟
	GET_ALARM(new byte[]{1,1}),
	SET_ALARM(new byte[]{2,33}),
	
	//data
	DATA_HEART(new byte[]{1,64}), //心率
	DATA_BLOOD(new byte[]{1,65}),
	DATA_PRESSURE(new byte[]{1,66}), //血压测量
	DATA_STEPS(new byte[]{1,67}),//步数数据
	DATA_BURTIME(new byte[]{1,68}),
	DATA_STANDS(new byte[]{1,69}),
	DATA_CALORIE(new byte[]{1,70}),  //卡路里
	DATA_DISTANCE(new byte[]{1,71}), //距离
	
	GET_SLEEP(new byte[]{1,75}), //睡眠
	
	//运动
	SPOR_RECORD(new byte[]{1,73}),
	FINIFH_DATAS(new byte[]{1,46}), //同步完成
	
	GET_GPS(new byte[]{2,79}),
	
	//提醒
	NOTICE(new byte[]{}),
	DEL_NOTICE(new byte[]{}),
	
	RES_SWITCHDIAL(new byte[]{1,23}), //表盘切换返回
	FIND_WEAR(new byte[]{1,4}), //查找手表
	FINDMOBLE(new byte[]{}), //查找手机
	BATTY(new byte[]{1,7}), //获取电量
	//屏幕亮度等配置操作
	GET_BRIGHT_SCREEN(new byte[]{1,26}),
	/**
	 * Settings come in get/set pairs with different codes, e.g. GET_BRIGHT_SCREEN is {1,26} while
	 * SET_BRIGHT_SCREEN is {2,14}, so a read and a write need different constants.
	 */
	SET_BRIGHT_SCREEN(new byte[]{2,14}),
	
	GET_SOUND(new byte[]{1,28}),
	SET_SOUND(new byte[]{2,15}),
	
	GET_QUICK(new byte[]{1,29}),
	SET_QUICK(new byte[]{2,17}),
	
	GET_HERAT_VALUE(new byte[]{1,30}),
	SET_HERAT_VALUE(new byte[]{2,18}),
	
	GET_SO2_VALUE(new byte[]{1,31}),
	SET_SO2_VALUE(new byte[]{2,19}),
	
	
	SET_LANG(new byte[]{1,14}),
	SET_UNIT(new byte[]{1,40}),
	SET_RESET(new byte[]{1,37}),
	SET_REBOOT(new byte[]{1,38}),
	SET_SHUTDONW(new byte[]{1,39}),
	GET_SLEEP_SETTING(new byte[]{1,41}),
	SET_SLEEP_SETTING(new byte[]{2,21}),
	GET_WATER_STATE(new byte[]{1,36}),
	SET_WATER_STATE(new byte[]{2,20}), 
	GET_STEP_TARGET(new byte[]{1,43}), 
	SET_STEP_TARGET(new byte[]{2,22}), 
	GET_DATA_TARGET(new byte[]{1,44}), 
	SET_DATA_TARGET(new byte[]{2,23}), 
	
	SET_CONTACTS(new byte[]{2,11}), 
	
	CAMERA_TAKE(new byte[]{1,35}), 
	
	//锻炼
	TRAIN_STATE(new byte[]{5,80}),
	TRAIN_ING_VALUE(new byte[]{1,15}),
	START_TRAIN(new byte[]{1,10}),
	STOPORRES_TRIAN(new byte[]{1,22}),
	FINISH_TRIAN(new byte[]{1,11}),
	TRIAN_TARGET(new byte[]{2,4}),
	TRAIN_RATE(new byte[]{1,20}),
	TRAIN_ATUO_RATE(new byte[]{1,17}),
	TRIAN_MAXHEART(new byte[]{1,21}),
	GET_FILE_LIST(new byte[]{1,33}),
	DEL_FILE_TYPE(new byte[]{2,34});
	/**
	 * Assigned only by the constructor and never reassigned afterwards.
	 */
	private byte[] cmd;

	CMD(byte[] cmd) {
		this.cmd = cmd;
	}

	/**
	 * Returns the stored array itself rather than a copy, so writing into the result changes the
	 * code that every later caller of this constant sees.
	 */
	public byte[] getBytes() {
		return cmd;
	}

}
