package intercom.datastore

/**
 * 一个数据类，用于保存 Messenger 存储的用户身份字段。
 *
 * @param anonymousId 匿名用户 ID。
 * @param intercomId 内部用户 ID。
 * @param userId 外部用户标识符。
 * @param email 用户邮箱地址。
 * @param hmac 安全模式（Secure Mode）使用的 HMAC 值。
 * @param jwt JWT 令牌。
 * @param messengerEnvironment Messenger 环境。
 */
data class UserFields(
    val anonymousId: String = "",
    val intercomId: String = "",
    val userId: String = "",
    val email: String = "",
    val hmac: String = "",
    val jwt: String = "",
    val messengerEnvironment: String = "",
)
