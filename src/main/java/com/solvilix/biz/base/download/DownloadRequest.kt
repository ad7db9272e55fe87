package com.solvilix.biz.base.download

import com.solvilix.base.http.Model

/**
 * desc: 下载请求
 */
data class DownloadRequest(
        /*
        业务名字
         */
        val bizName: String = "",
        /*
        本地存储相对路径
         */
        val localDir:String="",

        /*
        下载的url
         */
        val taskUrl:String="",
        /*
        下载任务的名字
         */
        val taskName:String = "",

        /*
        本地文件的名字
         */
        val localFileName:String = "",

        /*
        超时时间
         */
        val timeOutTime:Long = 0L,
        /*
        是否开启超时
         */
        val isOpenTimeout:Boolean = true,
        /*
        ui显示 展示的空布局文案
         */
        val emptyLabel:String="当前还未下载任何课程"

):Model(){
}
