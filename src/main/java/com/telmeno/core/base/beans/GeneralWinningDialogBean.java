package com.telmeno.core.base.beans;

/**
 * 阶梯奖励弹窗的参数，由支持模块（ISupportService）解读
 */
public class GeneralWinningDialogBean {
}
