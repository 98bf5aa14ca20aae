package com.obrodex.xym.event;

/**
 * 阵痛的个人日志添加、修改、删除就发送这个通知
 * 
 */
public class ZhenciLogChangeEvent {
}
