/*
 * Keeps a single list, rows, that both the checkboxes and the result read. The watch's entries
 * come first, all checked, then the phone's contacts whose number is not already among them,
 * unchecked. Each new check counts the checked rows at that moment against max. Confirming
 * serializes only the checked rows, in list order.
 */
package com.zaldevel.infowear.ui.device.setting.contacts

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityAddContactBinding
import com.zaldevel.infowear.databinding.ItemContactsBinding
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.device.bean.ContactsItem
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Picks phone contacts for a watch list. Gets the list the watch holds ("data", ContactsItems in
 * JSON) and its most ("max"); shows those checked, then the phone's contacts that are not on it.
 * Confirming hands back every checked row as "PhoneDtoModel", the whole list to send.
 */
@AndroidEntryPoint(BaseActivity::class)
class AddContactActivity : Hilt_AddContactActivity<ActivityAddContactBinding, DeviceModel>(
    ActivityAddContactBinding::inflate, DeviceModel::class.java
) {
    /**
     * With no "max" extra the cap is Int.MAX_VALUE, so checking is never refused.
     */
    private val max by lazy { intent.getIntExtra("max", Int.MAX_VALUE) }

    private val rows = arrayListOf<ContactsItem>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.contact_add_title)
        intent.getStringExtra("data")?.let {
            rows.addAll(GsonUtils.fromJson<List<ContactsItem>>(it, object : TypeToken<List<ContactsItem>>() {}.type))
        }
        rows.forEach { it.isChecked = true }
        // Rows are matched on the exact phone string; phone contacts take part in the form
        // phoneContacts gives them, without spaces or dashes.
        phoneContacts().filter { phone -> rows.none { it.phone == phone.phone } }.forEach { rows.add(it) }
        binding.tvNoData.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = object : CommonAdapter<ContactsItem, ItemContactsBinding>(rows) {
            override fun createBinding(parent: ViewGroup, viewType: Int) =
                ItemContactsBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: ItemContactsBinding, t: ContactsItem, position: Int) {
                v.tvName.text = AppUtils.biDiFormatterStr(t.name)
                v.tvPhone.text = t.phone
                // Rows are recycled, so the old listener is cleared first; otherwise setting
                // isChecked would fire the previous item's listener and write this state into that
                // other item.
                v.cbSelected.setOnCheckedChangeListener(null)
                v.cbSelected.isChecked = t.isChecked
                v.cbSelected.setOnCheckedChangeListener { button, checked ->
                    // No more than the watch keeps.
                    if (checked && rows.count { it.isChecked } >= max) {
                        button.isChecked = false
                        ToastUtils.showToast(R.string.contact_max_tips)
                        return@setOnCheckedChangeListener
                    }
                    t.isChecked = checked
                }
                // A tap anywhere on the row goes through toggle, so it meets the same cap as a tap
                // on the box.
                v.llItemLayout.setOnClickListener { v.cbSelected.toggle() }
            }
        }
        setViewsClickListener({
            // Watch entries the user unchecked are left out here, so the caller's send drops them
            // from the watch.
            setResult(Activity.RESULT_OK, Intent().putExtra("PhoneDtoModel", GsonUtils.toJson(rows.filter { it.isChecked })))
            finish()
        }, binding.btConfirm)
    }

    /** The phone's contacts with a number, by name, each number once. */
    private fun phoneContacts(): List<ContactsItem> {
        val list = arrayListOf<ContactsItem>()
        // The query sorts by display name. When it returns null the list stays empty; use closes
        // the cursor after the loop.
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val name = cursor.getString(0).orEmpty()
                val phone = cursor.getString(1).orEmpty().replace(" ", "").replace("-", "")
                // A number already seen is skipped even under another name, so the name that sorts
                // first keeps it. A contact without a name is shown by its number.
                if (phone.isNotEmpty() && list.none { it.phone == phone }) list.add(ContactsItem(name.ifEmpty { phone }, phone, false))
            }
        }
        return list
    }
}
