/*
 * Describes one write job: the target characteristic UUID, the GATT write type, and either an
 * in-memory payload read by WriteDataTask or a file path read by WriteFileTask. The id is what
 * both tasks return from getId. Constructors without a writeType argument fill in
 * WRITE_TYPE_DEFAULT, and the others keep the caller's value as is. WriteFileTask stores the XOR
 * checksum of the sent file in exor before it reports success.
 */
package com.bluetooth.ble.write;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.Serializable;
import java.util.UUID;

/**
 * @desc 写数据的实体
 */
public class WriteEnty implements Serializable {

    /**
     * Both tasks hand this value back from getId, which lets callers match a task to its entry.
     */
    private long id;                    //操作时唯一的标示
    private UUID charactuuid;
    private int writeType;              //写类型
    private byte[] data;                //写的数据
    private String filePath;            //写的文件路径
    /**
     * Set only after a file send finishes without cancel; it stays 0 for in-memory writes.
     */
    private int exor;//校验值

    public WriteEnty() {
        //默认写类型为2
        writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
    }


    public WriteEnty(long id, UUID charactuuid, String filePath) {
        writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        this.id = id;
        this.charactuuid = charactuuid;
        this.filePath = filePath;
    }

    /**
     * The array is kept by reference, and WriteDataTask reads it when run starts.
     */
    public WriteEnty(long id, UUID charactuuid, byte[] data) {
        writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        this.id = id;
        this.charactuuid = charactuuid;
        this.data = data;
    }

    public WriteEnty(long id, UUID charactuuid, int writeType, byte[] data) {
        this.id = id;
        this.charactuuid = charactuuid;
        this.writeType = writeType;
        this.data = data;
    }

    public WriteEnty(long id, UUID charactuuid, int writeType, String filePath) {
        this.id = id;
        this.charactuuid = charactuuid;
        this.writeType = writeType;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UUID getCharactuuid() {
        return charactuuid;
    }

    public void setCharactuuid(UUID charactuuid) {
        this.charactuuid = charactuuid;
    }

    public int getWriteType() {
        return writeType;
    }

    public void setWriteType(int writeType) {
        this.writeType = writeType;
    }

    /**
     * Returns the stored array itself, so any later change the caller makes shows up in what a
     * task sends.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getExor() {
        return exor;
    }

    public void setExor(int exor) {
        this.exor = exor;
    }
}
