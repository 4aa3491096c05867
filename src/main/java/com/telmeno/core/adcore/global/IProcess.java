package com.telmeno.core.adcore.global;

import java.util.Collections;
import java.util.List;

/**
 * 进程相关的常量
 */
public interface IProcess {

    /**
     * 不需要初始化 SDK 的进程名（SDK 自带的子进程）。本工程的清单中没有声明这样的进程，列表为空。
     */
    List<String> DONE_INIT_PROCESS = Collections.emptyList();
}
