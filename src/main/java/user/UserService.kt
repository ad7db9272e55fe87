package user

import android.content.Context
import android.content.Intent
import rx.Observable

/**
 * 用户会员相关的服务, 在 ServiceRegistry 里按此接口查找
 */
interface UserService {

    /**
     * 当前用户是否为会员
     */
    fun vipStatus(context: Context): Observable<Boolean>

    /**
     * 开通会员的页面
     */
    fun createPurchaseIntent(context: Context): Intent
}
