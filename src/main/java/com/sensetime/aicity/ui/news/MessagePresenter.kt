package com.sensetime.aicity.ui.news

import app.news.MessageActionListener
import com.sensetime.base_module.base.BasePresenter

/**
 * Holds only the action listener and adds nothing to BasePresenter.
 */
class MessagePresenter(messageActionListener: MessageActionListener) :
    BasePresenter<MessageActionListener>(messageActionListener) {
}
