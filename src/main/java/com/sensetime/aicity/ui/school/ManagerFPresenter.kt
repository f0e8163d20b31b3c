/*
 * Loads the student bind-relation list for the manager fragment and sends bind requests for a
 * student, each enqueued with a callback holding this presenter. The two list helpers change the
 * nodes in place and return the same list. bindChildNodes copies each student's id and name down
 * to its members and lifts the master member's user_id into the node. assignMasterUserId pushes
 * the node's master_user_id back down to its members and clears the footer when that master is not
 * the logged-in user. bindChildNodes fills master_user_id from the members, so running it first
 * gives assignMasterUserId a value to spread.
 */
package com.sensetime.aicity.ui.school

import com.sensetime.aicity.model.ManagerFirstNode
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BasePresenter
import app.api2.ApiService
import app.login.request.AccountRequests
import app.parent.bind.BindStudentCallback
import app.parent.bind.ManagerFragmentView
import app.parent.bind.ManagerListCallback
import app.prefs.delegate.UserSession
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ManagerFPresenter(view: ManagerFragmentView) : BasePresenter<ManagerFragmentView>(view) {

    private val apiService: ApiService =
        RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

    /**
     * 多个孩子列表
     */
    fun loadManagerList() {
        apiService.getSchoolBindRelations()
            .enqueue(ManagerListCallback(this))
    }


    /**
     * 为子节点设置母节点的 master_user_id，并按当前登录用户设置母节点的 footer
     */
    fun assignMasterUserId(nodes: List<ManagerFirstNode>?): List<ManagerFirstNode>? {
        // Overwritten on every node, so each node's members get that node's own master id.
        var masterUserId: String? = null
        nodes?.let {
            for (node in it) {
                masterUserId = node.master_user_id
                //如果母节点不属于登录本手机号，隐藏footerNode
                if ((masterUserId == UserSession.getInstance().getUserId()).not()) {
                    node.mFooterNode = null
                }
                // Members get the node's master id even when the footer was just cleared.
                for (member in node.childNode as List<ManagerFirstNode.SecondeNodeJ>) {
                    member.master_user_id = masterUserId
                }
            }
        }
        return nodes
    }

    /**
     * 绑定子节点数据
     *
     */
    fun bindChildNodes(nodes: List<ManagerFirstNode>?): List<ManagerFirstNode>? {
        nodes?.let {
            for (node in it) {
                node.mFooterNode.stu_id = node.stu_id
                //查找母节点id
                for (child in node.childNode as List<ManagerFirstNode.SecondeNodeJ>) {
                    child.stu_id = node.stu_id
                    child.stu_name = node.stu_name
                    // When several members are masters, the last one in order wins. When none is,
                    // master_user_id keeps whatever value it already had.
                    if (child.is_master) {
                        node.master_user_id = child.user_id
                    }
                }
            }
        }
        return nodes
    }


    fun bindStudent(
        stuId: String,
        userRelation: String,
        bindType: String,
        position: Int,
        userId: String
    ) {
        val requestBodyJson = JSONObject()
        requestBodyJson.put(
            "stu_id",
            stuId
        )
        requestBodyJson.put("user_relation", userRelation)
        requestBodyJson.put("bind_type", bindType)
        requestBodyJson.put("user_id", userId)
        val jsonRequestBody = requestBodyJson.toString()
            .toRequestBody(AccountRequests.jsonMediaType)

        // position is not sent to the server. It is only passed to BindStudentCallback along with
        // this presenter.
        apiService.bindRelations(jsonRequestBody)
            .enqueue(BindStudentCallback(this, position))
    }


}
