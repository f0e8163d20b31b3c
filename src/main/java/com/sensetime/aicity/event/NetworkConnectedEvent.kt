package com.sensetime.aicity.event

/**
 *  网络连接成功的事件
 *
 **/
class NetworkConnectedEvent
