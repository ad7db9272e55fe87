/*
 * UserService for listening: vip status maps the user profile observable to its isVip flag, and
 * purchase builds a fixed web page intent with WebIntentBuilder.
 */
package user

import android.content.Context
import android.content.Intent
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.listen.common.api.service.ListenService2
import rx.Observable

/**
 * 听力的会员状态取自用户资料 (UserProfile.isVip), 开通会员走会员购买网页, 与课程页的会员入口相同
 */
class ListenUserService : UserService {

    override fun vipStatus(context: Context): Observable<Boolean> =
        ListenService2.getInstance(context).getUserProfile().map { it.isVip }

    override fun createPurchaseIntent(context: Context): Intent =
        WebIntentBuilder(context).setUrl("https://links.example/t/RsA").build()
}
