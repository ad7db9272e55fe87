/*
 * Bottom sheet offering a VIP purchase that closes only through its own buttons, since back press
 * and outside touches are turned off; each button passes the dialog itself to its callback.
 */
package com.talvobex.speaking.biz.selvodex.chapter

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import callback.ValueCallback
import app.dialog.BottomDialog
import com.solvilix.listen.R
import app.ids.ViewIds

/**
 * 购买 VIP
 */
class BuyVipDialog(
	context: Context,
	private val onPurchaseClicked: ValueCallback<BuyVipDialog, Unit>,
	private val onDismiss: ValueCallback<BuyVipDialog, Unit>,
) : BottomDialog(context, R.layout.dialog_ai_speak_buy_vip) {

	init {
		setCancelable(false)
		setCanceledOnTouchOutside(false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val tvBuyVip: TextView = findViewById(ViewIds.tv_buy_vip)!!
		val tvGiveUp: TextView = findViewById(ViewIds.tv_give_up)!!
		// Neither listener dismisses the dialog, so the callbacks must close it when needed.
		tvBuyVip.setOnClickListener {
			onPurchaseClicked.invoke(this)
		}
		tvGiveUp.setOnClickListener {
			onDismiss.invoke(this)
		}
	}

}
