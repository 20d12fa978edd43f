package com.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.bluetooth.ble.io.LeInputStream;
import com.bluetooth.ble.io.LeOutputStream;
import com.bluetooth.ble.observer.OnBleCallBackObserver;
import com.bluetooth.ble.observer.OnBleConnectionObserver;

import java.util.List;
import java.util.UUID;

/**
 * One GATT link to a device: connect, MTU and discovery, characteristic reads, writes and
 * notifications, and the observers that hear about them.
 */
public interface IBLEConnection {

    void setLeInputStream(LeInputStream leInputStream);

    LeOutputStream getOutputStream();

    boolean isAbleMTU();

    void setAutoMtuRequestEnabled(boolean autoMtuRequestEnabled);

    void setAutoStartServiceDiscovery(boolean autoStartServiceDiscovery);

    void setTransport(int transport);

    void setPhy(int phy);

    void setConnectTimeOut(long timeOut);

    void setWriteTimeOut(long timeOut);

    void setWriteInterval(long interval);

    boolean discoverServices();

    boolean requestMtu(int mtu);

    int getMtu();

    boolean readRemoteRssi();

    BluetoothDevice getDevice();

    boolean isConnecting();

    boolean isConnected();

    void connect(BluetoothDevice device, boolean autoConnect);

    void disconnect();

    void disconnectAndClose();

    List<BluetoothGattService> getServices();

    BluetoothGattService getService(UUID serviceuuid);

    BluetoothGattCharacteristic getGattCharacteristic(UUID uuid_character);

    BluetoothGattCharacteristic getGattCharacteristic(UUID uuid_service, UUID gattUUID);

    List<BluetoothGattDescriptor> getGattDescriptors(UUID uuid_character);

    BluetoothGattDescriptor getGattDescriptor(UUID uuid_descriptor);

    BluetoothGattDescriptor getGattDescriptor(UUID uuid_service, UUID uuid_character, UUID uuid_descriptor);

    void setCharacteristicNotification(UUID uuid_service, UUID uuid_character, boolean enable);

    boolean setCharacteristicNotification(UUID uuid_character, boolean enable);

    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean writeCharacteristic(UUID uuid_character, byte[] bytes);

    boolean writeCharacteristic(UUID uuid_character, byte[] bytes, int writeType);

    boolean readCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean readCharacteristic(UUID uuid_character, byte[] data);

    boolean writeDescriptor(BluetoothGattDescriptor descriptor);

    boolean readDescriptor(BluetoothGattDescriptor descriptor);

    void setBleConnectionObserver(OnBleConnectionObserver observer);

    void removeBleConnectionObserver(OnBleConnectionObserver observer);

    void setBleCallBackObserver(OnBleCallBackObserver observer);

    void removeBleCallBackObserver(OnBleCallBackObserver observer);

    boolean refresh();

    void relese();
}
