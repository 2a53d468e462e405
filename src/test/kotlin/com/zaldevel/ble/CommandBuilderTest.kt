/*
 * Builds SEWear frames with CommandBuilder and parses them back with the generated parser. The
 * function id lands in the id field, and each argument lands in the payload message that the id
 * selects. That message is then turned back into a bean and compared by toString. Each test covers
 * one shape of argument: a bean, a list, a string, none at all, or a nested watch face config.
 */
package com.zaldevel.ble

import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zh.ble.wear.protobuf.WearProtos
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A command's bytes are one SEWear frame that decodes back to the function id and the arguments.
 */
class CommandBuilderTest {

    private fun parse(bytes: ByteArray) = WearProtos.SEWear.parseFrom(bytes)

    @Test
    fun beanSetCarriesTheBeanInTheMessageOfItsGetReply() {
        // 0b0011111 is 31, the low five bits set.
        val bean = CommonReminderBean(true, SettingTimeBean(9, 30), SettingTimeBean(18, 5), 45, true, 0b0011111)
        // The sedentary reminder bean must come back from settingMenu.sedentaryReminder, the same
        // message its reply uses.
        val frame = parse(CommandBuilder.buildSedentaryReminderCmd(218, bean))

        assertEquals(218, frame.id)
        assertEquals(bean.toString(), CommonReminderBean(frame.settingMenu.sedentaryReminder).toString())
    }

    @Test
    fun reminderSetGoesToTheMessageOfItsId() {
        val bean = CommonReminderBean(false, SettingTimeBean(8, 0), SettingTimeBean(20, 0), 60, false, 127)
        // The same builder used with id 227 must fill drinkWaterReminder and leave
        // sedentaryReminder unset, so the id, not the bean, picks the field.
        val frame = parse(CommandBuilder.commonReminderCmd(227, bean))

        assertEquals(WearProtos.SEWear.PayloadCase.SETTINGMENU, frame.payloadCase)
        assertEquals(bean.toString(), CommonReminderBean(frame.settingMenu.drinkWaterReminder).toString())
        assertEquals(false, frame.settingMenu.hasSedentaryReminder())
    }

    @Test
    fun listSetCarriesEveryEntryInOrder() {
        val clocks = listOf(
            ClockInfoBean(1, true, SettingTimeBean(7, 15), 0b0011111, "work"),
            ClockInfoBean(2, false, SettingTimeBean(10, 0), 0b1100000, "weekend"),
        )
        val frame = parse(CommandBuilder.clockInfoListCmd(221, clocks))

        assertEquals(221, frame.id)
        // Every entry is decoded back through ClockInfoBean, so a dropped or reordered clock fails
        // the comparison.
        assertEquals(clocks.map { it.toString() }, frame.settingMenu.clockInfoList.listList.map { ClockInfoBean(it).toString() })
    }

    @Test
    fun stringArgumentIsCarriedAsIs() {
        // The non-ASCII character checks that the string makes it through protobuf's UTF-8
        // encoding unchanged.
        val frame = parse(CommandBuilder.watchFromIdCmd(81, "face-7 Ω"))

        assertEquals(81, frame.id)
        assertEquals("face-7 Ω", frame.watchFace.watchFaceId)
    }

    @Test
    fun getWithoutArgumentsCarriesOnlyItsId() {
        val frame = parse(CommandBuilder.getDoNotDisturbMode(229))

        assertEquals(229, frame.id)
        // A command without arguments must leave the payload oneof empty, not send an empty
        // message.
        assertEquals(WearProtos.SEWear.PayloadCase.PAYLOAD_NOT_SET, frame.payloadCase)
    }

    @Test
    fun diyConfigKeepsItsFunctionsAndFileConfigs() {
        val bean = DiyWatchFaceConfigBean().apply {
            id = "diy-3"
            backgroundId = 2
            color = 0xFF8000
            functionsConfigs = arrayListOf(DiyWatchFaceConfigBean.FunctionsConfig(1, 4))
            pointerFileConfig = DiyWatchFaceConfigBean.FileConfig().apply {
                usedFileNumber = 5
                watchFaceFiles = arrayListOf(DiyWatchFaceConfigBean.WatchFaceFile().apply {
                    fileNumber = 5
                    fileMd5 = "0cc175b9c0f1b6a831c399e269772661"
                    backgroundOverlayMd5 = ""
                    numberFontMd5 = ""
                    numberLocationMd5 = ""
                    numberColorHex = "#FF8000"
                })
            }
        }
        // This builder takes the bean first and the id second, unlike the others here.
        val frame = parse(CommandBuilder.diyWatchFaceConfigCmd(bean, 86))

        assertEquals(86, frame.id)
        // The config is read back from watchFace.watchFaceConfig, so the nested function list and
        // the pointer file config must both survive the round trip.
        assertEquals(bean.toString(), DiyWatchFaceConfigBean(frame.watchFace.watchFaceConfig).toString())
    }
}
