package com.sensetime.aicity.ui.news

import app.news.MessageFeedbackListener
import com.sensetime.base_module.base.BasePresenter

/**
 * Holds only the feedback listener and adds nothing to BasePresenter.
 */
class MessageListPresenter(messageFeedbackListener: MessageFeedbackListener) :
    BasePresenter<MessageFeedbackListener>(messageFeedbackListener) {
}
