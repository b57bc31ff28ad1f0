package com.callerex.mobile.print;

import com.callerex.yidianhd.util.Enum.E_PRINT_STATE;

import org.json.JSONObject;

/**
 * 打印类接口
 */
public interface IPrinter {

    /**
     * 初始化打印机基本设置
     * @param config JSONObject对象
     */
    public void initParameter(JSONObject config);

    /**
     * 是否已经初始化
     * @return boolean true已经初始化，false未初始化
     */
    public boolean isInited();

    /**
     * 采取动作（如：是网络打印机就连接网络，如果是蓝牙打印机就链接蓝牙）
     */
    public boolean open();

    /**
     * 关闭打印类
     */
    public void close();

    /**
     * 获取打印机状态
     *
     * @return 打印机状态
     */
    public E_PRINT_STATE GetPrintState();

    /**
     * 打印条码方法
     *
     * @param paramString 条码内容
     * @param x           x轴
     * @param y           y轴
     * @param width       宽度
     * @param height      高度
     * @param e_PRINT_BARCODE_PARAM 条码参数
     */
    public void printTiaoMa(String paramString, int x, int y, int width, int height,
                            int e_PRINT_BARCODE_PARAM);

    /**
     * 切纸
     *
     * @param mode 切纸方式
     */
    public void cutPage(int mode);

    /**
     * 打印多个换行
     *
     * @param lineHeight 行数
     */
    public void printNewLines(int lineHeight);

    /**
     * 开始打印
     *
     * @return 是否成功
     */
    public boolean beginPrint();

    /**
     * 结束打印
     */
    public void endPrint();

    /**
     * 打开钱箱
     */
    public void openQianXiang();

    /**
     * 重置打印机
     */
    public void reset();

    /**
     * 换行
     */
    public void printEnter();

    /**
     * 打印空白行
     */
    public void printBlankLine();

    /**
     * 打印文本方法
     *
     * @param paramText   打印文本
     * @param paramLeft   左边坐标
     * @param paramRight  右边坐标
     * @param paramLength 文本长度
     */
    public void printText(String paramText, int paramLeft, int paramRight, int paramLength);

}
