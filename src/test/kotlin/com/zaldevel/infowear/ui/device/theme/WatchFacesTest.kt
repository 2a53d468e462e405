/*
 * Runs the watch-face screens under Robolectric against a simulated watch and the StandInServer
 * HTTP server. dialCenter binds a watch, opens the dial centre from Home's Device tab and waits
 * for the store to load; firstDial opens the first store dial's details. Each test then clicks
 * through screens, building every next activity from the intent the previous one recorded. It
 * waits with awaitMain on the watch's faces, files and current face, on the server's stored
 * favourites, or on toast text. Picker and crop results are fed back by hand through
 * receiveResult, and the watch is released after every test.
 */
package com.zaldevel.infowear.ui.device.theme

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCropActivity
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import com.zaldevel.infowear.ui.device.theme.diy.DiyDialActivity
import com.zaldevel.infowear.ui.device.theme.diy.FunctionSelectActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import java.io.File
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.http.StandInServer
import standin.watch.ApricotWatch
import standin.watch.SimulatedWatch

/** Watch faces from Home's Device tab: the dial store, a favourite, installing, my dials. */
@RunWith(RobolectricTestRunner::class)
class WatchFacesTest {

    companion object {
        /**
         * JUnit calls a class-level hook as a static method, hence JvmStatic; it runs once for the
         * class.
         */
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Before
    fun watch() {
        // Runs before each test; READ_MEDIA_IMAGES covers the picture the photo-dial test picks
        // from the phone's files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_IMAGES
        )
        // a phone's shared storage is mounted: the dial file downloads there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /**
     * Runs after every test, passed or failed, so each test binds its own watch.
     */
    @After
    fun release() = AppGraph.releaseWatch()

    /**
     * A RecyclerView creates children only for rows that fit once measured and laid out. The 4000
     * px height lets row indexes such as 3 exist as children, and !! fails the test if row i was
     * not laid out.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return getChildAt(i)!!
    }

    /** The watch bound, then Device tab → watch faces: the store's types with their dials. */
    private fun dialCenter(user: String, watch: SimulatedWatch = SimulatedWatch()): DialCenterActivity {
        StandIns.startWatch(watch)
        val homeScreen = AppGraph.bindWatch(user)
        val home = homeScreen.get()
        home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.btDialCenter.performClick()
        // Home is paused and stopped once the dial centre has been started from it.
        homeScreen.pause().stop()
        val center = Robolectric.buildActivity(DialCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The outer list has one row per store type, and exactly one type row is expected once the
        // store has loaded.
        awaitMain("the store's dials") { (center.binding.rvDial.adapter?.itemCount ?: 0) == 1 }
        return center
    }

    /** The first dial of the store's first type opens its details; they load from the server. */
    private fun firstDial(center: DialCenterActivity): DialDetailsByBleActivity {
        // Inside the first type row is a nested list with the same id rvDial, found by searching
        // that row only.
        val previews = center.binding.rvDial.row(0).findViewById<RecyclerView>(R.id.rvDial)!!
        previews.row(0).findViewById<View>(R.id.lyItem)!!.performClick()
        val details = Robolectric.buildActivity(DialDetailsByBleActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        // "Face 1" appears only after the details have come back from the server.
        awaitMain("the dial's details") { details.binding.tvName.text.toString() == "Face 1" }
        return details
    }

    @Test
    fun storeFavouriteAndInstall() {
        val center = dialCenter("faces@example.test")
        // a type's "more" cell opens the type with all its dials
        val previews = center.binding.rvDial.row(0).findViewById<RecyclerView>(R.id.rvDial)!!
        // Four cells, of which row 3, the last, is the "more" cell; only the class of the screen
        // it starts is checked, and that screen is not built.
        assertEquals(4, previews.adapter!!.itemCount)
        previews.row(3).findViewById<View>(R.id.lyItem)!!.performClick()
        assertEquals(DialTypeActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)

        // favourite it, then install it on the watch
        val details = firstDial(center)
        details.binding.ivCollect.performClick()
        // Favourites are stored on the server per user id, so the id is taken from the server's
        // account record, and the dial id is compared as the string "1".
        val user = StandInServer.accounts.getValue("faces@example.test").userId
        awaitMain("favourited") { StandInServer.store("collect").of(user).any { it.get("dialId").asString == "1" } }
        details.binding.btnSync.performClick()
        // The install waits with a longer limit, 60_000, than the other waits pass.
        awaitMain("installed on the watch", 60_000) { WatchSdk.apricot.currentFace == "F1" }
        // Built without an intent, the favourites screen loads its list on its own.
        val favourites = Robolectric.buildActivity(DialCollectActivity::class.java).setup().get()
        awaitMain("favourites list it") { (favourites.binding.rvList.adapter?.itemCount ?: 0) == 1 }
    }

    /** Watch faces → my dials → a dial: made current, then deleted, on the watch. */
    @Test
    fun myDialsSwitchAndDelete() {
        val center = dialCenter("mine@example.test")
        // the types: photo faces, DIY (the watch's product has it), favourites, my dials
        awaitMain("the DIY type") { center.binding.rvClass.adapter?.itemCount == 4 }
        center.binding.rvClass.row(3).performClick()
        val myDials = Robolectric.buildActivity(MyDialActivity::class.java, shadowOf(center).nextStartedActivity).setup()
        val mine = myDials.get()
        // Two faces are expected on a freshly bound default watch.
        awaitMain("the watch's dials") { mine.binding.rvList.adapter?.itemCount == 2 }
        mine.binding.rvList.row(1).findViewById<View>(R.id.lyItem)!!.performClick()
        val dial = Robolectric.buildActivity(MyDialCenterActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        dial.binding.btnSet.performClick()
        // Row 1 is the face with id "2"; the set button makes it current on the watch and closes
        // the dial screen.
        awaitMain("made current") { WatchSdk.apricot.currentFace == "2" && dial.isFinishing }
        // ivItemSelectd marks the current face; the row is laid out again on each check so the
        // refreshed list is read.
        awaitMain("shown as current") { mine.binding.rvList.row(1).findViewById<View>(R.id.ivItemSelectd)!!.visibility == View.VISIBLE }

        mine.binding.rvList.row(0).findViewById<View>(R.id.lyItem)!!.performClick()
        val first = Robolectric.buildActivity(MyDialCenterActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        first.binding.btnDelete.performClick()
        // Deleting asks for confirmation in a dialog; clickText finds its confirm button by text.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, first.getString(R.string.dialog_confirm_btn))
        awaitMain("deleted") { WatchSdk.apricot.faces.none { it.id == "1" } }
        // My dials re-reads the watch, leaving one face.
        awaitMain("my dials read again") { mine.binding.rvList.adapter?.itemCount == 1 }
        // closed, so it stops following the shared refresh of my dials
        myDials.pause().stop().destroy()
    }

    /** Watch faces → DIY → a DIY dial: its parts load, a slot's element is chosen, and the dial built from them goes to the watch. */
    @Test
    fun aDiyDialReachesTheWatch() {
        val center = dialCenter("diy@example.test")
        awaitMain("the DIY type") { center.binding.rvClass.adapter?.itemCount == 4 }
        // Row 1 among the four types is DIY, which appears only because the watch's product
        // supports it.
        center.binding.rvClass.row(1).performClick()
        val type = Robolectric.buildActivity(DialTypeActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        awaitMain("the DIY dials") { (type.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        type.binding.rvList.row(0).findViewById<View>(R.id.lyItem)!!.performClick()
        val diy = Robolectric.buildActivity(DiyDialActivity::class.java, shadowOf(type).nextStartedActivity).setup().get()
        // The preview is drawn only after the DIY dial's parts have loaded.
        awaitMain("the dial's preview", 60_000) { diy.binding.ivPreview.drawable != null }
        // the first slot offers the dial's own elements for that place; the last is chosen
        val elements = diy.viewModel.diyInfo.value!!.data!!.positionList[0].dataElementList!!
        diy.binding.rvFunctions.row(0).performClick()
        // The request is captured so its intent can later be matched when the selection is handed
        // back.
        val request = shadowOf(diy).nextStartedActivityForResult
        val select = Robolectric.buildActivity(FunctionSelectActivity::class.java, request.intent).setup().get()
        assertEquals(elements.size, select.binding.rvList.adapter!!.itemCount)
        // The last element's index is elements.size - 1; with three elements that is 2, the value
        // then expected as typeChoose for position 0.
        select.binding.rvList.row(elements.size - 1).performClick()
        shadowOf(diy).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        diy.binding.btnSave.performClick()
        awaitMain("the DIY dial on the watch with the chosen element", 60_000) {
            WatchSdk.apricot.faces.any { face ->
                face.id == WatchSdk.apricot.currentFace && face.config?.functionsConfigList?.any { it.position == 0 && it.typeChoose == elements.size - 1 } == true
            }
        }
        // its rendering kept where my dials read it
        awaitMain("the rendering kept") { File(SpUtils.getValue("DIY_RENDERINGS", "")).length() > 0 }
        // My dials shows the DIY dial by its rendering
        val myDials = Robolectric.buildActivity(MyDialActivity::class.java).setup().get()
        // My dials is ready when it lists one row per face on the watch.
        awaitMain("the watch's dials") { myDials.binding.rvList.adapter?.itemCount == WatchSdk.apricot.faces.size }
        // The row index is taken from the watch's face order, so the list must show faces in that
        // order.
        val row = WatchSdk.apricot.faces.indexOfFirst { it.id == WatchSdk.apricot.currentFace }
        val rendering = BitmapFactory.decodeFile(SpUtils.getValue("DIY_RENDERINGS", ""))!!
        awaitMain("its rendering") {
            val item = myDials.binding.rvList.row(row).findViewById<ImageView>(R.id.ivItem)!!
            // The expected display size is the rendering scaled down to fit the view, never up.
            // For example, 480 x 480 in a 240 x 240 view gives scale 0.5, hence 240 x 240. One
            // pixel of slack covers rounding.
            val scale = minOf(1f, item.width.toFloat() / rendering.width, item.height.toFloat() / rendering.height)
            val shown = (item.drawable as? BitmapDrawable)?.bitmap
            shown != null && abs(shown.width - rendering.width * scale) <= 1 && abs(shown.height - rendering.height * scale) <= 1
        }
    }

    /** Watch faces → photo faces → a photo dial: a picture from the phone's files, cropped, a colour, sent to the watch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoDialReachesTheWatch() {
        val center = dialCenter("photo@example.test")
        center.binding.rvClass.row(0).performClick()
        val type = Robolectric.buildActivity(DialTypeActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        awaitMain("the photo dials") { (type.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        type.binding.rvList.row(0).findViewById<View>(R.id.lyItem)!!.performClick()
        val details = Robolectric.buildActivity(DialDetailsByBleActivity::class.java, shadowOf(type).nextStartedActivity).setup().get()
        // A non-null text bitmap shows the dial's time layer has been drawn.
        awaitMain("the dial's time layer") { details.newTextBitmap != null }

        val picture = File(details.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "holiday.png")
        picture.parentFile!!.mkdirs()
        // A 400 x 300 solid blue PNG is written into the app's own pictures folder as the picked
        // image.
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        details.binding.layoutSelectPicture.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.albums)!!.performClick()
        val screen = shadowOf(details)
        // The albums option starts a picker for a result, answered here with the file's uri.
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // the crop screen cuts it to the watch's 240 x 240
        val cropRequest = screen.nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest).setup().get()
        // its crop button, at the end of its toolbar
        val toolbar = (crop.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        toolbar.getChildAt(toolbar.childCount - 1).performClick()
        screen.receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // A width of 240 shows the cropped picture has become the background.
        awaitMain("the picture as background") { details.photoBitmap?.width == 240 }
        // Child 2 of the colour row is the third swatch, whose colour the dial file is later
        // checked for.
        details.binding.layoutColor.getChildAt(2).findViewById<View>(R.id.colorRoundView)!!.performClick()

        details.binding.btnSync.performClick()
        awaitMain("the photo dial on the watch", 60_000) { WatchSdk.apricot.currentFace == "P201" }
        // the dial file: the third swatch's colour, then the template of the store's 4096 bytes, then the picture's width
        val sent = WatchSdk.apricot.files.getValue("watch")
        val colour = details.getColor(R.color.theme_color3)
        // Bytes 1 to 3 hold red, green and blue; masking with 0xff turns each signed byte into 0
        // to 255.
        assertEquals(listOf(Color.red(colour), Color.green(colour), Color.blue(colour)), (1..3).map { sent[it].toInt() and 0xff })
        // The two bytes are read low then high, since the infix calls group as (b and 0xff) shl 8:
        // 240 is 0xF0 at offset 4104 and 0x00 at 4105.
        assertEquals(240, (sent[8 + 4096].toInt() and 0xff) or (sent[9 + 4096].toInt() and 0xff shl 8))
    }

    /** A watch on the SiFli platform: the store's dial goes as its package through the SiFli push service. */
    @Test
    fun aSifliWatchGetsTheDialPackage() {
        try {
            val details = firstDial(dialCenter("sifli@example.test", SimulatedWatch(deviceType = "1002")))
            details.binding.btnSync.performClick()
            // Success on this platform is detected only by the toast text.
            awaitMain("pushed", 60_000) { ShadowToast.getTextOfLatestToast() == details.getString(R.string.sync_success_tips) }
        } finally {
            // The platform key is removed pass or fail, so it does not carry over into later tests
            // that read the same preferences.
            SpUtils.getSPUtilsInstance().remove("CURRENT_FIRMWARE_PLATFORM")
        }
    }

    /**
     * Searches depth first and clicks the first TextView whose text equals the given string; any
     * stops at the first click, and the result is false when nothing matched.
     */
    private fun clickText(v: View, text: String): Boolean = when {
        v is TextView && v.text == text -> v.performClick()
        v is ViewGroup -> (0 until v.childCount).any { clickText(v.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun aFullWatchRefusesTheDial() {
        val center = dialCenter("full@example.test")
        // the watch's room: ApricotWatch.FACE_SLOTS
        while (WatchSdk.apricot.faces.size < 4) WatchSdk.apricot.faces += ApricotWatch.Face("x${WatchSdk.apricot.faces.size}")
        val details = firstDial(center)
        details.binding.btnSync.performClick()
        awaitMain("refused") { ShadowToast.getTextOfLatestToast() == details.getString(R.string.low_storage_tips) }
        // Still four faces after the refusal: nothing was installed.
        assertEquals(4, WatchSdk.apricot.faces.size)
    }
}
