/*
 * Holds the short codes of the terminal's GATT characteristics. BluetoothService takes the four
 * characters after the first four of each characteristic UUID, upper-cases them and files the
 * characteristic under that code, so a code with hex letters, such as 2A6A, must stay upper-case
 * here to be found.
 */
package com.pelveria.xtjd.service;

public class BleUuid {
    public static final String RDSS_SNR = "4503";          // 北斗信号强度
    public static final String GNSS_SNR = "2A6A";          // GPS信号强度
    public static final String BATTERY = "2A19";           // 电池百分比
    public static final String DEVICE_NAME = "2A00";         // 设备名称
    public static final String DEVICE_MODEL = "2A24";      // 设备型号
    public static final String DEVICE_TYPE = "2A01";       // 设备类型
    public static final String LOCATION_INFO = "2A67";     // 位置信息, 详见 LocationInfo
    public static final String RESET_RDSS = "4005";        // 重置北斗模块
    public static final String SEND_MSG = "4504";          // 往终端发送的消息，详见MsgTx
    public static final String SEND_MSG_FEEDBACK = "4505"; // 发送结果反馈，详见TxAck
    public static final String RECEIVE_MSG = "4506";       // 终端接收的消息，详见MsgRx
    /**
     * Unlike the four-character codes, this eight-character prefix is matched with startsWith
     * against the whole UUID text in onNotify. Being all digits, it matches whatever the case of
     * that text.
     */
    public static final String RECEIVE_MSG_FULL = "00004506";       // 终端接收的消息，详见MsgRx
    public static final String CARD_INFO = "4502";         // 当前卡号及类型
    public static final String GNSS_ON = "4001";           // GPS是否启用
    public static final String SOS = "4101";               // SOS 按钮
    public static final String MODULE_INFO = "4501";       // 北斗模块软硬件信息
    public static final String FREQ_COUNT_DOWN = "4507";   // 频度指令倒计时
    public static final String RDSS_ON = "4002";           // 北斗是否开启
    public static final String LOG_OPEN = "3002";          // 日志是否开启
    public static final String LOG = "3003";               // 读取日志
}
