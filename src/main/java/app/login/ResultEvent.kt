package app.login

/**
 * 整个流程的登录结果
 */

class ResultEvent(val value: Boolean)
