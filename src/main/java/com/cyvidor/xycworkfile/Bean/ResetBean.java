package com.cyvidor.xycworkfile.Bean;

/**
 * ID 重置事件（EventBus）
 */
public class ResetBean {
}
