package com.telratro.lib.net

/**
 * Description 根据手机号获取userId
 */
data class QueryUserIdByMobileRequestBody(val mobile: String)
