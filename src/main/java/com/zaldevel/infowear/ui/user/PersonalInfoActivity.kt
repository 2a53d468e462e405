/*
 * Fills the profile form from UserBean().data and, on save, validates the fields before writing
 * them back through upLoadUserInfo. Both the info upload and the avatar upload report a status
 * string. On "0000" each triggers getUserInfo, and that refresh reloads the avatar. The saving
 * flag ties these steps together: only a refresh that follows a successful save closes the screen.
 * The avatar is picked through the older startActivityForResult path and handled in
 * onActivityResult.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import com.bumptech.glide.Glide
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityPersonalInfoBinding
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * This is the request code for the image picker; onActivityResult ignores results that carry any
 * other code.
 */
const val RESULT_GET_PHOTOGRAPH_CODE = 0x161

/**
 * Editing the profile: nickname, sex, birthday, height and weight sent with upLoadUserInfo; the
 * avatar is a picture picked from the files (request RESULT_GET_PHOTOGRAPH_CODE), compressed and
 * sent with upLoadAvatar. Each accepted change is read back from the server into UserBean.
 */
@AndroidEntryPoint(BaseActivity::class)
class PersonalInfoActivity : Hilt_PersonalInfoActivity<ActivityPersonalInfoBinding, UserModel>(
    ActivityPersonalInfoBinding::inflate, UserModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.mine_tab_personal_info)
        val user = UserBean().data
        binding.etNickname.setText(user.nickname)
        // Only sex "1" selects male; any other value, empty included, checks the female button.
        binding.rgSex.check(if (user.sex == "1") R.id.rbMale else R.id.rbFemale)
        binding.etBirthday.setText(user.birthDate)
        binding.etHeight.setText(user.height)
        binding.etWeight.setText(user.weight)
        if (user.head.isNotEmpty()) Glide.with(this).load(user.head).into(binding.ivAvatar)
        setViewsClickListener({
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RESULT_GET_PHOTOGRAPH_CODE)
        }, binding.ivAvatar)
        setViewsClickListener({ save() }, binding.btnSave)
    }

    override fun initData() {
        viewModel.upLoadUserInfo.observe(this) {
            // "0000" counts as success. On failure, saving is cleared so that a later getUserInfo
            // reply, for example after an avatar upload, does not close the screen.
            if (it == "0000") viewModel.getUserInfo() else {
                saving = false
                ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
        viewModel.upLoadAvatar.observe(this) {
            // A successful avatar upload leaves saving alone, so its profile refresh only updates
            // the picture unless a save is still pending.
            if (it == "0000") viewModel.getUserInfo() else ToastUtils.showToast(R.string.operation_failed_tips)
        }
        viewModel.getUserInfo.observe(this) {
            // The user data is read again after each refresh so the new avatar URL is loaded. The
            // screen finishes only when the refresh succeeded and a save started it.
            val user = UserBean().data
            if (user.head.isNotEmpty()) Glide.with(this).load(user.head).into(binding.ivAvatar)
            if (it == "0000" && saving) finish()
        }
    }

    /**
     * This flag is set by save() and cleared when upLoadUserInfo fails. It separates refreshes
     * caused by a save from those caused by an avatar upload.
     */
    private var saving = false

    private fun save() {
        val user = UserBean().data
        user.nickname = binding.etNickname.text.toString().trim()
        user.sex = if (binding.rgSex.checkedRadioButtonId == R.id.rbMale) "1" else "0"
        user.birthDate = binding.etBirthday.text.toString().trim()
        user.height = binding.etHeight.text.toString().trim()
        user.weight = binding.etWeight.text.toString().trim()
        // The regex checks only the shape of the date, so "1990-5-01" fails while "1990-13-45"
        // passes. Heights or weights such as "170.5" or "abc" give null from toIntOrNull, which
        // becomes 0 and is rejected.
        if (user.nickname.isEmpty() || !user.birthDate.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))
            || (user.height.toIntOrNull() ?: 0) <= 0 || (user.weight.toIntOrNull() ?: 0) <= 0
        ) {
            ToastUtils.showToast(R.string.user_info_invalid)
            return
        }
        saving = true
        viewModel.upLoadUserInfo(user)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != RESULT_GET_PHOTOGRAPH_CODE || resultCode != RESULT_OK || uri == null) return
        // the picked picture is copied to a file for the compressor
        val picture = File(cacheDir, "avatar_pick.jpg")
        // Each pick overwrites the same cache file. If openInputStream returns null, the method
        // returns without uploading anything.
        contentResolver.openInputStream(uri)?.use { input -> picture.outputStream().use { input.copyTo(it) } } ?: return
        viewModel.upLoadAvatar(this, picture)
    }
}
