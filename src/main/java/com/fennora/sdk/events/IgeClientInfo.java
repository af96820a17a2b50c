/*
 * Mutable holder of long timestamps for a sequence of load stages, plus two strings, each set and
 * read through its own getter and setter pair. No method computes, orders or checks anything, so
 * values are kept exactly as given. A field that was never set reads as 0, or null for the
 * strings.
 */
package com.fennora.sdk.events;

public class IgeClientInfo {
    private long click_offer;// 点击入口时间
    private long view_appear;// 显示窗口时间
    private long create_webview;// 创建webview时间

    private long load_h5_begin;// 开始加载h5
    /**
     * A second and third begin/end pair kept beside load_h5; nothing in this class links the pairs
     * or requires an end to be set after its begin.
     */
    private long load_h51_begin;
    private long load_h52_begin;
    private long load_h5_end;// 加载h5结束
    private long load_h51_end;
    private long load_h52_end;

    /**
     * Begin/end pairs with no check that end is at least begin, so a duration taken as end minus
     * begin is negative if only the begin was set (e.g. 0 - 1500 = -1500).
     */
    private long init_websdk_begin;
    private long init_websdk_end;
    /**
     * Free-form string kept beside the timing pair; null until its setter is called.
     */
    private String init_websdk_called;
    private long start_websdk_begin;
    private long start_websdk_end;
    private String start_websdk_called;

    /**
     * Getters return the stored field as is, so a caller cannot tell 0 set on purpose from never
     * set.
     */
    public long getClick_offer() {
        return click_offer;
    }

    public void setClick_offer(long click_offer) {
        this.click_offer = click_offer;
    }

    public long getView_appear() {
        return view_appear;
    }

    public void setView_appear(long view_appear) {
        this.view_appear = view_appear;
    }

    public long getCreate_webview() {
        return create_webview;
    }

    public void setCreate_webview(long create_webview) {
        this.create_webview = create_webview;
    }

    public long getLoad_h5_begin() {
        return load_h5_begin;
    }

    public void setLoad_h5_begin(long load_h5_begin) {
        this.load_h5_begin = load_h5_begin;
    }

    public long getLoad_h51_begin() {
        return load_h51_begin;
    }

    public void setLoad_h51_begin(long load_h51_begin) {
        this.load_h51_begin = load_h51_begin;
    }

    public long getLoad_h52_begin() {
        return load_h52_begin;
    }

    public void setLoad_h52_begin(long load_h52_begin) {
        this.load_h52_begin = load_h52_begin;
    }

    public long getLoad_h5_end() {
        return load_h5_end;
    }

    public void setLoad_h5_end(long load_h5_end) {
        this.load_h5_end = load_h5_end;
    }

    public long getLoad_h51_end() {
        return load_h51_end;
    }

    public void setLoad_h51_end(long load_h51_end) {
        this.load_h51_end = load_h51_end;
    }

    public long getLoad_h52_end() {
        return load_h52_end;
    }

    public void setLoad_h52_end(long load_h52_end) {
        this.load_h52_end = load_h52_end;
    }

    public long getInit_websdk_begin() {
        return init_websdk_begin;
    }

    public void setInit_websdk_begin(long init_websdk_begin) {
        this.init_websdk_begin = init_websdk_begin;
    }

    public long getInit_websdk_end() {
        return init_websdk_end;
    }

    public void setInit_websdk_end(long init_websdk_end) {
        this.init_websdk_end = init_websdk_end;
    }

    public String getInit_websdk_called() {
        return init_websdk_called;
    }

    public void setInit_websdk_called(String init_websdk_called) {
        this.init_websdk_called = init_websdk_called;
    }

    public long getStart_websdk_begin() {
        return start_websdk_begin;
    }

    public void setStart_websdk_begin(long start_websdk_begin) {
        this.start_websdk_begin = start_websdk_begin;
    }

    public long getStart_websdk_end() {
        return start_websdk_end;
    }

    public void setStart_websdk_end(long start_websdk_end) {
        this.start_websdk_end = start_websdk_end;
    }

    public String getStart_websdk_called() {
        return start_websdk_called;
    }

    public void setStart_websdk_called(String start_websdk_called) {
        this.start_websdk_called = start_websdk_called;
    }
}
