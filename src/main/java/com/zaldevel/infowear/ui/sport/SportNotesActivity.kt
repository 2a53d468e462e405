/*
 * Edits the free-text note for the current sport record and saves it. The record comes from Global
 * in initView. Saving writes the trimmed text and descUpload = 1 into it, puts it back into
 * Global, and updates the database row matched by userId and sportTime before closing. Leaving
 * with non-blank text first asks whether to save.
 */
package com.zaldevel.infowear.ui.sport

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivitySportNotesBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description: 运动笔记
 */
@AndroidEntryPoint(BaseActivity::class)
class SportNotesActivity : Hilt_SportNotesActivity<ActivitySportNotesBinding, SportModel>(
    ActivitySportNotesBinding::inflate,
    SportModel::class.java
) {
    /**
     * Record being annotated; saveNotes dereferences it with !!, so Global must hold a record when
     * this screen opens.
     */
    private var sportModelInfo: SportModleInfo? = null
    override fun setTitleId(): Int {
        return binding.topView.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(getString(R.string.sport_notes))
        setRightIconOrTitle(0,
            getString(R.string.save)) { saveNotes() }
        sportModelInfo = Global.getSportRecord()
        // Tapping the title text acts as back, going through the unsaved-text check in
        // onBackPress.
        binding.topView.findViewById<android.widget.TextView>(R.id.tvTitle)?.let { setViewsClickListener(View.OnClickListener { onBackPress() }, it) }
        initNum()
    }

    private fun initNum() {
        // The counter starts at 0/500 and tracks the raw length, including leading and trailing
        // spaces that saveNotes trims away.
        binding.tvNoteNum.text = "0/500"
        binding.etNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val s1 = s.toString()
                binding.tvNoteNum.text = s1.length.toString() + "/500"
            }
        })
    }

    private fun saveNotes() {
        val notes = binding.etNotes.text.toString().trim()
        // Whitespace-only text is rejected with a toast and the screen stays open.
        if (notes.isEmpty()) {
            ToastUtils.showToast(getString(R.string.sport_experience_hit))
            return
        }
        sportModelInfo!!.desc = notes
        sportModelInfo!!.descUpload = 1
        // Global is updated so SportFeelingFragment, which reads the record from Global in
        // onResume, shows the new note on return.
        Global.setSportRecord(sportModelInfo)
        sportModelInfo?.saveUpdate(
            SportModleInfo::class.java,
            "userId = ? and sportTime = ?",
            sportModelInfo!!.userId.toString(),
            sportModelInfo!!.sportTime.toString()
        )
        finish()
    }

    override fun onBackPress() {
        // Only non-blank text triggers the prompt; blank text leaves directly.
        if (binding.etNotes.text.toString().trim().isNotEmpty()) {
            showUnSaveDialog()
        } else {
            super.onBackPress()
        }
    }

    /**
     * Two-button prompt: cancel discards the text and closes, save runs saveNotes and closes; the
     * dialog is shown only if DialogUtils returns one.
     */
    private fun showUnSaveDialog() {
        val dialog: Dialog? =
            DialogUtils.showDialogTwoBtn(
                ActivityUtils.getTopActivity(),
                "",
                getString(R.string.exit_tips),
                getString(R.string.dialog_cancel_btn),
                getString(R.string.save),
                object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        saveNotes()
                        finish()
                    }

                    override fun OnCancel() {
                        finish()
                    }
                })
        if (dialog != null) {
            dialog?.show()
        }

    }
}
