package com.yalantis.ucrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The dial photo crop: a picture cut to the watch's aspect ratio, at most the largest size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UCropCropTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun cropsToAspectAndMaxSizeAndAnswersWithTheOutput() {
        // 400x300: the left and right quarters red, the middle blue
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 300) source.setPixel(x, y, if (x in 50 until 350) Color.BLUE else Color.RED)
        val src = folder.newFile("src.png").apply { outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val dst = folder.newFile("dst.jpg")

        val intent = UCrop.of(Uri.fromFile(src), Uri.fromFile(dst))
            .withOptions(UCrop.Options().apply { setCircleDimmedLayer(true) })
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(200, 200)
            .getIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(UCropActivity::class.java, intent).setup().get()
        // the crop button closes the toolbar
        val toolbar = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        toolbar.getChildAt(toolbar.childCount - 1).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val output = UCrop.getOutput(result.resultIntent)!!
        assertEquals(Uri.fromFile(dst), output)
        val cropped = BitmapFactory.decodeFile(dst.path)
        // the centre 300x300 scaled to 200x200, all of it from the blue middle
        assertEquals(200, cropped.width)
        assertEquals(200, cropped.height)
        val corner = cropped.getPixel(2, 2)
        assertEquals(0, Color.red(corner) / 128)
        assertEquals(1, Color.blue(corner) / 128)
    }
}
