/*
 * Holds the watch's list in mData and redraws it only from the watch's own replies. Each add or
 * delete builds a complete new list and sends it, and the send's handling is given a fresh read as
 * its follow-up, which then refills mData through show. isLot fixes for the screen's life which
 * pair of flows and commands is used, plain or batched. Every reply, including failures, also goes
 * through generalSendCmdFlowHandling with the shared loading dialog.
 */
package com.zaldevel.infowear.ui.device.setting.contacts

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityContactsBinding
import com.zaldevel.infowear.databinding.ItemContactsBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.device.bean.ContactsItem
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The contacts kept on the watch: the list the watch reports (getContactList, or with "isLot" the
 * large list in batches, getContactLotList), a long press deletes one, adding picks phone contacts
 * on AddContactActivity (after the contacts permission). Each change sends the whole list.
 */
@AndroidEntryPoint(BaseActivity::class)
class ContactsActivity : Hilt_ContactsActivity<ActivityContactsBinding, DeviceModel>(
    ActivityContactsBinding::inflate, DeviceModel::class.java
) {
    /**
     * Read once, so the flows collected in initData and the command that send uses are always the
     * same kind, plain or batched.
     */
    private val isLot by lazy { intent.getBooleanExtra("isLot", false) }

    /**
     * Each handling call is given this dialog, so it has to exist before the first reply is
     * handled.
     */
    lateinit var loadDialog: Dialog
    private lateinit var addLauncher: ActivityResultLauncher<Intent>

    /**
     * Rows as the watch last reported them. Add and delete work from copies or JSON of it, so it
     * changes only in show.
     */
    private val mData = arrayListOf<ContactsItem>()

    /** The most the watch keeps, when it says so (the large list does). */
    private var max: Int? = null

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.device_set_contacts)
        loadDialog = DialogUtils.showLoad(this)
        // Registered during initView, before the screen starts, as the result API requires. A
        // cancelled picker, or a result without the extra, sends nothing.
        addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("PhoneDtoModel")
            if (result.resultCode != Activity.RESULT_OK || json == null) return@registerForActivityResult
            send(GsonUtils.fromJson<List<ContactsItem>>(json, object : TypeToken<List<ContactsItem>>() {}.type))
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = object : CommonAdapter<ContactsItem, ItemContactsBinding>(mData) {
            override fun createBinding(parent: ViewGroup, viewType: Int) =
                ItemContactsBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: ItemContactsBinding, t: ContactsItem, position: Int) {
                v.tvName.text = AppUtils.biDiFormatterStr(t.name)
                v.tvPhone.text = t.phone
                // The row layout's checkbox is hidden here; a long press on a row is the only way
                // to remove a contact.
                v.cbSelected.visibility = View.GONE
                v.llItemLayout.setOnLongClickListener {
                    // The bound position indexes mData; the two stay aligned because show calls
                    // notifyDataSetChanged after every refill.
                    delete(position)
                    true
                }
            }
        }
        setViewsClickListener({ add() }, binding.btAdd)
    }

    override fun initData() {
        if (isLot) {
            lifecycleScopeLaunchRepeatOnStarted {
                viewModel.getContactLotList.collect { state ->
                    val reply = (state as? UiStateResult.Success)?.result
                    // Only a SUCCEED reply carrying data updates the list. A maxCount of 0 or
                    // below leaves any max from an earlier reply in place.
                    if (reply?.first == SendCmdState.SUCCEED) {
                        reply.second?.let { bean ->
                            if (bean.maxCount > 0) max = bean.maxCount
                            show(bean.data)
                        }
                    }
                    // mapState strips the payload so the shared handling sees just the command
                    // state; finish is passed as its final action.
                    viewModel.generalSendCmdFlowHandling(this@ContactsActivity, loadDialog, state?.let { mapState(it) }, null) { finish() }
                }
            }
            lifecycleScopeLaunchRepeatOnStarted {
                // A send's state goes to the handling with a new read as its follow-up, which is
                // how the screen catches up with what was sent.
                viewModel.setContactLotList.collect { viewModel.generalSendCmdFlowHandling(this@ContactsActivity, loadDialog, it, { viewModel.getContactLotList() }) }
            }
            // The first read is sent only after both collectors are launched.
            viewModel.getContactLotList()
        } else {
            lifecycleScopeLaunchRepeatOnStarted {
                viewModel.getContactList.collect { state ->
                    val reply = (state as? UiStateResult.Success)?.result
                    // The plain reply may be null or hold null entries; both are dropped, so an
                    // empty or missing list shows the no-data view.
                    if (reply?.first == SendCmdState.SUCCEED) show(reply.second.orEmpty().filterNotNull())
                    viewModel.generalSendCmdFlowHandling(this@ContactsActivity, loadDialog, state?.let { mapState(it) }, null) { finish() }
                }
            }
            lifecycleScopeLaunchRepeatOnStarted {
                viewModel.setContactList.collect { viewModel.generalSendCmdFlowHandling(this@ContactsActivity, loadDialog, it, { viewModel.getContactList() }) }
            }
            viewModel.getContactList()
        }
    }

    /** A reply that carries the list as well, seen as its command state alone. */
    private fun mapState(state: UiStateResult<out Pair<SendCmdState, Any?>?>): UiStateResult<SendCmdState?> = when (state) {
        is UiStateResult.Success -> UiStateResult.Success(state.result?.first)
        is UiStateResult.Loading -> state
        is UiStateResult.Error -> state
        is UiStateResult.ErrorResult -> state
    }

    private fun show(list: List<ContactBean>) {
        mData.clear()
        list.forEach { mData.add(ContactsItem(it.contacts_name.orEmpty(), it.contacts_number.orEmpty(), true)) }
        // With max known the count reads like "3/50", otherwise just "3".
        binding.tvContactsNum.text = max?.let { "${mData.size}/$it" } ?: "${mData.size}"
        binding.tvNoData.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
        binding.recycler.adapter?.notifyDataSetChanged()
    }

    private fun add() {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        // max is set only by batched replies, so on the plain list this limit is Int.MAX_VALUE and
        // never refuses.
        if (mData.size >= (max ?: Int.MAX_VALUE)) {
            ToastUtils.showToast(R.string.contact_max_tips)
            return
        }
        PermissionUtils.checkRequestShowExplainPermissions(
            lifecycle,
            arrayOf(Manifest.permission.READ_CONTACTS),
            getString(R.string.title_request_permission_contact),
            "${getString(R.string.content_permission_contact)}\n${getString(R.string.tip_not_allow_note)}",
            getString(R.string.tip_permission_contact_note),
            getString(R.string.permission_contact_title)
        ) {
            // The picker gets the current rows and the cap, and hands back the full list to send,
            // not only the additions.
            addLauncher.launch(
                Intent(this, AddContactActivity::class.java).putExtra("data", GsonUtils.toJson(mData)).putExtra("max", max ?: Int.MAX_VALUE)
            )
        }
    }

    private fun delete(position: Int) {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        DialogUtils.showDialogTwoBtn(
            this, null, getString(R.string.contact_del_tip),
            getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    // A copy without the row is sent, so mData stays as it is until the watch
                    // reports the new list.
                    send(ArrayList(mData).apply { removeAt(position) })
                }

                override fun OnCancel() {}
            }
        ).show()
    }

    /** Sends the whole list; the screen shows it once the watch reports it back. */
    private fun send(list: List<ContactsItem>) {
        // Checked again here because the picker's result can arrive after the watch has
        // disconnected.
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        val contacts = list.map { ContactBean(it.name, it.phone) }
        if (isLot) {
            // maxCount goes out as 0 when the watch never gave a max; allCount is this list's
            // size, so 12 rows give allCount 12.
            viewModel.setContactLotList(ContactLotBean().also { it.maxCount = max ?: 0; it.allCount = contacts.size; it.data = ArrayList(contacts) })
        } else {
            viewModel.setContactList(contacts)
        }
    }
}
