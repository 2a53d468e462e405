/*
 * Shows and edits the emergency (SOS) contact list kept on a connected device, along with the SOS
 * on/off switch. At startup it asks the view model for SOS info and the current contacts, and the
 * eContact observer fills the shared list mData and redraws the screen. Adding contacts, removing
 * one by long press, and toggling the switch each build a whole new EmergencyContactBean and pass
 * it to setEmergencyContacts. The handler for that flow then requests the contacts again, so the
 * screen redraws from the list it reads back. One loading dialog is shared by the save, delete and
 * load paths.
 */
package com.zaldevel.infowear.ui.device.setting.contacts

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivitySosContactsBinding
import com.zaldevel.infowear.databinding.ItemContactsBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.device.bean.ContactsItem
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.nio.charset.StandardCharsets

@AndroidEntryPoint(BaseActivity::class)
class SosContactsActivity : Hilt_SosContactsActivity<ActivitySosContactsBinding,DeviceModel>(ActivitySosContactsBinding::inflate,DeviceModel::class.java), View.OnClickListener {

    /**
     * Stays 1 until the eContact observer sets it from the device's max. It limits adding, feeds
     * the "n/max" counter and the button alpha, and is sent back with every save.
     */
    private var contactMaxCount = 1
    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place; swapping in
     * a new list would leave the adapter showing the old one.
     */
    private val mData = arrayListOf<ContactsItem>()

    /**
     * Registered in initView through initResultLauncher, because registerForActivityResult must be
     * called before the activity is started.
     */
    private lateinit var addContactResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Created in initView, shown before each save or delete, and handed to
     * generalSendCmdFlowHandling for both contact flows.
     */
    lateinit var loadDialog: Dialog

    override fun setTitleId(): Int =binding.title.layoutTitle.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.sos_contact)
        loadDialog = DialogUtils.showLoad(this)
        setViewsClickListener(this,binding.btnAdd,binding.btnAdd2)
        initResultLauncher()
        val layoutManager = LinearLayoutManager(this)
        binding.recycler.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = initAdapter()
        }

        // Toggling the switch resends the current list unchanged; saveContact reads the new state
        // from scSwitch.isChecked.
        binding.scSwitch.setOnClickListener {
            saveContact(mData)
        }
    }

    private fun initAdapter() = object : CommonAdapter<ContactsItem,ItemContactsBinding>(mData){

            override fun createBinding(
                parent: ViewGroup,
                viewType: Int
            ): ItemContactsBinding = ItemContactsBinding.inflate(layoutInflater,parent,false)

            // The long-click listener captures the position from bind time, and removeContact
            // relies on it. The selection checkbox is always hidden on this screen.
            override fun convert(v:ItemContactsBinding, t: ContactsItem, position: Int) {

                v.tvName.text = AppUtils.biDiFormatterStr(t.name)
                v.tvPhone.text = t.phone

                v.cbSelected.visibility = View.GONE

                // Returning true consumes the long press even when disconnected, so no click
                // handling follows.
                v.llItemLayout.setOnLongClickListener {
                    if (!viewModel.isConnected()) {
                        ToastUtils.showToast(R.string.device_no_connection)
                        return@setOnLongClickListener true
                    }
                    removeContact(position)
                    return@setOnLongClickListener true
                }

            }
        }

    private fun initResultLauncher() {
        addContactResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picker returns the full chosen list as JSON under "PhoneDtoModel"; a
                // TypeToken is needed to parse a generic List. saveContact sends this list as the
                // complete replacement and does not change mData.
                result.data?.let { intent->
                    val data = GsonUtils.fromJson<List<ContactsItem>>(
                        intent.getStringExtra("PhoneDtoModel"),
                        object :TypeToken<List<ContactsItem>>(){}.type
                    )
                    saveContact(data)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val vid = v?.id
        if (vid == binding.btnAdd.id || vid == binding.btnAdd2.id) {
           // Adding is only allowed below the limit. At the limit the buttons are already dimmed
           // to 0.4 and a toast is shown instead.
           if (mData.size<contactMaxCount){
               PermissionUtils.checkRequestShowExplainPermissions(
                   lifecycle,
                   arrayOf(Manifest.permission.READ_CONTACTS),
                   getString(R.string.title_request_permission_contact),
                   "${getString(R.string.content_permission_contact_sos)}\n${getString(R.string.tip_not_allow_note)}",
                   getString(R.string.tip_permission_contact_note),
                   getString(R.string.permission_contact_title)
               ){
                   // Passes the current list as JSON and the limit, so the picker knows which
                   // contacts already exist and how many may be chosen.
                   val intent = Intent(this@SosContactsActivity,AddContactActivity::class.java)
                   intent.putExtra("data",GsonUtils.toJson(mData))
                   intent.putExtra("max",contactMaxCount)
                   addContactResultLauncher.launch(intent)
               }
           }else{
               ToastUtils.showToast(R.string.contact_max_tips)
           }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.getSosInfo()
        // The explain image and text stay hidden until non-null info arrives; the image URL is
        // chosen by theme.
        viewModel.sosInfo.observe(this){
            it?.let { info ->
                binding.run {
                    ivExplain.isVisible = true
                    tvExplain.isVisible = true

                    if (isLightTheme()){
                        GlideApp.with(this@SosContactsActivity).load(info.lightImgUrl).into(ivExplain)
                    }else{
                        GlideApp.with(this@SosContactsActivity).load(info.imgUrl).into(ivExplain)
                    }

                    tvExplain.text = info.desc
                }
            }
        }

        viewModel.run {
            deviceSettingLiveData.eContact.observe(this@SosContactsActivity){
                // Null values are skipped, so refreshUi can read eContact.value as non-null.
                if (it==null)return@observe
                LogUtils.d("contacts:${GsonUtils.toJson(it)}")
                contactMaxCount = it.max
                binding.scSwitch.isChecked = it.sosSwitch

                // Every device contact becomes a ContactsItem with true as its third argument,
                // replacing the whole previous list.
                mData.clear()
                val list = arrayListOf<ContactsItem>()

                it.contactList?.forEach { contact ->
                    val contactsName = contact.contacts_name
                    val contactsNumber = contact.contacts_number
                    list.add(ContactsItem(contactsName,contactsNumber,true))
                }

                mData.addAll(list)
                refreshUi()
            }

            // Collects results only while the screen is started, using the shared loading dialog.
            lifecycleScopeLaunchRepeatOnStarted{
                getEmergencyContacts.collect{
                    generalSendCmdFlowHandling(this@SosContactsActivity,loadDialog,it)
                }
            }
            getEmergencyContacts()

            lifecycleScopeLaunchRepeatOnStarted{
                setEmergencyContacts.collect{flow->
                    generalSendCmdFlowHandling(this@SosContactsActivity,loadDialog,flow,{
                        getEmergencyContacts()
                    })
                }
            }
        }

    }

    /**
     * Only called from the eContact observer after its null check, so the cast of eContact.value
     * is safe there. The counter reads, for example, "2/5" for two contacts and a max of 5.
     */
    private fun refreshUi() {
        binding.tvContactsNum.text = "${mData.size}/$contactMaxCount"
        // With SOS off, the list, both add areas, the empty view and the counter are hidden, and
        // the method returns before updating the button alpha.
        if (!(viewModel.deviceSettingLiveData.eContact.value as EmergencyContactBean).sosSwitch){
            binding.recycler.isVisible = false
            binding.clBtn2.isVisible = false
            binding.llNoData.isVisible = false
            binding.tvNumTitle.isVisible = false
            binding.tvContactsNum.isVisible = false
            return
        }else{
            binding.tvNumTitle.isVisible = true
            binding.tvContactsNum.isVisible = true
        }

        // An empty list shows llNoData only. Otherwise the list and the second add area are shown,
        // and the adapter is told that the refilled list changed.
        if (mData.size==0){
            binding.recycler.isVisible = false
            binding.clBtn2.isVisible = false
            binding.llNoData.isVisible = true
        }else{
            binding.recycler.isVisible = true
            binding.clBtn2.isVisible = true
            binding.llNoData.isVisible = false
            binding.recycler.adapter?.notifyDataSetChanged()
        }

        when{
            mData.size<contactMaxCount ->{
                binding.btnAdd.alpha = 1f
                binding.btnAdd2.alpha = 1f
            }

            mData.size==contactMaxCount ->{
                binding.btnAdd.alpha = 0.4f
                binding.btnAdd2.alpha = 0.4f
            }
        }
    }
    /**
     * The loading dialog is shown before the connection check and dismissed when the device is
     * disconnected. On success, data is sent as the complete list with the current max and switch
     * state.
     */
    private fun saveContact(data:List<ContactsItem>){
        loadDialog.show()
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            DialogUtils.dismissDialog(loadDialog)
            return
        }

        val contactList = arrayListOf<ContactBean>()
        val eContactBean = EmergencyContactBean()
        eContactBean.max = contactMaxCount
        eContactBean.sosSwitch = binding.scSwitch.isChecked
        data.forEach {
            val contactBean = ContactBean()
            contactBean.contacts_name = it.name
            // Trims each name to the device's byte limit before sending.
            interceptName(contactBean)
            contactBean.contacts_number = it.phone
            contactList.add(contactBean)
        }
        eContactBean.contactList = contactList

        LogUtils.d("setEmergencyContacts${GsonUtils.toJson(eContactBean)}")
        viewModel.setEmergencyContacts(eContactBean)

        // The tracking event is recorded only when at least one contact is saved.
        if (contactList.isNotEmpty()) {
            AppTrackingManager.saveOnlyBehaviorTracking("6","1")
        }
    }

    // Shortens the name to at most 46 UTF-8 bytes and appends "..." when it was cut
    private fun interceptName(contactBean: ContactBean) {
        // Marks that at least one character was cut, so the suffix is added only once, after the
        // loop.
        var flag = false
        // Removes one UTF-16 char per pass. Sixteen 3-byte characters (48 bytes) become 15 (45
        // bytes), then "..." is appended, giving 48 bytes in total.
        while (contactBean.contacts_name.toByteArray(StandardCharsets.UTF_8).size>46){
            contactBean.contacts_name = contactBean.contacts_name.substring(0,contactBean.contacts_name.length - 1)
            flag = true
        }
        if (flag)contactBean.contacts_name = "${contactBean.contacts_name}${"..."}"
    }


    /**
     * Names match if they are equal, or if the device name ends with "..." and the other name
     * starts with the part before it; "Alexand..." matches "Alexandra". The byte lengths are only
     * logged.
     */
    private fun matchContactsName(deviceContactsName:String, contactsName:String):Boolean{
        LogUtils.d("deviceContactsName: ${deviceContactsName.toByteArray(StandardCharsets.UTF_8).size}"  )
        LogUtils.d("contactsName: ${contactsName.toByteArray(StandardCharsets.UTF_8).size}"  )

        if (TextUtils.equals(deviceContactsName,contactsName)) return true

        if (deviceContactsName.endsWith("...")) {
            val newDeviceContactsName = deviceContactsName.substring(0,deviceContactsName.length - "...".length)
            if (contactsName.startsWith(newDeviceContactsName)) return true
        }

        return false
    }

    /**
     * Positions at or beyond the current list size are ignored, and the confirm dialog is attached
     * to the top activity.
     */
    fun removeContact(position: Int) {
        if (position < mData.size){
            DialogUtils.showDialogTwoBtn(ActivityUtils.getTopActivity(),
                null,
                getString(R.string.contact_del_tip),
                getString(R.string.dialog_cancel_btn),
                getString(R.string.dialog_confirm_btn)
            ,
            object :DialogUtils.DialogClickListener{
                    override fun OnOK() {
                        loadDialog.show()
                        val eContactBean = EmergencyContactBean()
                        eContactBean.max = contactMaxCount
                        eContactBean.sosSwitch = binding.scSwitch.isChecked
                        val contactList = arrayListOf<ContactBean>()

                        // Rebuilds the list from mData without passing the names through
                        // interceptName, unlike saveContact.
                        mData.forEach {
                            val contactBean = ContactBean()
                            contactBean.contacts_name = it.name
                            contactBean.contacts_number = it.phone
                            contactList.add(contactBean)
                        }

                        // The entry is removed from this copy only; mData keeps it until the
                        // refreshed list arrives through eContact.
                        contactList.removeAt(position)
                        eContactBean.contactList = contactList
                        viewModel.setEmergencyContacts(eContactBean)
                    }

                    // Cancelling just closes the dialog and leaves the list unchanged.
                    override fun OnCancel() {

                    }
                }
            )?.show()
        }
    }
}
