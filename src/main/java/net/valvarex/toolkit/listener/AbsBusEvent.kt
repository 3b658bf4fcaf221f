package net.valvarex.toolkit.listener

/**
 * @title 事件总线的事件抽象类 其他事件均需要继承此类
 */
abstract class AbsBusEvent constructor(open var type: Int = 0,// 事件类型
                                       open var what: Int = 0,// 事件ID
                                       open var obj: Any? = null)
