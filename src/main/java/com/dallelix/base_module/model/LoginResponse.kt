package com.dallelix.base_module.model

/**
 * 登录返回数据
 */
class LoginResponse {

    //token
    var jwt_token: String? = null
    //过期时间
    var expire_date: String? = null
    //是否设置密码
    var is_set_pwd: String? = null
    //用户id
    var user_id: String? = null
}
