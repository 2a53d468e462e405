/*
 * Reads the sticky share event, joins its bitmaps into one image and previews it. The share button
 * writes that image as a PNG in the cache directory and sends a URI for it through the system
 * chooser. The sticky event is removed once read, so a later opening does not show the same
 * pictures again.
 */
package com.zaldevel.infowear.ui.sport

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.blankj.utilcode.util.UriUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivitySportShareBinding
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream

/**
 * The workout as one image (the pictures SportDataActivity made, one under the other), shared
 * through the system's share sheet.
 */
@AndroidEntryPoint(BaseActivity::class)
class SportShareActivity : Hilt_SportShareActivity<ActivitySportShareBinding, SportModel>(
    ActivitySportShareBinding::inflate, SportModel::class.java
) {
    var image: Bitmap? = null

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        setTvTitle(R.string.share)
        val message = EventBus.getDefault().getStickyEvent(EventMessage::class.java)
        // With any other event, or none, image stays null, so nothing is shown and share does
        // nothing.
        if (message?.action == "EVENT_SHARE_SPORT_DATA") {
            EventBus.getDefault().removeStickyEvent(message)
            // Null pictures are dropped before joining. An obj that is not a list gives an empty
            // list, so no image is made.
            @Suppress("UNCHECKED_CAST")
            image = join((message.obj as? List<Bitmap?>).orEmpty().filterNotNull())
        }
        image?.let { binding.ivShare.setImageBitmap(it) }
        binding.btnShare.setOnClickListener { share() }
    }

    /** The pictures one under the other on white, as wide as the widest. */
    private fun join(bitmaps: List<Bitmap>): Bitmap? {
        if (bitmaps.isEmpty()) return null
        // Narrower pictures sit at the left, with white filling the rest. Pictures 600 and 400
        // wide with heights 300 and 200 give a 600 by 500 image, the second drawn from y 300.
        val width = bitmaps.maxOf { it.width }
        val result = Bitmap.createBitmap(width, bitmaps.sumOf { it.height }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        var top = 0f
        for (b in bitmaps) {
            canvas.drawBitmap(b, 0f, top, null)
            top += b.height
        }
        return result
    }

    private fun share() {
        val bitmap = image ?: return
        // Every share writes over the same cache file.
        val file = File(cacheDir, "sport_share.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file))
            // The read grant lets the app picked in the chooser open the URI for this file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }
}
