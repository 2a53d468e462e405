/*
 * Requests one page of a dial category. pageSize and pageIndex are strings here, not numbers, and
 * default to empty.
 */
package com.zaldevel.infowear.https.params

/**
 * 表盘分类分页 (request body, written with Gson)
 */
class MoreDialPageBean {
    var userId: String = ""
    var productNo: String = ""
    var productVersion: String = ""
    var languageCode: String = ""
    var dialTypeId: String = ""
    var pageSize: String = ""
    var pageIndex: String = ""
}
